/*
 * Callback that signals a completed operation and carries no result.
 */
package app.hostgroup;

public interface SuccessCallback {
    void onSuccess();
}
