package cell;

/**
 * One character cell of the terminal grid: the character and its colours (palette index, -1 =
 * scheme default) and attributes. Cells are immutable, so rows can share them.
 */
public final class TerminalCell {
    private final char ch;
    private final int foreground;
    private final int background;
    private final boolean bold;
    private final boolean underline;
    private final boolean inverse;

    public TerminalCell(char ch, int foreground, int background, boolean bold, boolean underline, boolean inverse) {
        this.ch = ch;
        this.foreground = foreground;
        this.background = background;
        this.bold = bold;
        this.underline = underline;
        this.inverse = inverse;
    }

    public char getChar() {
        return ch;
    }

    public int getForeground() {
        return foreground;
    }

    public int getBackground() {
        return background;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isUnderline() {
        return underline;
    }

    public boolean isInverse() {
        return inverse;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TerminalCell)) return false;
        TerminalCell c = (TerminalCell) o;
        return ch == c.ch && foreground == c.foreground && background == c.background
                && bold == c.bold && underline == c.underline && inverse == c.inverse;
    }

    @Override
    public int hashCode() {
        int h = ch;
        h = 31 * h + foreground;
        h = 31 * h + background;
        h = 31 * h + (bold ? 1 : 0) + (underline ? 2 : 0) + (inverse ? 4 : 0);
        return h;
    }

    /**
     * The character alone, so a cell can be appended to text.
     */
    @Override
    public String toString() {
        return String.valueOf(ch);
    }
}
