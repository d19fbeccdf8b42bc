// Stand-in for the app's native SSH library binding (not in the tree, not on Maven): the work is handed to Apache MINA SSHD.
package com.valmenex.termius.libtermius.sftp;

/** Parts of a file being read, in order; the last one has isLastPart() set, then onSuccess() and onClose() follow. */
public interface IReadFileCallback {
    void onFilePart(FilePart part);

    void onSuccess();

    void onError(int errorCode);

    void onClose();
}
