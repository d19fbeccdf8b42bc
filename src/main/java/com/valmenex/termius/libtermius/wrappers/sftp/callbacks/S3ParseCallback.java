package com.valmenex.termius.libtermius.wrappers.sftp.callbacks;

import java.util.List;

import com.valmenex.termius.libtermius.wrappers.sftp.OnLibTermiusSftpSessionActionListener;

import filesystem.FileSystemEntry;
import sorting.SortType;

/**
 * Told when a bucket's object list has been read into the file tree; the listing of path can then
 * be answered to the listener.
 */
public interface S3ParseCallback {

    void parseS3Finished(SortType sortType,
                         List<FileSystemEntry> fileSystemEntries,
                         String path,
                         OnLibTermiusSftpSessionActionListener sftpActionsListener);
}
