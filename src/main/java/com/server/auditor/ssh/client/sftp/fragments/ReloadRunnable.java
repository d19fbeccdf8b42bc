/*
 * Lists the owner fragment's current folder again through its session, using the owner's current
 * hidden-files mode.
 */
package com.server.auditor.ssh.client.sftp.fragments;

class ReloadRunnable implements Runnable {

    final StorageClassCallback callback;

    ReloadRunnable(StorageClassCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.owner.sftpSession.ls(callback.owner.hiddenFilesMode);
    }
}
