// Stand-in for the app's native SSH library binding (not in the tree, not on Maven): the work is handed to Apache MINA SSHD.
package com.valmenex.termius.libtermius.sftp;

public class DirEntry {
    private final String name;
    private final String longName;
    private final FileAttributes attributes;

    public DirEntry(String name, String longName, FileAttributes attributes) {
        this.name = name;
        this.longName = longName;
        this.attributes = attributes;
    }

    public String getName() { return name; }
    /** The server's "ls -l" line for the entry. */
    public String getLongName() { return longName; }
    public FileAttributes getAttributes() { return attributes; }
}
