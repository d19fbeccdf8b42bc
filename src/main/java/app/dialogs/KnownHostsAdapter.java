package app.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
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

    /** Shows the dialog unless it is already added. */
    public void showIn(FragmentManager fragmentManager) {
        if (isAdded() || fragmentManager.isStateSaved()) return;
        show(fragmentManager, "sftp_progress");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        boolean cancelable = args != null && args.getBoolean("Cancelable", false);
        String host = args != null ? args.getString("Uri") : null;
        ProgressDialog2 builder = new ProgressDialog2(requireContext(), cancelable);
        builder.setTitle(host != null ? host : getString(R.string.sftp_connecting));
        if (cancelable) {
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> notifyCancel());
        }
        setCancelable(cancelable);
        return builder.create();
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
