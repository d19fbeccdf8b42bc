package filesystem;

import androidx.documentfile.provider.DocumentFile;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import sorting.SortType;

/**
 * Builds and orders the entries of a file listing.
 */
public final class FileEntrySorter {

    private static final String CURRENT_FOLDER = ".";
    private static final String PARENT_FOLDER = "..";

    private FileEntrySorter() {
    }

    /**
     * Orders a listing in place. "." is dropped, and so are dot files for the *_hide types.
     * Folders come before files; each part is ordered by name ignoring case (Abc) or by size,
     * smallest first, then by name (Size). Outside the root ("/" or empty path) a ".." folder is
     * put first, the listed one if there was one; at the root it is dropped.
     */
    public static void sort(List<FileSystemEntry> entries, String path, SortType sortType) {
        boolean hideHidden = sortType == SortType.Abc_hide || sortType == SortType.Size_hide;
        FileSystemEntry parent = null;
        for (Iterator<FileSystemEntry> iterator = entries.iterator(); iterator.hasNext(); ) {
            FileSystemEntry entry = iterator.next();
            String name = entry.getName();
            if (PARENT_FOLDER.equals(name)) {
                parent = entry;
                iterator.remove();
            } else if (CURRENT_FOLDER.equals(name) || (hideHidden && name.startsWith("."))) {
                iterator.remove();
            }
        }

        Comparator<FileSystemEntry> byName = (a, b) -> a.getName().compareToIgnoreCase(b.getName());
        Comparator<FileSystemEntry> order = sortType == SortType.Size_show || sortType == SortType.Size_hide
                ? Comparator.comparingLong(FileSystemEntry::getSize).thenComparing(byName)
                : byName;
        entries.sort(Comparator.comparing((FileSystemEntry entry) -> !entry.isDirectory()).thenComparing(order));

        if (path != null && !path.isEmpty() && !"/".equals(path)) {
            entries.add(0, parent != null ? parent : new FileSystemEntry(PARENT_FOLDER, "", 0, true, 0));
        }
    }

    /** An entry for a file or folder of local storage, carrying its content uri. */
    public static FileSystemEntry fromLocalFile(DocumentFile file) {
        // Same "ls -l" style line as the other listings: type, links, owner, group, size, date.
        String attributes = (file.isDirectory() ? "d" : "-") + " 1  -  -   " + file.length() + "  "
                + new SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH).format(new Date(file.lastModified()));
        FileSystemEntry entry = new FileSystemEntry(file.getName(), attributes, file.length(), file.isDirectory(), 0);
        entry.setUri(file.getUri());
        return entry;
    }
}
