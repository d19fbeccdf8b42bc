package discovery;

import com.server.auditor.ssh.client.models.connections.Connection;

/**
 * A host found on the local network; picking it fills the host editor from its connection.
 */
public interface DiscoveredItem {
    Connection getConnection();
}
