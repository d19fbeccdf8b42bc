/*
 * Builds and shows the Material alert dialogs and the retry snackbar of the file panes, each
 * method making its own dialog and sending the button clicks to the caller's listener. The only
 * state kept is the connection field: showSizeConfirmDialog sets it, and getConnection and
 * getHostUri read it, so both return null until that method has run. The storage class and
 * preferences dialogs do work before they report. The first asks the session to change the class
 * and calls the listener only once the change is reported, while the second saves the hidden-files
 * flag before passing the click on.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amazonaws.services.s3.model.StorageClass;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.sftp.fragments.SftpBrowserFragment;

import java.net.URI;

import filesystem.FileSystemEntry;

/**
 * The dialogs of the file panes: confirmations, text input, entry info, transfer size warnings,
 * S3 storage class and the listing preferences.
 */
public class ActionDialogHelper {

    /** What a failed operation with a retry was doing. */
    public enum Mode { remove }

    /**
     * Starts as null, and each showSizeConfirmDialog call replaces it with the current pane's SSH
     * connection.
     */
    private Connection connection;

    /** The host of the last size confirmation, which the scp command and the snippet session use. */
    public Connection getConnection() {
        return connection;
    }

    public URI getHostUri() {
        // The null check lets this be called before any size confirmation, and it then returns
        // null instead of throwing.
        return connection != null ? connection.getUri() : null;
    }

    public void showErrorWithRetry(FragmentActivity activity, View.OnClickListener retry, String message, String title, Mode mode) {
        View root = activity.findViewById(android.R.id.content);
        // A title of "Upload" and a message of "timeout" show "Upload: timeout", while a null or
        // empty title shows the message alone.
        String text = title != null && !title.isEmpty() ? title + ": " + message : message;
        // The snackbar is attached to the activity's content root, and its retry action runs the
        // given click listener.
        Snackbar.make(root, text, Snackbar.LENGTH_LONG).setAction(R.string.retry, retry).show();
    }

    public AlertDialog createCustomDialog(Context context, View content) {
        // Both buttons have null listeners, so either one only dismisses the dialog and no result
        // is passed back from here.
        return new MaterialAlertDialogBuilder(context)
                .setView(content)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    public void showDeleteConfirmation(Context context, DialogInterface.OnClickListener listener, int count) {
        // count is both the plural selector and the format argument: 3 picks the plural form and
        // fills in 3. Delete and cancel share one listener, so it must check the button argument
        // to tell them apart.
        new MaterialAlertDialogBuilder(context)
                .setMessage(context.getResources().getQuantityString(R.plurals.sftp_delete_confirmation, count, count))
                .setPositiveButton(R.string.delete, listener)
                .setNegativeButton(R.string.cancel, listener)
                .show();
    }

    /** A titled dialog around the given input view; both buttons go to the listener. */
    public void showEditTextDialog(Fragment fragment, int titleRes, DialogInterface.OnClickListener listener,
                                   TextInputLayout inputLayout, EditText editText, View content) {
        showDialog(fragment, titleRes, listener, inputLayout, editText, content);
    }

    /**
     * A titled dialog. With a content view it shows that view (an input); without one it offers a
     * remote file's two actions, both going to the listener.
     */
    public void showDialog(Fragment fragment, int titleRes, DialogInterface.OnClickListener listener,
                           TextInputLayout inputLayout, EditText editText, View content) {
        Context context = fragment.getActivity();
        // A fragment no longer attached to an activity gets no dialog, and nothing is reported.
        if (context == null) return;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context).setTitle(titleRes);
        if (content != null) {
            builder.setView(content)
                    .setPositiveButton(R.string.ok, listener)
                    .setNegativeButton(R.string.cancel, null);
        } else {
            // File actions (the other pane is this device) download and open; otherwise copy there.
            builder.setPositiveButton(titleRes == R.string.sftp_remote_file_action_title
                            ? R.string.sftp_download_and_open : R.string.sftp_copy_to_other_pane, listener)
                    .setNegativeButton(R.string.menu_edit_in_terminal, listener);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        if (editText != null) {
            // Focus is requested after show, once the dialog holding the field is on screen.
            editText.requestFocus();
        }
    }

    /**
     * Both panes are remote hosts and the files are large: positive = copy with scp on the host,
     * negative = copy through this device.
     */
    public void showSizeConfirmDialog(SftpBrowserFragment fragment, DialogInterface.OnClickListener listener,
                                      DialogInterface.OnCancelListener cancelListener, SftpBrowserFragment other) {
        // Stored before the dialog opens, so a listener can read it through getConnection when a
        // button is pressed.
        connection = fragment.getSftpSession().getSshConnection();
        new MaterialAlertDialogBuilder(fragment.requireContext())
                .setTitle(R.string.sftp_transfer_title)
                .setMessage(R.string.sftp_size_exceeded_message)
                .setPositiveButton(R.string.sftp_size_use_scp, listener)
                .setNegativeButton(R.string.sftp_size_transfer_anyway, listener)
                .setOnCancelListener(cancelListener)
                .show();
    }

    public void showSizeWarningDialog(SftpBrowserFragment fragment, DialogInterface.OnClickListener listener,
                                      DialogInterface.OnCancelListener cancelListener, SftpBrowserFragment other) {
        // The cancel button calls dialog.cancel(), which fires cancelListener. Pressing it is
        // therefore reported the same way as back or a touch outside, and only OK reaches the
        // listener.
        new MaterialAlertDialogBuilder(fragment.requireContext())
                .setTitle(R.string.sftp_transfer_title)
                .setMessage(R.string.sftp_size_warning_message)
                .setPositiveButton(R.string.ok, listener)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel())
                .setOnCancelListener(cancelListener)
                .show();
    }

    /** Picks a storage class for an S3 object; the positive answer changes it, then tells the listener. */
    public void showStorageClassDialog(SftpBrowserFragment fragment, DialogInterface.OnClickListener listener,
                                       DialogInterface.OnCancelListener cancelListener, FileSystemEntry entry,
                                       StorageClass current) {
        final StorageClass[] classes = StorageClass.values();
        String[] names = new String[classes.length];
        int checked = 0;
        // names follows the enum order. If current is values()[2], checked becomes 2, but if
        // current is null or not among the values, checked stays 0 and the first class is
        // preselected.
        for (int i = 0; i < classes.length; i++) {
            names[i] = classes[i].toString();
            if (classes[i] == current) checked = i;
        }
        // A one-element array lets the item lambda update the choice. It starts at the preselected
        // index and holds the last tapped one.
        final int[] chosen = {checked};
        new MaterialAlertDialogBuilder(fragment.requireContext())
                .setTitle(entry.getName())
                .setSingleChoiceItems(names, checked, (dialog, which) -> chosen[0] = which)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // The entry's name itself is the path handed to the session.
                    String path = entry.getName();
                    // The listener hears BUTTON_POSITIVE only from onStorageClassChanged, with the
                    // OK click's dialog. A cancelled change reaches no listener.
                    fragment.getSftpSession().changeStorageClass(path, classes[chosen[0]], new com.server.auditor.ssh.client.sftp.BaseSftpManager.StorageClassListener() {
                        @Override
                        public void onStorageClassChanged(StorageClass newStorageClass) {
                            listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }

                        @Override
                        public void onStorageClassCancelled() {
                        }
                    });
                })
                .setNegativeButton(R.string.cancel, listener)
                .setOnCancelListener(cancelListener)
                .show();
    }

    /** The listing preferences: whether hidden files are shown; the listener hears the answer. */
    public void show(Activity activity, DialogInterface.OnClickListener listener) {
        final SharedPreferences preferences = AppStorage.getInstance().getPreferences();
        final CheckBox showHidden = new CheckBox(activity);
        showHidden.setText(R.string.sftp_show_hidden_files);
        // With nothing saved yet under "show_hidden_settings", hidden files count as shown.
        showHidden.setChecked(preferences.getBoolean("show_hidden_settings", true));
        new MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.sftp_preferences_title)
                .setView(showHidden)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // apply updates the in-memory preferences at once, so the listener called next
                    // already reads the new value.
                    preferences.edit().putBoolean("show_hidden_settings", showHidden.isChecked()).apply();
                    // Cancel goes straight to the listener without saving, so a changed checkbox
                    // is dropped.
                    listener.onClick(dialog, which);
                })
                .setNegativeButton(R.string.cancel, listener)
                .show();
    }
}
