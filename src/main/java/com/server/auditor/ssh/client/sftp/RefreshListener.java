/*
 * Callback with no arguments that asks the listener to reload its content.
 */
package com.server.auditor.ssh.client.sftp;

public interface RefreshListener {

    void onRefresh();

}
