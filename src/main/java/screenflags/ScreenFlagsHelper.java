package screenflags;

import android.app.Activity;
import android.view.WindowManager;

import com.server.auditor.ssh.client.app.AppStorage;

/**
 * Keeps an activity's window in line with the screenshot setting: while screenshots are blocked
 * the window is secure (no screenshots, blank recent-apps preview), otherwise the flag is cleared.
 */
public final class ScreenFlagsHelper {

    private ScreenFlagsHelper() {
    }

    public static void apply(Activity activity) {
        if (AppStorage.getInstance().isSecureScreenEnabled()) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
