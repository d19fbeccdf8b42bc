package com.valmenex.terminal.transport.mosh;

/**
 * Events of a MoshClient: received bytes, the end of the session, and a lost or regained link.
 */
public interface IMoshListener {
    void onReceived(byte[] data);

    void onStop(boolean isUnsafeMode);

    void onDisconnect(int secondsSinceLastContact, boolean isPause);
}
