/*
 * Connects to a telnet host through Apache Commons Net, with terminal type VT100 and a window-size
 * option handler, and pumps what the host sends to the stream set by setOutputStream. connect,
 * write and the resize send all go to one single-thread executor, so they run in call order, and a
 * write made while connecting waits until the connect task ends. closeAndNotify is synchronized
 * and guarded by mDisconnectNotified, so notifyOnDisconnected fires at most once, whether the
 * reader ends, the caller disconnects, or a disconnect lands during connecting. dispose shuts the
 * executor down: queued tasks still finish, but new ones are refused.
 */
package com.valmenex.terminal.transport.telnet;

import com.valmenex.terminal.transport.common.base.TerminalTransport;
import com.valmenex.termius.libtermius.wrappers.ConnectionLogger;

import org.apache.commons.net.telnet.TelnetClient;
import org.apache.commons.net.telnet.WindowSizeOptionHandler;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

import types.OSType;
import types.TerminalSessionType;
import types.TransportType;

/**
 * Terminal transport for telnet hosts, on Apache Commons Net's TelnetClient. Connecting and
 * writing run on one background thread (no network on the caller's thread); a reader thread
 * copies what the host sends to the terminal's output stream until the host closes the link.
 */
public class TelnetSessionTransport extends TerminalTransport {

    /**
     * 31 is the telnet NAWS (window size) option code.
     */
    private static final int NAWS = 31;

    private final String mHost;
    private final int mPort;
    private final TelnetClient mClient = new TelnetClient("VT100");
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private ConnectionLogger mLogger = new ConnectionLogger();
    /**
     * Set on the caller's thread and read on the reader thread, hence volatile.
     */
    private volatile OutputStream mOutputStream;
    /**
     * Changed under the lock but also read without it in isConnected, hence volatile. Nothing here
     * sets it back to false.
     */
    private volatile boolean mDisconnectNotified = false;

    public TelnetSessionTransport(String host, int port) {
        super(TransportType.Telnet);
        mHost = host;
        mPort = port;
    }

    @Override
    public void connect() {
        mExecutor.execute(() -> {
            try {
                mLogger.log(1, 1, "Connecting to " + mHost + ":" + mPort);
                // The handler starts at 80 columns by 24 rows. Its flags have the client offer to
                // send its window size and accept the host's request for it, and decline the host
                // sending its own.
                mClient.addOptionHandler(new WindowSizeOptionHandler(80, 24, true, false, true, false));
                mClient.connect(mHost, mPort);
                // Shares the lock with closeAndNotify. If disconnect ran while connect was
                // blocking, the fresh socket is closed here, and neither the reader thread nor the
                // connected event starts.
                synchronized (this) {
                    if (mDisconnectNotified) {
                        try {
                            mClient.disconnect();
                        } catch (Exception e) {
                            Timber.d(e);
                        }
                        return;
                    }
                }
                mLogger.log(1, 1, "Connected");
            } catch (Exception e) {
                Timber.d(e);
                mLogger.log(1, 2, "Connection failed: " + e.getMessage());
                // A failed connect reports only the failure; no reader starts and no disconnected
                // event is sent.
                notifyOnFail(0, 0, e.getMessage());
                return;
            }
            // The reader gets its own thread because its blocking read would otherwise hold up
            // every write and resize queued on the executor.
            new Thread(this::readLoop, "telnet-reader").start();
            notifyOnConnected();
        });
    }

    private void readLoop() {
        byte[] buffer = new byte[8192];
        try {
            InputStream input = mClient.getInputStream();
            int count;
            // read returns -1 at end of stream. Bytes that arrive before an output stream is set
            // are read and dropped.
            while ((count = input.read(buffer)) != -1) {
                OutputStream output = mOutputStream;
                if (output != null) {
                    output.write(buffer, 0, count);
                    output.flush();
                }
            }
        } catch (Exception e) {
            Timber.d(e);
        }
        // The host closed the link, or disconnect closed the socket.
        closeAndNotify();
    }

    private synchronized void closeAndNotify() {
        if (mDisconnectNotified) {
            return;
        }
        mDisconnectNotified = true;
        try {
            if (mClient.isConnected()) {
                mClient.disconnect();
            }
        } catch (Exception e) {
            Timber.d(e);
        }
        notifyOnDisconnected();
    }

    @Override
    public void disconnect() {
        closeAndNotify();
    }

    @Override
    public boolean isConnected() {
        // Turns false as soon as the disconnected event has been sent, even if the client still
        // reports a socket.
        return mClient.isConnected() && !mDisconnectNotified;
    }

    @Override
    public void write(byte[] data) {
        mExecutor.execute(() -> {
            try {
                OutputStream output = mClient.getOutputStream();
                // Errors, for example on a closed socket, are logged and dropped; the caller
                // learns nothing of them.
                output.write(data);
                output.flush();
            } catch (Exception e) {
                Timber.d(e);
            }
        });
    }

    @Override
    public void setOutputStream(OutputStream stream) {
        mOutputStream = stream;
    }

    @Override
    protected boolean resizeImpl(int columns, int rows, int width, int height) {
        // Nothing is sent unless the link is up and NAWS is enabled on the client side, that is,
        // the host agreed to receive the window size.
        if (!isConnected() || !mClient.getLocalOptionState(NAWS)) {
            return false;
        }
        mExecutor.execute(() -> {
            try {
                // Width and height go as two big-endian bytes each, so 132 columns by 40 rows
                // sends 31, 0, 132, 0, 40. 300 columns becomes 1, 44.
                mClient.sendSubnegotiation(new int[]{NAWS, columns >> 8, columns & 0xff, rows >> 8, rows & 0xff});
            } catch (Exception e) {
                Timber.d(e);
            }
        });
        return true;
    }

    @Override
    protected void onTerminalSessionTypeUpdate(TerminalSessionType type) {
    }

    @Override
    public List<String> getHistoryCommands() {
        // Telnet keeps no command history; a new empty list is returned on each call.
        return new ArrayList<>();
    }

    @Override
    public OSType getOSType() {
        return OSType.Unknown;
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
        mExecutor.shutdown();
    }
}
