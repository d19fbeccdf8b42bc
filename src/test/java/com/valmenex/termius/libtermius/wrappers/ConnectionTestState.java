package com.valmenex.termius.libtermius.wrappers;

import com.server.auditor.ssh.client.app.AppComponent2;

/**
 * The app keeps its connections' state in process-wide singletons (the session manager, the
 * connection screen's pending request and the connect queues), which outlive a Robolectric test:
 * each test that connects ends it here, as closing the app's screens and service would.
 */
public final class ConnectionTestState {
    private ConnectionTestState() {
    }

    public static void end() {
        SessionManager.getInstance().disconnectAllSessions();
        SessionManager.getInstance().clearSessionStorageServiceBinder();
        AppComponent2.INSTANCE.getPendingActions().clearListener();
        AppComponent2.INSTANCE.getPendingActions().reset();
        NewConnectionFlowQueue.INSTANCE.onCancelAll();
        NewConnectionFlowQueue.INSTANCE.onCancelAllPortForwarding();
        while (NewConnectionFlowQueue.INSTANCE.sftpQueueSize() > 0) {
            NewConnectionFlowQueue.INSTANCE.onFinishSftpConnecting();
        }
    }
}
