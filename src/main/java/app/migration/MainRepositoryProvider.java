/*
 * Builds a key-value repository over the application's default shared preferences.
 */
package app.migration;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.app.TermiusApplication;

import kotlin.jvm.internal.Intrinsics;

public final class MainRepositoryProvider {

    public KeyValueRepository createRepository(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The context argument is only null-checked; the preferences always come from the
        // application instance, and each call wraps them in a new repository.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(TermiusApplication.getInstance());
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getDefaultSharedPreferences(...)");
        return new KeyValueRepository(sharedPreferences);
    }
}
