/*
 * Callback that receives an array of host ids once they are ready.
 */
package app.hostgroup;

public interface HostIdsCallback {
    void onHostIdsReady(Long[] hostIds);
}
