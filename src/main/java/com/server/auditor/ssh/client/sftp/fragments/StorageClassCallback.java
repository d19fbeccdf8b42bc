/*
 * Receives the result of an S3 storage class request for one entry. A returned class opens the
 * fragment's storage class dialog for that entry, and a cancelled request shows a short toast. A
 * positive confirmation posts a ReloadRunnable to the UI thread, which lists the folder again.
 */
package com.server.auditor.ssh.client.sftp.fragments;

import android.content.DialogInterface;
import android.widget.Toast;

import com.amazonaws.services.s3.model.StorageClass;
import com.server.auditor.ssh.client.sftp.BaseSftpManager;

import filesystem.FileSystemEntry;

class StorageClassCallback implements BaseSftpManager.StorageClassListener {

    final SftpBrowserFragment owner;

    final FileSystemEntry entry;

    StorageClassCallback(SftpBrowserFragment owner, FileSystemEntry entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public void onStorageClassChanged(StorageClass storageClass) {
        owner.dialogHelper.showStorageClassDialog(owner, (dialog, which) -> onChangeStorageConfirmed(dialog, which), null, entry, storageClass);
    }

    @Override
    public void onStorageClassCancelled() {
        Toast.makeText(owner.getActivity(), "Could't change storage class", Toast.LENGTH_SHORT).show();
    }

    /**
     * Only the positive button relists the folder; any other button leaves the listing as it is.
     */
    private void onChangeStorageConfirmed(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            owner.getActivity().runOnUiThread(new ReloadRunnable(this));
        }
    }
}
