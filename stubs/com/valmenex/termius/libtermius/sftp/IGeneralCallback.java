// Stand-in for the app's native SSH library binding (not in the tree, not on Maven): the work is handed to Apache MINA SSHD.
package com.valmenex.termius.libtermius.sftp;

public interface IGeneralCallback {
    void onSuccess();

    /** errorCode: the SFTP status code (2 no such file, 3 permission denied, 4 failure, ...). */
    void onError(int errorCode);
}
