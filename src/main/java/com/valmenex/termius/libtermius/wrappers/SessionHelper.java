package com.valmenex.termius.libtermius.wrappers;

import android.text.TextUtils;

import com.valmenex.terminal.sessions.common.base.AbstractTerminalSession;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.ssh.creators.common.base.AbstractSessionCreator;

import connection.ConnectionType;

import listeners.OnSessionStateChangedListener;
import listeners.SessionConnectListener;

import timber.log.Timber;

/**
 * Shared steps of the session helpers: checks a connection before a transport is built, answers
 * the connection screen's prompts by connecting again, clones a connection with another identity,
 * joins a session reached through a host chain to the chain's log, and connects a session.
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
     * The SSH client needs SSH settings, a port in 1..65535 and a user name; without a user name
     * the connection screen asks for one (its answer comes back as an identity).
     */
    protected boolean validateLibTermiusConnection(Connection connection, SshOptions sshOptions) {
        SshProperties properties = connection.getSshProperties();
        Integer port = properties != null ? properties.getPort() : null;
        if (port == null || port < 1 || port > 65535) {
            sshOptions.onFailed("Incorrect port: " + port);
            return false;
        }
        if (TextUtils.isEmpty(properties.getUser())) {
            sshOptions.onPromptUsername();
            return false;
        }
        return true;
    }

    /**
     * The connection screen's answers: a passphrase, an identity, a connection type, a connected
     * chain or a retry make the session again through reconnect; a cancel is the helper's own.
     */
    protected abstract class PromptAnswers implements SshOptions.LibTermiusResultListener {
        private final Connection connection;

        protected PromptAnswers(Connection connection) {
            this.connection = connection;
        }

        /** Makes the session again with the connection as the answer left it. */
        protected abstract void reconnect(Connection answered);

        @Override
        public void onSetPassphrase(String passphrase) {
            Connection cloned = connection.cloneConnection();
            if (cloned.getSafeSshProperties().getSshKey() != null) {
                cloned.getSafeSshProperties().getSshKey().setPassphrase(passphrase);
                reconnect(cloned);
            } else {
                onCancel();
            }
        }

        @Override
        public void onSetIdentity(Identity identity) {
            reconnect(getClonedConnection(identity, connection));
        }

        @Override
        public void onConnectionTypeSelected(ConnectionType type, int port, boolean isUseMosh) {
            reconnect(connection);
        }

        @Override
        public void onChainConnected(Integer hostChainSessionId, int lastPort) {
            reconnect(connection);
        }

        @Override
        public void onRetry(Integer lastPort) {
            reconnect(connection);
        }

        @Override
        public void onStartupSnippetVariablesChanged() {
        }
    }

    /**
     * A checked connection's session is made by the creator (which stores it) and connected; a
     * failure on the way goes to the options.
     */
    protected void createSession(Connection connection, SshOptions sshOptions, AbstractSessionCreator<?, ?> creator,
                                 SessionConnectListener connectListener, Runnable onConnected, Runnable remove) {
        if (!validateAddress(connection, sshOptions) || !validateLibTermiusConnection(connection, sshOptions)) {
            return;
        }
        AbstractTerminalSession session;
        try {
            session = creator.create();
        } catch (Exception e) {
            Timber.d(e);
            sshOptions.onFailed(e.getMessage());
            return;
        }
        connectSession(connection, session, sshOptions, connectListener, onConnected, remove);
    }

    /**
     * Connects the session and reports its state: onConnected runs before the options' success and
     * the listener hear of it; remove drops its entry when it ends or fails (a failure shows the
     * session log).
     */
    protected void connectSession(Connection connection, AbstractTerminalSession session, SshOptions sshOptions,
                                  SessionConnectListener connectListener, Runnable onConnected, Runnable remove) {
        maybeSetHostChainLogger(connection, session);
        if (sshOptions.getSession() == null) {
            sshOptions.setSession(session);
        }
        session.setOnSessionStateChangedListener(new OnSessionStateChangedListener() {
            @Override
            public void onConnect() {
                onConnected.run();
                sshOptions.onSuccess();
                if (connectListener != null) {
                    connectListener.onSessionConnected(session);
                }
            }

            @Override
            public void onDisconnect() {
                remove.run();
                if (connectListener != null) {
                    connectListener.onSessionDisconnected(session);
                }
            }

            @Override
            public void onFailed(int code, int subCode, String errorMessage) {
                remove.run();
                sshOptions.onFailed(formatLogs(session.getConnectionLogger()));
                if (connectListener != null) {
                    connectListener.onSessionConnectFailed(subCode);
                }
            }

            @Override
            public void onMetadataUpdate() {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onResume() {
            }
        });
        session.connect();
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
