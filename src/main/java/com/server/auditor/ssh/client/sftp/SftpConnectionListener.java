package com.server.auditor.ssh.client.sftp;

/**
 * Told how connecting a file pane (SFTP, local storage or an S3 bucket) went: the manager of the
 * connected pane, a failure message, or that the connection closed or was cancelled.
 */
public interface SftpConnectionListener {

    void onConnected(BaseSftpManager manager);

    void onError(String message);

    default void onDisconnected() {
    }

    default void onCancelled() {
    }
}
