package com.valmenex.termius.libtermius.wrappers;

import com.valmenex.terminal.transport.ssh.portforwarding.IPFRule;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.connections.Connection;

import java.util.ArrayList;
import java.util.List;

import connection.ConnectionType;

import events.ActiveConnectionsChangedEvent;

import listeners.OnSessionStateChangedListener;

import notification.NotificationType;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Creates the background sessions that carry port-forwarding rules (stored in the service under
 * the rule id), connects them and closes them.
 */
public final class PortForwardingSessionHelper extends SessionHelper<PortForwardingSession> {

    public void createPortForwardingSession(Connection connection, IPFRule rule, long ruleId) {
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
                    createPortForwardingSession(cloned, rule, ruleId);
                } else {
                    onCancel();
                }
            }

            @Override
            public void onSetIdentity(Identity identity) {
                createPortForwardingSession(getClonedConnection(identity, connection), rule, ruleId);
            }

            @Override
            public void onConnectionTypeSelected(ConnectionType type, int port, boolean isUseMosh) {
                createPortForwardingSession(connection, rule, ruleId);
            }

            @Override
            public void onChainConnected(Integer hostChainSessionId, int lastPort) {
                createPortForwardingSession(connection, rule, ruleId);
            }

            @Override
            public void onRetry(Integer lastPort) {
                createPortForwardingSession(connection, rule, ruleId);
            }

            @Override
            public void onCancel() {
                disconnectPortForwardingSession(ruleId);
            }

            @Override
            public void onStartupSnippetVariablesChanged() {
            }
        };

        SshOptions sshOptions = new SshOptions(connection, resultListener, (int) ruleId, false);
        if (!validateAddress(connection, sshOptions) || !validateLibTermiusConnection(connection, sshOptions)) {
            return;
        }

        PortForwardingSession session;
        try {
            session = new PortForwardingSessionCreator(ruleId, service, new PortForwardingTransportCreator(sshOptions, rule)).create();
        } catch (Exception e) {
            Timber.d(e);
            sshOptions.onFailed(e.getMessage());
            return;
        }
        maybeSetHostChainLogger(connection, session);
        if (sshOptions.getSession() == null) {
            sshOptions.setSession(session);
        }

        session.setOnSessionStateChangedListener(new OnSessionStateChangedListener() {
            @Override
            public void onConnect() {
                sshOptions.onSuccess();
                notifyConnectionsChanged();
            }

            @Override
            public void onDisconnect() {
                removePortForwardingSession(ruleId);
            }

            @Override
            public void onFailed(int code, int subCode, String errorMessage) {
                removePortForwardingSession(ruleId);
                sshOptions.onFailed(LoggingUtils.Formatting.formatEntries(session.getConnectionLogger().getLogs()));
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
     * A connected rule is closed; the entry is dropped either way.
     */
    public void disconnectPortForwardingSession(long ruleId) {
        SessionStorageService service = SessionManager.getInstance().mSessionStorageService;
        if (service == null) {
            return;
        }
        PortForwardingSession session = service.mPortForwardedSessions.get((int) ruleId);
        if (session != null && session.isConnected()) {
            try {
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
        for (Integer ruleId : getPFRulesIds()) {
            PortForwardingSession session = service.mPortForwardedSessions.get(ruleId);
            if (session != null && (network.isEmpty() || network.equals(session.getNetwork()))) {
                disconnectPortForwardingSession(ruleId);
            }
        }
    }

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
