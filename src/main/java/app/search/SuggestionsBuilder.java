/*
 * Builds suggestion items from every host under the suggestions title. It then appends a history
 * item for each used host whose connection is not already among the items. The same constructor
 * picks the top used hosts, which callers read through getHosts().
 */
package app.search;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.UsedHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import app.sorting.HostAliasComparator;
import app.sorting.HostInteractionDateComparator;

import items.SearchItem;
import items.SearchItemFactory;

class SuggestionsBuilder {

    private final List<SearchItem> items = new ArrayList();

    private final List<Host> hosts;

    SuggestionsBuilder(List<Host> allHosts, List<UsedHost> usedHosts) {
        // Ranked from allHosts alone; history entries play no part in the ranking.
        this.hosts = topUsedHosts(allHosts);
        this.items.clear();
        this.items.addAll(SearchItemFactory.createItems(allHosts, R.string.suggestions));
        for (UsedHost uh : usedHosts) {
            if (!containsHost(this.items, uh)) {
                this.items.add(SearchItemFactory.createHistoryItem(uh, Integer.valueOf(R.string.suggestions)));
            }
        }
    }

    private boolean containsHost(List<SearchItem> goodItems, UsedHost usedHost) {
        for (SearchItem item : goodItems) {
            // Matches when the history entry equals an item's connection, so hosts already listed
            // are not repeated.
            if (usedHost.equals(item.getConnection())) {
                return true;
            }
        }
        return false;
    }

    // Up to three used hosts, ordered by use count, then last interaction, then alias.
    private List<Host> topUsedHosts(List<Host> hosts) {
        HostAliasComparator hostAliasComparator = new HostAliasComparator();
        HostInteractionDateComparator dateComparator = new HostInteractionDateComparator();
        List<Host> sortedHosts = new ArrayList<Host>(hosts.size());
        sortedHosts.addAll(hosts);
        Collections.sort(sortedHosts, new Comparator<Host>() {
            @Override
            public int compare(Host hostA, Host hostB) {
                int compare = Integer.valueOf(hostB.getUseCounter()).compareTo(Integer.valueOf(hostA.getUseCounter()));
                if (compare == 0) {
                    // The arguments are swapped, reversing the date comparator's order for hosts
                    // with equal counts. The alias comparator then runs in its own order.
                    compare = dateComparator.compare(hostB, hostA);
                }
                return compare == 0 ? hostAliasComparator.compare(hostA, hostB) : compare;
            }
        });
        List<Host> topUsedHosts = new ArrayList<Host>();
        Iterator<Host> iterator = sortedHosts.iterator();
        while (true) {
            if (iterator.hasNext()) {
                Host host = iterator.next();
                // Hosts never used are skipped. Example: counts 5, 0, 2, 5 sort to 5, 5, 2, 0,
                // with ties broken by date and then alias, and the result holds the hosts with
                // counts 5, 5 and 2.
                if (host.getUseCounter() <= 0) {
                    continue;
                } else {
                    topUsedHosts.add(host);
                    if (topUsedHosts.size() >= 3) {
                        break;
                    }
                }
            } else {
                break;
            }
        }
        return topUsedHosts;
    }

    List<Host> getHosts() {
        return this.hosts;
    }

    public List<SearchItem> getItems() {
        return this.items;
    }
}
