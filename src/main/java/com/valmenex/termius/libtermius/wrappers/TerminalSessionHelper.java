/*
 * Picks a transport for the connection's type, wraps it in a TerminalSession stored in the storage
 * service's map under sessionId, and connects it through SessionHelper.connectSession. Prompts
 * raised through SshOptions (connection type, host chain, cancel) answer via the PromptAnswers
 * callbacks, which re-enter createTerminalSession with a changed connection or a chain port. Each
 * method reads the storage service from SessionManager and does nothing when it is absent. The
 * disconnect methods close connected sessions or mark pending ones canceled and remove them, and
 * removal with notify posts ActiveConnectionsChangedEvent.
 */
package com.valmenex.termius.libtermius.wrappers;

import android.os.Handler;
import android.os.Looper;

import com.valmenex.terminal.sessions.common.base.AbstractTerminalSession;
import com.valmenex.terminal.transport.common.base.TerminalTransport;
import com.valmenex.terminal.transport.mosh.MoshClientSessionTransport;
import com.valmenex.terminal.transport.serial.SerialSessionTransport;
import com.valmenex.terminal.transport.telnet.TelnetSessionTransport;
import com.valmenex.termius.libtermius.wrappers.arch.ExecCommand;
import com.valmenex.termius.libtermius.PtyOptions;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.server.auditor.ssh.client.app.AppComponent2;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.database.models.LastConnectionDbModel;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.ConnectionRemoteProperties;
import com.server.auditor.ssh.client.models.properties.SerialProperties;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;
import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryApiModel;

import app.localterminal.LocalTerminalCreator;
import app.util.DateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import connection.ConnectionType;

import events.ActiveConnectionsChangedEvent;

import history.ConnectionState;
import infoactivity.InfoActivityPresenter;
import kotlin.Unit;
import history.HistoryUpdateEvent;

import listeners.ExecSessionListener;
import listeners.SessionConnectListener;
import listeners.TerminalSessionListener;

import notification.NotificationType;

import org.greenrobot.eventbus.EventBus;

import session.TerminalSession;

import storage.TerminalConnectionHolder;

import timber.log.Timber;

/**
 * Creates terminal sessions and their transports (SSH shell, mosh, telnet, local shell, USB
 * serial), connects them, and keeps the storage service's terminal map in step with each
 * session's state.
 */
public final class TerminalSessionHelper extends SessionHelper<TerminalSession> {

    /**
     * Target address of the shell when chainPort is set; the port is the chain's last local port.
     */
    private static final String LOCAL_HOST_ADDRESS = "127.0.0.1";
    /**
     * Used when the host's mosh server command is null or empty.
     */
    private static final String DEFAULT_MOSH_COMMAND = "mosh-server new -s -l LANG=en_US.UTF-8";
    // What mosh-server prints once it listens: its UDP port and the session key.
    private static final Pattern MOSH_CONNECT = Pattern.compile("MOSH CONNECT (\\d+) (\\S+)");

    /**
     * Public entry with no chain, so chainId and chainPort are null and the ssh branch looks up a
     * chain for the host.
     */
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
        // Without the storage service the request is dropped and no listener is called.
        SessionStorageService service = SessionManager.getInstance().mSessionStorageService;
        if (service == null) {
            return;
        }

        // Each callback captures the original arguments, so a retry keeps the same sessionId and
        // listeners.
        SshOptions.LibTermiusResultListener resultListener = new PromptAnswers(connection) {
            @Override
            protected void reconnect(Connection answered) {
                // A retry with the answered connection keeps any chainId and chainPort already
                // reached.
                createTerminalSession(answered, terminalSessionListener, sessionId, connectListener, isOnlySnippet, chainId, chainPort);
            }

            @Override
            public void onConnectionTypeSelected(ConnectionType type, int port, boolean isUseMosh) {
                // The prompt's answer is applied to the object cloneConnection returns, and the
                // new request goes through reconnect.
                Connection cloned = connection.cloneConnection();
                // The type follows from which settings are present: the other kind is dropped, the
                // chosen one made when missing, with the port typed in the prompt.
                cloned.setConfig(type == ConnectionType.ssh ? ConnectionType.telnet : ConnectionType.ssh, null);
                // Telnet settings are made only when missing, so existing ones are kept. Example:
                // ssh chosen with port 2222 drops the telnet config, gets or makes ssh properties
                // and sets 2222; a port of 0 keeps the stored one.
                if (type == ConnectionType.telnet && cloned.getTelnetProperties() == null) {
                    cloned.setConfig(ConnectionType.telnet, new TelnetProperties());
                }
                ConnectionRemoteProperties chosen = type == ConnectionType.ssh
                        ? cloned.getOrCreateSshPropertiesIfNotExist() : cloned.getTelnetProperties();
                if (port > 0) {
                    chosen.setPort(port);
                }
                // The mosh flag is only switched on here, which sends the next pass into the mosh
                // branch.
                if (isUseMosh) {
                    cloned.getSshProperties().setUseMosh(true);
                }
                reconnect(cloned);
            }

            @Override
            public void onChainConnected(Integer hostChainSessionId, int lastPort) {
                // Restarts with the original connection; the non-null chainPort skips the chain
                // lookup, so the chain is not prompted again.
                createTerminalSession(connection, terminalSessionListener, sessionId, connectListener, isOnlySnippet,
                        hostChainSessionId, lastPort);
            }

            @Override
            public void onCancel() {
                // Disconnect removes a pending entry itself; the second remove then finds nothing
                // in the map but refreshes the notification and posts the event again.
                disconnectTerminalSession(sessionId);
                removeTerminalSession(sessionId, true);
            }
        };

        // One SshOptions carries prompts and results for every connection type, not only ssh.
        SshOptions sshOptions = new SshOptions(connection, resultListener, sessionId, true);
        TerminalTransport transport;
        ConnectionType type = connection.getType();
        // A null type throws, while none or both_ssh_telnet prompt the user below.
        if (type == null) {
            throw new IllegalArgumentException("Incorrect connection type for terminal session");
        }
        switch (type) {
            case ssh: {
                // Either check failing ends the request here with no session stored.
                if (!validateAddress(connection, sshOptions) || !validateLibTermiusConnection(connection, sshOptions)) {
                    return;
                }
                // Snippet-only runs do not open the connection screen.
                if (!isOnlySnippet) {
                    openConnectionFlow();
                }
                // Mosh skips the chain lookup; its session is stored only after mosh-server
                // answers.
                if (connection.getSafeSshProperties().isUseMosh()) {
                    startMoshServer(connection, sshOptions, terminalSessionListener, sessionId, connectListener, isOnlySnippet);
                    return;
                }
                // A host reached through jump hosts: the chain is opened first and calls back with its last port.
                ChainingHost chain = chainPort != null ? null : ServiceLocator.getInstance().getChainHostsDb()
                        .getChainHostAppModelByConfigId(connection.getSafeSshProperties().getDbId());
                // On the second pass chainPort is set, chain stays null, and the code falls
                // through to the local redirect.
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
                // Initial pty: xterm-256color, 80 columns by 24 rows.
                creator.setPtyOptions(new PtyOptions("xterm-256color", 80, 24));
                // uname names the remote system, which picks completion's sources.
                creator.setCanGetOsType(true);
                // The proxy comes from the same ssh properties as the host.
                creator.setProxy(properties.getProxy());
                transport = creator.create();
                break;
            }
            case telnet:
                if (!validateAddress(connection, sshOptions)) {
                    return;
                }
                // A null or 0 port falls back to 23, e.g. no telnet properties gives host:23.
                Integer port = connection.getTelnetProperties() != null ? connection.getTelnetProperties().getPort() : null;
                transport = new TelnetSessionTransport(connection.getHost(), port != null && port != 0 ? port : 23);
                break;
            case local:
                // The local shell runs the path stored in the local properties.
                transport = new LocalTerminalCreator(connection.getLocalProperties().getLocalPath()).create();
                break;
            case serial: {
                SerialProperties serial = connection.getSerialProperties();
                // Serial settings are passed in the order the transport constructor takes them.
                transport = new SerialSessionTransport(serial.getUsbDevice(), serial.getBaudRate(), serial.getDataBits(),
                        serial.getStopBits(), serial.getParity(), serial.getFlowControl());
                break;
            }
            case none:
            case both_ssh_telnet:
                // The user's answer arrives in onConnectionTypeSelected, which starts over through
                // reconnect.
                sshOptions.onPromptConnectionType();
                return;
            default:
                throw new IllegalArgumentException("Incorrect connection type for terminal session");
        }
        // Every branch reaching this line has assigned transport.
        connectTerminalSession(connection, transport, sshOptions, terminalSessionListener, sessionId, connectListener, isOnlySnippet);
    }

    private void connectTerminalSession(Connection connection, TerminalTransport transport, SshOptions sshOptions,
                                        TerminalSessionListener terminalSessionListener, int sessionId,
                                        SessionConnectListener connectListener, boolean isOnlySnippet) {
        // Read again because this also runs later from the mosh main-thread callback.
        SessionStorageService service = SessionManager.getInstance().mSessionStorageService;
        if (service == null) {
            return;
        }
        TerminalSession terminalSession = new TerminalSession(transport, terminalSessionListener);
        // Stored before connecting so that cancel and disconnect can find the session by its id.
        service.saveTerminalSession(sessionId, terminalSession, !isOnlySnippet);
        // On success history is written unless snippet-only; on failure the entry is removed with
        // notify.
        connectSession(connection, terminalSession, sshOptions, connectListener, () -> {
            if (!isOnlySnippet) {
                saveHistory(connection);
            }
        }, () -> removeTerminalSession(sessionId, true));
    }

    /**
     * The connection screen shows the progress and the prompts; with its listener in place the
     * session's success opens the terminal (TerminalConnectionManager.SessionCreatedListener).
     * A screen already open goes on with this connection.
     */
    private static void openConnectionFlow() {
        // hasListener is true while a connection screen is open or pending, and then nothing is
        // reset or opened.
        InfoActivityPresenter pendingActions = AppComponent2.INSTANCE.getPendingActions();
        if (!pendingActions.hasListener()) {
            pendingActions.reset();
            // The placeholder listener is set only when openDialog reports that the screen opens.
            if (NewConnectionFlowActivity.openDialog()) {
                // Until the screen is up, a request waits in the status for it to show, rather
                // than opening a second screen.
                pendingActions.setListener(() -> Unit.INSTANCE);
            }
        }
    }

    /**
     * Mosh: mosh-server is started over an SSH exec channel; the port and key it prints open the
     * mosh transport to the same host.
     */
    private void startMoshServer(Connection connection, SshOptions sshOptions, TerminalSessionListener listener,
                                 int sessionId, SessionConnectListener connectListener, boolean isOnlySnippet) {
        // A custom command replaces the default only when non-empty.
        String command = connection.getSafeSshProperties().getMoshServerCommand();
        String moshCommand = command == null || command.isEmpty() ? DEFAULT_MOSH_COMMAND : command;
        // Result work is posted to the main looper, so sshOptions callbacks and session creation
        // run on the main thread whichever thread delivers the output.
        Handler main = new Handler(Looper.getMainLooper());
        SessionManager.getInstance().connectExecSession(connection, new ExecCommand() {
            @Override
            public String getCommand() {
                return moshCommand;
            }

            @Override
            public boolean onResponse(int type, String response) {
                // A null response becomes empty and fails the match. find searches anywhere, so
                // output "setup\nMOSH CONNECT 60001 KEY" gives port 60001 and key KEY.
                Matcher matcher = MOSH_CONNECT.matcher(response == null ? "" : response);
                if (!matcher.find()) {
                    // Returning false marks the output unusable; this command has no alternative
                    // to run.
                    main.post(() -> sshOptions.onFailed(response));
                    return false;
                }
                int port = Integer.parseInt(matcher.group(1));
                String key = matcher.group(2);
                main.post(() -> {
                    TerminalTransport transport;
                    try {
                        // The mosh client connects to the connection's host directly, not through
                        // a chain address.
                        transport = new MoshClientSessionTransport(connection.getHost(), port, key);
                    } catch (LinkageError e) {
                        // The native mosh client could not be loaded.
                        sshOptions.onFailed(e.toString());
                        // The listener may be null; failure is reported with code 0.
                        if (connectListener != null) {
                            connectListener.onSessionConnectFailed(0);
                        }
                        return;
                    }
                    // From here mosh follows the same store, connect and history path as the other
                    // types.
                    connectTerminalSession(connection, transport, sshOptions, listener, sessionId, connectListener, isOnlySnippet);
                });
                return true;
            }
        }, null, new ExecSessionListener(TermiusApplication.getAppContext()));
    }

    /** The connection's local history row (last_connection), which the history list shows and sync sends. */
    private static void saveHistory(Connection connection) {
        // Port and user are recorded only for ssh and telnet; other types store null for both.
        ConnectionType type = connection.getType();
        ConnectionRemoteProperties remote = type == ConnectionType.ssh ? connection.getSshProperties()
                : type == ConnectionType.telnet ? connection.getTelnetProperties() : null;
        LastConnectionDbModel row = new LastConnectionDbModel(new HistoryApiModel(connection.getAlias(), connection.getHost(),
                remote != null ? remote.getPort() : null, remote != null ? remote.getUser() : null, type.name(), 1));
        // createdAt holds the display-formatted time of the save.
        row.setCreatedAt(DateFormatter.formatDisplayDate(new Date()));
        ServiceLocator.getInstance().getLastConnectionDb().add(row);
        // Posted after the row is added, so listeners reading history see it.
        EventBus.getDefault().post(new HistoryUpdateEvent());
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
        // Removes only the map entry; the session itself is not disconnected here.
        service.mTerminalSessions.remove(sessionId);
        if (notify) {
            service.updateNotification(NotificationType.NOTIFICATION_NONE);
            notifyConnectionsChanged();
        }
    }

    /**
     * Views listing open connections re-read them on this event.
     */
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
        // An unknown id does nothing.
        TerminalConnectionHolder holder = service.mTerminalSessions.get(sessionId);
        if (holder == null) {
            return;
        }
        AbstractTerminalSession session = holder.getTerminalSession();
        // A connected session returns after disconnect; if disconnect throws, the error is logged
        // and the cancel path below runs instead.
        if (session != null && session.isConnected()) {
            try {
                session.disconnect();
                return;
            } catch (Exception e) {
                Timber.d(e);
            }
        }
        // Marked canceled before removal so anything still holding the ActiveConnection sees the
        // final state.
        ActiveConnection activeConnection = holder.getActiveConnection();
        if (activeConnection != null) {
            activeConnection.setConnectionStatus(ConnectionState.canceled);
        }
        removeTerminalSession(sessionId, true);
        // A host still waiting to connect leaves the queue (the connection screen, while open, moves it on itself).
        NewConnectionFlowQueue.INSTANCE.onDisconnectTerminalSession(sessionId);
    }

    /**
     * Closes every open session of the host the connection belongs to.
     */
    public void disconnectTerminalSession(Connection connection) {
        // Loops over a fresh list, so entries removed during the loop do not disturb it; the
        // ActiveConnection id is used as the session id.
        for (ActiveConnection activeConnection : getActiveTerminalConnection()) {
            if (activeConnection.getHostId() != null && activeConnection.getHostId().equals(connection.getId())) {
                disconnectTerminalSession((int) activeConnection.getId());
            }
        }
    }

    public void disconnectAllTerminalSessions() {
        // The id list is a copy, so removals inside the loop are fine.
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
        // network must be non-null since equals is called on it; a holder without an
        // ActiveConnection counts as non-local.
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

    /**
     * Copies the map's keys in its order; empty when the service is absent.
     */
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

    /**
     * Holders without an ActiveConnection are left out.
     */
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
