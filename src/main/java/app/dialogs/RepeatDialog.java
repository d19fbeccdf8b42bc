/*
 * Shows a warning dialog offering to repeat an action. The given listener fires only for the
 * repeat button, while Cancel has no listener and simply dismisses the dialog.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import com.server.auditor.ssh.client.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class RepeatDialog {

    public static void show2(Context context, DialogInterface.OnClickListener listener) {
        new MaterialAlertDialogBuilder(context)
                .setIcon(R.drawable.ic_warning_grey600_36dp)
                .setTitle(R.string.repeat_dialog_title)
                .setMessage(R.string.repeat_dialog_message)
                .setPositiveButton(R.string.repeat_dialog_ok, listener)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
