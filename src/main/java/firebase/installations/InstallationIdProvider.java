package firebase.installations;

import com.google.firebase.installations.InstallationTokenResult;

import async.AsyncResult;

/**
 * Both lookups hand back an AsyncResult rather than the value itself.
 */
public interface InstallationIdProvider {

    AsyncResult<String> getId();

    AsyncResult<InstallationTokenResult> getToken(boolean forceRefresh);
}
