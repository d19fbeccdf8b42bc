// Stand-in for the app's native SSH library binding (not in the tree, not on Maven): the work is handed to Apache MINA SSHD.
package com.valmenex.termius.libtermius.sftp;

/** Drives a file reader or writer: start (or resume), suspend, close (stop now) and dispose (free it). */
public interface IFileStreamController {
    void start();

    void suspend();

    void close();

    void dispose();
}
