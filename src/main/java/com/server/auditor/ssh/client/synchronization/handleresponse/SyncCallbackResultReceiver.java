package com.server.auditor.ssh.client.synchronization.handleresponse;

import android.os.Bundle;

/**
 * Listener for results of the sync service. The bundle carries the request's action under
 * "bundle_action" plus the extras of the request (request codes) and any result fields.
 */
public interface SyncCallbackResultReceiver {
    void onServiceCallback(int resultCode, Bundle data);
}
