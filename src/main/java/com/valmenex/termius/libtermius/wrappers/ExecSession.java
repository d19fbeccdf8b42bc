/*
 * Wraps an exec transport as a terminal session of the Exec type, turning the transport's connect,
 * disconnect, failure and metadata events into the base session's notifications. The constructor
 * registers one listener on the transport, so events reach session listeners only after a session
 * has been built around that transport. History commands and the OS type are read straight from
 * the transport.
 */
package com.valmenex.termius.libtermius.wrappers;

import com.valmenex.terminal.sessions.common.base.AbstractTerminalSession;
import session.SessionType;
import types.OSType;
import exec.ExecSessionTransportStateListener;

import java.util.List;

public class ExecSession extends AbstractTerminalSession<ExecSessionTransport> {

    /**
     * Bridges transport callbacks to the base class notify methods. Failures raised during connect
     * processing are routed through this same listener, so both kinds of failure are reported the
     * same way.
     */
    private ExecSessionTransportStateListener mOnExecSessionTransportStateChanged = new ExecSessionTransportStateListener() {
        @Override
        public void onConnected() {
            notifyOnConnect();
        }

        @Override
        public void onDisconnected() {
            notifyOnDisconnect();
        }

        @Override
        public void onFail(int errorTypeCode, int errorSubCode, String errorMessage) {
            notifyFailed(errorTypeCode, errorSubCode, errorMessage);
        }

        @Override
        public void onMetaData() {
            notifyOnMetadataUpdate();
        }
    };

    public ExecSession(ExecSessionTransport transport) {
        super(SessionType.Exec, transport);
        // Assigns mTransport again after the super call; the history and OS getters below read the
        // transport through it.
        mTransport = transport;
        transport.setOnExecSessionTransportStateChangedListerner(mOnExecSessionTransportStateChanged);
    }

    @Override
    protected void onConnectProcessingFailed(int errorTypeCode, int errorSubCode, String errorMessage) {
        // Reuses the transport listener's failure path instead of calling notifyFailed separately.
        mOnExecSessionTransportStateChanged.onFail(errorTypeCode, errorSubCode, errorMessage);
    }

    @Override
    protected void onConnectProcessingSuccessful() {
        // do nothing
    }

    @Override
    protected void onDisconnectProcessingSuccessful() {
        // do nothing
    }

    public List<String> getHistoryCommands() {
        return mTransport.getHistoryCommands();
    }

    public OSType getOSType() {
        return mTransport.getOSType();
    }

}
