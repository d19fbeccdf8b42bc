/*
 * Carries out user actions on terminal sessions: disconnecting, duplicating a connection into a
 * new session, opening a running session, and routing item taps to a ConnectionRouter. Actions
 * that change the set of sessions post an ActiveConnectionsChangedEvent on the default EventBus so
 * subscribers can refresh.
 */
package app.terminals;

import android.content.Context;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager;
import com.server.auditor.ssh.client.models.connections.Connection;

import app.navigation.ConnectionRouter;

import events.ActiveConnectionsChangedEvent;

import org.greenrobot.eventbus.EventBus;

public class TerminalSessionActions {
    private final Context context;
    private final ConnectionRouter callback;

    public TerminalSessionActions(Context context, ConnectionRouter callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Disconnects each id in turn, then posts a single change event, which is posted even for an
     * empty array.
     */
    public void disconnectSessions(long[] ids, boolean disconnectAll) {
        for (long id : ids) {
            disconnectSession(id);
        }
        EventBus.getDefault().post(new ActiveConnectionsChangedEvent());
    }

    public void duplicateAndConnect(Connection connection) {
        Connection newConnection = connection.cloneConnection();
        // Clearing the UUID keeps the copy from carrying the source connection's identifier before
        // it is queued to start.
        newConnection.setUUID(null);
        TerminalConnectionManager.enqueueStartTerminalSession(newConnection);
        EventBus.getDefault().post(new ActiveConnectionsChangedEvent());
    }

    private void disconnectSession(long id) {
        // The long id is narrowed to int for the SessionManager call.
        SessionManager.getInstance()
                .disconnectTerminalSession((int) id);
    }

    public void notifyTerminalChanged(long id) {
        EventBus.getDefault().post(new ActiveConnectionsChangedEvent());
    }

    public void onItemPrimaryAction(Connection connection) {
        // The primary action opens the connection through the router; the secondary action below
        // opens it by type instead.
        callback.openConnection(connection);
    }

    public void onItemSecondaryAction(Connection connection) {
        callback.openConnectionByType(connection);
    }

    public void openSession(Connection connection, long terminalId) {
        TerminalConnectionManager.openActiveTerminalSession(context, (int) terminalId);
    }
}
