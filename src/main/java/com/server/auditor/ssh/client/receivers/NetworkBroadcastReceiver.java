/*
 * Turns connectivity-change broadcasts into callbacks on one NetworkStateListener, set through
 * setListener. A broadcast without the no-connectivity flag reports the network as available, and
 * one with the flag reports it lost. Availability reports are throttled by a wall-clock timestamp
 * kept in the receiver, while loss reports are passed on every time.
 */
package com.server.auditor.ssh.client.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import networkstate.NetworkStateListener;

import timber.log.Timber;

public class NetworkBroadcastReceiver extends BroadcastReceiver {

    private NetworkStateListener listener;
    private long lastTriggerTime = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as false, so such a broadcast counts as connectivity being
        // present.
        boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        Timber.d("---NetworkCallback NetworkBroadcastReceiver onReceive noConnectivity %s", noConnectivity);
        if (!noConnectivity) {
            long currentTime = System.currentTimeMillis();

            // Notify about restored connectivity at most once per 5 seconds
            if (lastTriggerTime == 0 || Math.abs(currentTime - lastTriggerTime) >= 5000) {
                // The timestamp is set even when no listener is attached, so that restore still
                // starts a five-second window.
                lastTriggerTime = currentTime;
                if (listener != null) {
                    listener.onNetworkAvailable();
                }
            }
        } else {
            if (listener != null) {
                listener.onNetworkLost();
            }
        }
    }

    public void setListener(NetworkStateListener networkStateListener) {
        listener = networkStateListener;
    }
}
