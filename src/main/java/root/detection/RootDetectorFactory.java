/*
 * Builds root detectors from the process runtime and a package-manager probe for the given
 * context.
 */
package root.detection;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

@Deprecated
public final class RootDetectorFactory {

    /**
     * Result shared by all detectors created here.
     */
    private static final AtomicReference<Boolean> cachedResult = new AtomicReference<>(null);

    @Deprecated
    public static RootDetector create(Context context) {
        // Each call makes a new detector, but all of them receive the same static AtomicReference,
        // so they share one cached result.
        return new RuntimeRootDetector(
                context,
                Runtime.getRuntime(),
                new PackageRootProbe(context, context.getPackageManager()),
                cachedResult);
    }

}
