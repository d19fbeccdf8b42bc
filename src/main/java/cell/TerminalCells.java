package cell;

/**
 * Shared cells: EMPTY is a cell never written (NUL), BLANK a written space in default colours.
 */
public final class TerminalCells {
    public static final TerminalCell EMPTY = new TerminalCell('\0', -1, -1, false, false, false);
    public static final TerminalCell BLANK = new TerminalCell(' ', -1, -1, false, false, false);

    private TerminalCells() {
    }

    /**
     * The cell's character; null and EMPTY cells read as a space.
     */
    public static char toChar(TerminalCell cell) {
        if (cell == null || cell.getChar() == '\0') {
            return ' ';
        }
        return cell.getChar();
    }
}
