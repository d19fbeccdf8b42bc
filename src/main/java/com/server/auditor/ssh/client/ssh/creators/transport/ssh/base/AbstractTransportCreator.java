/*
 * Sets up the parts that shell and exec SSH transport creators share: the constructor reads the
 * host's agent forwarding flag from the connection's SSH properties into an agent options object,
 * and setProxy writes the chosen proxy, or none, into the SSH options inherited from the base
 * creator. The agent options fix the forwarding flag when the creator is built, but they look up
 * the agent storage from the session manager each time they are asked.
 */
package com.server.auditor.ssh.client.ssh.creators.transport.ssh.base;

import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.proxy.Proxy;
import com.valmenex.terminal.transport.common.base.SessionTransport;
import com.valmenex.termius.libtermius.ProxyOptions;
import com.valmenex.termius.libtermius.SshAgentStorage;
import com.valmenex.termius.libtermius.SshClient;
import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.valmenex.termius.libtermius.wrappers.SessionStorageService;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;

/**
 * Creators of SSH transports that open a shell or exec channel: besides the SSH options they carry
 * the agent forwarding setting of the host and the proxy to connect through.
 */
public abstract class AbstractTransportCreator<T extends SessionTransport> extends BaseTransportCreator<T> {

    /**
     * Set once in the constructor and then exposed to subclasses.
     */
    protected SshClient.IAgentOptions mAgentOptions;

    protected AbstractTransportCreator(SshOptions sshOptions) {
        super(sshOptions);
        // A missing connection or missing SSH properties leave forwarding off, so false is the
        // default.
        Connection connection = sshOptions.getConnection();
        SshProperties properties = connection != null ? connection.getSshProperties() : null;
        // Copied into a final local so that the anonymous class below can capture it, which fixes
        // the value as it stood at construction.
        final boolean forwarding = properties != null && properties.isUseAgentForwarding();
        mAgentOptions = new SshClient.IAgentOptions() {
            @Override
            public boolean isForwardingEnabled() {
                return forwarding;
            }

            @Override
            public SshAgentStorage getAgentStorage() {
                // Looked up on each call rather than at construction, so a storage service that
                // appears later is still used; with no service the storage is null.
                SessionStorageService service = SessionManager.getInstance().mSessionStorageService;
                return service != null ? service.getSshAgentStorage() : null;
            }
        };
    }

    /**
     * A null proxy connects directly.
     */
    public void setProxy(Proxy proxy) {
        // A proxy with no type also counts as none, and clearing the options drops any proxy set
        // by an earlier call.
        if (proxy == null || proxy.getType() == null) {
            mSshOptions.setProxyOptions(null);
            return;
        }
        int type;
        switch (proxy.getType()) {
            case http:
                type = ProxyOptions.TYPE_HTTP;
                break;
            case socks4:
                type = ProxyOptions.TYPE_SOCKS4;
                break;
            // Any type other than http and socks4 is treated as SOCKS5.
            default:
                type = ProxyOptions.TYPE_SOCKS5;
                break;
        }
        // Without an identity, null is passed for both the username and the password.
        Identity identity = proxy.getIdentity();
        mSshOptions.setProxyOptions(new ProxyOptions(type, proxy.getHost(), proxy.getPort(),
                identity != null ? identity.getUsername() : null, identity != null ? identity.getPassword() : null));
    }
}
