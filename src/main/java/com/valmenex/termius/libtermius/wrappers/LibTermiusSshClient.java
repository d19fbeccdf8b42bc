/*
 * Wraps the inherited SSH client so one connection can carry an interactive shell or a port
 * forward, an SFTP session, or a chain of exec commands, each set up through its own options
 * object. The constructor registers the client as listener on its SshOptions. After connect(),
 * onConnected() starts whichever channels have options set, and drains the exec queue only when
 * none do. SFTP calls go through mSftp, which stays null until onSftpReady stores it, so before
 * then each file operation skips its call and the getters return null. Exec commands run one at a
 * time: each result callback decides whether to run an alternative, poll the next queued command,
 * or report completion and close.
 */
package com.valmenex.termius.libtermius.wrappers;

import cli.CliType;

import exec.OnExecCommandFinished;
import exec.OnExecCommandResultListener;

import com.valmenex.termius.libtermius.SshClient;
import com.valmenex.termius.libtermius.sftp.IFileStreamController;
import com.valmenex.termius.libtermius.sftp.IGeneralCallback;
import com.valmenex.termius.libtermius.sftp.IListDirCallback;
import com.valmenex.termius.libtermius.sftp.IReadFileCallback;
import com.valmenex.termius.libtermius.sftp.IReadLinkCallback;
import com.valmenex.termius.libtermius.sftp.IStatCallback;
import com.valmenex.termius.libtermius.sftp.IWriteFileCallback;
import com.valmenex.termius.libtermius.sftp.Sftp;
import com.valmenex.termius.libtermius.wrappers.arch.ExecCommand;
import com.valmenex.termius.libtermius.wrappers.options.ExecOptions;
import com.valmenex.termius.libtermius.wrappers.options.PortForwardingOptions;
import com.valmenex.termius.libtermius.wrappers.options.SftpOptions;
import com.valmenex.termius.libtermius.wrappers.options.ShellOptions;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.valmenex.termius.libtermius.wrappers.sftp.OnSftpStateChanged;

import client.ClientStateListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import timber.log.Timber;

import types.OSType;

public class LibTermiusSshClient extends SshClient {

    private SshOptions mSshOptions;
    private SftpOptions mSftpOptions;
    private PortForwardingOptions mPortForwardingOptions;
    private ShellOptions mShellOptions;
    /**
     * Returned by reference from getHistoryCommands and refilled in place by
     * updateHistoryCommands, so a list a caller already holds sees later updates.
     */
    private List<String> mHistoryCommands = new ArrayList<>();
    /**
     * Set only in onSftpReady; each SFTP method reads it once into a local and skips its work when
     * it is null.
     */
    private Sftp mSftp;
    private Map<String, String> mEnvVariables;
    private CliType mCliType = CliType.unknown;
    private OSType mOSType = OSType.Unknown;
    private ConnectionLogger connectionLogger = new ConnectionLogger();

    private OnSftpStateChanged mOnSftpStateChanged = null;
    /**
     * Stored by requestMetaData and called when an exec chain ends, either after a closing
     * command's response or when there is no command left to run.
     */
    private OnExecCommandFinished mOnExecCommandFinished;
    private OnExecCommandResultListener mOnExecCommandResultListener = null;
    /**
     * FIFO of pending exec commands: setExecCommandsQueue fills it, and each accepted response
     * from a non-closing command polls the next one.
     */
    private LinkedBlockingQueue<ExecCommand> mExecCommandsQueue = new LinkedBlockingQueue<>();

    /**
     * Octal literal: 0777 is 511, which grants read, write and execute to owner, group and others;
     * it is passed to makeDir.
     */
    private final int DIRECTORY_PERMISSIONS = 0777;

    /**
     * Registers this client as the listener of the given options, so sshOptions must not be null;
     * the same object is what connect() later uses.
     */
    public LibTermiusSshClient(SshOptions sshOptions) {
        mSshOptions = sshOptions;
        mSshOptions.setOptionsListener(this);

    }

    public boolean canRunMultipleChannels() {
        return mSshOptions.getCanUseMultipleChannels();
    }

    public void connect() {
        connect(mSshOptions);
    }

    public void forceClose() {
        this.close(1);
    }

    public CliType getCliType() {
        return mCliType;
    }

    public List<String> getHistoryCommands() {
        return mHistoryCommands;
    }

    public ConnectionLogger getLogger() {
        return connectionLogger;
    }

    public OSType getOSType() {
        return mOSType;
    }

    public PortForwardingOptions getPortForwardingOptions() {
        return mPortForwardingOptions;
    }

    public SftpOptions getSftpOptions() {
        return mSftpOptions;
    }

    public ShellOptions getShellOptions() {
        return mShellOptions;
    }

    public void initSftpOptions() {
        mSftpOptions = new SftpOptions(this);
    }

    public boolean isConnected() {
        return mSshOptions.isConnected();
    }

    /**
     * Only stores the callback and requests nothing here; runExecCommand calls it later, when the
     * chain ends.
     */
    public void requestMetaData(OnExecCommandFinished onExecCommandFinished) {
        mOnExecCommandFinished = onExecCommandFinished;
    }

    /**
     * Starts the chain with the head of the queue. On an empty queue poll gives null, which
     * runExecCommand reports at once as finished, with a null result.
     */
    public void runExecCommands() {
        runExecCommand(mExecCommandsQueue.poll());
    }

    public void setCliType(CliType cliType) {
        mCliType = cliType;
    }

    public void setEnvVariables(Map<String, String> envVariables) {
        mEnvVariables = envVariables;
    }

    public void setLogger(ConnectionLogger connectionLogger) {
        this.connectionLogger = connectionLogger;
    }

    public void setOSType(OSType osType) {
        mOSType = osType;
    }

    public void setOnClientStateChangedListener(ClientStateListener onClientStateChangedListener) {
        mSshOptions.setOnClientStateChangedListener(onClientStateChangedListener);
    }

    public void setOnExecCommandResultListener(OnExecCommandResultListener onExecCommandResultListener) {
        mOnExecCommandResultListener = onExecCommandResultListener;
    }

    public void setOnSftpStateChanged(OnSftpStateChanged onSftpStateChanged) {
        mOnSftpStateChanged = onSftpStateChanged;
    }

    public void setPortForwardingOptions(PortForwardingOptions portForwardingOptions) {
        mPortForwardingOptions = portForwardingOptions;
    }

    public void setShellOptions(ShellOptions shellOptions) {
        mShellOptions = shellOptions;
    }

    public void changeMode(String path, int perm, final IGeneralCallback callback) {
        // Reading the field once means the null check and the call use the same reference even if
        // onSftpReady replaces it in between. While SFTP is not ready, the callback is never
        // invoked.
        Sftp sftp = mSftp;
        if (sftp != null) {
            sftp.chmod(path, perm, callback);
        }
    }

    /**
     * Returns null without calling back while SFTP is not ready, so callers must check the result.
     */
    public IFileStreamController getSftpFileReader(final String fileUrl, final IReadFileCallback callback) {
        Sftp sftp = mSftp;
        if (sftp != null) {
            return sftp.getFileReader(fileUrl, callback);
        } else {
            return null;
        }
    }

    public IFileStreamController getSftpFileWriter(final String fileUrl, final int permission, final IWriteFileCallback callback) {
        Sftp sftp = mSftp;
        if (sftp != null) {
            return sftp.getFileWriter(fileUrl, permission, callback);
        } else {
            return null;
        }
    }

    public void listPath(String path, IListDirCallback callback) {
        Sftp sftp = mSftp;
        if (sftp != null) {
            sftp.listDir(path, callback);
        }
    }

    public void makeSftpDirectory(String folderUrl, IGeneralCallback callback) {
        Timber.d("--- makeSftpDirectory path %s", folderUrl);
        Sftp sftp = mSftp;
        if (sftp != null) {
            sftp.makeDir(folderUrl, DIRECTORY_PERMISSIONS, callback);
        }
    }

    /**
     * Shell wins over port forwarding: with both set, only shell() runs. SFTP starts independently
     * alongside either one. Example: with shell and SFTP options set, shell() and sftp() are
     * called and the exec queue is left untouched.
     */
    public void onConnected() {
        if (mShellOptions != null) {
            shell(mShellOptions);
        } else if (mPortForwardingOptions != null) {
            portForwarding(mPortForwardingOptions.getRuleType(), mPortForwardingOptions);
        }

        if (mSftpOptions != null) {
            sftp(mSftpOptions);
        }

        // Queued exec commands start on connect only for a bare connection with no shell, forward
        // or SFTP options; otherwise runExecCommands has to start them.
        if (mShellOptions == null && mPortForwardingOptions == null && mSftpOptions == null) {
            if (mExecCommandsQueue.size() > 0) {
                runExecCommand(mExecCommandsQueue.poll());
            }
        }
    }

    /**
     * Disposes the SFTP session before the client itself.
     */
    public void onDisconnected() {
        if (mSftp != null) {
            mSftp.dispose();
        }
        dispose();
    }

    /**
     * Reports to the SFTP listener without a null check, so setOnSftpStateChanged must be called
     * before SFTP is started.
     */
    public void onError(int type, int code, String message) {
        Timber.d("---> Sftp. onError type: %s, code: %s, message: %s", type, code, message);
        mOnSftpStateChanged.onFailed();
    }

    /**
     * From here on, every SFTP method has a session to call; the same listener precondition as
     * onError applies.
     */
    public void onSftpReady(Sftp sftp) {
        mSftp = sftp;
        mOnSftpStateChanged.onReady();
    }

    public void removeFileOrDirectory(boolean isDirectory, String fileOrFolderUrl, IGeneralCallback callback) {
        Timber.d("--- removeFileOrDirectory path %s isDir: %s", fileOrFolderUrl, isDirectory);
        Sftp sftp = mSftp;
        if (sftp != null) {
            if (isDirectory) {
                sftp.removeDir(fileOrFolderUrl, callback);
            } else {
                sftp.removeFile(fileOrFolderUrl, callback);
            }
        }
    }

    public void rename(String currentFileUrl, String newFileUrl, IGeneralCallback callback) {
        Sftp sftp = mSftp;
        if (sftp != null) {
            sftp.rename(currentFileUrl, newFileUrl, callback);
        }
    }

    public void requestRealPath(final String path, final IReadLinkCallback callback) {
        Timber.d("--- requestSftpHomePath");
        Sftp sftp = mSftp;
        if (sftp != null) {
            sftp.realPath(path, callback);
        } else {
            Timber.d("------ error requestSftpHomePath: SFTP is not ready");
        }
    }

    public void requestStat(String path, IStatCallback callback) {
        Timber.d("--- mSftp RequestStat for path: %s", path);
        Sftp sftp = mSftp;
        if (sftp != null) {
            sftp.stat(path, callback);
        }
    }

    public void resizeTerminal(int col, int row) {
        if (mShellOptions != null) {
            mShellOptions.resizeTerminal(col, row);
        }
    }

    /**
     * Replaces any pending commands and keeps list order. LinkedBlockingQueue rejects null, so a
     * null element throws NullPointerException and leaves the queue only partly filled.
     */
    public void setExecCommandsQueue(List<ExecCommand> commands) {
        mExecCommandsQueue.clear();
        for (ExecCommand command : commands) {
            mExecCommandsQueue.offer(command);
        }
    }

    /**
     * Clears and refills the same list instead of swapping it, so references obtained from
     * getHistoryCommands stay valid.
     */
    public void updateHistoryCommands(List<String> commands) {
        mHistoryCommands.clear();
        mHistoryCommands.addAll(commands);
    }

    public void write(byte[] bytes) {
        if (mShellOptions != null) {
            mShellOptions.write(bytes);
        }
    }

    /**
     * Runs one command and links the next step into its result callback, so commands execute
     * strictly one after another. A null command, or one without command text, ends the chain: the
     * finished callback and a null result are reported, even if commands remain queued.
     */
    private void runExecCommand(final ExecCommand execCommand) {
        if (execCommand != null) {
            // The back-reference is set before the text check, so even a command that ends the
            // chain receives it.
            execCommand.setLibTermiusSshClient(this);
        }
        if (execCommand != null && execCommand.getCommand() != null) {

            // Captured before exec, so both callbacks branch on the same value.
            final boolean finishConnection = execCommand.closeAfterExecute();

            final ExecOptions execOptions = new ExecOptions(
                    execCommand.getCommand(),
                    execCommand.getShortName()
            );

            execOptions.setExecDataChanged(new OnExecDataChanged() {
                @Override
                public void onError(int type, int code, String message) {
                    // After an error the queue is not advanced; the connection is closed only when
                    // the command asked for that.
                    Timber.d("onError: %s", message);
                    execCommand.onError(type, code, message);
                    if (finishConnection) {
                        forceClose();
                    }
                }

                @Override
                public void onExecData(int type, char[] chars) {
                    final String result = String.copyValueOf(chars);
                    // Trace with queue [A, B], where A does not close and B does: A's accepted
                    // response polls B, then B's accepted response fires onFinished and
                    // forceClose. A rejected response with no alternative falls through to the
                    // same branches as an accepted one.
                    if (!execCommand.onResponse(type, result)
                            && execCommand.getAlternativeExecCommand() != null) {
                        // the response was not accepted; fall back to the alternative command
                        runExecCommand(execCommand.getAlternativeExecCommand());
                    } else if (!finishConnection) {
                        runExecCommand(mExecCommandsQueue.poll());
                    } else {
                        if (mOnExecCommandFinished != null) {
                            mOnExecCommandFinished.onFinished();
                        }
                        forceClose();
                    }
                }
            });
            // Hands the options to the inherited exec; the callbacks above fire later, when the
            // channel reports data or an error.
            exec(execOptions);
        } else {
            if (mOnExecCommandFinished != null) {
                mOnExecCommandFinished.onFinished();
            }
            if (mOnExecCommandResultListener != null) {
                mOnExecCommandResultListener.onResult(null);
            }
        }
    }
}
