/*
 * Builds, tracks and closes SFTP sessions kept in the service's mLibTermiusSftpSessions map under
 * their int session id. createSftpSession gives the shared createSession flow prompt answers that
 * rebuild the session with the same id and listener, plus a remove action that drops the entry and
 * refreshes the notification. disconnectSftpSession reuses that removal and tells the connection
 * queue. The bulk disconnects choose ids from a copied id list, by host or by network. Each method
 * that touches the map does nothing, or returns an empty list, while the service is not bound.
 */
package com.valmenex.termius.libtermius.wrappers;

import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSession;
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSessionCreator;
import com.valmenex.termius.libtermius.wrappers.sftp.SftpTransportCreator;
import com.server.auditor.ssh.client.models.connections.Connection;

import java.util.ArrayList;
import java.util.List;

import listeners.SessionConnectListener;

import notification.NotificationType;

import timber.log.Timber;

/**
 * Creates SFTP sessions (stored in the service under their host's session id), connects them and
 * closes them.
 */
public final class SftpSessionHelper extends SessionHelper<FileSystemSession> {

    public void createSftpSession(Connection connection, int sessionId, SessionConnectListener connectListener) {
        SessionStorageService service = SessionManager.getInstance().mSessionStorageService;
        if (service == null) {
            return;
        }

        // reconnect keeps the session id and listener, so the rebuilt session is created under the
        // same id and reports to the same listener.
        SshOptions sshOptions = new SshOptions(connection, new PromptAnswers(connection) {
            @Override
            protected void reconnect(Connection answered) {
                createSftpSession(answered, sessionId, connectListener);
            }

            @Override
            public void onCancel() {
                // A cancel closes and drops the session, then tells the listener the connect
                // failed, with sub code 0.
                disconnectSftpSession(sessionId, true);
                if (connectListener != null) {
                    connectListener.onSessionConnectFailed(0);
                }
            }
        }, sessionId, false);
        // The empty connected action means a connect only reaches the options' success and the
        // listener; the remove action always refreshes the notification.
        createSession(connection, sshOptions,
                new FileSystemSessionCreator(sessionId, service, new SftpTransportCreator(sshOptions)), connectListener, () -> { }, () -> removeSftpSession(sessionId, true));
    }

    /**
     * notify false only skips the notification refresh; the entry is dropped in both cases.
     */
    private void removeSftpSession(long sessionId, boolean notify) {
        SessionStorageService service = SessionManager.getInstance().mSessionStorageService;
        if (service == null) {
            return;
        }
        service.mLibTermiusSftpSessions.remove((int) sessionId);
        if (notify) {
            service.updateNotification(NotificationType.NOTIFICATION_NONE);
        }
    }

    /**
     * The session is closed (one still logging in reports its failed login); the entry is dropped
     * either way.
     */
    public void disconnectSftpSession(long sessionId, boolean notify) {
        SessionStorageService service = SessionManager.getInstance().mSessionStorageService;
        if (service == null) {
            return;
        }
        FileSystemSession session = service.mLibTermiusSftpSessions.get((int) sessionId);
        if (session != null) {
            try {
                session.disconnect();
            } catch (Exception e) {
                Timber.d(e);
            }
        }
        removeSftpSession(sessionId, notify);
        // Runs even when no session was stored, so the connection queue still learns that this id
        // has stopped connecting.
        NewConnectionFlowQueue.INSTANCE.onDisconnectSftpConnecting(sessionId);
    }

    /**
     * Closes every SFTP session opened to the host.
     */
    public void disconnectHostSftpSession(long hostId) {
        SessionStorageService service = SessionManager.getInstance().mSessionStorageService;
        if (service == null) {
            return;
        }
        // Walks a copied id list because each disconnect removes entries from the map during the
        // loop; walking the map's indices would skip sessions.
        for (Integer sessionId : getSftpSessionIds()) {
            FileSystemSession session = service.mLibTermiusSftpSessions.get(sessionId);
            if (session != null && session.getHostId() == hostId) {
                disconnectSftpSession(sessionId, true);
            }
        }
    }

    /**
     * An empty network closes every session; otherwise only those opened on that network.
     */
    public void disconnectAllSftpSessions(String network) {
        SessionStorageService service = SessionManager.getInstance().mSessionStorageService;
        if (service == null) {
            return;
        }
        for (Integer sessionId : getSftpSessionIds()) {
            FileSystemSession session = service.mLibTermiusSftpSessions.get(sessionId);
            // network must be non-null, since isEmpty() is called on it first.
            if (session != null && (network.isEmpty() || network.equals(session.getNetwork()))) {
                disconnectSftpSession(sessionId, true);
            }
        }
    }

    /**
     * A new list of the map's keys in index order; it is empty while unbound.
     */
    public List<Integer> getSftpSessionIds() {
        List<Integer> ids = new ArrayList<>();
        SessionStorageService service = SessionManager.getInstance().mSessionStorageService;
        if (service != null) {
            for (int i = 0; i < service.mLibTermiusSftpSessions.size(); i++) {
                ids.add(service.mLibTermiusSftpSessions.keyAt(i));
            }
        }
        return ids;
    }
}
