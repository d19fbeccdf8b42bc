/*
 * Receives the results of FileSystemSession operations, with one method per outcome: listing,
 * directory and file removal, mkdir, mode change, rename, path and home-path queries, file
 * transfer, prepared file lists, size totals, error codes and messages, and the URI of a
 * transferred file. Which method is called, and on which thread, depends on the transport
 * implementation.
 */
package com.valmenex.termius.libtermius.wrappers.sftp;

import android.net.Uri;
import android.view.View;

import java.util.List;

import filesystem.FileSystemEntry;

public interface OnLibTermiusSftpSessionActionListener {
    void onLsRequestFinished(List<FileSystemEntry> newFileSystemEntries, String currentPath);
    void onRmDirRequestFinished(String message, String token, View.OnClickListener onLongClickListener);
    void onRmRequestFinished(String message, String token);
    void onMkDirRequestFinished(String token);
    void onChangeModeRequestFinished(String token);
    void onGetPathRequestFinished(String path);
    void onRenameRequestFinished(String token);
    /**
     * direction is an int code, and isLast marks the final file of a batch.
     */
    void onFileTransferred(int direction, boolean isLast);
    void onFilesListPrepared(int direction,
                             boolean hasOnlyOneFile,
                             boolean isDelete,
                             String currentPath,
                             List<FileSystemEntry> files);
    /**
     * commonFilesSize is a single total for all the files covered by the request.
     */
    void onRequestSizeExecuted(int folderId,
                               boolean hasOnlyOneFile,
                               String currentPath,
                               long commonFilesSize
    );
    void showErrorMessage(String errorMessage);

    void onGetHomePathRequestFinished(String path);
    /**
     * Errors arrive either as an int code here or as text through showErrorMessage.
     */
    void onError(int errorCode);
    void onTransferredUriReady(Uri transferredUri);
}
