/*
 * Subclasses handle sync requests by version; startSync launches a full sync through the service
 * locator.
 */
package app.snippet;

import com.server.auditor.ssh.client.app.ServiceLocator;

public abstract class SyncTrigger {

    public abstract void onSyncRequested(long initialVersion);

    public void startSync() {
        ServiceLocator.getInstance().getSyncServiceHelperCache().startFullSync();
    }
}
