/*
 * Applies one chunk of transferred bytes to the dialog on the UI thread, as posted by
 * TransferProgressMonitor.onWait. The monitor's byte counters and file size are floats, so the
 * divisions below give fractions rather than truncating to zero.
 */
package com.server.auditor.ssh.client.sftp;

class ProgressUpdateRunnable implements Runnable {
    final TransferProgressMonitor monitor;
    final long bytes;

    ProgressUpdateRunnable(TransferProgressMonitor monitor, long bytes) {
        this.monitor = monitor;
        this.bytes = bytes;
    }

    @Override
    public void run() {
        monitor.fileBytesDone += bytes;
        // Example: 2500 of 5000 bytes gives 0.5 × 100, rounded to 50. While fileSize is still the
        // placeholder 1, the result overshoots and is clamped to 100 below.
        int done = Math.round((monitor.fileBytesDone / monitor.fileSize) * 100);

        if (done > 100) done = 100;
        monitor.fileProgressLabel.setText("" + done + "%");
        if (monitor.fileProgressBar.isIndeterminate()) {
            monitor.fileProgressBar.setIndeterminate(false);
        }
        monitor.fileProgressBar.setProgress(done);
        monitor.totalBytesDone += bytes;
        // totalSize stays 0 until onStart reports it, and the total bar is left alone until then.
        if (monitor.totalSize != 0) {
            int totalDone = Math.round((monitor.totalBytesDone / monitor.totalSize) * 100);
            if (totalDone > 100) totalDone = 100;
            monitor.totalProgressLabel.setText("" + totalDone + "%");
            if (monitor.totalProgressBar.isIndeterminate()) {
                monitor.totalProgressBar.setIndeterminate(false);
            }
            monitor.totalProgressBar.setProgress(totalDone);
        }
    }
}
