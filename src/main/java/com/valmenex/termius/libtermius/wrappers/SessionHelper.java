package com.valmenex.termius.libtermius.wrappers;

import android.text.TextUtils;

import com.valmenex.terminal.sessions.common.base.AbstractTerminalSession;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.SshProperties;

/**
 * Shared steps of the session helpers: checks a connection before a transport is built, clones a
 * connection with another identity, and joins a session reached through a host chain to the
 * chain's log.
 */
public abstract class SessionHelper<T> {

    /**
     * A connection needs a host address; without one the failure goes to the options.
     */
    protected boolean validateAddress(Connection connection, SshOptions sshOptions) {
        if (TextUtils.isEmpty(connection.getHost())) {
            sshOptions.onFailed("The host address is empty");
            return false;
        }
        return true;
    }

    /**
     * The SSH client needs SSH settings and a port in 1..65535.
     */
    protected boolean validateLibTermiusConnection(Connection connection, SshOptions sshOptions) {
        SshProperties properties = connection.getSshProperties();
        Integer port = properties != null ? properties.getPort() : null;
        if (port == null || port < 1 || port > 65535) {
            sshOptions.onFailed("Incorrect port: " + port);
            return false;
        }
        return true;
    }

    /**
     * A copy of the connection whose SSH settings use the given identity.
     */
    protected Connection getClonedConnection(Identity identity, Connection connection) {
        Connection cloned = connection.cloneConnection();
        cloned.getSafeSshProperties().setIdentity(identity);
        return cloned;
    }

    /**
     * A chain is stored under the id of the session it leads to; that session then logs into the
     * chain's logger, so a failure report covers every hop.
     */
    protected void maybeSetHostChainLogger(Connection connection, AbstractTerminalSession session) {
        SessionStorageService service = SessionManager.getInstance().mSessionStorageService;
        if (service == null) {
            return;
        }
        HostChainSession chain = service.getHostChainSession((int) connection.getId());
        if (chain != null) {
            session.setConnectionLogger(chain.getConnectionLogger());
        }
    }

    /**
     * The session log as one text, an entry a line (shown when a connect fails).
     */
    protected String formatLogs(ConnectionLogger logger) {
        return LoggingUtils.Formatting.formatEntries(logger.getLogs());
    }
}
