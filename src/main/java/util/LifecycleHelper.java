package util;

import android.app.Activity;

import com.server.auditor.ssh.client.SshBaseFragmentActivity;
import com.server.auditor.ssh.client.app.TermiusApplication;

/**
 * Marks the app as gone to the background when a stopping activity leaves no foreground process
 * behind (a configuration change does not count), so the lock is required on return.
 * ActivityTracker clears the mark when an activity starts again.
 */
public final class LifecycleHelper {

    private LifecycleHelper() {
    }

    public static void onActivityStopped(Activity activity) {
        if (activity.isChangingConfigurations()) {
            return;
        }
        if (SshBaseFragmentActivity.Companion.isInBackground(activity)) {
            TermiusApplication.setAppInBackground(true);
        }
    }
}
