/*
 * Runs a shell as a child process and bridges it to the terminal. connect builds the command line
 * and environment, starts the process, sends any startup commands through write, then starts a
 * thread that copies process output into the stream setOutputStream last set. The reader reaching
 * end of input and a disconnect call both go through notifyDisconnectOnce, so listeners hear one
 * disconnect per connect.
 */
package app.localshell;

import com.valmenex.terminal.transport.common.base.TerminalTransport;
import com.valmenex.termius.libtermius.wrappers.ConnectionLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import types.OSType;
import types.TerminalSessionType;
import types.TransportType;

/**
 * Terminal transport of a shell process on this device. The process runs without a pseudo
 * terminal: its stdin takes what is written, its stdout and stderr go to the output stream.
 */
public class LocalShellTransport extends TerminalTransport {

    /**
     * Tried first when no usable path was given; if it is not executable either, POSIX_SHELL is
     * used without being checked.
     */
    private static final String DEVICE_SHELL = "/system/bin/sh";
    private static final String POSIX_SHELL = "/bin/sh";

    private final String mPath;
    private final String[] mArgs;
    private final List<String> mEnvironment;
    private final ShellStartupWriter mStartupWriter;
    private ConnectionLogger mLogger = new ConnectionLogger();
    private volatile OutputStream mOutputStream;
    private volatile Process mProcess;
    /**
     * Guards notifyOnDisconnected; connect resets it after starting a new process, so the next
     * exit is reported again.
     */
    private volatile boolean mDisconnectNotified = false;

    /**
     * path: the shell to run, or null for the device's shell; args: its arguments (empty ones are
     * skipped); environment: "NAME=value" entries added to the process environment.
     */
    public LocalShellTransport(TransportType transportType, String path, String[] args, List<String> environment,
                               ShellStartupWriter startupWriter) {
        super(transportType);
        mPath = path;
        mArgs = args;
        mEnvironment = environment;
        mStartupWriter = startupWriter;
    }

    private String getShellPath() {
        if (mPath != null && new File(mPath).canExecute()) {
            return mPath;
        }
        return new File(DEVICE_SHELL).canExecute() ? DEVICE_SHELL : POSIX_SHELL;
    }

    @Override
    public void connect() throws Exception {
        List<String> command = new ArrayList<>();
        command.add(getShellPath());
        if (mArgs != null) {
            for (String arg : mArgs) {
                // Null and empty arguments are dropped, so arguments "-l", "" and null add only
                // "-l".
                if (arg != null && !arg.isEmpty()) {
                    command.add(arg);
                }
            }
        }
        // Merging stderr into stdout lets the single reader thread carry both to the terminal.
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
        if (mEnvironment != null) {
            for (String entry : mEnvironment) {
                // Splits at the first '=': "TERM=dumb" sets TERM to "dumb" and "A=b=c" sets A to
                // "b=c". An entry with no '=', or one starting with '=' (index 0), is skipped.
                int split = entry.indexOf('=');
                if (split > 0) {
                    builder.environment().put(entry.substring(0, split), entry.substring(split + 1));
                }
            }
        }
        mProcess = builder.start();
        // Reset only after the new process exists, so a disconnect reported for an earlier process
        // does not suppress the next one.
        mDisconnectNotified = false;
        if (mStartupWriter != null) {
            // The startup commands go to a temporary file first, are read back whole and sent
            // through write, so their carriage returns become newlines like typed input; the file
            // is deleted even if writing fails.
            File startup = File.createTempFile("shell", ".startup");
            try {
                try (FileOutputStream stream = new FileOutputStream(startup)) {
                    mStartupWriter.writeStartupCommands(stream);
                }
                write(Files.readAllBytes(startup.toPath()));
            } finally {
                startup.delete();
            }
        }
        Thread reader = new Thread(this::readOutput, "local-shell");
        reader.setDaemon(true);
        reader.start();
        // Listeners hear of the connection only after the startup commands were written and the
        // reader thread is running.
        notifyOnConnected();
    }

    private void readOutput() {
        byte[] buffer = new byte[8192];
        try (InputStream input = mProcess.getInputStream()) {
            int count;
            while ((count = input.read(buffer)) != -1) {
                // Read on each pass, so a stream set after connect still gets later output; while
                // it is null, the bytes read are dropped.
                OutputStream output = mOutputStream;
                if (output != null) {
                    output.write(buffer, 0, count);
                    output.flush();
                }
            }
        } catch (Exception e) {
            Timber.d(e);
        }
        // Reached both on end of stream (the shell exited or was destroyed) and after a read
        // error.
        notifyDisconnectOnce();
    }

    /**
     * synchronized so the reader thread and a disconnect call cannot both see the flag clear and
     * notify twice.
     */
    private synchronized void notifyDisconnectOnce() {
        if (!mDisconnectNotified) {
            mDisconnectNotified = true;
            notifyOnDisconnected();
        }
    }

    @Override
    public void disconnect() {
        Process process = mProcess;
        if (process != null) {
            process.destroy();
        }
        notifyDisconnectOnce();
    }

    @Override
    public boolean isConnected() {
        Process process = mProcess;
        // False once a disconnect was reported, even if the process has not yet died after
        // destroy.
        return process != null && process.isAlive() && !mDisconnectNotified;
    }

    @Override
    public void write(byte[] data) {
        Process process = mProcess;
        if (process == null) {
            return;
        }
        try {
            OutputStream input = process.getOutputStream();
            // Enter sends a carriage return; with no terminal driver in between (a pty's ICRNL),
            // it becomes the newline the shell reads lines by.
            byte[] line = data.clone();
            for (int i = 0; i < line.length; i++) {
                if (line[i] == '\r') {
                    line[i] = '\n';
                }
            }
            input.write(line);
            input.flush();
        } catch (Exception e) {
            Timber.d(e);
        }
    }

    @Override
    public void setOutputStream(OutputStream stream) {
        mOutputStream = stream;
    }

    /**
     * Without a pseudo terminal the shell has no window size to change.
     */
    @Override
    protected boolean resizeImpl(int columns, int rows, int width, int height) {
        return false;
    }

    @Override
    protected void onTerminalSessionTypeUpdate(TerminalSessionType type) {
    }

    @Override
    public List<String> getHistoryCommands() {
        return new ArrayList<>();
    }

    @Override
    public OSType getOSType() {
        // The device's own shell: Android runs on Linux.
        return OSType.Linux;
    }

    @Override
    public void setLogger(ConnectionLogger logger) {
        mLogger = logger;
    }

    @Override
    public ConnectionLogger getLogger() {
        return mLogger;
    }

    @Override
    public void dispose() {
        Process process = mProcess;
        if (process != null) {
            process.destroy();
        }
    }
}
