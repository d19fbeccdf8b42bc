/*
 * Java side of a mosh client implemented natively in the "mosh" library. The constructor stores
 * the listener and then calls native init with the address, port, key and screen size. Commands
 * (resize, send, start, stop, dispose) are native methods. The protected event methods pass
 * disconnect, received-data and stop events on to the listener unchanged.
 */
package com.valmenex.terminal.transport.mosh;

import timber.log.Timber;

public final class MoshClient {


    // -------------------------
    //       Initialize Mosh Client
    // -------------------------
    private long mClient = 0;
    private IMoshListener mMoshListener;

    public MoshClient(String address, int port, String key, int screenColumns, int screenRows,  IMoshListener listener) {
        // The listener is assigned before init runs. The event methods dereference it without a
        // null check.
        mMoshListener = listener;

        init(address, port, key, screenColumns, screenRows);
    }

    private native void init(String address, int port, String key, int width, int height);

    public native void dispose();

    // ----------------
    //       Events
    // ----------------
    protected void onDisconnect(int secondsSinceLastContact, boolean error){
        Timber.d("OnDisconnect seconds " + secondsSinceLastContact + ", start " + error);
        mMoshListener.onDisconnect(secondsSinceLastContact, error);
    }

    protected void onReceived(byte[] data) {
        mMoshListener.onReceived(data);
    }

    protected void onStop(boolean unsafe) {
        mMoshListener.onStop(unsafe);
    }

    // ------------------
    //       Commands
    // ------------------
    public native void resize(int width, int height);

    public native void send(byte[] data);

    public native void start();

    public native void stop();

    // Load the library
    static {
        // Runs once, when the class is loaded, before any native method of this class can be
        // called.
        System.loadLibrary("mosh");
    }
}
