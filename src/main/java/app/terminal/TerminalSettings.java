/*
 * Holds a terminal's colors, font, cursor timing and scrollback size, plus font metrics measured
 * with Android Paint from the current typeface and font size. setTypeface and setFontSize each
 * call recomputeMetrics, which refreshes every derived metric, while the color and cursor setters
 * only store values. The constructor applies its defaults through those same setters. equals
 * compares settings and metrics; index, offset and flags are carried alongside and left out of
 * equality.
 */
package app.terminal;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Contains setting for terminal.
 */
public class TerminalSettings {

    /**
     * Color scheme for terminal.
     */
    private int backgroundColor;
    private int foregroundColor;
    private int selectionColor;
    private int cursorColor;
    /**
     * Typeface that used in terminal.
     */
    private Typeface typeface;
    /**
     * Size of the font that used in terminal.
     */
    private int fontSize;
    /**
     * Cursor settings:
     * cursorChar - char used as a default terminal cursor.
     * cursorOnMs - how much time cursor on during blink.
     * cursorOffMs - how much time cursor off during blink.
     */
    private char cursorChar;
    private int cursorOnMs;
    private int cursorOffMs;
    /**
     * Size of scrollback terminal buffer.
     */
    private int scrollbackSize;
    /**
     * Specifies is cursor will blink or not.
     */
    private boolean blink;
    /**
     * These derived metrics are written only by recomputeMetrics and have no setters, so they
     * always reflect the last setTypeface or setFontSize call.
     */
    private int tabWidth;
    private int averageCharWidth;
    private int lineHeight;
    private int cellHeight;
    /**
     * ascent holds FontMetricsInt.top, which Android reports as a negative offset above the
     * baseline. descent holds bottom, a positive offset below it.
     */
    private int ascent;
    private int descent;

    public TerminalSettings() {
        // Starts with size 12 and the full-block character U+2588 as the cursor. blink,
        // scrollbackSize, index, offset and flags keep their Java defaults (false, 0, null).
        applyDefaults(12, '\u2588');
    }

    private int measureDescent(Typeface typeface, int textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setTypeface(typeface);
        return paint.getFontMetricsInt().bottom;
    }

    private int measureLineHeight(Typeface typeface, int textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setTypeface(typeface);
        // Spans from the top extent to the bottom extent; for example, top -15 and bottom 4 give
        // 19.
        return paint.getFontMetricsInt().bottom - paint.getFontMetricsInt().top;
    }

    private int measureAscent(Typeface typeface, int textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setTypeface(typeface);
        return paint.getFontMetricsInt().top;
    }

    /**
     * Returns the mean advance per character, truncated by the int cast: a 64-character string
     * measuring 448.0 px gives 7.
     */
    private int measureTextWidth(Typeface typeface, int textSize, String s) {
        Paint paint = new Paint();
        paint.setColor(getForegroundColor());
        paint.setStyle(android.graphics.Paint.Style.FILL);
        paint.setTextAlign(android.graphics.Paint.Align.LEFT);
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        return (int) (paint.measureText(s, 0, s.length()) / s.length());
    }

    /**
     * The typeface is set before the font size, so the first recomputeMetrics runs with fontSize
     * still 0. setFontSize then remeasures with the real size, and the metrics are valid only
     * after both calls.
     */
    private void applyDefaults(final int fontSize, final char cursorChar) {
        setTypeface(Typeface.MONOSPACE);
        setFontSize(fontSize);
        setCursorChar(cursorChar);
        setBackgroundColor(Color.BLACK);
        setForegroundColor(Color.WHITE);
        setCursorColor(Color.GREEN);
        setSelectionColor(Color.YELLOW);
        setCursorOnMs(100);
        setCursorOffMs(200);
    }

    /**
     * cellHeight is measured exactly like lineHeight, so the two are always equal.
     */
    private void recomputeMetrics() {
        // The sample string is 64 characters long and its width is averaged per character. With
        // the default MONOSPACE typeface that average is the width of every glyph.
        averageCharWidth = measureTextWidth(
                typeface,
                fontSize,
                "The_string_of_text_of_big_length_enough_to_properly_measure_size"
        );

        lineHeight = measureLineHeight(typeface, fontSize);
        cellHeight = measureLineHeight(typeface, fontSize);
        // The tab width is the measured advance of a single tab glyph in this font, not a multiple
        // of averageCharWidth.
        tabWidth = measureTextWidth(typeface, fontSize, String.valueOf('\t'));
        ascent = measureAscent(typeface, fontSize);
        descent = measureDescent(typeface, fontSize);
    }

    /**
     * Compares every field except index, offset and flags. typeface is checked last, and this
     * side's typeface must be non-null.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        TerminalSettings that = (TerminalSettings) other;

        if (cursorChar != that.cursorChar) {
            return false;
        }

        if (fontSize != that.fontSize) {
            return false;
        }

        if (lineHeight != that.lineHeight) {
            return false;
        }

        if (averageCharWidth != that.averageCharWidth) {
            return false;
        }

        if (tabWidth != that.tabWidth) {
            return false;
        }

        if (cellHeight != that.cellHeight) {
            return false;
        }

        if (ascent != that.ascent) {
            return false;
        }

        if (descent != that.descent) {
            return false;
        }

        if (cursorOnMs != that.cursorOnMs) {
            return false;
        }

        if (cursorOffMs != that.cursorOffMs) {
            return false;
        }

        if (backgroundColor != that.backgroundColor) {
            return false;
        }

        if (foregroundColor != that.foregroundColor) {
            return false;
        }

        if (cursorColor != that.cursorColor) {
            return false;
        }

        if (selectionColor != that.selectionColor) {
            return false;
        }

        if (blink != that.blink) {
            return false;
        }

        if (scrollbackSize != that.scrollbackSize) {
            return false;
        }

        return typeface.equals(that.typeface);
    }

    /**
     * Uses a subset of the fields that equals checks, so equal settings always hash equally. A new
     * typeface or font size also changes the hash through the remeasured lineHeight and
     * averageCharWidth.
     */
    @Override
    public int hashCode() {
        int result = (int) cursorChar;
        result = 31 * result + typeface.hashCode();
        result = 31 * result + (fontSize);
        result = 31 * result + lineHeight;
        result = 31 * result + averageCharWidth;
        return result;
    }

    @Override
    public String toString() {
        // Prints only the typeface and the font size, on CRLF-separated lines.
        return String.format("Terminal Settings\r\nFont name: %s\r\nFont size: %d\r\n",
            typeface, fontSize);
    }

    public boolean isBlink() {
        return blink;
    }

    public void setBlink(boolean blink) {
        this.blink = blink;
    }

    public int getDescent() {
        return descent;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    /**
     * Remeasures every metric at the current font size.
     */
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        recomputeMetrics();
    }

    public int getAscent() {
        return ascent;
    }

    public int getAverageCharWidth() {
        return averageCharWidth;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        recomputeMetrics();
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setCursorOnMs(int cursorOnMs) {
        this.cursorOnMs = cursorOnMs;
    }

    public void setCursorOffMs(int cursorOffMs) {
        this.cursorOffMs = cursorOffMs;
    }

    public void setCursorChar(char cursorChar) {
        this.cursorChar = cursorChar;
    }


    public int getScrollbackSize() {
        return scrollbackSize;
    }

    public void setScrollbackSize(int scrollbackSize) {
        this.scrollbackSize = scrollbackSize;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Color setters store raw ARGB ints and never trigger remeasurement.
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getForegroundColor() {
        return foregroundColor;
    }

    public void setForegroundColor(int foregroundColor) {
        this.foregroundColor = foregroundColor;
    }

    public void setSelectionColor(int selectionColor) {        this.selectionColor = selectionColor;
    }

    public void setCursorColor(int cursorColor) {
        this.cursorColor = cursorColor;
    }

    /**
     * Editor state kept with the settings (see EditorState and settings.TerminalCells): an index
     * and an offset, null while unset, and flag bits. reset clears all three.
     */
    private Integer index;
    private Integer offset;
    private int flags;

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    /**
     * Leaves every display setting untouched. equals and hashCode ignore these three fields, so
     * reset never changes equality.
     */
    public void reset() {
        index = null;
        offset = null;
        flags = 0;
    }
}
