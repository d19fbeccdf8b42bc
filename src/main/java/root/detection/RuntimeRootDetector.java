package root.detection;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Checks the running device for root: a test-keys build, an su binary in the usual places, su
 * found through which, or an installed root manager app. The first result is kept in the shared
 * cache and returned from then on.
 */
public final class RuntimeRootDetector implements RootDetector {

    private static final String[] SU_PATHS = {
            "/system/bin/su",
            "/system/xbin/su",
            "/sbin/su",
            "/su/bin/su",
            "/data/local/su",
            "/data/local/bin/su",
            "/data/local/xbin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/system/app/Superuser.apk",
    };

    private final Runtime runtime;

    private final PackageRootProbe packageProbe;

    private final AtomicReference<Boolean> cachedResult;

    public RuntimeRootDetector(Context context, Runtime runtime, PackageRootProbe packageProbe,
                               AtomicReference<Boolean> cachedResult) {
        this.runtime = runtime;
        this.packageProbe = packageProbe;
        this.cachedResult = cachedResult;
    }

    @Override
    public boolean isRooted() {
        Boolean cached = cachedResult.get();
        if (cached != null) {
            return cached;
        }
        boolean rooted = hasTestKeys() || hasSuBinary() || canFindSu() || packageProbe.hasRootPackage();
        cachedResult.compareAndSet(null, rooted);
        return cachedResult.get();
    }

    private boolean hasTestKeys() {
        String tags = Build.TAGS;
        return tags != null && tags.contains("test-keys");
    }

    private boolean hasSuBinary() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any output line from "which su" means an su binary is on the path.
     */
    private boolean canFindSu() {
        Process process = null;
        try {
            process = runtime.exec(new String[]{"/system/xbin/which", "su"});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            return reader.readLine() != null;
        } catch (Throwable t) {
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
