/*
 * Static entry points that start, queue or reopen terminal sessions. A typical start merges the
 * host's group settings, then allocates a session id through SessionManager and fetches the stored
 * active connection. That connection is handed either to the new-connection queue or straight to
 * startTerminalSession. startTerminalSession fills in default ports, and startConnection connects
 * the stored session with a SessionCreatedListener. Once the session connects, the listener
 * updates host usage data, records analytics, writes startup snippets, sets autocomplete and may
 * open the terminal screen. On failure it only touches the host's interaction date.
 */
package com.valmenex.termius.libtermius.wrappers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import history.HistoryUpdateEvent;

import groupconfig.ConnectionTypeResolver;
import groupconfig.HostNormalizer;
import groupconfig.PropertiesLoader;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ActivityTracker;
import com.server.auditor.ssh.client.app.AppComponent2;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.app.AppStorage;
import app.analytics.AvoAnalytics;
import app.analytics.EventTracker;
import app.util.DateFormatter;
import org.greenrobot.eventbus.EventBus;
import app.snippet2.SnippetScriptHelper;
import autocomplete.AutocompleteChangedEvent;
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.ConnectionProperties;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.snippet.SnippetScriptStructure;
import com.server.auditor.ssh.client.models.snippet.SnippetSourceOrigin;
import com.server.auditor.ssh.client.ssh.terminal.TerminalActivity;

import com.valmenex.terminal.sessions.common.base.AbstractTerminalSession;

import java.util.Date;
import java.util.List;

import connection.ConnectionType;


import listeners.SessionConnectListener;

import app.crypto.CryptoConstants;

import pincode.ToggleCrypto;

import callbacks.SessionStartCallback;

import listeners.TerminalSessionListener;

import storage.KeyValueStorage;

import session.TerminalSession;

import sessions.SnippetExecutionResult;
import storage.TerminalConnectionHolder;

public class TerminalConnectionManager {
    /**
     * Same as the two-argument form, with no callback.
     */
    public static void enqueueStartTerminalSession(Connection connection) {
        enqueueStartTerminalSession(connection, null);
    }

    /**
     * Only a Host with a group is changed. The group's resolved type decides whether SSH settings,
     * telnet properties or both are applied to the host in place; any other type leaves it
     * unchanged.
     */
    public static void mergeGroupConfig(Connection connection) {
        if (!(connection instanceof Host)) return;
        Host host = (Host) connection;
        SyncableModel group = host.getGroup();
        if (group == null) return;
        ConnectionType groupConfig = ConnectionTypeResolver.resolve(group.getIdInDatabase());
        switch (groupConfig) {
            case ssh:
                HostNormalizer.applyGroup(host);
                break;
            case telnet:
                PropertiesLoader.applyGroup(host);
                break;
            case both_ssh_telnet:
                HostNormalizer.applyGroup(host);
                PropertiesLoader.applyGroup(host);
                break;
            default:
                break;
        }
    }

    public static void openActiveTerminalSession(
            Context context,
            final int sessionId
    ) {
        Intent intent = new Intent(context, TerminalActivity.class);
        // The two flags are distinct bits, so adding them equals OR-ing them. An existing terminal
        // screen is reused and the activities above it are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The bundle is empty, so putExtras adds nothing beyond the session id extra.
        Bundle bundle = new Bundle();
        intent.putExtra("parameter_history", sessionId).putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The first active connection whose host id equals this connection's id is reopened; entries
     * with a null host id are skipped. For example, connection id 5 matches an item with host id
     * 5, and that item's own id is opened. With no match, a new session is queued.
     */
    public static void openLastActiveTerminalSession(Context context, Connection connection) {
        List<ActiveConnection> activeConnections = SessionManager.getInstance().getActiveTerminalConnection();
        for (ActiveConnection item : activeConnections) {
            if (item.getHostId() != null && item.getHostId().equals(connection.getId())) {
                openActiveTerminalSession(context, (int) item.getId());
                return;
            }
        }
        enqueueStartTerminalSession(connection);
    }

    private static int startConnection(Connection connection,
                                       boolean isSftp,
                                       boolean isQuickSftpEdit,
                                       String sftpCommand,
                                       boolean isOnlySnippet) {
        Resources resources = TermiusApplication.getInstance().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The connection id, cast to int, serves as the session id and is returned even if nothing
        // is connected.
        int hostId = (int) connection.getId();

        // The connection only happens when SessionManager already holds an active connection for
        // this id. The flags passed in are applied to that stored object, not to the caller's.
        Connection activeConnection = SessionManager.getInstance().getActiveConnection(hostId);
        if (activeConnection != null) {
            activeConnection.setSftpCommand(sftpCommand);
            activeConnection.setSftpEdit(isSftp);
            activeConnection.setQuickSftpEdit(isQuickSftpEdit);

            TerminalSessionListener listener = new TerminalSessionListener(
                    AppStorage.getInstance().getSharedPreferences(), resources.getAssets(),
                    activeConnection, metrics.scaledDensity);
            SessionManager.getInstance().connectTerminalSession(activeConnection, listener,
                    hostId, new SessionCreatedListener(hostId, isOnlySnippet), isOnlySnippet);

            // The snippet result is registered only when a startup snippet exists, so the shell
            // exit code is recorded only in that case.
            if (activeConnection.getSshProperties() != null && activeConnection.getSshProperties().getStartupSnippet() != null) {
                SnippetExecutionResult result = new SnippetExecutionResult();
                result.setSessionId(hostId);

                SessionManager.getInstance().putSnippetExecutionResult(hostId, result);
            }

        }
        return hostId;
    }

    /**
     * Starts immediately instead of through the queue, and passes isOnlySnippet on so the listener
     * attaches the snippet without opening the screen.
     */
    public static void startSnippetTerminalSession(Connection connection,
                                                   SessionStartCallback callback,
                                                   boolean isOnlySnippet) {
        mergeGroupConfig(connection);
        int sessionId = SessionManager.getInstance().allocateNextTerminalSessionId(connection);
        ActiveConnection activeConnection = SessionManager.getInstance().getActiveConnection(sessionId);
        if (activeConnection != null) {
            startTerminalSession(activeConnection, callback, isOnlySnippet);
        }
    }

    public static void startTerminalSession(Connection connection, SessionStartCallback callback) {
        // An id of 0 means no session id has been allocated yet. One is allocated and the stored
        // active connection is used instead. This path does not merge group settings.
        if (connection.getId() == 0) {
            int sessionId = SessionManager.getInstance().allocateNextTerminalSessionId(connection);
            Connection activeConnection = SessionManager.getInstance().getActiveConnection(sessionId);
            if (activeConnection != null) {
                connection = activeConnection;
            }
        }
        startTerminalSession(connection, callback, false);
    }

    /**
     * Goes through NewConnectionFlowQueue instead of starting at once; nothing happens if no
     * active connection is stored for the new id.
     */
    public static void enqueueStartTerminalSession(Connection connection, SessionStartCallback callback) {
        mergeGroupConfig(connection);
        int sessionId = SessionManager.getInstance().allocateNextTerminalSessionId(connection);
        ActiveConnection activeConnection = SessionManager.getInstance().getActiveConnection(sessionId);
        if (activeConnection != null) {
            NewConnectionFlowQueue.INSTANCE.startTerminalSession(activeConnection, callback);
        }
    }

    private static void startTerminalSession(Connection connection, SessionStartCallback callback, boolean isOnlySnippet) {
        // A null or zero port gets the protocol default, 22 for SSH and 23 for telnet, written
        // back into the connection's properties.
        if (connection.getSshProperties() != null) {
            if (connection.getSshProperties().getPort() == null || connection.getSshProperties().getPort() == 0) {
                connection.getSshProperties().setPort(22);
            }
        }

        if (connection.getTelnetProperties() != null) {
            if (connection.getTelnetProperties().getPort() == null || connection.getTelnetProperties().getPort() == 0) {
                connection.getTelnetProperties().setPort(23);
            }
        }

        ActiveConnection activeConnection = new ActiveConnection(connection);
        activeConnection.setSftpCommand(connection.getSftpCommand());
        activeConnection.setSftpEdit(connection.isSftpEdit());
        activeConnection.setQuickSftpEdit(connection.isQuickSftpEdit());
        // The SFTP values are read from the connection and handed to startConnection, which
        // applies them to the stored active connection for this id.
        int sessionId = startConnection(connection, connection.isSftpEdit(), connection.isQuickSftpEdit(), connection.getSftpCommand(), isOnlySnippet);

        // The callback receives startConnection's id even when no stored active connection was
        // found.
        if (callback != null) {
            callback.start(sessionId);
        }
    }

    /**
     * One listener is created per connection attempt. It keeps the session id and whether the
     * session exists only to run a snippet.
     */
    private final static class SessionCreatedListener implements SessionConnectListener {
        private final int mSessionId;
        private boolean mIsOnlySnippet;

        private final SnippetScriptHelper snippetVariablesInteractor;
        private final long zeroMs = 0;

        private SessionCreatedListener(int sessionId, boolean isOnlySnippet) {
            this.mSessionId = sessionId;
            this.mIsOnlySnippet = isOnlySnippet;
            this.snippetVariablesInteractor = new SnippetScriptHelper(AppStorage.getInstance());
        }

        @Override
        public void onSessionConnected(AbstractTerminalSession terminalSession) {
            // If the storage service or the session holder is missing, the method returns quietly,
            // and no analytics, snippets or screen changes happen.
            SessionStorageService service = SessionManager.getInstance().mSessionStorageService;
            if (service == null) {
                return;
            }

            TerminalConnectionHolder holder = service.mTerminalSessions.get(mSessionId);
            if (holder == null) {
                return;
            }

            Connection connection = holder.getConnection();
            EventBus.getDefault().post(new session.SessionEvent(mSessionId));

            DbAdapterAbstract hostsDatabaseAdapter = ServiceLocator.getInstance().getHostsDb();
            // Host usage is updated only for local host records that are not shared, or for any
            // host when teams are enabled. The update sets the recent and interaction dates,
            // raises the use counter by one, saves the record and posts a history update.
            if (connection.getHostId() != null) {
                HostDBModel currentHost = (HostDBModel) hostsDatabaseAdapter.getItemByLocalId(connection.getHostId());
                if (currentHost != null) {
                    if (!currentHost.isShared() || AppStorage.getInstance().isTeamEnabled()) {
                        currentHost.setRecentConnectionDate(DateFormatter.formatDisplayDate(new Date()));
                        currentHost.setUseCounter(currentHost.getUseCounter() + 1);
                        currentHost.setInteractionDate(DateFormatter.formatDisplayDate(new Date()));
                        hostsDatabaseAdapter.editByLocalId(currentHost.getIdInDatabase(), currentHost.toContentValues());
                        EventBus.getDefault().post(new HistoryUpdateEvent());
                    }
                }
            }

            // Stays true unless a branch below changes it; telnet and serial always keep it true.
            boolean shouldOpenActivity = true;
            switch (connection.getType()) {
                case ssh: {
                    SshProperties sshProperties = connection.getSshProperties();
                    if (!mIsOnlySnippet) {
                        String sshProtocol = EventTracker.ConnectionProtocol.SSH.toString();
                        if (sshProperties != null) {
                            boolean isUseMosh = sshProperties.isUseMosh();
                            Boolean isPortForwarding = sshProperties.isIsPortForwarding();

                            // Mosh takes priority over port forwarding: with both set, MOSH is
                            // reported. A null port-forwarding value counts as false.
                            if (isUseMosh) {
                                sshProtocol = EventTracker.ConnectionProtocol.MOSH.toString();
                            } else if (isPortForwarding != null && isPortForwarding) {
                                sshProtocol = EventTracker.ConnectionProtocol.PORT_FORWARDING.toString();
                            }
                        }
                        // The first-session time is saved only when the lowercased protocol label
                        // equals the string form of ConnectionType.ssh.
                        if (ConnectionType.ssh.toString().equals(sshProtocol.toLowerCase())) {
                            saveFirstLaunchTimeOfTerminalSession();
                        }
                        AvoAnalytics.getInstance().trackConnectionStarted(connection, sshProtocol);
                        if (sshProperties != null) {
                            SnippetItem startupSnippet = sshProperties.getStartupSnippet();
                            if (startupSnippet != null) {
                                // Marking the snippet as executed makes startSnippet append a
                                // carriage return, so the script runs.
                                startupSnippet.setExecute(true);
                                startSnippet((TerminalSession) terminalSession, startupSnippet);
                                sendStartupSnippetExecutedEvent(startupSnippet);
                            }

                            // The screen opens only if the properties ask to show the terminal, a
                            // pending-action listener exists and no other session is waiting in
                            // the queue. With null SSH properties it stays true.
                            shouldOpenActivity = sshProperties.isNeedShowTerminal() && AppComponent2.INSTANCE.getPendingActions().hasListener() && NewConnectionFlowQueue.INSTANCE.terminalSessionQueueSize() == 0;
                        }
                    } else {
                        // attach snippet to session
                        shouldOpenActivity = false;
                        // In snippet-only mode the snippet's own execute flag is left as it is. It
                        // is tracked as coming from the snippets screen, regardless of the sync
                        // setting.
                        if (sshProperties != null) {
                            SnippetItem snippetItem = sshProperties.getStartupSnippet();
                            if (snippetItem != null) {
                                startSnippet((TerminalSession) terminalSession, snippetItem);
                                List<SnippetScriptStructure> scriptStructures = snippetVariablesInteractor.parseScript(snippetItem.getScriptStructure());
                                int cntOfVariables = snippetVariablesInteractor.countVariables(scriptStructures);

                                AvoAnalytics.getInstance().trackSnippetExecuted(
                                        SnippetSourceOrigin.SNIPPETS_SCREEN,
                                        snippetItem.isShared(),
                                        snippetItem.getPackageId(),
                                        cntOfVariables,
                                        String.valueOf(snippetItem.getRemoteId())
                                );
                            }
                        }
                    }
                    break;
                }
                case telnet:
                    if (!mIsOnlySnippet) {
                        AvoAnalytics.getInstance().trackConnectionStarted(connection, EventTracker.ConnectionProtocol.TELNET.toString());
                    }
                    shouldOpenActivity = true;
                    break;
                case serial:
                    if (!mIsOnlySnippet) {
                        AvoAnalytics.getInstance().trackConnectionStarted(connection, EventTracker.ConnectionProtocol.SERIAL.toString());
                    }
                    shouldOpenActivity = true;
                    break;
                // Unlike SSH, the local startup snippet is not forced to execute, and the screen
                // decision depends only on isNeedShowTerminal.
                case local: {
                    if (!mIsOnlySnippet) {
                        AvoAnalytics.getInstance().trackConnectionStarted(connection, EventTracker.ConnectionProtocol.LOCAL.toString());
                    }
                    ConnectionProperties localProperties = connection.getLocalProperties();
                    if (localProperties != null) {
                        SnippetItem startupSnippet = localProperties.getStartupSnippet();
                        if (startupSnippet != null) {
                            startSnippet((TerminalSession) terminalSession, startupSnippet);
                            sendStartupSnippetExecutedEvent(startupSnippet);
                        }
                        shouldOpenActivity = localProperties.isNeedShowTerminal();
                    }
                    break;
                }
            }

            AppStorage storage = AppStorage.getInstance();
            SharedPreferences sharedPrefs = storage.getSharedPreferences();
            TermiusApplication app = TermiusApplication.getInstance();
            String newConnPrefKey = app.getString(R.string.settings_key_enable_ac_for_new_connection);
            // Autocomplete defaults to enabled when the preference was never set; the change event
            // is posted only when it is enabled.
            boolean isAutocompleteEnabled = sharedPrefs.getBoolean(newConnPrefKey, true);

            ((TerminalSession) terminalSession).setAutocompleteEnabled(isAutocompleteEnabled);
            if (isAutocompleteEnabled) {
                EventBus.getDefault().post(new AutocompleteChangedEvent());
            }

            // The same string is passed to encode, decryptValue and decode, and
            // CryptoConstants.CHARSET converts in both directions. The screen opens only when the
            // decode returns false.
            String qwe = "6170705F6C6F636B6564";
            byte[] encryptedKey = ToggleCrypto.encode(true, qwe).getBytes(CryptoConstants.CHARSET);

            KeyValueStorage keyValueStorage = storage.getKeyValueStorage();

            // The stored flag is only decrypted and checked when the terminal screen should be opened
            if (shouldOpenActivity && !ToggleCrypto.decode(
                    new String(keyValueStorage.decryptValue(qwe, encryptedKey), CryptoConstants.CHARSET), qwe, true)) {
                // Without a current activity in front, the session stays connected but no screen
                // is launched.
                Activity currentActivity = ActivityTracker.Companion.getCurrentActivity();
                if (currentActivity != null) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(currentActivity, TerminalActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("parameter_history", mSessionId).putExtras(bundle);
                    currentActivity.startActivity(intent);
                }
            }
        }

        /**
         * TextUtils.isEmpty also treats null as empty, so nothing is written. With execute set,
         * "ls" is sent as "ls\r" and runs; otherwise the text is only typed at the prompt.
         */
        private void startSnippet(TerminalSession session, SnippetItem snippetItem) {
            if (TextUtils.isEmpty(snippetItem.getScript())) {
                return;
            }

            if (snippetItem.isExecute()) {
                session.write(snippetItem.getScript() + '\r');
            } else {
                session.write(snippetItem.getScript());
            }
        }

        private void sendStartupSnippetExecutedEvent(SnippetItem snippetItem) {
            // Startup snippet analytics are sent only when sync is enabled.
            if (!AppStorage.getInstance().isSyncEnabled()) {
                return;
            }

            List<SnippetScriptStructure> scriptStructures = snippetVariablesInteractor.parseScript(snippetItem.getScriptStructure());
            int cntOfVariables = snippetVariablesInteractor.countVariables(scriptStructures);
            AvoAnalytics.getInstance().trackSnippetExecuted(
                    SnippetSourceOrigin.STARTUP,
                    snippetItem.isShared(),
                    snippetItem.getPackageId(),
                    cntOfVariables,
                    String.valueOf(snippetItem.getRemoteId())
            );
        }

        /**
         * Nothing happens here when a session disconnects.
         */
        @Override
        public void onSessionDisconnected(AbstractTerminalSession terminalSession) {

        }

        /**
         * On failure, only the interaction date is refreshed, with the same shared-host rule as on
         * success. The use counter and recent connection date are left unchanged.
         */
        @Override
        public void onSessionConnectFailed(int sessionId) {
            SessionStorageService service = SessionManager.getInstance().mSessionStorageService;
            if (service == null) {
                return;
            }
            TerminalConnectionHolder holder = service.mTerminalSessions.get(mSessionId);
            if (holder == null) {
                return;
            }

            Connection connection = holder.getConnection();
            if (connection == null) {
                return;
            }

            DbAdapterAbstract hostsDatabaseAdapter = ServiceLocator
                    .getInstance().getHostsDb();

            if (connection.getHostId() != null) {
                HostDBModel currentHost = (HostDBModel) hostsDatabaseAdapter.getItemByLocalId(
                        connection.getHostId());
                if (currentHost != null) {
                    if (!currentHost.isShared() || AppStorage.getInstance().isTeamEnabled()) {
                        currentHost.setInteractionDate(DateFormatter.formatDisplayDate(new Date()));
                        hostsDatabaseAdapter.editByLocalId(
                                currentHost.getIdInDatabase(), currentHost.toContentValues());
                    }
                }
            }
        }

        /**
         * A stored value of 0 means the time has not been saved yet, so only the first qualifying
         * session is recorded. apply() writes in the background.
         */
        private void saveFirstLaunchTimeOfTerminalSession() {
            long prefTS = AppStorage.getInstance().getSharedPreferences()
                    .getLong("time_of_first_successful_terminal_session", 0);
            if (prefTS == 0) {
                AppStorage.getInstance().getSharedPreferences()
                        .edit()
                        .putLong(
                                "time_of_first_successful_terminal_session",
                                System.currentTimeMillis()
                        )
                        .apply();
            }
        }
    }
}
