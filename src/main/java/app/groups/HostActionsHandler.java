/*
 * Carries out host actions picked in a list. It reopens or disconnects terminal sessions through
 * SessionManager and TerminalConnectionManager, routes connections through ConnectionRouter, and
 * deletes hosts through HostManager. Each deleted id is reported to completionCallback.
 * hostCallback hears once when an action ends, with null for everything except a null connection.
 * For the selection listener, a single selection loads the host and passes it to the abstract
 * editHost. A multi-selection deletes the hosts and then starts a full sync.
 */
package app.groups;

import android.content.Context;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.Connection;

import app.hostgroup.HostManager;
import app.repositories.HostDBRepository;
import app.navigation.ConnectionRouter;
import listeners.GroupSelectionListener;

public abstract class HostActionsHandler implements GroupSelectionListener {

    private final HostActionCallback hostCallback;
    private final CompletionCallback completionCallback;
    private final HostManager deleteRepository;
    private final ConnectionRouter connectionRouter;
    private Context context;
    private HostDBRepository hostProvider;
    public HostActionsHandler(Context ctxt,
                              HostActionCallback hostCallback,
                              CompletionCallback completionCallback,
                              HostManager deleteRepository,
                              ConnectionRouter connRouter,
                              HostDBRepository hostProvider) {
        this.context = ctxt;
        this.hostCallback = hostCallback;
        this.deleteRepository = deleteRepository;
        this.connectionRouter = connRouter;
        this.hostProvider = hostProvider;
        this.completionCallback = completionCallback;
    }

    public void routeConnection(Connection connection) {
        connectionRouter.openConnectionByType(connection);
    }

    /**
     * Scans all active terminal connections and returns the id of the last one that matches this
     * host and has no session or a session that is not connected. Returns null if none does.
     */
    private Long findDisconnectedConnectionId(Host host) {
        var activeConnections = SessionManager.getInstance().getActiveTerminalConnection();
        Long disconnectedConnectionId = null;
        for (var activeConnection : activeConnections) {
            // Last disconnected connection of this host
            if (activeConnection.getHostId() != null && activeConnection.getHostId().equals(host.getId())) {
                // The connection id is narrowed to int for the holder lookup. A null holder makes
                // the connection be skipped.
                var connectionHolder = SessionManager.getInstance().getTerminalConnectionHolder((int) activeConnection.getId());
                if (connectionHolder != null) {
                    if (connectionHolder.getTerminalSession() == null || !connectionHolder.getTerminalSession().isConnected()) {
                        disconnectedConnectionId = activeConnection.getId();
                    }
                }
            }
        }
        return disconnectedConnectionId;
    }

    /**
     * A null connection reports selectedId; every other path reports null. If the host has a
     * disconnected session, that session is disconnected; otherwise its last active session is
     * reopened. Non-Host connections always reopen.
     */
    public void connectOrDisconnect(Connection connection, long selectedId) {
        if (connection == null) {
            // if there isn't any connection selected
            hostCallback.onComplete(selectedId);
            return;
        } else {
            Long disconnectedConnectionId = null;
            // Only Host connections are checked for a disconnected session, so any other type goes
            // straight to reopening.
            if (connection instanceof Host) {
                disconnectedConnectionId = findDisconnectedConnectionId((Host) connection);
            }
            if (disconnectedConnectionId != null) {
                // The session id is narrowed to int for SessionManager.
                SessionManager.getInstance().disconnectTerminalSession(disconnectedConnectionId.intValue());
            } else {
                TerminalConnectionManager.openLastActiveTerminalSession(context, connection);
            }
            hostCallback.onComplete(null);
        }

    }

    /**
     * The -1 id is skipped. Every other id is deleted, narrowed to int, and reported on its own.
     * hostCallback then fires once with null, even for an empty array.
     */
    public void deleteItems(long[] hostIds) {
        for (long id: hostIds) {
            if (id != -1) {
                deleteRepository.deleteHost((int) id);
                completionCallback.onComplete(id);
            }
        }
        hostCallback.onComplete(null);
    }

    public abstract void onOpenDefaultScreen();

    public abstract void editHost(long selectedId, Host host);

    @Override
    public void onItemSelected(long selectedId) {
        // If no host is found for the id, editHost is not called and nothing else happens.
        var host = hostProvider.getHost(selectedId);
        if (host != null) {
            editHost(selectedId, host);
        }
    }

    @Override
    public void onItemsSelected(long[] ids, boolean autoCompleting) {
        // Deletion follows the same rules as deleteItems, and a full sync is started once
        // afterwards.
        for (long id : ids) {
            if (id != -1) {
                deleteRepository.deleteHost((int) id);
                completionCallback.onComplete(id);
            }
        }
        hostCallback.onComplete(null);
        ServiceLocator.getInstance().getSyncServiceHelperCache().startFullSync();
    }

    /**
     * Receives the selected id when no connection was given, and null otherwise.
     */
    public interface HostActionCallback {
        void onComplete(Long selectedId);
    }

    /**
     * Called once for each host id that is deleted.
     */
    public interface CompletionCallback {
        void onComplete(Long id);
    }

}
