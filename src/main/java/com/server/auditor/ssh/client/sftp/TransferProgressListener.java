/*
 * Progress callbacks for a transfer: total size, per-item progress, end, stop and a wait query.
 */
package com.server.auditor.ssh.client.sftp;

public interface TransferProgressListener {

    void onStart(long size);
    void onProgress(int id, String name, String path, long size);
    void end();
    void stop();
    boolean onWait(long l);
}
