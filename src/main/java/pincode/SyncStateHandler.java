/*
 * Singleton one-argument callback that AppLockManager passes to AsyncOnlineChecker.checkOnline,
 * acting on the online result it receives.
 */
package pincode;

import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class SyncStateHandler extends Lambda implements Function1 {
    public static final SyncStateHandler INSTANCE = new SyncStateHandler();

    SyncStateHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a non-null Boolean; anything else throws during the cast or
        // unboxing.
        onSyncStateChanged(((Boolean) obj).booleanValue());
        return Unit.INSTANCE;
    }

    /**
     * Online starts profile and bulk sync through the cached SyncServiceHelper; offline posts
     * "offline" to AppStorage's sync state.
     */
    public final void onSyncStateChanged(boolean isOnline) {
        if (isOnline) {
            SyncServiceHelper helper = ServiceLocator.getInstance().getSyncServiceHelperCache();
            helper.startProfileAndBulkSync();
        } else {
            AppStorage.getInstance().getGloriaSyncState().postValue("offline");
        }
    }
}
