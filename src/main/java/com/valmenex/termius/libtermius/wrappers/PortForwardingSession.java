/*
 * Wraps a port-forwarding transport as a background session and relays the transport's connect,
 * disconnect and fail events to the session's notify methods.
 */
package com.valmenex.termius.libtermius.wrappers;

import com.valmenex.terminal.sessions.common.base.AbstractTerminalSession;
import com.valmenex.terminal.transport.common.base.SessionTransport;

import session.SessionType;

public final class PortForwardingSession extends AbstractTerminalSession<PortForwardingSessionTransport> {

    public static final int $stable = 8;
    private final SessionTransport.StateListener onPfSessionTransportChanged = new SessionTransport.StateListener() {


        @Override
        public void onDisconnected() {
            notifyOnDisconnect();
        }

        @Override
        public void onFail(int errorCode, int errorSourceCode, String errorMessage) {
            notifyFailed(errorCode, errorSourceCode, errorMessage);
        }

        @Override
        public void onConnected() {
            notifyOnConnect();
        }
    };

    public PortForwardingSession(PortForwardingSessionTransport transport) {
        super(SessionType.Background, transport);

        // Registering the listener here is what lets transport events reach this session's
        // observers.
        transport.setOnSessionTransportStateChanged(onPfSessionTransportChanged);

    }


    /**
     * Processing failures are reported the same way as transport failures.
     */
    @Override
    protected void onConnectProcessingFailed(int errorCode, int subCode, String errorMessage) {

        notifyFailed(errorCode, subCode, errorMessage);
    }

    /**
     * No notification is sent here; the connected event comes from the transport listener's
     * onConnected.
     */
    @Override
    protected void onConnectProcessingSuccessful() {


    }

    @Override
    protected void onDisconnectProcessingSuccessful() {

    }
}
