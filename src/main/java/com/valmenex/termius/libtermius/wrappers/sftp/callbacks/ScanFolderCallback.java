package com.valmenex.termius.libtermius.wrappers.sftp.callbacks;

/**
 * Told when a recursive folder scan has collected every entry.
 */
public interface ScanFolderCallback {

    void scanFinished();
}
