package com.valmenex.termius.libtermius.wrappers.sftp;

/**
 * State of the SFTP channel of an SSH client.
 */
public interface OnSftpStateChanged {

    void onReady();

    void onFailed();
}
