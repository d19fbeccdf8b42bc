package root.detection;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Looks for apps that grant or hide root access. From Android 11 the package manager shows other
 * apps only when the manifest lists them under queries.
 */
public final class PackageRootProbe {

    private static final String[] ROOT_PACKAGES = {
            "com.topjohnwu.magisk",
            "eu.chainfire.supersu",
            "com.noshufou.android.su",
            "com.noshufou.android.su.elite",
            "com.koushikdutta.superuser",
            "com.thirdparty.superuser",
            "com.yellowes.su",
            "com.kingroot.kinguser",
            "com.kingo.root",
            "com.zachspong.temprootremovejb",
            "com.ramdroid.appquarantine",
    };

    private final PackageManager packageManager;

    public PackageRootProbe(Context context, PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    /**
     * True when any listed package is installed.
     */
    public boolean hasRootPackage() {
        for (String packageName : ROOT_PACKAGES) {
            try {
                packageManager.getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }
}
