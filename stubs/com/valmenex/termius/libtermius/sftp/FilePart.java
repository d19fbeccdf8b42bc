// Stand-in for the app's native SSH library binding (not in the tree, not on Maven): the work is handed to Apache MINA SSHD.
package com.valmenex.termius.libtermius.sftp;

public class FilePart {
    private final byte[] data;
    private final boolean lastPart;

    public FilePart(byte[] data, boolean lastPart) {
        this.data = data;
        this.lastPart = lastPart;
    }

    public byte[] getData() { return data; }
    public boolean isLastPart() { return lastPart; }
}
