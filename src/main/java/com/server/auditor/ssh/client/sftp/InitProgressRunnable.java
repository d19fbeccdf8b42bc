/*
 * Prepares the transfer dialog for one file once TransferProgressMonitor.onProgress posts it to
 * the UI thread. The waiting text gives way to the progress block, the file's name, destination
 * and size appear, and the file bar is reset to a 0–100 scale. It also stores the real file size
 * in the monitor, replacing the placeholder that later percentage updates would otherwise divide
 * by.
 */
package com.server.auditor.ssh.client.sftp;

import android.view.View;

class InitProgressRunnable implements Runnable {
    final TransferProgressMonitor monitor;
    final String fileName;
    final String destination;
    final long size;

    InitProgressRunnable(TransferProgressMonitor monitor, String fileName, String destination, long size) {
        this.monitor = monitor;
        this.fileName = fileName;
        this.destination = destination;
        this.size = size;
    }

    @Override
    public void run() {
        monitor.waitingLabel.setVisibility(View.GONE);
        View parent = (View) monitor.totalProgressBar.getParent();
        parent.setVisibility(View.VISIBLE);
        monitor.fileNameView.setText(fileName);
        monitor.destinationView.setText(destination);

        monitor.fileSizeView.setVisibility(View.VISIBLE);
        monitor.fileSizeView.setText(SftpTransferController.formatSize(size, true));
        monitor.fileSize = size;

        monitor.fileProgressLabel.setVisibility(View.VISIBLE);
        monitor.fileProgressLabel.setText("" + 0);
        monitor.fileProgressBar.setMax(100);

        // If the whole transfer is this one file (say totalSize 5000 and a 5000-byte file), the
        // total bar would only repeat the file bar, so it and its label are hidden.
        if (monitor.totalSize == monitor.fileSize) {
            monitor.totalProgressBar.setVisibility(View.GONE);
            monitor.totalProgressLabel.setVisibility(View.GONE);
        } else {
            monitor.totalProgressBar.setVisibility(View.VISIBLE);
            monitor.totalProgressBar.setMax(100);
            monitor.totalSizeView.setText(SftpTransferController.formatSize(monitor.totalSize, true));
        }
    }
}
