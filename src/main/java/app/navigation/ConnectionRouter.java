package app.navigation;

import com.server.auditor.ssh.client.models.UsedHost;
import com.server.auditor.ssh.client.models.connections.Connection;

/**
 * Implemented by the main activity: opens the screen that belongs to a connection (terminal,
 * SFTP, editor) on behalf of lists that hold connections.
 */
public interface ConnectionRouter {

    /** Opens the connection with the screen that its type needs. */
    void openConnectionByType(Connection target);

    /** Opens a host from the connection history. */
    void openUsedHost(UsedHost usedHost);

    /** Opens the host editor filled in from the connection. */
    void openConnection(Connection connection);
}
