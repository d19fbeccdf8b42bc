package com.server.auditor.ssh.client.sftp;

/**
 * Told the total size in bytes of the files chosen for a transfer.
 */
public interface OnSftpCalcSizeListener {

    void onSizeCalculated(long size);
}
