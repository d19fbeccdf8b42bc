package discovery;

import android.net.nsd.NsdServiceInfo;

import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;

/**
 * A DNS-SD service found on the local network. Its connection is an SSH host for "_ssh._tcp",
 * a Telnet host for "_telnet._tcp", and a plain host (default settings) for any other type.
 */
public class DiscoveredService implements DiscoveredItem {
    private final NsdServiceInfo serviceInfo;
    private final int port;

    /**
     * @param port port to connect on; 0 takes the port the service announces.
     */
    public DiscoveredService(NsdServiceInfo serviceInfo, int port) {
        this.serviceInfo = serviceInfo;
        this.port = port;
    }

    public NsdServiceInfo getServiceInfo() {
        return serviceInfo;
    }

    public String getName() {
        return serviceInfo.getServiceName();
    }

    /** The resolved address, or the service name while the service is not resolved. */
    public String getHostname() {
        if (serviceInfo.getHost() != null) {
            return serviceInfo.getHost().getHostAddress();
        }
        return serviceInfo.getServiceName();
    }

    public int getPort() {
        return port != 0 ? port : serviceInfo.getPort();
    }

    @Override
    public Connection getConnection() {
        String type = serviceInfo.getServiceType() != null ? serviceInfo.getServiceType() : "";
        Integer connectPort = getPort() > 0 ? getPort() : null;
        if (type.contains("_ssh._tcp")) {
            SshProperties sshProperties = new SshProperties(connectPort, null, null, null, null, null, null);
            return new Host(getHostname(), getName(), sshProperties);
        }
        if (type.contains("_telnet._tcp")) {
            TelnetProperties telnetProperties = new TelnetProperties(null, null, null, null, connectPort, null);
            return new Host(getHostname(), getName(), null, telnetProperties, null, null, (Boolean) null);
        }
        return new Host(getHostname(), getName(), (SshProperties) null);
    }
}
