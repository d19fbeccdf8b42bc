/*
 * Builds the list of recent search items from hosts and connection history, ending with a Local
 * Terminal entry under the utilities title. With no history, it takes up to three hosts from the
 * end of the host list. Otherwise it lists the given top used hosts, then up to three recent
 * connections that are not among them, are not duplicates and are not the local terminal. Items
 * are built once in the constructor and read through getItems().
 */
package app.search;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.UsedHost;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.LocalProperties;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import items.SearchItem;
import items.SearchItemFactory;

import app.util.LocalUri;

class RecentItemsBuilder {

    /**
     * Used only to skip history entries equal to the local terminal.
     */
    private static final Host LOCAL_HOST = new Host(LocalUri.getLocalUri().getHost(), "Local Terminal", new LocalProperties("/system/bin/sh"));

    private final List<SearchItem> items = new ArrayList();

    RecentItemsBuilder(List<Host> hosts, List<UsedHost> usedHosts, List<Host> topUsedHosts) {
        if (usedHosts.isEmpty()) {
            // Without history, show up to the last three hosts.
            for (int offset = 0; offset < 3; offset++) {
                // Walks backwards from the last host. With 2 hosts the indexes are 1, 0 and -1, so
                // two items are added and the negative index is skipped.
                int index = (hosts.size() - 1) - offset;
                if (index >= 0 && index < hosts.size()) {
                    this.items.add(SearchItemFactory.createItem(hosts.get(index), Integer.valueOf(R.string.last_hosts_title)));
                }
            }
            addUtilitiesItem();
            return;
        }
        populateFromUsedHosts(usedHosts, topUsedHosts);
    }

    private boolean containsHost(List<Host> hosts, UsedHost usedHost) {
        Iterator<Host> it = hosts.iterator();
        while (it.hasNext()) {
            Host host = it.next();
            // Only host-based history entries can match, and they match by host id.
            if (usedHost.isHostHistory() && usedHost.getHostId().equals(host.getHostId())) {
                return true;
            }
        }
        return false;
    }

    private boolean containsConnection(List<Connection> connections, Connection connection) {
        Iterator<Connection> it = connections.iterator();
        while (it.hasNext()) {
            Connection next = it.next();
            if (next.equals(connection)) {
                return true;
            }
        }
        return false;
    }

    private Connection resolveConnection(UsedHost usedHost) {
        if (usedHost.getHostId() == null) {
            // History without a host id stays as the raw connection. Otherwise the stored Host is
            // preferred, falling back to the history entry when the lookup returns null.
            return usedHost;
        }
        Host host = ServiceLocator.getInstance().getHostDBRepository().getHost(usedHost.getHostId());
        return host != null ? host : usedHost;
    }

    private void addUtilitiesItem() {
        this.items.add(SearchItemFactory.createItem(createLocalHost(), Integer.valueOf(R.string.utilities)));
    }

    private List<Connection> collectRecentConnections(List<UsedHost> usedHosts, List<Host> topUsedHosts) {
        ArrayList arrayList = new ArrayList();
        for (UsedHost usedHost : usedHosts) {
            if (!containsHost(topUsedHosts, usedHost) && !containsConnection(arrayList, usedHost) && !usedHost.equals(LOCAL_HOST)) {
                arrayList.add(resolveConnection(usedHost));
            }
            // Checked after each entry, so at most three connections are collected even when more
            // history remains.
            if (arrayList.size() >= 3) {
                break;
            }
        }
        return arrayList;
    }

    private void populateFromUsedHosts(List<UsedHost> usedHosts, List<Host> topUsedHosts) {
        this.items.clear();
        this.items.addAll(SearchItemFactory.createItems(topUsedHosts, R.string.frequently_using_hosts));
        List<Connection> collectRecentConnections = collectRecentConnections(usedHosts, topUsedHosts);
        this.items.addAll(SearchItemFactory.createItems(collectRecentConnections, R.string.recent_connections));
        addUtilitiesItem();
    }

    private static Host createLocalHost() {
        return new Host(LocalUri.getLocalUri().getHost(), "Local Terminal", new LocalProperties("/system/bin/sh"));
    }

    public List<SearchItem> getItems() {
        return this.items;
    }
}
