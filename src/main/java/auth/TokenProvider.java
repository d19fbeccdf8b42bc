/*
 * Supplies string tokens, asynchronously as a Task or directly, with a settable Callback.
 */
package auth;

import com.google.android.gms.tasks.Task;

public interface TokenProvider {
    void setCallback(Callback callback);
    Task<String> requestToken();
    String getToken();
    interface Callback {
    }
}
