/*
 * Deletes identities chosen by local id and passes a single pick to the subclass through
 * onEditIdentity. onItemsSelected deletes each id through the API adapter. deleteItemsWithWarning
 * deletes through IdentityManager instead, keeps shared identities when AppStorage forbids
 * deleting them, and reports each delete's location to the given tracker. Both methods skip ids of
 * -1, and both then start a full sync, except that a kept shared item shows a dialog instead of
 * syncing.
 */
package identity.select;

import android.content.Context;

import androidx.annotation.NonNull;

import app.analytics.EventTracker;
import app.hostgroup.IdentityManager;
import app.repositories.IdentityRepository;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.synchronization.api.adapters.IdentityApiAdapter;

import listeners.GroupSelectionListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Base for deleting identities. Subclasses decide what follows a single delete by implementing
 * onEditIdentity.
 */
public abstract class IdentityDeleter implements GroupSelectionListener {

    @NonNull
    private final IdentityRepository identityProvider;
    @NonNull
    private final IdentityApiAdapter apiAdapter;
    @NonNull
    private final IdentityDBAdapter dbAdapter;

    protected IdentityDeleter(@NonNull IdentityApiAdapter apiAdapter,
                              @NonNull IdentityRepository identityProvider,
                              @NonNull IdentityDBAdapter dbAdapter) {
        this.identityProvider = identityProvider;
        this.apiAdapter = apiAdapter;
        this.dbAdapter = dbAdapter;
    }

    /**
     * Reports CLOUD when identity sync is on and LOCAL otherwise. The setting defaults to true, so
     * an untouched preference counts as CLOUD. Nothing is reported when no database row exists for
     * the id.
     */
    private void notifySyncLocation(Long id, InteractListener tracker) {
        IdentityDBModel item = ServiceLocator.getInstance().getIdentityDb().getItemByLocalId(
                id);
        if (item != null) {
            boolean cloudSync = AppStorage.getInstance().getPreferences().getBoolean(
                    TermiusApplication.getAppContext().getString(
                            R.string.settings_key_sync_identities), true);
            tracker.onInteract(
                    cloudSync ? EventTracker.KeychainItemLocation.CLOUD
                            : EventTracker.KeychainItemLocation.LOCAL,
                    EventTracker.KeychainItem.IDENTITY);
        }
    }

    @Override
    public void onItemsSelected(long[] ids, boolean force) {

        // An id of -1 is passed over. Every other id is looked up in the local database, and the
        // resulting model is handed to the API adapter for deletion.
        for (long id : ids) {
            if (id != -1) {
                IdentityDBModel item = dbAdapter.getItemByLocalId(id);
                apiAdapter.deleteItem(item);
            }
        }

        // One full sync runs after the whole batch, not once per id.
        ServiceLocator.getInstance().getSyncServiceHelperCache().startFullSync();
    }

    @Override
    public void onItemSelected(long id) {
        Identity identity = identityProvider.getIdentity(id);
        onEditIdentity(id, identity);
    }

    void deleteItemsWithWarning(Context context, long[] ids, InteractListener tracker) {

        boolean showShareMessage = false;

        for (long id : ids) {
            if (id != -1) {
                IdentityDBModel item = dbAdapter.getItemByLocalId(id);
                // Shared items are kept unless they may be deleted; the user is told instead.
                if (item.isShared() && !AppStorage.getInstance().canDeleteSharedItems()) {
                    showShareMessage = true;
                } else {
                    // The location is reported before the delete, because notifySyncLocation
                    // reports only when getItemByLocalId still finds the row.
                    notifySyncLocation(id, tracker);
                    IdentityManager.deleteIdentity(id);
                }
            }
        }

        // When at least one shared item was kept, only the dialog is shown and no full sync
        // starts, even if other ids in the same batch were deleted.
        if (showShareMessage) {
            new MaterialAlertDialogBuilder(context)
                    .setMessage(R.string.delete_shared_item_alert_message)
                    .setPositiveButton(android.R.string.ok, null).show();
        } else {
            ServiceLocator.getInstance().getSyncServiceHelperCache().startFullSync();
        }
    }

    /**
     * onItemSelected calls this with the identity the repository returned for that id.
     */
    public abstract void onEditIdentity(long id, Identity identity);
}
