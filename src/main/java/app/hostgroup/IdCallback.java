/*
 * Callback that receives a single long id, named as an SSH config id.
 */
package app.hostgroup;

public interface IdCallback {
    void onIdReady(long sshConfigId);
}
