package syncerrors;

import android.app.Activity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkBadRequest;

/**
 * Dialogs for sync results the user has to see. A rejected bulk sync shows the server's reason and
 * offers to run a full sync again.
 */
public final class SyncErrorDialogs {

    public void showBadRequest(Activity activity, BulkBadRequest badRequest, SyncServiceHelper syncServiceHelper) {
        String detail = badRequest != null ? badRequest.getDetail() : null;
        new MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.sync_bad_request_title)
                .setMessage(detail != null ? detail : activity.getString(R.string.sync_bad_request_message))
                .setPositiveButton(R.string.sync_bad_request_retry, (dialog, which) -> syncServiceHelper.startFullSync())
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
