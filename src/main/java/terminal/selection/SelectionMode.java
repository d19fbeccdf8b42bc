package terminal.selection;

/**
 * copy: two handles span a selection; paste: a single cursor handle at the terminal cursor.
 */
enum SelectionMode {
    copy,
    paste
}
