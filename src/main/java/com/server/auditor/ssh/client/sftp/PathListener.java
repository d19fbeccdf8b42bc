/*
 * Callback that receives the new path string whenever the browsed location changes.
 */
package com.server.auditor.ssh.client.sftp;

public interface PathListener {

    void onPathChanged(String path);

}
