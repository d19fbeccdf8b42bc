/*
 * Callback that reports a failure through the Throwable that caused it.
 */
package app.hostgroup;

public interface ErrorCallback {
    void onError(Throwable error);
}
