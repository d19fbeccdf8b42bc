package app.sidepanel;

import com.server.auditor.ssh.client.models.connections.Connection;

/**
 * Posted when the terminal switches to another session: its id and its connection.
 */
public class SessionSwitchEvent {
    private final int id;
    private final Connection connection;

    public SessionSwitchEvent(int id, Connection connection) {
        this.id = id;
        this.connection = connection;
    }

    public int getId() {
        return id;
    }

    public Connection getConnection() {
        return connection;
    }
}
