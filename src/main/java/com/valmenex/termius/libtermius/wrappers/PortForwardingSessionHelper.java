/*
 * Builds, tracks and closes the background SSH sessions that carry port-forwarding rules. They are
 * kept in the service's mPortForwardedSessions map under the rule id narrowed to int.
 * createPortForwardingSession gives the shared createSession flow a session creator, a transport
 * creator, a connected action that posts ActiveConnectionsChangedEvent and a remove action that
 * drops the map entry. The disconnect methods reuse that same removal. Each method that touches
 * the map first reads the service from SessionManager and does nothing, or returns an empty list,
 * while it is not bound.
 */
package com.valmenex.termius.libtermius.wrappers;

import com.valmenex.terminal.transport.ssh.portforwarding.IPFRule;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.server.auditor.ssh.client.models.connections.Connection;

import java.util.ArrayList;
import java.util.List;

import events.ActiveConnectionsChangedEvent;

import notification.NotificationType;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Creates the background sessions that carry port-forwarding rules (stored in the service under
 * the rule id), connects them and closes them.
 */
public final class PortForwardingSessionHelper extends SessionHelper<PortForwardingSession> {

    /**
     * The same (int) narrowing of ruleId is used for the options and for every later lookup, so
     * callers must pass the same long each time for one rule.
     */
    public void createPortForwardingSession(Connection connection, IPFRule rule, long ruleId) {
        SessionStorageService service = SessionManager.getInstance().mSessionStorageService;
        if (service == null) {
            return;
        }

        // A passphrase, identity or retry answer calls this method again with the answered
        // connection, so the new session is made for the same rule and id; a cancel closes
        // whatever is stored for the rule.
        SshOptions sshOptions = new SshOptions(connection, new PromptAnswers(connection) {
            @Override
            protected void reconnect(Connection answered) {
                createPortForwardingSession(answered, rule, ruleId);
            }

            @Override
            public void onCancel() {
                disconnectPortForwardingSession(ruleId);
            }
        }, (int) ruleId, false);
        // A failed check or a creator exception ends here and is reported to sshOptions; after
        // connecting, a disconnect or failure runs removePortForwardingSession.
        createSession(connection, sshOptions,
                new PortForwardingSessionCreator(ruleId, service, new PortForwardingTransportCreator(sshOptions, rule)), null, this::notifyConnectionsChanged, () -> removePortForwardingSession(ruleId));
    }

    /**
     * Runs both as the session's remove action and at the end of disconnectPortForwardingSession,
     * so one rule can pass through here twice; each pass resets the notification and posts the
     * change event so connection lists refresh.
     */
    private void removePortForwardingSession(long ruleId) {
        SessionStorageService service = SessionManager.getInstance().mSessionStorageService;
        if (service == null) {
            return;
        }
        service.mPortForwardedSessions.remove((int) ruleId);
        service.updateNotification(NotificationType.NOTIFICATION_NONE);
        notifyConnectionsChanged();
    }

    public void notifyConnectionsChanged() {
        EventBus.getDefault().post(new ActiveConnectionsChangedEvent());
    }

    /**
     * A rule's session is closed whether or not it has connected; the entry is dropped either way.
     */
    public void disconnectPortForwardingSession(long ruleId) {
        SessionStorageService service = SessionManager.getInstance().mSessionStorageService;
        if (service == null) {
            return;
        }
        PortForwardingSession session = service.mPortForwardedSessions.get((int) ruleId);
        if (session != null) {
            try {
                // A failure while closing is only logged, so the entry below is still removed.
                session.disconnect();
            } catch (Exception e) {
                Timber.d(e);
            }
        }
        removePortForwardingSession(ruleId);
        // A rule still waiting in the connect queue leaves it; the one connecting lets the next start.
        NewConnectionFlowQueue.INSTANCE.onDisconnectPortForwardingConnecting(ruleId);
    }

    /**
     * An empty network closes every rule; otherwise only those opened on that network.
     */
    public void disconnectAllPFRules(String network) {
        SessionStorageService service = SessionManager.getInstance().mSessionStorageService;
        if (service == null) {
            return;
        }
        // Walks a copied id list because disconnectPortForwardingSession removes entries while the
        // loop runs; walking the map's indices directly would shift them and skip rules.
        for (Integer ruleId : getPFRulesIds()) {
            PortForwardingSession session = service.mPortForwardedSessions.get(ruleId);
            // network must be non-null, since isEmpty() is called on it before any comparison.
            if (session != null && (network.isEmpty() || network.equals(session.getNetwork()))) {
                disconnectPortForwardingSession(ruleId);
            }
        }
    }

    /**
     * A new list of the map's keys in index order; the caller may change it without touching the
     * map.
     */
    public List<Integer> getPFRulesIds() {
        List<Integer> ids = new ArrayList<>();
        SessionStorageService service = SessionManager.getInstance().mSessionStorageService;
        if (service != null) {
            for (int i = 0; i < service.mPortForwardedSessions.size(); i++) {
                ids.add(service.mPortForwardedSessions.keyAt(i));
            }
        }
        return ids;
    }
}
