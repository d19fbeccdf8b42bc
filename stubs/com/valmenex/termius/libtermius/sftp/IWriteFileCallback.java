// Stand-in for the app's native SSH library binding (not in the tree, not on Maven): the work is handed to Apache MINA SSHD.
package com.valmenex.termius.libtermius.sftp;

/**
 * The writer asks for parts with onNextPart() while it runs. An empty part that is not the last one means "nothing
 * yet": the writer waits for start(). After the last part is written come onSuccess() and onClose().
 */
public interface IWriteFileCallback {
    FilePart onNextPart();

    void onFilePartDone();

    void onSuccess();

    void onError(int errorCode);

    void onClose();
}
