/*
 * Forwards device activation to the given sync helper, passing the Android-sync flag through
 * unchanged.
 */
package app.sync.helper;

import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;

public final class SyncDeviceActivator {

    private final SyncServiceHelper syncServiceHelper;

    public SyncDeviceActivator(SyncServiceHelper syncServiceHelper) {
        this.syncServiceHelper = syncServiceHelper;
    }

    public final void setDeviceActivated(boolean isAndroidSync) {
        syncServiceHelper.activateDevice(isAndroidSync);
    }

}
