/*
 * Keeps one process-wide reference to the bound SessionStorageService and forwards session
 * requests and lookups to it. bindService starts the service and then binds it. When it connects,
 * onServiceConnected stores it, posts OnSessionStorageServiceConnectedEvent and runs the intent
 * handlers queued while it was unbound. The per-kind helpers live here but find the service
 * through getInstance(), so every one of them sees the same state. Terminal and exec ids come from
 * one shared counter.
 */
package com.valmenex.termius.libtermius.wrappers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valmenex.terminal.sessions.common.base.AbstractTerminalSession;
import com.valmenex.terminal.transport.ssh.portforwarding.IPFRule;
import com.valmenex.termius.libtermius.wrappers.arch.ExecCommand;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import listeners.ExecSessionListener;
import listeners.SessionConnectListener;
import listeners.TerminalSessionListener;

import org.greenrobot.eventbus.EventBus;

import racelog.RaceLogger;

import session.TerminalSession;

import sessions.SnippetExecutionResult;

import storage.TerminalConnectionHolder;

import timber.log.Timber;

/**
 * Process-wide entry to the sessions. It binds SessionStorageService, which holds every session
 * by id, and hands the work to the per-kind helpers. Without a bound service the getters answer
 * null or an empty list and the commands do nothing.
 */
public final class SessionManager {

    /**
     * Created eagerly at class load; the private constructor means this is the only instance.
     */
    private static final SessionManager INSTANCE = new SessionManager();

    /**
     * Public because the helpers read it directly. It is null before binding, after
     * onServiceDisconnected and after clearSessionStorageServiceBinder.
     */
    public SessionStorageService mSessionStorageService;

    /**
     * One helper per session kind, shared by all callers; none of them keeps its own reference to
     * the service.
     */
    public final TerminalSessionHelper terminalSessionHelper = new TerminalSessionHelper();
    public final SftpSessionHelper sftpSessionHelper = new SftpSessionHelper();
    public final PortForwardingSessionHelper portForwardingSessionHelper = new PortForwardingSessionHelper();
    public final HostChainSessionHelper hostChainSessionHelper = new HostChainSessionHelper();
    public final ExecSessionHelper execSessionHelper = new ExecSessionHelper();

    /**
     * One counter for terminal and exec ids: the exec helper looks its id up among the terminal
     * sessions too, so the two must never share an id.
     */
    private final AtomicInteger mLastSessionId = new AtomicInteger(0);
    private final RaceLogger mRaceLogger = new RaceLogger();
    /**
     * Filled by enqueueIntentHandler only while the service is unbound, and emptied once in
     * onServiceConnected.
     */
    private final List<SshNavigationDrawerActivity.IntentHandler> mPendingIntentHandlers = new ArrayList<>();

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Assumes the binder is the service's own binder type; any other binder makes this
            // cast throw ClassCastException.
            mSessionStorageService = ((SessionStorageService.SessionStorageServiceBinder) binder).getService();
            Timber.d("SessionManager: service connected");
            // The event is posted before the queued handlers run.
            EventBus.getDefault().post(new OnSessionStorageServiceConnectedEvent());
            // Copies and clears the queue first, so the loop walks a list that nothing else
            // changes while it runs, and each handler runs only once.
            List<SshNavigationDrawerActivity.IntentHandler> handlers = new ArrayList<>(mPendingIntentHandlers);
            mPendingIntentHandlers.clear();
            for (SshNavigationDrawerActivity.IntentHandler handler : handlers) {
                handler.dispatch();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the reference is dropped; until the next connect the getters answer empty and
            // the handlers queue again.
            mSessionStorageService = null;
        }
    };

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public static class OnSessionStorageServiceConnectedEvent {
    }

    /**
     * startService comes before bindService so the service keeps running after unbindService; the
     * result is bindService's, false when the system cannot bind.
     */
    public boolean bindService(Context context) {
        Intent intent = new Intent(context, SessionStorageService.class);
        context.startService(intent);
        return context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Android throws IllegalArgumentException when this connection is not currently bound.
     */
    public void unbindService(Context context) {
        context.unbindService(mServiceConnection);
    }

    /**
     * Forgets the service without unbinding it; the manager acts as unbound until
     * onServiceConnected sets it again.
     */
    public void clearSessionStorageServiceBinder() {
        mSessionStorageService = null;
    }

    public boolean isSessionStorageServiceNull() {
        return mSessionStorageService == null;
    }

    /**
     * Gives "null" while unbound, through String.valueOf.
     */
    public String getSessionStorageServiceString() {
        return String.valueOf(mSessionStorageService);
    }

    public RaceLogger getRaceLogger() {
        return mRaceLogger;
    }

    /**
     * Runs the handler at once when the service is bound, else when it binds.
     */
    public void enqueueIntentHandler(SshNavigationDrawerActivity.IntentHandler handler) {
        // Queued handlers later run in the order they were added.
        if (mSessionStorageService != null) {
            handler.dispatch();
        } else {
            mPendingIntentHandlers.add(handler);
        }
    }

    /**
     * This and stopForeground do nothing while unbound.
     */
    public void startForeground() {
        if (mSessionStorageService != null) {
            mSessionStorageService.openNotification();
        }
    }

    public void stopForeground() {
        if (mSessionStorageService != null) {
            mSessionStorageService.closeNotification();
        }
    }

    public void updateNotification(int sessionId) {
        if (mSessionStorageService != null) {
            mSessionStorageService.updateNotification(sessionId);
        }
    }

    /**
     * Registers an active connection for the connection under a new id and returns the id.
     */
    public int allocateNextTerminalSessionId(Connection connection) {
        // The id is taken even while unbound; it is then returned with no active connection
        // registered. Example: a first terminal call gets 1, an exec call then gets 2, and the
        // next terminal call gets 3.
        int sessionId = mLastSessionId.incrementAndGet();
        if (mSessionStorageService != null) {
            ActiveConnection activeConnection = new ActiveConnection(connection);
            activeConnection.setId(sessionId);
            mSessionStorageService.allocateTerminalSessionId(sessionId, activeConnection);
        }
        return sessionId;
    }

    /**
     * Same counter as terminal ids, so no exec id ever equals a terminal id; nothing is registered
     * for it here.
     */
    public int allocateNextExecSessionId() {
        return mLastSessionId.incrementAndGet();
    }

    public ActiveConnection getActiveConnection(int sessionId) {
        return mSessionStorageService != null ? mSessionStorageService.getActiveConnection(sessionId) : null;
    }

    public TerminalSession getTerminalSession(int sessionId) {
        // Widened to long for the service's lookup.
        return getTerminalSession((long) sessionId);
    }

    public TerminalSession getTerminalSession(long sessionId) {
        return mSessionStorageService != null ? mSessionStorageService.getTerminalSession(sessionId) : null;
    }

    public com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSession getLibTermiusSftpSession(int sessionId) {
        return mSessionStorageService != null ? mSessionStorageService.getLibTermiusSftpSession(sessionId) : null;
    }

    public TerminalConnectionHolder getTerminalConnectionHolder(int sessionId) {
        return mSessionStorageService != null ? mSessionStorageService.getTerminalConnectionHolder(sessionId) : null;
    }

    public List<ActiveConnection> getActiveTerminalConnection() {
        // While unbound, each list getter returns a new empty list that the caller may change.
        return mSessionStorageService != null ? mSessionStorageService.getActiveTerminalConnection() : new ArrayList<>();
    }

    public List<Integer> getTerminalSessionIds() {
        return mSessionStorageService != null ? mSessionStorageService.getTerminalSessionIds() : new ArrayList<>();
    }

    public List<Integer> getSFTPSessionIds() {
        return mSessionStorageService != null ? mSessionStorageService.getSftpSessionIds() : new ArrayList<>();
    }

    public List<Integer> getPFSessionsIds() {
        return mSessionStorageService != null ? mSessionStorageService.getPFRulesIds() : new ArrayList<>();
    }

    public SnippetExecutionResult getSnippetExecutionResult(int sessionId) {
        return mSessionStorageService != null ? mSessionStorageService.getSnippetExecutionResult(sessionId) : null;
    }

    public void putSnippetExecutionResult(int sessionId, SnippetExecutionResult result) {
        if (mSessionStorageService != null) {
            mSessionStorageService.putSnippetExecutionResult(sessionId, result);
        }
    }

    /**
     * This and every connect or disconnect call below are dropped while unbound: no session is
     * made and no listener is told.
     */
    public void connectTerminalSession(Connection connection, TerminalSessionListener listener, int sessionId,
                                       SessionConnectListener connectListener, boolean isOnlySnippet) {
        if (mSessionStorageService != null) {
            mSessionStorageService.createTerminalSession(connection, listener, sessionId, connectListener, isOnlySnippet);
        }
    }

    public void connectExecSession(Connection connection, ExecCommand command, SessionConnectListener connectListener, ExecSessionListener execSessionListener) {
        if (mSessionStorageService != null) {
            mSessionStorageService.createExecSession(connection, command, connectListener, execSessionListener);
        }
    }

    public void connectSftpSession(Connection connection, int sessionId, SessionConnectListener connectListener) {
        if (mSessionStorageService != null) {
            mSessionStorageService.createSftpSession(connection, sessionId, connectListener);
        }
    }

    public void connectPFSession(Connection connection, IPFRule rule, long ruleId) {
        if (mSessionStorageService != null) {
            mSessionStorageService.createPortForwardingSession(connection, rule, ruleId);
        }
    }

    public void connectHostChainSession(List<Host> chain, InfoActivityRequest request) {
        if (mSessionStorageService != null) {
            mSessionStorageService.createHostChainSession(chain, request);
        }
    }

    public void closeHostChainSession(int chainSessionId) {
        if (mSessionStorageService != null) {
            mSessionStorageService.closeHostChainSession(chainSessionId);
        }
    }

    /**
     * Rule ids stay long on this path and are passed to the service as they are.
     */
    public AbstractTerminalSession getPFSessionById(long ruleId) {
        return mSessionStorageService != null ? mSessionStorageService.getBackgroundSession(ruleId) : null;
    }

    public void disconnectPFSession(long ruleId) {
        if (mSessionStorageService != null) {
            mSessionStorageService.disconnectPFRule(ruleId);
        }
    }

    public void disconnectTerminalSession(int sessionId) {
        if (mSessionStorageService != null) {
            mSessionStorageService.disconnectTerminalSession(sessionId);
        }
    }

    public void disconnectTerminalSession(Connection connection) {
        if (mSessionStorageService != null) {
            mSessionStorageService.disconnectTerminalSession(connection);
        }
    }

    public void disconnectAllTerminalSessions() {
        if (mSessionStorageService != null) {
            mSessionStorageService.disconnectAllTerminalSessions();
        }
    }

    public void disconnectSftpSession(long sessionId, boolean notify) {
        if (mSessionStorageService != null) {
            mSessionStorageService.disconnectSftpSession(sessionId, notify);
        }
    }

    public void disconnectHostSftpSession(long hostId) {
        if (mSessionStorageService != null) {
            mSessionStorageService.disconnectHostSftpSession(hostId);
        }
    }

    public void disconnectAllSftpSessions() {
        if (mSessionStorageService != null) {
            mSessionStorageService.disconnectAllSftpSessions();
        }
    }

    public void disconnectAllSessions() {
        if (mSessionStorageService != null) {
            mSessionStorageService.disconnectAllSession();
        }
    }
}
