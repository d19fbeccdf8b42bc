package filesystem;

import android.net.Uri;

import com.valmenex.termius.libtermius.sftp.DirEntry;
import com.valmenex.termius.libtermius.sftp.FileAttributes;

import java.util.List;

/**
 * One entry of a file-browser listing (SFTP, S3 or local storage). The path starts as the name and
 * is set to a path relative to the listed folder when nested entries are collected.
 */
public class FileSystemEntry {

    /** File-type bits of a POSIX mode, and the value that marks a symbolic link. */
    private static final int S_IFMT = 0170000;
    private static final int S_IFLNK = 0120000;

    private final String name;
    private final String attributes;
    private final long size;
    private final boolean directory;
    private final int mode;
    private String path;
    private Uri uri;

    /**
     * @param attributes the listing line ("ls -l" style) shown with the entry
     * @param mode       POSIX mode of the entry, 0 when unknown
     */
    public FileSystemEntry(String name, String attributes, long size, boolean directory, int mode) {
        this.name = name;
        this.attributes = attributes;
        this.size = size;
        this.directory = directory;
        this.mode = mode;
        this.path = name;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public boolean isDirectory() {
        return directory;
    }

    public int getMode() {
        return mode;
    }

    public boolean isSymbolicLink() {
        return (mode & S_IFMT) == S_IFLNK;
    }

    /** Content uri of a local-storage entry; null for remote entries. */
    public Uri getUri() {
        return uri;
    }

    void setUri(Uri uri) {
        this.uri = uri;
    }

    /**
     * The entry for one SFTP listing row: its name, the server's long listing line as attributes,
     * size, and the file type and permissions from the mode.
     */
    public static FileSystemEntry fromDirEntry(DirEntry dirEntry) {
        FileAttributes attributes = dirEntry.getAttributes();
        int mode = attributes != null ? attributes.getPermissions() : 0;
        boolean directory = attributes != null && attributes.isDirectory();
        return new FileSystemEntry(dirEntry.getName(), dirEntry.getLongName(),
                attributes != null ? attributes.getSize() : 0, directory, mode);
    }

    /**
     * Appends an entry for each listing row; the sorter drops "." and adds "..".
     */
    public static void addDirEntries(List<DirEntry> dirEntries, List<FileSystemEntry> entries) {
        for (DirEntry dirEntry : dirEntries) {
            entries.add(fromDirEntry(dirEntry));
        }
    }
}
