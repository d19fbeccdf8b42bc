/*
 * Forwards between the native shell channel and the app's terminal view. Native callbacks come in
 * through onShellOpened, onShellData and onShellClosed. The first stores the shared
 * mRemoteTerminal, the second drains into mOutputStream, and opening and closing are reported to
 * the listener. The app side calls write and resizeTerminal, which reach the server only after
 * onShellOpened has stored a terminal.
 */
package com.valmenex.termius.libtermius.wrappers.options;

import com.valmenex.termius.libtermius.PtyOptions;
import com.valmenex.termius.libtermius.SshClient;
import com.valmenex.termius.libtermius.wrappers.ShellSessionTransport;

import java.io.IOException;
import java.io.OutputStream;

import timber.log.Timber;

/**
 * Shell channel settings of an SSH client. Keeps the remote terminal once the shell opens; what
 * the shell prints goes to the stream set with setOutputStream.
 */
public class ShellOptions implements SshClient.IShellOptions {

    private final PtyOptions mPtyOptions;
    private final SshClient.IAgentOptions mAgentOptions;
    private final ShellSessionTransport.IOnShellConnectionStateListener mListener;
    /**
     * Both fields are volatile, so a value written on one thread is seen by reads on any other.
     */
    private volatile SshClient.IRemoteTerminal mRemoteTerminal;
    private volatile OutputStream mOutputStream;

    public ShellOptions(PtyOptions ptyOptions, SshClient.IAgentOptions agentOptions,
                        ShellSessionTransport.IOnShellConnectionStateListener listener) {
        mPtyOptions = ptyOptions;
        mAgentOptions = agentOptions;
        mListener = listener;
    }

    @Override
    public PtyOptions getPtyOptions() {
        return mPtyOptions;
    }

    @Override
    public SshClient.IAgentOptions getAgentOptions() {
        return mAgentOptions;
    }

    public SshClient.IRemoteTerminal getRemoteTerminal() {
        return mRemoteTerminal;
    }

    public void setOutputStream(OutputStream outputStream) {
        mOutputStream = outputStream;
    }

    public void write(byte[] data) {
        // Until onShellOpened runs, input and resizes are dropped rather than queued.
        if (mRemoteTerminal != null) {
            mRemoteTerminal.write(data);
        }
    }

    public void resizeTerminal(int columns, int rows) {
        if (mRemoteTerminal != null) {
            mRemoteTerminal.resize(columns, rows);
        }
    }

    @Override
    public void onShellOpened(SshClient.IRemoteTerminal terminal) {
        mRemoteTerminal = terminal;
        mListener.onShellConnected();
    }

    @Override
    public void onShellData(byte[] data, int length) {
        // Copied to a local so that a setOutputStream between the check and the write cannot swap
        // in null.
        OutputStream outputStream = mOutputStream;
        if (outputStream != null) {
            try {
                outputStream.write(data, 0, length);
            } catch (IOException e) {
                // A failed write is logged and that chunk is lost; the shell itself stays open.
                Timber.d(e);
            }
        }
    }

    @Override
    public void onShellClosed(int exitCode) {
        mListener.onShellDisconnected(exitCode);
    }
}
