/*
 * Adapts an SSH client to the terminal transport interface, and almost every transport method
 * passes straight through to that client. The constructor sets up the client's shell options with
 * a shell listener. It also queues optional exec commands (OS detection, and CLI detection with
 * history fetching) based on two flags, then registers the client state listener. When a
 * connection comes up, the listener checks whether the shell options have a remote terminal. If
 * not, it requests metadata. If so, it runs the queued exec commands when the client allows
 * several channels, and then reports the connection. When the shell closes, its exit code is
 * stored on any snippet result registered for the session.
 */
package com.valmenex.termius.libtermius.wrappers;

import com.valmenex.terminal.transport.common.base.TerminalTransport;
import com.valmenex.termius.libtermius.PtyOptions;
import com.valmenex.termius.libtermius.SshClient;
import com.valmenex.termius.libtermius.wrappers.arch.CliDetectExecCommand;
import com.valmenex.termius.libtermius.wrappers.arch.ExecCommand;
import com.valmenex.termius.libtermius.wrappers.arch.FetchHistoryExecCommand;
import com.valmenex.termius.libtermius.wrappers.arch.OsDetectExecCommand;
import com.valmenex.termius.libtermius.wrappers.options.ShellOptions;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;

import client.ClientStateListener;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import logging.Logger;

import sessions.SnippetExecutionResult;

import types.OSType;
import types.TerminalSessionType;
import types.TransportType;

public class ShellSessionTransport extends TerminalTransport {
    /**
     * The client that nearly every override uses; it is created in the constructor and never
     * replaced.
     */
    private LibTermiusSshClient mShellClient;

    /**
     * This is a field initializer, so it runs before the constructor body. It is therefore
     * non-null when the constructor registers it with the client and when onShellConnected
     * forwards to it.
     */
    private ClientStateListener mClientStateChanged = new ClientStateListener() {
        @Override
        public void onConnected() {
            ShellOptions options = mShellClient.getShellOptions();
            // With no remote terminal yet, connected is not reported here; metadata is requested,
            // and the result goes to notifyOnMetadata instead.
            if (options == null || options.getRemoteTerminal() == null) {
                mShellClient.requestMetaData(ShellSessionTransport.this::notifyOnMetadata);
            } else {
                // The queued exec commands only run when the client can open several channels; if
                // it cannot, they are skipped but the connection is still reported.
                if (mShellClient.canRunMultipleChannels()) {
                    mShellClient.runExecCommands();
                }
                notifyOnConnected();
            }
        }

        @Override
        public void onDisconnected() {
            notifyOnDisconnected();
        }

        @Override
        public void onFailed(int code, int channelId, String description) {
            notifyOnFail(code, channelId, description);
        }
    };

    @Override
    public boolean isConnected() {
        // Being connected also requires a remote terminal in the shell options, so a client that
        // is connected before its shell is ready still reports false.
        return mShellClient.isConnected() &&
                mShellClient.getShellOptions() != null &&
                mShellClient.getShellOptions().getRemoteTerminal() != null;
    }

    @Override
    public OSType getOSType() {
        return mShellClient.getOSType();
    }

    @Override
    public List<String> getHistoryCommands() {
        return mShellClient.getHistoryCommands();
    }

    public ShellSessionTransport(
            SshOptions sshOptions,
            SshClient.IAgentOptions agentOptions,
            PtyOptions ptyOptions,
            final boolean canGetOsType,
            final boolean canParseHistory
    ) {
        super(TransportType.SSH);

        mShellClient = new LibTermiusSshClient(sshOptions);

        // The shell listener's onShellConnected goes to the same handler as client state changes,
        // so both routes follow the same metadata or exec decision.
        mShellClient.setShellOptions(new ShellOptions(ptyOptions, agentOptions, new IOnShellConnectionStateListener() {
            @Override
            public void onShellDisconnected(int exitCode) {
                // A result exists only if one was registered under this session id; the connection
                // manager registers one only when a startup snippet is configured. Otherwise the
                // exit code is dropped.
                int sessionId = sshOptions.getSessionId();
                SnippetExecutionResult result = SessionManager.getInstance().getSnippetExecutionResult(sessionId);
                if (result != null) {
                    result.setExitCode(exitCode);
                }
            }

            @Override
            public void onShellConnected() {
                mClientStateChanged.onConnected();
            }
        }));

        // Commands are queued in insertion order: OS detection first, then CLI detection before
        // history fetching. With both flags false, an empty list is still set.
        List<ExecCommand> commandList = new ArrayList<>();

        if (canGetOsType) {
            commandList.add(new OsDetectExecCommand());
        }

        if (canParseHistory) {
            commandList.add(new CliDetectExecCommand());
            commandList.add(new FetchHistoryExecCommand());
        }

        mShellClient.setExecCommandsQueue(commandList);
        mShellClient.setOnClientStateChangedListener(mClientStateChanged);
    }

    @Override
    protected boolean resizeImpl(int columns, int rows, int reqColumns, int reqRows) {
        // Only columns and rows reach the client. If the resize throws, the exception is logged
        // and false is returned instead of being rethrown.
        try {
            mShellClient.resizeTerminal(columns, rows);
            return true;
        } catch (Exception e) {
            Logger.INSTANCE.logException(e);
            return false;
        }
    }

    @Override
    public void connect() throws Exception {
        mShellClient.connect();
    }

    @Override
    public void disconnect() throws Exception {
        // Disconnecting force-closes the client instead of closing it gracefully.
        mShellClient.forceClose();
    }

    @Override
    public void dispose() {
        mShellClient.dispose();
    }

    @Override
    public void setLogger(ConnectionLogger logger) {
        mShellClient.setLogger(logger);
    }

    @Override
    public ConnectionLogger getLogger() {
        return mShellClient.getLogger();
    }

    public void setEnvVariables(Map<String, String> envVariables) {
        mShellClient.setEnvVariables(envVariables);
    }

    @Override
    public void setOutputStream(OutputStream outputStream) {
        // Depends on the shell options set in the constructor; the stream is stored there and not
        // on the transport.
        mShellClient.getShellOptions().setOutputStream(outputStream);
    }

    @Override
    public void write(byte[] data) {
        mShellClient.write(data);
    }

    /**
     * The override only calls the base implementation.
     */
    @Override
    protected void notifyOnConnected() {
        super.notifyOnConnected();
    }

    /**
     * Session type updates are ignored by this transport.
     */
    @Override
    protected void onTerminalSessionTypeUpdate(TerminalSessionType sessionTypeUpdate) {
    }

    /**
     * Callbacks from the shell channel: connected, and disconnected with the remote exit code.
     */
    public interface IOnShellConnectionStateListener {
        void onShellConnected();

        void onShellDisconnected(int exitCode);
    }
}
