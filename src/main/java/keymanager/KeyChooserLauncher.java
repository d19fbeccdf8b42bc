/*
 * Opens the SSH key chooser screen for a result, but only while external storage is mounted;
 * otherwise it shows a toast.
 */
package keymanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.keymanager.SshKeyChooserActivity;

public class KeyChooserLauncher {

    private final Fragment fragment;

    private Context context;


    /**
     * The context is required and the fragment may be null. With no fragment, launchKeyChooser
     * casts the context to Activity, so the context must then be one.
     */
    public KeyChooserLauncher(Context context, Fragment fragment) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        this.context = context;
        this.fragment = fragment;
    }

    public void launchKeyChooser() {
        // Without mounted storage, a long toast is shown and nothing is launched.
        if (!isExternalStorageMounted()) {
            Toast.makeText(context, context.getString(R.string.sd_card_not_available), Toast.LENGTH_LONG).show();
            return;
        }

        Intent keyChooserIntent = new Intent(context, SshKeyChooserActivity.class);
        keyChooserIntent.setAction(Intent.ACTION_MAIN);
        // The result comes back with request code 12 to whichever of the fragment or the activity
        // started it.
        if (fragment == null) {
            ((Activity) context).startActivityForResult(keyChooserIntent, 12);
        } else {
            fragment.startActivityForResult(keyChooserIntent, 12);
        }
    }

    private boolean isExternalStorageMounted() {
        String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }
}
