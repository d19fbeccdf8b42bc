/*
 * Base for terminal sessions bound to a transport whose session type must match the session's.
 * connect() records the start time, starts the transport and creates a Handler on the calling
 * thread. Subclasses report results through the abstract hooks and the protected notify methods,
 * which post listener callbacks through that Handler, so connect() must run before any notify
 * method. disconnect() does its work at most once, guarded by a flag that setDisconnectStarted()
 * can also raise.
 */
package com.valmenex.terminal.sessions.common.base;

import android.os.Handler;

import com.valmenex.termius.libtermius.wrappers.ConnectionLogger;
import com.valmenex.terminal.transport.common.base.SessionTransport;
import com.server.auditor.ssh.client.app.AppComponent2;

import listeners.OnSessionStateChangedListener;
import logging.Logger;
import session.SessionType;

import java.util.Calendar;
import java.util.Date;

import timber.log.Timber;

public abstract class AbstractTerminalSession<T extends SessionTransport> {

    private String network;
    private Handler mConnectHandler;
    private Date mStartTime;
    private Date mEndTime;
    /**
     * Once true it is never reset here; it stays false until disconnect() or
     * setDisconnectStarted() runs.
     */
    private boolean mDisconnectStarted = false;
    protected T mTransport;
    private OnSessionStateChangedListener mOnSessionStateChanged;
    private SessionType mType;

    /**
     * Creates the new base connection.
     *
     * @param sessionType Session type
     * @param transport   The transport layer that will be used with the session
     */
    protected AbstractTerminalSession(SessionType sessionType, T transport) {
        // Rejects a null transport and one whose session type differs from the requested one, so
        // every method can use mTransport without a null check.
        if (transport == null) {
            throw new IllegalArgumentException("Transport may not be null!");
        } else if (transport.getSessionType() != sessionType) {
            throw new IllegalArgumentException("Type of transport is incompatible!");
        }

        mType = sessionType;
        mTransport = transport;
    }

    protected abstract void onConnectProcessingSuccessful();

    protected abstract void onConnectProcessingFailed(int errorCode, int subCode, String errorMessage);

    protected abstract void onDisconnectProcessingSuccessful();

    private Date getCurrentDateTime() {
        return Calendar.getInstance().getTime();
    }

    public final boolean connect() {
        // The Handler is tied to the calling thread's Looper. It is replaced on every call, even
        // when the method then returns false because the transport is already connected.
        mConnectHandler = new Handler();
        if (mTransport.isConnected()) {
            return false;
        }

        // A failure thrown by the transport is logged and passed to onConnectProcessingFailed with
        // codes 0 and 0. The method still returns true, so true means an attempt was made, not
        // that it succeeded.
        try {
            mStartTime = getCurrentDateTime();
            mTransport.connect();
        } catch (final Exception ex) {
            Logger.INSTANCE.logException(ex);
            Timber.d(ex);
            onConnectProcessingFailed(0, 0, ex.getMessage());
        }
        return true;
    }

    public final void disconnect() throws Exception {
        if (mTransport != null && !mDisconnectStarted) {
            // The flag is raised before the transport call, so if that call throws, later calls
            // still do nothing and mEndTime stays unset.
            mDisconnectStarted = true;
            mTransport.disconnect();
            onDisconnectProcessingSuccessful();
            mEndTime = getCurrentDateTime();
        }
    }

    public final Date getSessionEndTime() {
        return mEndTime;
    }

    public final Date getSessionStartTime() {
        return mStartTime;
    }

    public SessionType getType() {
        return mType;
    }

    public final boolean isConnected() {
        return mTransport.isConnected();
    }

    public final void setOnSessionStateChangedListener(OnSessionStateChangedListener onSessionStateChanged) {
        mOnSessionStateChanged = onSessionStateChanged;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getNetwork() {
        return network;
    }

    public boolean isDisconnectStarted() {
        return mDisconnectStarted;
    }

    protected void notifyFailed(final int errorCode, final int subCode, final String errorMessage) {
        mConnectHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the posted task runs, not when it is posted, so a
                // listener set or cleared in between is the one that gets called.
                if (mOnSessionStateChanged != null) {
                    mOnSessionStateChanged.onFailed(errorCode, subCode, errorMessage);
                }
            }
        });
    }

    protected void notifyOnConnect() {
        // The tracker is told right away on the calling thread, before the listener callback is
        // queued.
        AppComponent2.INSTANCE.getConnectionTracker().onConnected();
        mConnectHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnSessionStateChanged != null) {
                    mOnSessionStateChanged.onConnect();
                }
            }
        });
    }

    protected void notifyOnDisconnect() {
        mConnectHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnSessionStateChanged != null) {
                    mOnSessionStateChanged.onDisconnect();
                }
            }
        });
    }

    protected void notifyOnMetadataUpdate() {
        mConnectHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnSessionStateChanged != null) {
                    mOnSessionStateChanged.onMetadataUpdate();
                }
            }
        });
    }

    protected void notifyOnPause() {
        mConnectHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnSessionStateChanged != null) {
                    mOnSessionStateChanged.onPause();
                }
            }
        });
    }

    protected void notifyOnResume() {
        mConnectHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnSessionStateChanged != null) {
                    mOnSessionStateChanged.onResume();
                }
            }
        });
    }

    public void setConnectionLogger(ConnectionLogger logger) {
        mTransport.setLogger(logger);
    }

    public ConnectionLogger getConnectionLogger() {
        return mTransport.getLogger();
    }

    /**
     * Marks the session as disconnecting without touching the transport, so any later disconnect()
     * call returns at once.
     */
    public final void setDisconnectStarted() {
        mDisconnectStarted = true;
    }
}
