package sorting;

/**
 * Order of a file listing, by name (Abc) or by size, and whether hidden (dot) files are shown or
 * hidden.
 */
public enum SortType {
    Abc_show,
    Abc_hide,
    Size_show,
    Size_hide
}
