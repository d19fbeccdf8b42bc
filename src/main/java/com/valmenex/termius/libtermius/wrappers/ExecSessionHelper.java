/*
 * Creates exec sessions that run one command over SSH, connects them and removes them again when
 * they end. createExecSession builds SshOptions with a result listener, checks the connection
 * type, builds the session through ExecTransportCreator and ExecSessionCreator, and hands it to
 * connectExecSession, which attaches a state listener and calls connect. Follow-up prompts from
 * the options call createExecSession again with the same session id: with a cloned connection
 * after a new passphrase or identity, or with the same connection on retry. Shared state is
 * reached through SessionManager's storage service, and storage work is skipped whenever that
 * service is null.
 */
package com.valmenex.termius.libtermius.wrappers;

import history.HistoryUpdateEvent;
import history.ConnectionState;

import com.valmenex.termius.libtermius.wrappers.arch.ExecCommand;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.ssh.creators.common.base.AbstractSessionCreator;
import com.server.auditor.ssh.client.ssh.creators.transport.ssh.base.AbstractTransportCreator;

import connection.ConnectionType;

import listeners.ExecSessionListener;

import logging.Logger;

import session.SessionType;

import listeners.OnSessionStateChangedListener;

import listeners.SessionConnectListener;

import events.SessionClosedEvent;

import timber.log.Timber;

import org.greenrobot.eventbus.EventBus;

public final class ExecSessionHelper extends SessionHelper<ExecSession> {

    /**
     * Attaches the state listener before calling connect, so that the first state change already
     * reaches it. Each outcome ends by telling onSessionCreatedListener, if one was given.
     */
    private void connectExecSession(Connection connection, SessionConnectListener onSessionCreatedListener, SshOptions sshOptions, ExecSession execSession) {
        execSession.setOnSessionStateChangedListener(new OnSessionStateChangedListener() {
            @Override
            public void onDisconnect() {
                // The exec session is removed from storage first, on every disconnect, whether or
                // not authentication finished.
                removeExecSession(sshOptions.getSessionId());

                // A disconnect before authentication counts as a cancel. The active connection is
                // marked canceled, its terminal session is removed, and a terminal
                // SessionClosedEvent is posted.
                if (!sshOptions.isAuthenticated()) {
                    SessionStorageService service = SessionManager.getInstance().mSessionStorageService;
                    if (service != null) {
                        SshOptions options = sshOptions;
                        // This local ActiveConnection hides the Connection parameter only inside
                        // this block; the type check further down reads the parameter again.
                        ActiveConnection connection = SessionManager.getInstance().getActiveConnection(options.getSessionId());
                        if (connection != null) {
                            connection.setConnectionStatus(ConnectionState.canceled);
                            service.getTerminalSessionHelper().removeTerminalSession(options.getSessionId(), true);
                        }
                        EventBus.getDefault().post(
                                new SessionClosedEvent(SessionType.Terminal,
                                        options.getSessionId()));
                    }
                }

                // Only ssh and telnet connections report the early disconnect to the options as a
                // user cancel.
                if ((connection.getType() == ConnectionType.ssh || connection.getType() == ConnectionType.telnet)
                        && !sshOptions.isAuthenticated()) {
                    sshOptions.onFailed("Canceled by user");
                }

                if (onSessionCreatedListener != null) {
                    onSessionCreatedListener.onSessionDisconnected(execSession);
                }
            }

            @Override
            public void onConnect() {
                // Success is reported to the options only for ssh, local or telnet connections
                // that do not use mosh. For example, an ssh connection with mosh enabled skips
                // onSuccess, but the listener below is still told the session connected.
                boolean isSsh = connection.getType() == ConnectionType.ssh;
                boolean isLocal = connection.getType() == ConnectionType.local;
                boolean isTelnet = connection.getType() == ConnectionType.telnet;
                boolean isNotMoshConnection = !connection.getSafeSshProperties().isUseMosh();
                if ((isSsh || isLocal || isTelnet) && isNotMoshConnection) {
                    sshOptions.onSuccess();
                }

                if (onSessionCreatedListener != null) {
                    onSessionCreatedListener.onSessionConnected(execSession);
                }
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onResume() {
            }

            @Override
            public void onFailed(int errorTypeCode, int errorSubCode, String errorMessage) {
                // Drops the id from the terminal session map and posts a terminal
                // SessionClosedEvent, but only when the storage service exists.
                SessionStorageService service = SessionManager.getInstance().mSessionStorageService;
                if (service != null) {
                    SshOptions options = sshOptions;
                    service.mTerminalSessions.remove(options.getSessionId());
                    EventBus.getDefault().post(
                            new SessionClosedEvent(SessionType.Terminal,
                                    options.getSessionId()));
                }

                // For ssh and telnet, the failure text given to the options is the session's
                // connection log, formatted.
                if (connection.getType() == ConnectionType.ssh || connection.getType() == ConnectionType.telnet) {
                    sshOptions.onFailed(LoggingUtils.Formatting.formatEntries(execSession.getConnectionLogger().getLogs()));
                }

                removeExecSession(sshOptions.getSessionId());
                if (onSessionCreatedListener != null) {
                    // The listener gets only the error subcode; the type code and message are not
                    // passed on.
                    onSessionCreatedListener.onSessionConnectFailed(errorSubCode);
                }
            }

            @Override
            public void onMetadataUpdate() {
                try {
                    // Metadata arrives after the command result has been handled, so receiving it
                    // ends the exec session. Errors from disconnect are only logged.
                    execSession.disconnect();
                } catch (Exception ex) {
                    Logger.INSTANCE.d(ex);
                }
            }
        });
        execSession.connect();
    }

    public void createExecSession(Connection connection, ExecCommand execCommand, int sessionId,
                                  SessionConnectListener onSessionCreatedListener,
                                  ExecSessionListener sessionParameters) {
        SshOptions.LibTermiusResultListener resultListener = new SshOptions.LibTermiusResultListener() {
            @Override
            public void onSetPassphrase(String passphrase) {
                // Works on a clone so that the caller's connection keeps its original key
                // passphrase. If the clone has no SSH key, the prompt is treated as a cancel.
                ActiveConnection clonedConnection = new ActiveConnection(connection.cloneConnection());
                SshKeyDBModel sshKey = clonedConnection.getSafeSshProperties().getSshKey();
                if (sshKey != null) {
                    sshKey.setPassphrase(passphrase);
                    createExecSession(clonedConnection, execCommand, sessionId, onSessionCreatedListener, sessionParameters);
                } else {
                    onCancel();
                }
            }

            @Override
            public void onSetIdentity(Identity identity) {
                // Retries with a clone that carries the chosen identity and keeps the same session
                // id.
                ActiveConnection clonedConnection = new ActiveConnection(getClonedConnection(identity, connection));
                createExecSession(clonedConnection, execCommand, sessionId, onSessionCreatedListener, sessionParameters);
            }

            @Override
            public void onConnectionTypeSelected(ConnectionType connectionType, int localProtocolMode, boolean isUseMosh) {
            }

            @Override
            public void onChainConnected(Integer hostId, int chainType) {
            }

            @Override
            public void onRetry(Integer deviceSSHPort) {
                // A retry reuses the original connection unchanged; the port argument is not used
                // here.
                createExecSession(connection, execCommand, sessionId, onSessionCreatedListener, sessionParameters);
            }

            @Override
            public void onCancel() {
                SessionStorageService service = SessionManager.getInstance().mSessionStorageService;
                if (service != null) {
                    // When a session is stored, cleanup here runs only if disconnect throws. When
                    // no session is stored, the id is removed and the active connection is marked
                    // canceled directly.
                    ExecSession session = service.execSessions.get(sessionId);
                    if (session != null) {
                        try {
                            session.disconnect();
                        } catch (Exception e) {
                            Timber.d(e);
                            service.execSessions.remove(sessionId);
                            ActiveConnection connection = SessionManager.getInstance().getActiveConnection(sessionId);
                            if (connection != null) {
                                connection.setConnectionStatus(ConnectionState.canceled);
                                service.getTerminalSessionHelper().removeTerminalSession(sessionId, true);
                            }
                        }

                    } else {
                        service.execSessions.remove(sessionId);
                        ActiveConnection connection = SessionManager.getInstance().getActiveConnection(sessionId);
                        if (connection != null) {
                            connection.setConnectionStatus(ConnectionState.canceled);
                            service.getTerminalSessionHelper().removeTerminalSession(sessionId, true);
                        }
                    }
                    // Posted whenever the storage service exists, whichever branch ran.
                    EventBus.getDefault().post(new HistoryUpdateEvent());
                }
            }

            @Override
            public void onStartupSnippetVariablesChanged() {
            }
        };

        SessionStorageService sessionStorageService = SessionManager.getInstance().mSessionStorageService;
        if (sessionStorageService != null) {
            // The false flag and the session id are given to the options for every connection
            // type, before the type is checked.
            SshOptions sshOptions = new SshOptions(connection, resultListener, sessionId, false);

            // When the app does not allow agent forwarding and proxies, both are cleared on the
            // connection itself, so the proxy handed to the transport creator below is null.
            if (!AppStorage.getInstance().isAgentForwardingAndProxyAllowed()) {
                connection.getSafeSshProperties().setUseAgentForwarding(false);
                connection.getSafeSshProperties().setProxy(null);
            }

            AbstractSessionCreator<ExecSession, ExecSessionTransport> sessionCreator = null;
            ConnectionType type = connection.getType();
            // A null type is rejected here, before the switch.
            if (type == null) {
                throw new IllegalArgumentException("Incorrect connection type for exec session");
            }
            // Only ssh builds a session. For none and both_ssh_telnet the user is asked to pick a
            // type and nothing is created. Every other type, such as telnet or local, throws.
            switch (type) {
                case ssh:
                    // If either check fails, this method returns without notifying
                    // onSessionCreatedListener; the checks are given sshOptions to report through.
                    if (!validateAddress(connection, sshOptions) || !validateLibTermiusConnection(connection, sshOptions)) {
                        return;
                    }
                    SshProperties sshProperties = connection.getSafeSshProperties();
                    AbstractTransportCreator<ExecSessionTransport> transportCreator = new ExecTransportCreator(execCommand, sshOptions);
                    transportCreator.setProxy(sshProperties.getProxy());
                    sessionCreator = new ExecSessionCreator(sessionId, sessionStorageService, transportCreator);
                    break;
                case none:
                case both_ssh_telnet:
                    sshOptions.onPromptConnectionType();
                    return;
                default:
                    throw new IllegalArgumentException("Incorrect connection type for exec session");
            }

            try {
                ExecSession execSession = sessionCreator.create();
                if (execSession != null) {
                    maybeSetHostChainLogger(connection, execSession);
                    // The session is attached to the options only if none is attached yet.
                    if (sshOptions.getSession() == null) {
                        sshOptions.setSession(execSession);
                    }
                    connectExecSession(connection, onSessionCreatedListener, sshOptions, execSession);
                }
            } catch (Exception ex) {
                // If creating or connecting the session throws, ssh connections report a fixed
                // resource message to the options, and the listener receives subcode 0.
                if (connection.getType() == ConnectionType.ssh) {
                    sshOptions.onFailed(TermiusApplication.getAppContext().getString(R.string.failed_on_create_terminal_session));
                }

                if (onSessionCreatedListener != null) {
                    onSessionCreatedListener.onSessionConnectFailed(0);
                }
                Logger.INSTANCE.d(ex);
            }
        }
    }

    /**
     * Removes the id from the exec session map; nothing happens when the storage service is
     * absent.
     */
    public void removeExecSession(int sessionId) {
        SessionStorageService sessionStorageService = SessionManager.getInstance().mSessionStorageService;
        if (sessionStorageService == null) {
            return;
        }

        sessionStorageService.execSessions.remove(sessionId);
    }

}
