/*
 * Callbacks from the file-browser UI: path and name input, selection, sorting, refresh, close and
 * cancel.
 */
package com.server.auditor.ssh.client.sftp;

import filesystem.FileSystemEntry;
import sorting.SortType;

public interface SftpUiListener {

     void onPathEntered(String path);

    void onClose();

    void onCancel();

    void onFileSelected(FileSystemEntry sftpFile);

    void onNameEntered(String name);

    void onSortChanged(SortType sortOrder);

    void onSelectAll();

    void onPathChosen(String path);

    void onRefreshRequested();

}
