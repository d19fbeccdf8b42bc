/*
 * Receives transfer callbacks and mirrors them in the progress dialog's views, posting every view
 * change to the pane's activity with runOnUiThread. The posted runnables (InitProgressRunnable,
 * ProgressUpdateRunnable, TransferEndRunnable) read and write this object's counters. onStart
 * records the total, onProgress announces each file and resets the per-file counters, and onWait
 * adds bytes and reports whether to go on. end hands over to the edit-opening logic, while stop()
 * turns onWait's answer to false and cancels the origin pane's transfer.
 */
package com.server.auditor.ssh.client.sftp;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.valmenex.termius.libtermius.wrappers.sftp.SftpManager;
import com.server.auditor.ssh.client.sftp.fragments.SftpBrowserFragment;

import timber.log.Timber;

/**
 * A simple progress monitor implementation showing current status.
 *
 */
class TransferProgressMonitor implements TransferProgressListener {

    final SftpTransferController transferController;
    final SftpBrowserFragment browser;
    long totalSize;
    /**
     * Floats, so the runnables' percentage divisions are fractional. totalBytesDone accumulates
     * across files, while fileBytesDone restarts with each file.
     */
    float totalBytesDone;
    float fileSize;
    float fileBytesDone;
    /**
     * Starts true; only stop() makes onWait return false.
     */
    private boolean running = true;
    final TextView waitingLabel;
    final ProgressBar totalProgressBar;
    final ProgressBar fileProgressBar;
    final TextView fileNameView;
    final TextView fileSizeView;
    final TextView totalSizeView;
    final TextView fileProgressLabel;
    final TextView totalProgressLabel;
    final TextView destinationView;

    TransferProgressMonitor(SftpTransferController transferController, SftpBrowserFragment browser,
                            TextView waitingLabel,
                            ProgressBar totalProgressBar,
                            TextView fileNameView,
                            TextView destinationView,
                            TextView fileSizeView,
                            TextView fileProgressLabel,
                            ProgressBar fileProgressBar,
                            TextView totalProgressLabel,
                            TextView totalSizeView
    ) {
        this.transferController = transferController;
        this.totalSize = 0;
        this.totalBytesDone = 0;
        this.browser = browser;
        this.waitingLabel = waitingLabel;
        this.totalProgressBar = totalProgressBar;
        this.fileNameView = fileNameView;
        this.destinationView = destinationView;
        this.fileSizeView = fileSizeView;
        this.fileProgressLabel = fileProgressLabel;
        this.fileProgressBar = fileProgressBar;
        this.totalProgressLabel = totalProgressLabel;
        this.totalSizeView = totalSizeView;

    }

    @Override
    public void onProgress(int id, final String from, final String to, final long size) {
        Timber.d("--- SftpTransferProgressMonitor: Init from %s to %s, size of data: %s", from, to, size);
        fileBytesDone = 0;
        // The placeholder lasts only until InitProgressRunnable stores the real size on the UI
        // thread.
        fileSize = 1; // avoids division by zero
        // The pane's activity must still exist, since getActivity() is used directly here, in
        // onWait and in end.
        browser.getActivity().runOnUiThread(new InitProgressRunnable(this, from, to, size));
    }

    @Override
    public boolean onWait(final long waitBytes) {
        browser.getActivity().runOnUiThread(new ProgressUpdateRunnable(this, waitBytes));
        return (running);
    }

    @Override
    public void onStart(long totalSize) {
        Timber.d("--- SftpTransferProgressMonitor: Total size = %s", totalSize);
        // Set on the calling thread without posting; ProgressUpdateRunnable skips the total bar
        // while this is 0.
        this.totalSize = totalSize;
    }

    @Override
    public void end() {
        Timber.d("--- SftpTransferProgressMonitor: end()");
        browser.getActivity().runOnUiThread(new TransferEndRunnable(this));
    }

    @Override
    public void stop() {
        Timber.d("--- SftpTransferProgressMonitor: stop()");
        running = false;
        ((SftpManager) browser.getSftpSession()).cancelTransferring();
    }

}
