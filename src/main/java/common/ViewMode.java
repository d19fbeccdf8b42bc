package common;

/**
 * How a list of connections is laid out: one row each, or a grid of cards.
 */
public enum ViewMode {
    LIST_MODE,
    GRID_MODE
}
