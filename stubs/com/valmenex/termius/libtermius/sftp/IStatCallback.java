// Stand-in for the app's native SSH library binding (not in the tree, not on Maven): the work is handed to Apache MINA SSHD.
package com.valmenex.termius.libtermius.sftp;

public interface IStatCallback {
    void onSuccess(FileAttributes attributes);

    void onError(int errorCode);
}
