/*
 * Turns user actions on the known-hosts screen into data changes and navigation. Deletions resolve
 * each local id to its database row and delete it through the sync API adapter, then ask the
 * listener to reload and start a full sync. Adding a connection or editing a host is handed
 * straight to the listener. Both adapters come from the service locator at construction.
 */
package knownhosts.ui;

import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.adapters.KnownHostsDBAdapter;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;
import com.server.auditor.ssh.client.models.KnownHost;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.synchronization.api.adapters.KnownHostsApiAdapter;

public class KnownHostsActions {

    /**
     * Receives navigation and reload requests; it is set once, in the constructor.
     */
    private final Listener owner;
    private KnownHostsApiAdapter hostsApi;
    private KnownHostsDBAdapter knownHostsDb;

    public interface Listener {
        void openConnection(Connection connection);
        void reloadKnownHosts();
        void openKnownHost(KnownHost knownHost);
    }

    public KnownHostsActions(Listener owner) {
        this.owner = owner;
        knownHostsDb = ServiceLocator.getInstance().getKnownHostsDb();
        hostsApi = ServiceLocator.getInstance().getKnownHostsApi();
    }

    /**
     * An empty array skips the loop but still triggers the reload and the full sync.
     */
    public void deleteHosts(long[] toDelete) {
        for (long id : toDelete) {
            KnownHostsDBModel knownHost = knownHostsDb.getItemByLocalId(id);
            hostsApi.deleteItem(knownHost);
        }
        owner.reloadKnownHosts();
        ServiceLocator.getInstance().getSyncServiceHelperCache().startFullSync();
    }

    public void addConnection(Connection connection) {
        owner.openConnection(connection);
    }

    public void editHost(KnownHost host) {
        owner.openKnownHost(host);
    }
}
