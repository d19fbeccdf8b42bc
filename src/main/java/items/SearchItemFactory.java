package items;

import android.net.nsd.NsdServiceInfo;

import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.UsedHost;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.connections.Connection;

import java.util.ArrayList;
import java.util.List;

/** Builds the rows of the search suggestions list. */
public final class SearchItemFactory {
    private SearchItemFactory() {
    }

    /** A host or connection row; the title is the alias, or the address when there is none. */
    public static SearchItem createItem(Connection connection, Integer sectionTitle) {
        String alias = connection.getAlias();
        CharSequence title = alias == null || alias.isEmpty() ? connection.getHost() : alias;
        return new SearchItem(connection, title, connection.getHost(), null,
                sectionTitle == null ? 0 : sectionTitle, 0);
    }

    public static List<SearchItem> createItems(List<? extends Connection> connections, int sectionTitle) {
        List<SearchItem> items = new ArrayList<>(connections.size());
        for (Connection connection : connections) {
            items.add(createItem(connection, sectionTitle));
        }
        return items;
    }

    /** A connection from the history. */
    public static SearchItem createHistoryItem(UsedHost usedHost, Integer sectionTitle) {
        return createItem(usedHost, sectionTitle);
    }

    /** A command suggestion such as "ssh [user@]host[:port]"; command is the text it types. */
    public static SearchItem createSuggestion(String title, int sectionTitle, String command) {
        return new SearchItem(null, title, null, command, sectionTitle, 0);
    }

    /** An action row (e.g. start the local network discovery), identified by actionId. */
    public static SearchItem createActionItem(String title, int iconRes, int sectionTitle, String actionId) {
        return new SearchItem(null, title, null, actionId, sectionTitle, iconRes);
    }

    /** A service found on the local network; connecting to it opens its address. */
    public static SearchItem createServiceItem(NsdServiceInfo serviceInfo, int sectionTitle) {
        String address = serviceInfo.getHost() != null ? serviceInfo.getHost().getHostAddress() : "";
        Host host = new Host(address, serviceInfo.getServiceName(), new SshProperties());
        return new SearchItem(host, serviceInfo.getServiceName(), address + ":" + serviceInfo.getPort(),
                null, sectionTitle, 0);
    }
}
