/*
 * Specialises the session base for terminal sessions. It fixes the session type to Terminal and
 * stores the transport kind, the terminal emulation type and the last accepted pixel size. The
 * three inherited notify methods are overridden, so connect, disconnect and failure events go to
 * an OnTransportStateChangedListener instead of the base listener; metadata, pause and resume
 * events go to the same listener. Resize and emulation changes are final methods that first call a
 * subclass hook and then update the stored values.
 */
package com.valmenex.terminal.transport.common.base;

import java.io.OutputStream;
import java.util.List;

import types.OSType;
import types.TerminalSessionType;
import types.TransportType;
import listeners.OnTransportStateChangedListener;
import session.SessionType;

public abstract class TerminalTransport extends SessionTransport {
    /**
     * Stays VT100 until setTerminalSessionType is called.
     */
    private TerminalSessionType mTerminalSessionType = TerminalSessionType.VT100;
    private final TransportType mTransportType;

    private OnTransportStateChangedListener mOnTransportStateChangedListener;
    private int mWidth;
    private int mHeight;

    protected TerminalTransport(TransportType transportType) {
        super(SessionType.Terminal);
        mTransportType = transportType;
    }

    /**
     * The base listener is never called from here, so a subclass's connect events reach only
     * mOnTransportStateChangedListener, and nothing happens while it is null.
     */
    @Override
    protected void notifyOnConnected() {
        if (mOnTransportStateChangedListener != null){
            mOnTransportStateChangedListener.onConnected();
        }
    }

    @Override
    protected void notifyOnDisconnected() {
        if (mOnTransportStateChangedListener != null) {
            mOnTransportStateChangedListener.onDisconnected();
        }
    }

    @Override
    protected void notifyOnFail(int code, int subCode, String message) {
        if (mOnTransportStateChangedListener != null) {
            mOnTransportStateChangedListener.onFail(code, subCode, message);
        }
    }

    protected void notifyOnMetadata() {
        if (mOnTransportStateChangedListener != null){
            mOnTransportStateChangedListener.onMetadata();
        }
    }

    protected void notifyOnPause() {
        if (mOnTransportStateChangedListener != null) {
            mOnTransportStateChangedListener.onPause();
        }
    }

    protected void notifyOnResume() {
        if (mOnTransportStateChangedListener != null) {
            mOnTransportStateChangedListener.onResume();
        }
    }

    /**
     * The width and height are stored only when resizeImpl returns true. After a failed resize,
     * getWidth and getHeight still return the previous size. Columns and rows are passed to the
     * hook but not kept.
     */
    public final void resize(int columns, int rows, int width, int height){
        if(resizeImpl(columns, rows, width, height)) {
            mWidth = width;
            mHeight = height;
        }
    }

    /**
     * The hook runs before the field changes, so inside onTerminalSessionTypeUpdate
     * getTerminalSessionType still returns the old type.
     */
    public final void setTerminalSessionType(TerminalSessionType type) {
        onTerminalSessionTypeUpdate(type);
        mTerminalSessionType = type;
    }

    public final int getWidth() {
        return mWidth;
    }

    public final int getHeight() {
        return mHeight;
    }

    public abstract List<String> getHistoryCommands();
    public abstract OSType getOSType();
    protected abstract void onTerminalSessionTypeUpdate(TerminalSessionType type);
    protected abstract boolean resizeImpl(int columns, int rows, int width, int height);

    public final TerminalSessionType getTerminalSessionType() {
        return mTerminalSessionType;
    }

    public final TransportType getTransportType() {
        return mTransportType;
    }

    public final void setOnTransportStateChangedListener(OnTransportStateChangedListener listener) {
        mOnTransportStateChangedListener = listener;
    }

    public abstract void setOutputStream(OutputStream stream);
    public abstract void write(byte[] stream);
}
