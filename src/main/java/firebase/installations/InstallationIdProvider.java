package firebase.installations;

import com.google.firebase.installations.g_2;

import async.AsyncResult;

/**
 * Both lookups hand back an AsyncResult rather than the value itself.
 */
public interface InstallationIdProvider {

    AsyncResult<String> getId();

    AsyncResult<g_2> getToken(boolean forceRefresh);
}
