/*
 * Holds a pending copy between two remote panes (controller, origin pane, entries, destination
 * path, monitor) while the origin session computes the selection's size, then decides how to go
 * on. The size is compared with the limit picked in preferences under "Max_size_limit_scp", an
 * index into the max_scp_size string array. Within the limit, the copy runs through the app at
 * once. Over it, the user is asked first: a confirm dialog can turn the copy into an editable scp
 * script, or a warning lets them copy anyway. Cancelling either dialog closes the progress dialog.
 */
package com.server.auditor.ssh.client.sftp;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.sftp.fragments.SftpBrowserFragment;

import filesystem.FileSystemEntry;

import java.util.List;

import timber.log.Timber;

class SizeCheckCallback implements OnSftpCalcSizeListener {

    final SftpTransferController transferController;
    final SftpBrowserFragment fragment;
    final List<FileSystemEntry> entries;
    final String path;
    final TransferProgressListener monitor;

    SizeCheckCallback(SftpTransferController transferController, SftpBrowserFragment fragment, List<FileSystemEntry> entries, String path, TransferProgressListener monitor) {
        this.transferController = transferController;
        this.fragment = fragment;
        this.entries = entries;
        this.path = path;
        this.monitor = monitor;
    }

    @Override
    public void onSizeCalculated(long size) {
        SharedPreferences sharedPreferences = AppStorage.getInstance().getPreferences();
        String[] sizeList = fragment.getActivity().getResources().getStringArray(R.array.max_scp_size);
        // The stored index defaults to the middle entry; an array of 5 gives index 2.
        int position = sharedPreferences.getInt("Max_size_limit_scp", sizeList.length / 2);

        long settedSize = parseSizeLimit(sizeList[position]);

        DialogInterface.OnClickListener sizeExceededListener = new SizeExceededListener(this);

        DialogInterface.OnCancelListener cancelListener = (dialog) -> {
            dismissDialogAndReset(dialog);
        };

        // The scp option needs an SSH connection on both panes, since buildScpCommand reads both
        // hosts' URIs; without them only the warning is offered.
        if (size > settedSize && this.fragment.getSftpSession().getSshConnection() != null && transferController.getOtherFragment(fragment).getSftpSession().getSshConnection() != null) {
            transferController.dialogHelper.showSizeConfirmDialog(this.fragment, sizeExceededListener, cancelListener, transferController.getOtherFragment(this.fragment));
        } else if (size > settedSize) {
            transferController.dialogHelper.showSizeWarningDialog(this.fragment, (dialog, editor) -> transferAfterWarning(fragment, entries, path, monitor, dialog, editor), cancelListener, transferController.getOtherFragment(this.fragment));
        } else {
            // Within the limit there is no dialog, and the copy starts directly.
            transferController.transferBetweenRemoteHosts(this.fragment, this.entries, this.path, this.monitor);
        }
    }

    /**
     * The dialog and button index are not read; reaching this listener means go ahead.
     */
    private void transferAfterWarning(SftpBrowserFragment fragment, List<FileSystemEntry> entries, String path, TransferProgressListener monitor, DialogInterface dialog, int which) {
        transferController.transferBetweenRemoteHosts(fragment, entries, path, monitor);
    }

    /**
     * Reads "<number> <unit>" with binary multipliers: "100 MB" gives 100 × 1048576 = 104857600
     * bytes, and "2 GB" gives 2147483648. A missing or unknown unit leaves the number as bytes. An
     * unparsable number or 0 becomes Long.MAX_VALUE, so no size exceeds the limit and every copy
     * proceeds without a dialog.
     */
    private long parseSizeLimit(String sizeLimit) {
        String[] parts = sizeLimit.split("\\ ");
        Long value;
        try {
            value = Long.parseLong(parts[0]);
        } catch (Exception e) {
            value = 0L;
        }
        if (parts.length > 1) {
            if (parts[1].equals("kB")) {
                value *= 1024;
            } else if (parts[1].equals("MB")) {
                value *= (1024 * 1024);
            } else if (parts[1].equals("GB")) {
                value *= (1024 * 1024 * 1024);
            }
        }
        if (value == 0) {
            Timber.w("Possible incorrect settedSize");
            value = Long.MAX_VALUE;
        }
        return value;
    }

    /**
     * Closing and clearing the held progress dialog lets the next startTransfer build a new one.
     */
    private void dismissDialogAndReset(DialogInterface dialog) {
        if (transferController.progressDialog != null) {
            transferController.progressDialog.dismiss();
            transferController.clearProgressDialog();
        }
    }

    /**
     * Shows the generated command in an editable field. The OK handler, ScriptDialogClickListener,
     * reads this callback's pane and controller to run it.
     */
    final void showScriptEditDialog(String script) {
        LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(fragment.getActivity()).inflate(R.layout.edit_text_dialog, null);
        final TextInputEditText editTextDialog = dialogLayout.findViewById(R.id.editTextDialog);
        final TextInputLayout inputLayout = dialogLayout.findViewById(R.id.edit_text_dialog_input_layout);
        editTextDialog.setText(script);

        transferController.dialogHelper.showDialog(fragment, R.string.script, new ScriptDialogClickListener(this, editTextDialog), inputLayout, editTextDialog, dialogLayout);
    }
}
