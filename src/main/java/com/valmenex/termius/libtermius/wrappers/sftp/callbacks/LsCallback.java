package com.valmenex.termius.libtermius.wrappers.sftp.callbacks;

import java.util.List;

import filesystem.FileSystemEntry;

/**
 * The answer to listing one folder: its entries, or that the listing failed.
 */
public interface LsCallback {

    void lsFinishedSuccess(List<FileSystemEntry> entries);

    void lsFinishedError();
}
