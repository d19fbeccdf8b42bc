package app.sorting2;

/**
 * Sort orders for lists; SortTypePreference saves and reads them by constant name.
 */
public enum SortType {
    ByName,
    ByDate
}
