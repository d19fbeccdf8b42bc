package com.valmenex.termius.libtermius.wrappers.sftp.callbacks;

import java.util.List;

import filesystem.FileSystemEntry;

/**
 * Receives every entry found below the chosen entries, from which their total size is counted.
 */
public interface CalculateSizeCallback {

    void onLsResult(List<FileSystemEntry> entries);
}
