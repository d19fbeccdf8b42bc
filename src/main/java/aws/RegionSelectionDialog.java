/*
 * Offers the same AWS SDK region list as a Material list dialog, but hands the tapped name to a
 * caller-supplied RegionSelectionCallback instead of a view model. The dialog is built in the
 * constructor and appears only when show is called.
 */
package aws;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.amazonaws.regions.Region;
import com.amazonaws.regions.RegionUtils;
import com.server.auditor.ssh.client.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class RegionSelectionDialog {
    private AlertDialog dialog;

    public RegionSelectionDialog(Context context,
                                 RegionSelectionCallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context);
        List<Region> regions = RegionUtils.getRegions();
        // Filled in the SDK's region order, so a row index maps directly to its name. The size is
        // read once, before the loop.
        CharSequence[] httpsAwsRegionNames = new CharSequence[regions.size()];
        int size = regions.size();

        for (int i = 0; i < size; ++i) {
            httpsAwsRegionNames[i] = regions.get(i).getName();
        }

        // The lambda captures the callback and the name array, so the dialog keeps both alive for
        // as long as it exists.
        DialogInterface.OnClickListener onClickListener = (dialog, index) -> notifyRegionSelected(callback, httpsAwsRegionNames, dialog, index);

        dialog = alertDialogBuilder.setTitle(R.string.regions)
                .setCancelable(true)
                .setItems(httpsAwsRegionNames, onClickListener)
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /**
     * String.valueOf converts the CharSequence label into the plain name string passed to the
     * callback.
     */
    private static final void notifyRegionSelected(RegionSelectionCallback callback, CharSequence[] httpsAwsRegionNames, DialogInterface dialog, int index) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(httpsAwsRegionNames, "$httpsAwsRegionNames");
        callback.onRegionSelected(String.valueOf(httpsAwsRegionNames[index]));
    }

    /**
     * Reads the field into a local variable before the null check, so the same reference is both
     * checked and shown.
     */
    public final void show() {
        AlertDialog dialog = this.dialog;
        if (dialog != null) {
            dialog.show();
        }
    }
}
