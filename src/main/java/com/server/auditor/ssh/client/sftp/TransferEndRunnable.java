/*
 * Runs on the UI thread after the monitor's end() and, if an edit download was pending, opens the
 * result: through fileUri when one was set, otherwise by copying the file named by fileName out
 * with openFileExternally.
 */
package com.server.auditor.ssh.client.sftp;

class TransferEndRunnable implements Runnable {
    final TransferProgressMonitor monitor;

    TransferEndRunnable(TransferProgressMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        if (monitor.transferController.pendingEdit) {
            // Cleared before opening, so onTransferSuccess, which checks the same flag, does not
            // open the file a second time after this has run.
            monitor.transferController.pendingEdit = false;
            if (monitor.transferController.fileUri != null) {
                monitor.transferController.viewFileWithIntent(monitor.transferController.owner, monitor.transferController.fileName, monitor.transferController.fileUri);
            } else {
                monitor.transferController.openFileExternally(monitor.transferController.owner, null);
            }
        }
    }
}
