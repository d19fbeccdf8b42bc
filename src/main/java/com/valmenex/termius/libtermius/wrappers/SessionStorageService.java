/*
 * Android service that keeps the app's live sessions (terminal, SFTP, port forwarding, exec, host
 * chain) in int-keyed SparseArrays, along with snippet results, while clients are bound to it.
 * Creating and disconnecting sessions is delegated to helpers on the SessionManager singleton. The
 * save methods store a session and tag it with the network last reported available. A
 * ConnectivityManager callback closes the sessions of a network when that network is lost. The
 * foreground notification reflects the session counts, an EventBus-driven timer can disconnect
 * everything, and the service stops itself 10 seconds after an unbind that leaves no terminal,
 * SFTP or port-forwarding sessions.
 */
package com.valmenex.termius.libtermius.wrappers;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.valmenex.terminal.transport.ssh.portforwarding.IPFRule;
import com.valmenex.termius.libtermius.SshAgentStorage;
import com.valmenex.termius.libtermius.SshAgentStorageObserver;
import com.valmenex.termius.libtermius.wrappers.arch.ExecCommand;
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSession;
import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.BaseConnection;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.Connection;

import java.util.List;
import java.util.UUID;

import app.analytics.AvoAnalytics;

import org.greenrobot.eventbus.EventBus;

import listeners.SessionConnectListener;

import listeners.ExecSessionListener;
import listeners.TerminalSessionListener;

import logging.Logger;

import org.greenrobot.eventbus.Subscribe;

import notification.NotificationHelper;
import notification.NotificationType;

import racelog.RaceLogger;

import session.SessionType;

import storage.SessionStorage;
import sessions.SnippetExecutionResult;
import storage.TerminalConnectionHolder;

import session.TerminalSession;

import events.TimeoutChangedEvent;
import events.TimerResetEvent;

import timber.log.Timber;

/**
 * Clients reach the instance through SessionStorageServiceBinder.getService after binding; the
 * maps below are the state that both the helpers and the notification code read.
 */
public class SessionStorageService extends Service implements SessionStorage {

    /**
     * Handled in onStartCommand; the session id travels in EXTRA_CONNECTION_ID_CLOSE and is read
     * as a long.
     */
    public static final String ACTION_CLOSE_CHOSEN_CONNECTION = "action_close_chosen_connection";
    public static final String EXTRA_CONNECTION_ID_CLOSE = "connection_close_item";

    /**
     * Uses the same extra as ACTION_CLOSE_CHOSEN_CONNECTION, but the id is treated as a
     * port-forwarding rule id.
     */
    public final static String ACTION_CLOSE_PF_RULE = "action_close_port_forwarding_rule";

    NotificationHelper mNotificationHelper;

    /**
     * Read with a default of true, so a missing preference counts as enabled.
     */
    public static final String NOTIFICATION_ENABLED_KEY = "notification";
    public static final String EXPANDED_NOTIFICATIONS_ENABLED_KEY = "expanded_notifications";
    public static final String TAG_WAKE_LOCK = "Termius:wake_lock";
    /**
     * Timeout in milliseconds passed to WakeLock.acquire: 1,000,000,000 ms is roughly 11.6 days,
     * after which the lock releases itself.
     */
    private static final long WAKE_ACQUIRE = 1000000000L;

    private KeyValueRepository mSharedPreferences;

    private final SessionStorageServiceBinder mBinder = new SessionStorageServiceBinder();
    /**
     * A holder can carry an active connection before any terminal session is saved, and it still
     * counts toward isSessionsExisted and the notification count.
     */
    final SparseArray<TerminalConnectionHolder> mTerminalSessions = new SparseArray<>();
    final SparseArray<FileSystemSession> mLibTermiusSftpSessions = new SparseArray<>();
    /**
     * Exec sessions, like host chain sessions, are not counted by isSessionsExisted, so they
     * neither keep the notification up nor block the delayed stop.
     */
    final SparseArray<ExecSession> execSessions = new SparseArray<>();
    final SparseArray<PortForwardingSession> mPortForwardedSessions = new SparseArray<>();
    final SparseArray<HostChainSession> mHostChainSessions = new SparseArray<>();

    private final SparseArray<SnippetExecutionResult> mSnippetExecutionResults = new SparseArray<>();


    private Handler mHandler;
    /**
     * Non-null only while a delayed stopSelf is posted on mHandler; cleared when a bind cancels
     * it.
     */
    private Runnable pendingStop = null;
    private ConnectivityManager mConnectivityManager;
    private ConnectivityManager.NetworkCallback mNetworkCallback;
    /**
     * Written by the network callback and read by the save methods, so volatile makes each write
     * visible to them; holds the empty string when no network is recorded.
     */
    private volatile String availableNetwork = "";
    /**
     * Non-null while a background timeout is running, which keeps startBackgroundTimer from
     * creating a second timer.
     */
    private CountDownTimer mCountDownTimer;
    private PowerManager.WakeLock mWakeLock = null;
    private SshAgentStorage mSshAgentStorage;

    /**
     * Always puts a new holder, so any holder already stored under this id is replaced along with
     * its terminal session.
     */
    public void allocateTerminalSessionId(int sessionId, ActiveConnection connection) {
        TerminalConnectionHolder connectionHolder = new TerminalConnectionHolder();
        connectionHolder.setActiveConnection(connection);
        this.mTerminalSessions.put(sessionId, connectionHolder);
    }

    /**
     * Does the same as the check at the top of onBind; does nothing when no stop is pending.
     */
    void cancelPendingStop() {
        if (this.pendingStop == null) {
            return;
        }
        this.mHandler.removeCallbacks(pendingStop);
        this.pendingStop = null;
        Timber.d("SessionManager: SessionStorageService cancelPendingStop");
    }

    /**
     * Ignores the notification preference and the session counts, unlike updateNotification.
     */
    public void closeNotification() {
        stopForeground(true);
        this.mNotificationHelper.cancelNotification();
    }

    /**
     * The id comes from SessionManager, and the caller's Connection is given a fresh random UUID
     * before it is passed to the exec helper.
     */
    public void createExecSession(Connection connection, ExecCommand execCommand, SessionConnectListener sessionConnectListener, ExecSessionListener execSessionListener) {
        int sessionId = SessionManager.getInstance().allocateNextExecSessionId();
        connection.setUUID(UUID.randomUUID().toString());
        SessionManager.getInstance().execSessionHelper.createExecSession(connection, execCommand, sessionId, sessionConnectListener, execSessionListener);
    }

    /**
     * The caller chooses the session id; analytics are recorded after the helper call returns.
     */
    public void createTerminalSession(Connection connection, TerminalSessionListener terminalSessionListener, int sessionId, SessionConnectListener sessionConnectListener, boolean isOnlySnippet) {
        SessionManager.getInstance().terminalSessionHelper.createTerminalSession(connection, terminalSessionListener, sessionId, sessionConnectListener, isOnlySnippet);
        AvoAnalytics.getInstance().trackTerminalSessionCreated(connection, isOnlySnippet);
    }

    /**
     * Passes the empty string where onLostNetwork passes the name of a lost network.
     */
    public void disconnectAllPFRules() {
        disconnectAllPFRules("");
    }

    /**
     * Runs in the order terminal, SFTP, port forwarding; exec and host chain sessions are not
     * touched here.
     */
    public void disconnectAllSession() {
        disconnectAllTerminalSessions();
        disconnectAllSftpSessions();
        disconnectAllPFRules();
    }

    public void disconnectAllSftpSessions() {
        disconnectAllSftpSessions("");
    }

    public void disconnectTerminalSession(int sessionId) {
        SessionManager.getInstance().terminalSessionHelper.disconnectTerminalSession(sessionId);
    }

    /**
     * Returns null when no holder exists for the id, as well as when the holder has no connection.
     */
    public ActiveConnection getActiveConnection(int sessionId) {
        TerminalConnectionHolder connectionHolder = this.mTerminalSessions.get(sessionId, null);
        return connectionHolder != null ? connectionHolder.getActiveConnection() : null;
    }

    /**
     * Returns -1 when the extra is absent; onStartCommand treats -1 as "no id".
     */
    protected long getExtraId(Intent intent) {
        return intent.getLongExtra(EXTRA_CONNECTION_ID_CLOSE, -1);
    }

    /**
     * The long id is narrowed to int, matching how the save methods key the map.
     */
    public TerminalSession getTerminalSession(long sessionId) {
        TerminalConnectionHolder connectionHolder = this.mTerminalSessions.get((int) sessionId);
        if (connectionHolder == null || connectionHolder.getTerminalSession() == null) {
            return null;
        }
        return connectionHolder.getTerminalSession();
    }

    /**
     * A bind within 10 seconds of an unbind cancels the scheduled stopSelf, so the stored sessions
     * survive.
     */
    @Override
    public IBinder onBind(Intent intent) {
        if (pendingStop != null) {
            mHandler.removeCallbacks(pendingStop);
            pendingStop = null;
            Timber.d("SessionManager: SessionStorageService onBind cancel stop");
        }
        Timber.d("SessionManager: SessionStorageService onBind");
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created on the thread running onCreate, so runnables posted from the network callback
        // run there too.
        this.mHandler = new Handler();
        this.mConnectivityManager = (ConnectivityManager) TermiusApplication.getTermiusAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        this.mNetworkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                Timber.d("---NetworkCallback onAvailable network %s", network);
                // Later saves tag their sessions with this string, so it must match the form that
                // onLost compares.
                availableNetwork = network.toString();
                super.onAvailable(network);
            }

            @Override
            public void onLosing(Network network, int maxMsToLive) {
                Timber.d("---NetworkCallback onLosing network %s; maxMsToLive %d", network, maxMsToLive);
                super.onLosing(network, maxMsToLive);
            }

            @Override
            public void onLost(Network network) {
                Timber.d("---NetworkCallback onLost network %s", network);
                // Cleared only when the lost network is the recorded one, compared by toString.
                if (availableNetwork.equals(network.toString())){
                    availableNetwork = "";
                }
                // Runs for every lost network, whether or not it was the recorded one, on the main
                // thread, where the session maps are used.
                mHandler.post(() -> onLostNetwork(network.toString()));
                super.onLost(network);
            }
        };

        // Built with the builder's defaults, so no transport is singled out.
        NetworkRequest networkRequest = new NetworkRequest.Builder().build();
        this.mConnectivityManager.registerNetworkCallback(networkRequest, mNetworkCallback);

        Timber.d("SessionManager: SessionStorageService onCreate()");
        this.mSharedPreferences = AppStorage.getInstance().getKeyValueRepository();
        this.mNotificationHelper = new NotificationHelper(getApplicationContext());

        initSshAgentStorage();

        // Needed for the @Subscribe timer methods to receive events; undone in onDestroy.
        EventBus.getDefault().register(this);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            // Partial wake lock; it keeps the CPU running while the screen may be off.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, SessionStorageService.TAG_WAKE_LOCK);
        }
        if (mWakeLock != null) {
            mWakeLock.acquire(WAKE_ACQUIRE);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered first, so no onLost handler is posted while sessions are being torn down.
        this.mConnectivityManager.unregisterNetworkCallback(this.mNetworkCallback);

        super.onDestroy();

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        // Checked with isHeld because the timed lock may already have expired, and releasing an
        // unheld reference-counted wake lock throws.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        // Runs before disconnectAllSession, so it sees the sessions still stored at this point.
        updateNotification(NotificationType.NOTIFICATION_DESTROY_SERVICE);

        disconnectAllSession();
        // Lets SessionManager drop its binder for this instance once the sessions are gone.
        SessionManager.getInstance().clearSessionStorageServiceBinder();

        EventBus.getDefault().unregister(this);

        if (mSshAgentStorage != null) {
            mSshAgentStorage.dispose();
            mSshAgentStorage = null;
        }
    }

    /**
     * Receives the same toString form of the network that setNetwork stored on each session, for
     * terminal, SFTP and port-forwarding helpers alike.
     */
    public void onLostNetwork (String network) {
        closeAllRemoteTerminalSessions(network);
        disconnectAllSftpSessions(network);
        disconnectAllPFRules(network);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A null intent or an empty action skips all handling.
        if (!(intent == null || TextUtils.isEmpty(intent.getAction()))) {
            if (ACTION_CLOSE_CHOSEN_CONNECTION.equals(intent.getAction())) {
                long extraId = getExtraId(intent);
                if (extraId != -1) {
                    // The long extra is cast to int, the key type of the session maps.
                    disconnectSession(SessionType.Terminal, (int) extraId);
                }
            } else if (ACTION_CLOSE_PF_RULE.equals(intent.getAction())) {
                long extraId2 = getExtraId(intent);
                if (extraId2 != -1) {
                    // SessionType.Background is the port-forwarding case in disconnectSession.
                    disconnectSession(SessionType.Background, (int) extraId2);
                }
            }
        }
        Timber.d("SessionManager: SessionStorageService onStartCommand");
        // START_NOT_STICKY: the system does not restart the service after killing it.
        return Service.START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Only terminal, SFTP and port-forwarding sessions keep the service alive; with none of
        // them, a stop is scheduled.
        if (!isSessionsExisted()) {
            Timber.d("SessionManager: SessionStorageService onUnbind pending stop");
            // An earlier pending stop is removed, so only one stopSelf is ever scheduled.
            if (pendingStop != null) {
                mHandler.removeCallbacks(pendingStop);
            }

            // Stop the service after a delay unless a client binds again
            pendingStop = () -> {
                Timber.d("SessionManager: SessionStorageService onUnbind stopSelf");
                stopSelf();
            };

            // 10000 ms, which gives a client 10 seconds to bind again.
            mHandler.postDelayed(pendingStop, 10000);
        }

        return super.onUnbind(intent);
    }

    public void openNotification() {
        // Needs both the preference enabled and at least one counted session; NOTIFICATION_NONE is
        // used as the notification type.
        if (this.mSharedPreferences.getBoolean(NOTIFICATION_ENABLED_KEY, true) && isSessionsExisted()) {
            startForeground(NotificationHelper.NOTIFICATION_ID, mNotificationHelper.buildNotification(NotificationType.NOTIFICATION_NONE, mTerminalSessions.size(), mLibTermiusSftpSessions.size(), mPortForwardedSessions.size()));
        }
    }

    @Override
    public void saveLibTermiusSftpSession(long sessionId, FileSystemSession libTermiusSession) {
        // Tagged before it is stored, so the lost-network handling can match it by network.
        libTermiusSession.setNetwork(availableNetwork);
        mLibTermiusSftpSessions.put((int) sessionId, libTermiusSession);
        updateNotification(NotificationType.NOTIFICATION_START_SFTP_SESSION);
    }

    @Override
    public void savePFSession(long ruleId, PortForwardingSession portForwardingSession) {
        portForwardingSession.setNetwork(availableNetwork);
        mPortForwardedSessions.put((int) ruleId, portForwardingSession);
        updateNotification(NotificationType.NOTIFICATION_START_PORT_FORWARDING);
        // Listeners of the port-forwarding helper are told after the map and the notification are
        // updated.
        SessionManager.getInstance().portForwardingSessionHelper.notifyConnectionsChanged();
    }

    @Override
    public void saveTerminalSession(long sessionId, TerminalSession terminalSession, boolean notify) {
        // Reuses a holder created by allocateTerminalSessionId, keeping its active connection;
        // otherwise a new holder without a connection is stored.
        TerminalConnectionHolder connectionHolder = this.mTerminalSessions.get((int) sessionId);
        if (connectionHolder == null) {
            connectionHolder = new TerminalConnectionHolder();
            this.mTerminalSessions.put((int) sessionId, connectionHolder);
        }
        Timber.d("---NetworkCallback saveTerminalSession availableNetwork %s", availableNetwork);
        terminalSession.setNetwork(availableNetwork);
        connectionHolder.setTerminalSession(terminalSession);
        RaceLogger.log(SessionManager.getInstance().getRaceLogger(), "SessionStorageService", String.format("put session id %d in %s", sessionId, SessionManager.getInstance().getSessionStorageServiceString()));
        // The notification is refreshed only when notify is true. Listeners are notified either way.
        if (notify) {
            updateNotification(NotificationType.NOTIFICATION_START_CONNECTION);
        }
        SessionManager.getInstance().terminalSessionHelper.notifyConnectionsChanged();
    }

    // Disconnects all sessions once the background timeout elapses
    @Subscribe
    public void startBackgroundTimer(TimeoutChangedEvent timeoutChangedEvent) {
        // Negative timeouts are ignored; zero makes the timer finish almost at once.
        if (timeoutChangedEvent.timeoutValue < 0) {
            return;
        }
        // Starts only when terminal or port-forwarding sessions exist and no timer is running;
        // SFTP-only storage never starts one. Example: timeoutValue 300000 gives one 5-minute
        // interval, after which onFinish fires.
        if (((mTerminalSessions.size() == 0 && mPortForwardedSessions.size() == 0) ? false : true) && mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer(timeoutChangedEvent.timeoutValue, timeoutChangedEvent.timeoutValue) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // mCountDownTimer stays non-null after finishing, so later
                    // TimeoutChangedEvents start nothing until a TimerResetEvent clears it.
                    disconnectAllSession();
                }
            };
            mCountDownTimer.start();
        }
    }

    @Subscribe
    public void stopBackgroundTimer(TimerResetEvent timerResetEvent) {
        // Cancelling clears the field as well, so the next TimeoutChangedEvent can start a new
        // timer.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    public void updateActiveConnection(int sessionId, ActiveConnection connection) {
        // Unknown ids are ignored; the put stores the same holder object again.
        TerminalConnectionHolder connectionHolder = this.mTerminalSessions.get(sessionId);
        if (connectionHolder != null) {
            connectionHolder.setActiveConnection(connection);
            mTerminalSessions.put(sessionId, connectionHolder);
        }
    }

    public void updateNotification(NotificationType notificationType) {
        // With notifications disabled, the current foreground state and notification are left as
        // they are.
        if (!this.mSharedPreferences.getBoolean(NOTIFICATION_ENABLED_KEY, true)) {
            return;
        }
        if (!isSessionsExisted()) {
            // Any exception from stopForeground is logged, and the notification is cancelled
            // regardless.
            try {
                stopForeground(true);
            } catch (Exception e) {
                Logger.INSTANCE.logException(e);
            }
            this.mNotificationHelper.cancelNotification();
            return;
        }
        // The counts include holders that have only an active connection, as in openNotification.
        startForeground(NotificationHelper.NOTIFICATION_ID, this.mNotificationHelper.buildNotification(notificationType, this.mTerminalSessions.size(), this.mLibTermiusSftpSessions.size(), this.mPortForwardedSessions.size()));
    }

    public void disconnectAllPFRules(String network) {
        SessionManager.getInstance().portForwardingSessionHelper.disconnectAllPFRules(network);
    }

    public void disconnectAllSftpSessions(String network) {
        SessionManager.getInstance().sftpSessionHelper.disconnectAllSftpSessions(network);
    }

    public void disconnectTerminalSession(Connection connection) {
        SessionManager.getInstance().terminalSessionHelper.disconnectTerminalSession(connection);
    }

    /**
     * Updates the notification for one connection; unlike the other overload, stopForeground is
     * called here without a try block.
     */
    public void updateNotification(int sessionId) {
        if (!this.mSharedPreferences.getBoolean(NOTIFICATION_ENABLED_KEY, true)) {
            return;
        }
        if (!isSessionsExisted()) {
            stopForeground(true);
            this.mNotificationHelper.cancelNotification();
            return;
        }
        // Nothing is updated when the id has no holder or the holder has no connection.
        BaseConnection activeConnection = getActiveConnection(sessionId);
        if (activeConnection != null) {
            this.mNotificationHelper.updateConnectionNotification(activeConnection, sessionId, activeConnection.getOsModelType());
        }
    }

    public void closeAllRemoteTerminalSessions(String network) {
        SessionManager.getInstance().terminalSessionHelper.closeAllRemoteTerminalSessions(network);
    }

    public void closeHostChainSession(int sessionId) {
        SessionManager.getInstance().hostChainSessionHelper.closeHostChainSession(sessionId);
    }

    public void createHostChainSession(List<Host> list, InfoActivityRequest infoActivityRequest) {
        SessionManager.getInstance().hostChainSessionHelper.createHostChainSession(list, infoActivityRequest);
    }

    public void createPortForwardingSession(Connection connection, IPFRule iPFRule, long ruleId) {
        SessionManager.getInstance().portForwardingSessionHelper.createPortForwardingSession(connection, iPFRule, ruleId);
    }

    public void createSftpSession(final Connection connection, final int sessionId, final SessionConnectListener sessionConnectListener) {
        // The SFTP helper is not called at once: the work is queued on NewConnectionFlowQueue
        // under the session id and host id, and the lambda returns null for its return type.
        NewConnectionFlowQueue.INSTANCE.startSftpSession(sessionId, connection.getHostId(), () -> {
            SessionManager.getInstance().sftpSessionHelper.createSftpSession(connection, sessionId, sessionConnectListener);
            return null;
        });
    }

    public void disconnectAllTerminalSessions() {
        SessionManager.getInstance().terminalSessionHelper.disconnectAllTerminalSessions();
    }

    public void disconnectHostSftpSession(long hostId) {
        SessionManager.getInstance().sftpSessionHelper.disconnectHostSftpSession(hostId);
    }

    public void disconnectPFRule(long ruleId) {
        SessionManager.getInstance().portForwardingSessionHelper.disconnectPortForwardingSession(ruleId);
    }

    public void disconnectSftpSession(long sessionId, boolean notify) {
        SessionManager.getInstance().sftpSessionHelper.disconnectSftpSession(sessionId, notify);
    }

    public List<ActiveConnection> getActiveTerminalConnection() {
        return SessionManager.getInstance().terminalSessionHelper.getActiveTerminalConnection();
    }

    /**
     * The rule id is narrowed to int, as in savePFSession; returns null when no session is stored.
     */
    public PortForwardingSession getBackgroundSession(long ruleId) {
        return mPortForwardedSessions.get((int) ruleId);
    }

    public ExecSessionHelper getExecSessionHelper() {
        return SessionManager.getInstance().execSessionHelper;
    }

    public HostChainSession getHostChainSession(int sessionId) {
        return this.mHostChainSessions.get(sessionId, null);
    }

    public FileSystemSession getLibTermiusSftpSession(long sessionId) {
        return mLibTermiusSftpSessions.get((int) sessionId);
    }

    public List<Integer> getPFRulesIds() {
        return SessionManager.getInstance().portForwardingSessionHelper.getPFRulesIds();
    }

    public List<Integer> getSftpSessionIds() {
        return SessionManager.getInstance().sftpSessionHelper.getSftpSessionIds();
    }

    /**
     * Returns null when no result was stored for the id.
     */
    public SnippetExecutionResult getSnippetExecutionResult(int sessionId) {
        return this.mSnippetExecutionResults.get(sessionId, null);
    }

    public SshAgentStorage getSshAgentStorage() {
        return mSshAgentStorage;
    }

    public TerminalConnectionHolder getTerminalConnectionHolder(int sessionId) {
        return this.mTerminalSessions.get(sessionId, null);
    }

    public TerminalSessionHelper getTerminalSessionHelper() {
        return SessionManager.getInstance().terminalSessionHelper;
    }

    public List<Integer> getTerminalSessionIds() {
        return SessionManager.getInstance().terminalSessionHelper.getTerminalSessionIds();
    }

    public void putSnippetExecutionResult(int sessionId, SnippetExecutionResult snippetExecutionResult) {
        this.mSnippetExecutionResults.put(sessionId, snippetExecutionResult);
    }

    @Override
    public void saveExecSession(long sessionId, ExecSession execSession) {
        this.execSessions.put((int) sessionId, execSession);
    }

    public void saveHostChainSession(long sessionId, HostChainSession hostChainSession) {
        this.mHostChainSessions.put((int) sessionId, hostChainSession);
    }

    /**
     * FileSystem disconnects with notify set to true; SessionType values not listed here do
     * nothing.
     */
    private void disconnectSession(SessionType type, int id) {
        switch (type) {
            case Terminal:
                disconnectTerminalSession(id);
                break;
            case FileSystem:
                disconnectSftpSession(id, true);
                break;
            case Background:
                disconnectPFRule(id);
                break;
        }
    }

    /**
     * Exec sessions, host chain sessions and snippet results are not counted.
     */
    private boolean isSessionsExisted() {
        return  (mTerminalSessions.size() != 0) ||
                (mLibTermiusSftpSessions.size() != 0) ||
                (mPortForwardedSessions.size() != 0);
    }

    private void initSshAgentStorage() {
        // The observer only logs state changes; the storage is disposed in onDestroy.
        SshAgentStorageObserver observer = new SshAgentStorageObserver() {
            @Override
            public void onStateChanged(int eventType) {
                Timber.d("--- SshAgentStorageObserver onStateChanged eventType " + eventType);
            }
        };
        mSshAgentStorage = new SshAgentStorage(observer);
    }

    /**
     * Returns the running service instance itself, so callers work directly on the maps above.
     */
    public class SessionStorageServiceBinder extends Binder {

        public SessionStorageService getService() {
            return SessionStorageService.this;
        }
    }
}
