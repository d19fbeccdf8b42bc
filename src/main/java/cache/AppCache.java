package cache;

import android.content.Context;

import com.server.auditor.ssh.client.app.TermiusApplication;

import java.io.File;

/**
 * The app's scratch files: shared key files are copied into the cache directory before they are
 * imported. clear() deletes those top-level files; folders other components keep there stay.
 */
public final class AppCache {

    private AppCache() {
    }

    public static void clear() {
        Context context = TermiusApplication.getAppContext();
        if (context == null) {
            return;
        }
        File[] files = context.getCacheDir().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
        }
    }
}
