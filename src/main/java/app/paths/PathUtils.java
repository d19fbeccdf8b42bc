/*
 * Builds absolute paths under the app's files directory for bundled binaries and terminfo data,
 * and creates a private subdirectory there. initPrivateDirectory also caches the key-value
 * repository from the shared AppStorage in a static field.
 */
package app.paths;

import android.content.Context;

import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.app.TermiusApplication;

import java.io.File;

public class PathUtils {
    private static KeyValueRepository keyValueRepository;

    public static String getBinDirectory(Context context) {
        return new File(context.getFilesDir(), "bin").getAbsolutePath();
    }

    public static String getBinPath(Context context, String binName) {
        // Joins with a slash, so a bin directory of /data/files/bin and the name ssh give
        // /data/files/bin/ssh.
        return String.format("%s/%s", getBinDirectory(context), binName);
    }

    public static String getTerminfoDirectory() {
        return new File(TermiusApplication.getAppContext().getFilesDir(), "terminfo").getAbsolutePath();
    }

    public static void initPrivateDirectory(Context context) {
        AppStorage appContainer = AppStorage.getInstance();
        keyValueRepository = appContainer.getKeyValueRepository();
        File file = TermiusApplication.getAppContext().getFilesDir();
        File privateDir = new File(file.getAbsolutePath() + "/private");
        if(!privateDir.exists()) privateDir.mkdir();
    }
}
