package storage;

import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.connections.Connection;

import session.TerminalSession;

/**
 * One entry of the session service's terminal map: the active connection registered for an id and,
 * once created, its terminal session.
 */
public class TerminalConnectionHolder {

    private ActiveConnection mActiveConnection;
    private TerminalSession mTerminalSession;

    public ActiveConnection getActiveConnection() {
        return mActiveConnection;
    }

    public void setActiveConnection(ActiveConnection activeConnection) {
        mActiveConnection = activeConnection;
    }

    public Connection getConnection() {
        return mActiveConnection;
    }

    public TerminalSession getTerminalSession() {
        return mTerminalSession;
    }

    public void setTerminalSession(TerminalSession terminalSession) {
        mTerminalSession = terminalSession;
    }
}
