package firebase.installations;

import com.google.firebase.installations.InstallationTokenResult;

import com.google.android.gms.tasks.Task;

/**
 * Both lookups hand back a Task rather than the value itself.
 */
public interface InstallationIdProvider {

    Task<String> getId();

    Task<InstallationTokenResult> getToken(boolean forceRefresh);
}
