/*
 * Asks Google Play services whether it can be used on this device, using the application context,
 * and reports the answer through the callback given at construction. The check runs synchronously
 * on the calling thread, and each checkAvailability call invokes exactly one of the two callback
 * methods.
 */
package app.interactors;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.server.auditor.ssh.client.app.TermiusApplication;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PlayServicesChecker {

    private final AvailabilityCallback callback;

    public PlayServicesChecker(@NotNull AvailabilityCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    public final void checkAvailability() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        Intrinsics.checkNotNullExpressionValue(apiAvailability, "getInstance(...)");
        int status = apiAvailability.isGooglePlayServicesAvailable(TermiusApplication.getAppContext());
        // Any status other than SUCCESS, such as SERVICE_MISSING or
        // SERVICE_VERSION_UPDATE_REQUIRED, is reported as unavailable, and the exact status code
        // is not passed to the callback.
        if (status == ConnectionResult.SUCCESS) {
            callback.onAvailable();
        } else {
            callback.onUnavailable();
        }
    }

    /**
     * Receives the outcome of checkAvailability.
     */
    public interface AvailabilityCallback {
        void onAvailable();

        void onUnavailable();
    }
}
