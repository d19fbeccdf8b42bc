/*
 * Runs a single queued command through a LibTermiusSshClient and forwards the client's state to
 * one ExecSessionTransportStateListener. The constructor queues the command and hooks the
 * command-result callback, so each result starts a metadata request whose completion fires
 * onMetaData. Connect, disconnect and failure events from the client pass through the
 * ClientStateListener field to the notify methods. Those methods drop events while no state
 * listener is set; ExecSession sets it in its constructor. Connection control, logging, history
 * and OS type are all delegated to the client.
 */
package com.valmenex.termius.libtermius.wrappers;

import com.valmenex.terminal.transport.common.base.SessionTransport;
import com.valmenex.termius.libtermius.wrappers.arch.ExecCommand;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import client.ClientStateListener;
import session.SessionType;
import types.OSType;
import exec.ExecSessionTransportStateListener;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ExecSessionTransport extends SessionTransport {

    private LibTermiusSshClient mExecClient;
    private ExecSessionTransportStateListener mOnExecSessionTransportStateChanged;

    private ClientStateListener mOnClientStateChanged = new ClientStateListener() {
        @Override
        public void onConnected() {
            notifyOnConnected();
        }

        @Override
        public void onDisconnected() {
            notifyOnDisconnected();
        }

        @Override
        public void onFailed(int errorTypeCode, int errorSubCode, String errorMessage) {
            notifyOnFail(errorTypeCode, errorSubCode, errorMessage);
        }
    };

    public ExecSessionTransport(SshOptions sshOptions, ExecCommand command) {
        super(SessionType.Exec);
        mExecClient = new LibTermiusSshClient(sshOptions);
        // A command result is not reported directly; it triggers a metadata request, and the
        // session disconnects once that metadata arrives.
        mExecClient.setOnExecCommandResultListener(result -> {
            obtainMetaData();
            return true;
        });

        // The client takes a queue of commands; this transport always puts exactly one command in
        // it.
        List<ExecCommand> commands = new ArrayList<>();
        commands.add(command);
        mExecClient.setExecCommandsQueue(commands);
        mExecClient.setOnClientStateChangedListener(mOnClientStateChanged);
    }

    private void obtainMetaData() {
        Timber.d("obtainMetaData() called");
        // The callback runs when the client finishes the metadata request and fires the state
        // listener's onMetaData.
        mExecClient.requestMetaData(() -> notifyOnMetaData());
    }

    @Override
    protected void notifyOnConnected() {
        // Events that arrive while no listener is set are dropped, not queued.
        if (mOnExecSessionTransportStateChanged != null) {
            mOnExecSessionTransportStateChanged.onConnected();
        }
    }

    @Override
    protected void notifyOnDisconnected() {
        if (mOnExecSessionTransportStateChanged != null) {
            mOnExecSessionTransportStateChanged.onDisconnected();
        }
    }

    @Override
    protected void notifyOnFail(int errorTypeCode, int errorSubCode, String errorMessage) {
        if (mOnExecSessionTransportStateChanged != null) {
            mOnExecSessionTransportStateChanged.onFail(errorTypeCode, errorSubCode, errorMessage);
        }
    }

    protected void notifyOnMetaData() {
        if (mOnExecSessionTransportStateChanged != null) {
            mOnExecSessionTransportStateChanged.onMetaData();
        }
    }

    @Override
    public ConnectionLogger getLogger() {
        return mExecClient.getLogger();
    }

    public void setOnExecSessionTransportStateChangedListerner(ExecSessionTransportStateListener listener) {
        mOnExecSessionTransportStateChanged = listener;
    }

    @Override
    public void connect() throws Exception {
        mExecClient.connect();
    }

    @Override
    public void disconnect() throws Exception {
        // Disconnecting force-closes the client.
        mExecClient.forceClose();
    }

    @Override
    public void dispose() {
        mExecClient.dispose();
    }

    public List<String> getHistoryCommands() {
        return mExecClient.getHistoryCommands();
    }

    public OSType getOSType() {
        return mExecClient.getOSType();
    }

    @Override
    public boolean isConnected() {
        return mExecClient.isConnected();
    }

}
