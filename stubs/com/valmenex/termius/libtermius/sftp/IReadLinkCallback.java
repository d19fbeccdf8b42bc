// Stand-in for the app's native SSH library binding (not in the tree, not on Maven): the work is handed to Apache MINA SSHD.
package com.valmenex.termius.libtermius.sftp;

public interface IReadLinkCallback {
    void onSuccess(String path);

    void onError(int errorCode);
}
