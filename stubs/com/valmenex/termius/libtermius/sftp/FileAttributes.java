// Stand-in for the app's native SSH library binding (not in the tree, not on Maven): the work is handed to Apache MINA SSHD.
package com.valmenex.termius.libtermius.sftp;

public class FileAttributes {
    private final long size;
    private final int permissions;
    private final long mtime;

    public FileAttributes(long size, int permissions, long mtime) {
        this.size = size;
        this.permissions = permissions;
        this.mtime = mtime;
    }

    public long getSize() { return size; }
    /** The st_mode bits: file type and permissions, e.g. 040755 for a directory. */
    public int getPermissions() { return permissions; }
    /** Modification time in seconds since the epoch. */
    public long getMtime() { return mtime; }
    public boolean isDirectory() { return (permissions & 0170000) == 0040000; }
    public boolean isSymlink() { return (permissions & 0170000) == 0120000; }
}
