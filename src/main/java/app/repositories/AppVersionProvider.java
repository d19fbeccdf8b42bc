/*
 * Gives the app's current version string, read through a network utility from the application
 * context each time it is asked.
 */
package app.repositories;

import com.server.auditor.ssh.client.app.TermiusApplication;

import kotlin.jvm.internal.Intrinsics;
import app.util.NetworkUtils;

public final class AppVersionProvider {
    public final String getAppVersion() {
        String currentAppVersion = NetworkUtils.getCurrentAppVersion(TermiusApplication.getAppContext());
        // A null version fails this Kotlin check with an exception, so callers get a non-null
        // string or an error.
        Intrinsics.checkNotNullExpressionValue(currentAppVersion, "getCurrentAppVersion(...)");
        return currentAppVersion;
    }
}
