package com.valmenex.termius.libtermius.wrappers;

import com.valmenex.terminal.sessions.common.base.AbstractTerminalSession;
import com.valmenex.terminal.transport.common.base.TerminalTransport;
import com.valmenex.terminal.transport.telnet.TelnetSessionTransport;
import com.valmenex.termius.libtermius.PtyOptions;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.SshProperties;

import java.util.ArrayList;
import java.util.List;

import connection.ConnectionType;

import events.ActiveConnectionsChangedEvent;

import history.ConnectionState;

import listeners.OnSessionStateChangedListener;
import listeners.SessionConnectListener;
import listeners.TerminalSessionListener;

import notification.NotificationType;

import org.greenrobot.eventbus.EventBus;

import session.TerminalSession;

import storage.TerminalConnectionHolder;

import timber.log.Timber;

/**
 * Creates terminal sessions and their transports (SSH shell, telnet), connects them, and keeps
 * the storage service's terminal map in step with each session's state.
 */
public final class TerminalSessionHelper extends SessionHelper<TerminalSession> {

    private static final String LOCAL_HOST_ADDRESS = "127.0.0.1";

    public void createTerminalSession(Connection connection, TerminalSessionListener terminalSessionListener,
                                      int sessionId, SessionConnectListener connectListener, boolean isOnlySnippet) {
        createTerminalSession(connection, terminalSessionListener, sessionId, connectListener, isOnlySnippet, null, null);
    }

    /**
     * chainId and chainPort are set when the host is reached through a connected host chain: the
     * shell then goes to the chain's last local port.
     */
    private void createTerminalSession(Connection connection, TerminalSessionListener terminalSessionListener,
                                       int sessionId, SessionConnectListener connectListener, boolean isOnlySnippet,
                                       Integer chainId, Integer chainPort) {
        SessionStorageService service = SessionManager.getInstance().mSessionStorageService;
        if (service == null) {
            return;
        }

        SshOptions.LibTermiusResultListener resultListener = new SshOptions.LibTermiusResultListener() {
            @Override
            public void onSetPassphrase(String passphrase) {
                Connection cloned = connection.cloneConnection();
                if (cloned.getSafeSshProperties().getSshKey() != null) {
                    cloned.getSafeSshProperties().getSshKey().setPassphrase(passphrase);
                    createTerminalSession(cloned, terminalSessionListener, sessionId, connectListener, isOnlySnippet, chainId, chainPort);
                } else {
                    onCancel();
                }
            }

            @Override
            public void onSetIdentity(Identity identity) {
                createTerminalSession(getClonedConnection(identity, connection), terminalSessionListener, sessionId,
                        connectListener, isOnlySnippet, chainId, chainPort);
            }

            @Override
            public void onConnectionTypeSelected(ConnectionType type, int port, boolean isUseMosh) {
                Connection cloned = connection.cloneConnection();
                // The type follows from which settings are present: dropping the other kind leaves the chosen one.
                cloned.setConfig(type == ConnectionType.ssh ? ConnectionType.telnet : ConnectionType.ssh, null);
                createTerminalSession(cloned, terminalSessionListener, sessionId, connectListener, isOnlySnippet, chainId, chainPort);
            }

            @Override
            public void onChainConnected(Integer hostChainSessionId, int lastPort) {
                createTerminalSession(connection, terminalSessionListener, sessionId, connectListener, isOnlySnippet,
                        hostChainSessionId, lastPort);
            }

            @Override
            public void onRetry(Integer lastPort) {
                createTerminalSession(connection, terminalSessionListener, sessionId, connectListener, isOnlySnippet, chainId, chainPort);
            }

            @Override
            public void onCancel() {
                disconnectTerminalSession(sessionId);
                removeTerminalSession(sessionId, true);
            }

            @Override
            public void onStartupSnippetVariablesChanged() {
            }
        };

        SshOptions sshOptions = new SshOptions(connection, resultListener, sessionId, true);
        TerminalTransport transport;
        ConnectionType type = connection.getType();
        if (type == null) {
            throw new IllegalArgumentException("Incorrect connection type for terminal session");
        }
        switch (type) {
            case ssh: {
                if (connection.getSafeSshProperties().isUseMosh()) {
                    sshOptions.onFailed("Mosh is not available in this build");
                    return;
                }
                if (!validateAddress(connection, sshOptions) || !validateLibTermiusConnection(connection, sshOptions)) {
                    return;
                }
                // A host reached through jump hosts: the chain is opened first and calls back with its last port.
                ChainingHost chain = chainPort != null ? null : ServiceLocator.getInstance().getChainHostsDb()
                        .getChainHostAppModelByConfigId(connection.getSafeSshProperties().getDbId());
                if (chain != null && !chain.getHostList().isEmpty()) {
                    sshOptions.onPromptHostChain(chain);
                    return;
                }
                if (chainPort != null) {
                    sshOptions.setHostChainSessionId(chainId);
                    sshOptions.setHostAddress(LOCAL_HOST_ADDRESS);
                    sshOptions.setPort(chainPort);
                }
                SshProperties properties = connection.getSafeSshProperties();
                ShellTransportCreator creator = new ShellTransportCreator(sshOptions);
                creator.setPtyOptions(new PtyOptions("xterm-256color", 80, 24));
                creator.setProxy(properties.getProxy());
                transport = creator.create();
                break;
            }
            case telnet:
                if (!validateAddress(connection, sshOptions)) {
                    return;
                }
                Integer port = connection.getTelnetProperties() != null ? connection.getTelnetProperties().getPort() : null;
                transport = new TelnetSessionTransport(connection.getHost(), port != null && port != 0 ? port : 23);
                break;
            case none:
            case both_ssh_telnet:
                sshOptions.onPromptConnectionType();
                return;
            default:
                throw new IllegalArgumentException("Incorrect connection type for terminal session");
        }

        TerminalSession terminalSession = new TerminalSession(transport, terminalSessionListener);
        service.saveTerminalSession(sessionId, terminalSession, !isOnlySnippet);
        maybeSetHostChainLogger(connection, terminalSession);
        if (sshOptions.getSession() == null) {
            sshOptions.setSession(terminalSession);
        }

        terminalSession.setOnSessionStateChangedListener(new OnSessionStateChangedListener() {
            @Override
            public void onConnect() {
                sshOptions.onSuccess();
                if (connectListener != null) {
                    connectListener.onSessionConnected(terminalSession);
                }
            }

            @Override
            public void onDisconnect() {
                removeTerminalSession(sessionId, true);
                if (connectListener != null) {
                    connectListener.onSessionDisconnected(terminalSession);
                }
            }

            @Override
            public void onFailed(int code, int subCode, String errorMessage) {
                removeTerminalSession(sessionId, true);
                sshOptions.onFailed(LoggingUtils.Formatting.formatEntries(terminalSession.getConnectionLogger().getLogs()));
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
        terminalSession.connect();
    }

    /**
     * Drops the session's entry; with notify the notification and the open-connection lists are
     * refreshed.
     */
    public void removeTerminalSession(int sessionId, boolean notify) {
        SessionStorageService service = SessionManager.getInstance().mSessionStorageService;
        if (service == null) {
            return;
        }
        service.mTerminalSessions.remove(sessionId);
        if (notify) {
            service.updateNotification(NotificationType.NOTIFICATION_NONE);
            notifyConnectionsChanged();
        }
    }

    public void notifyConnectionsChanged() {
        EventBus.getDefault().post(new ActiveConnectionsChangedEvent());
    }

    /**
     * A session that is not connected yet (or has no session) is marked canceled and removed;
     * a connected one is closed and removed by its disconnect callback.
     */
    public void disconnectTerminalSession(int sessionId) {
        SessionStorageService service = SessionManager.getInstance().mSessionStorageService;
        if (service == null) {
            return;
        }
        TerminalConnectionHolder holder = service.mTerminalSessions.get(sessionId);
        if (holder == null) {
            return;
        }
        AbstractTerminalSession session = holder.getTerminalSession();
        if (session != null && session.isConnected()) {
            try {
                session.disconnect();
                return;
            } catch (Exception e) {
                Timber.d(e);
            }
        }
        ActiveConnection activeConnection = holder.getActiveConnection();
        if (activeConnection != null) {
            activeConnection.setConnectionStatus(ConnectionState.canceled);
        }
        removeTerminalSession(sessionId, true);
    }

    /**
     * Closes every open session of the host the connection belongs to.
     */
    public void disconnectTerminalSession(Connection connection) {
        for (ActiveConnection activeConnection : getActiveTerminalConnection()) {
            if (activeConnection.getHostId() != null && activeConnection.getHostId().equals(connection.getId())) {
                disconnectTerminalSession((int) activeConnection.getId());
            }
        }
    }

    public void disconnectAllTerminalSessions() {
        for (Integer sessionId : getTerminalSessionIds()) {
            disconnectTerminalSession(sessionId);
        }
    }

    /**
     * On a lost network: closes the remote (non-local) sessions that were opened on it.
     */
    public void closeAllRemoteTerminalSessions(String network) {
        SessionStorageService service = SessionManager.getInstance().mSessionStorageService;
        if (service == null) {
            return;
        }
        for (Integer sessionId : getTerminalSessionIds()) {
            TerminalConnectionHolder holder = service.mTerminalSessions.get(sessionId);
            ActiveConnection activeConnection = holder != null ? holder.getActiveConnection() : null;
            TerminalSession session = holder != null ? holder.getTerminalSession() : null;
            boolean isLocal = activeConnection != null && activeConnection.getType() == ConnectionType.local;
            if (!isLocal && session != null && network.equals(session.getNetwork())) {
                disconnectTerminalSession(sessionId);
            }
        }
    }

    public List<Integer> getTerminalSessionIds() {
        List<Integer> ids = new ArrayList<>();
        SessionStorageService service = SessionManager.getInstance().mSessionStorageService;
        if (service != null) {
            for (int i = 0; i < service.mTerminalSessions.size(); i++) {
                ids.add(service.mTerminalSessions.keyAt(i));
            }
        }
        return ids;
    }

    public List<ActiveConnection> getActiveTerminalConnection() {
        List<ActiveConnection> connections = new ArrayList<>();
        SessionStorageService service = SessionManager.getInstance().mSessionStorageService;
        if (service != null) {
            for (int i = 0; i < service.mTerminalSessions.size(); i++) {
                ActiveConnection activeConnection = service.mTerminalSessions.valueAt(i).getActiveConnection();
                if (activeConnection != null) {
                    connections.add(activeConnection);
                }
            }
        }
        return connections;
    }
}
