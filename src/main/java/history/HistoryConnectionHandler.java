/*
 * Passes history-screen actions on to other components. Opening a used host or a connection goes
 * through the injected ConnectionRouter, and terminal sessions are queued on the terminal
 * connection manager. Deletions go to the history API one entry at a time. After a batch delete, a
 * HistoryUpdateEvent on the default EventBus tells subscribers to reload, and a history sync
 * starts.
 */
package history;

import android.content.Context;

import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.models.UsedHost;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.LocalProperties;
import com.server.auditor.ssh.client.models.properties.SshProperties;

import app.navigation.ConnectionRouter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Carries out history actions for the screen: updating connections, adding them to hosts, deleting
 * history items and starting terminal sessions.
 */
public class HistoryConnectionHandler {

    public interface Listener {
    }

    private final Context context;
    private final ConnectionRouter connectionStore;
    private final Listener listener;

    public HistoryConnectionHandler(Context context, ConnectionRouter connectionStore,
                                    Listener listener) {
        this.context = context;
        this.connectionStore = connectionStore;
        this.listener = listener;
    }

    /**
     * The SSH key is read only when SSH properties exist and there is no local path, meaning the
     * local properties or their path are null.
     */
    private void checkSshKey(Connection connection) {
        SshProperties sshProperties = connection.getSshProperties();
        LocalProperties localProperties = connection.getLocalProperties();
        if ((localProperties == null || localProperties.getLocalPath() == null) && sshProperties != null) {
            sshProperties.getSshKey();
        }
    }

    /**
     * The event is posted once after the loop, using the no-argument constructor, so its hasNext
     * is false.
     */
    public void deleteItems(List<UsedHost> hosts, boolean recursive) {
        for (UsedHost host : hosts) {
            deleteItemById(host.getId(), host.getRemoteId());
        }
        EventBus.getDefault().post(new HistoryUpdateEvent());
        ServiceLocator.getInstance().getSyncServiceHelperCache().startHistorySync(null, null);
    }

    public void updateConnection(Connection item, long id) {
        // The cast requires item to be a UsedHost; any other Connection throws ClassCastException.
        connectionStore.openUsedHost((UsedHost) item);
        checkSshKey(item);
    }

    public void onItemRemoved(long id) {

    }

    /**
     * remoteId is a boxed Long taken from the entry as is and may be null.
     */
    private void deleteItemById(long id, Long remoteId) {
        ServiceLocator.getInstance().getHistoryApi().deleteItemByLocalId(id, remoteId);
    }

    public void addToHosts(Connection host) {
        connectionStore.openConnection(host);
    }

    public void startTerminal(Connection host) {
        TerminalConnectionManager.enqueueStartTerminalSession(host);
    }
}
