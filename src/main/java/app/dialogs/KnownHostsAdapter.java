package app.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.R;

/**
 * The progress dialog of a file pane while it loads or connects. Arguments: "Cancelable" (shows a
 * cancel button), "Uri" (the host shown in the message), "ConnectionId".
 */
public class KnownHostsAdapter extends DialogFragment {

    /** Told when the user cancels the connect. */
    public interface KnownHostItem {
        void onCancel();
    }

    private KnownHostItem cancelCallback;

    public void setKnownHostItem(KnownHostItem cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    /**
     * Shows the dialog at once unless it is already added: its window is then waiting for its first
     * layout before an answer posted afterwards runs, so the answer finds it visible and dismisses it.
     */
    public void showIn(FragmentManager fragmentManager) {
        if (isAdded() || fragmentManager.isStateSaved()) return;
        showNow(fragmentManager, "sftp_progress");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        boolean cancelable = args != null && args.getBoolean("Cancelable", false);
        String host = args != null ? args.getString("Uri") : null;
        ProgressDialogBuilder builder = new ProgressDialogBuilder(requireContext(), cancelable);
        builder.setTitle(host != null ? host : getString(R.string.sftp_connecting));
        if (cancelable) {
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> notifyCancel());
        }
        setCancelable(cancelable);
        return builder.create();
    }

    /** The dialog shows the fragment's view, so that isVisible() is true while the dialog is shown. */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.termius_progress_dialog, container, false);
        ((AlertDialog) requireDialog()).setView(view);
        return view;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        notifyCancel();
    }

    private void notifyCancel() {
        if (cancelCallback != null) {
            cancelCallback.onCancel();
        }
    }
}
