package app.terminal;

import java.util.Arrays;

/**
 * A terminal colour scheme: background, selection and foreground colours, the 16-entry ANSI palette
 * (given as normal/bright pairs for black, red, green, yellow, blue, magenta, cyan and white) and
 * the cursor colours. Colour index -1 stands for the scheme's default background/foreground.
 */
public class ColorScheme {
    private final String name;
    private final int backgroundColor;
    private final int selectionColor;
    private final int foregroundColor;
    private final int[] palette = new int[16];
    private final int cursorColor;
    private final int cursorTextColor;

    public ColorScheme(String name, int background, int selection, int foreground,
                       int black, int brightBlack, int red, int brightRed,
                       int green, int brightGreen, int yellow, int brightYellow,
                       int blue, int brightBlue, int magenta, int brightMagenta,
                       int cyan, int brightCyan, int white, int brightWhite,
                       int cursor, int cursorText) {
        this.name = name;
        this.backgroundColor = background;
        this.selectionColor = selection;
        this.foregroundColor = foreground;
        int[] normal = {black, red, green, yellow, blue, magenta, cyan, white};
        int[] bright = {brightBlack, brightRed, brightGreen, brightYellow, brightBlue, brightMagenta, brightCyan, brightWhite};
        for (int i = 0; i < 8; i++) {
            palette[i] = normal[i];
            palette[i + 8] = bright[i];
        }
        this.cursorColor = cursor;
        this.cursorTextColor = cursorText;
    }

    public String getName() {
        return name;
    }

    /**
     * Index -1 (or any index outside the palette) gives the scheme's background.
     */
    public int getBackgroundColor(int index) {
        return index >= 0 && index < palette.length ? palette[index] : backgroundColor;
    }

    /**
     * Index -1 (or any index outside the palette) gives the scheme's foreground. Bold text with a
     * normal colour (0..7) is drawn with the bright one.
     */
    public int getForegroundColor(int index, boolean bold) {
        if (index < 0 || index >= palette.length) {
            return foregroundColor;
        }
        return bold && index < 8 ? palette[index + 8] : palette[index];
    }

    public int getTextColor(int index, boolean bold) {
        return getForegroundColor(index, bold);
    }

    public int getSelectionColor() {
        return selectionColor;
    }

    public int getCursorColor() {
        return cursorColor;
    }

    public int getCursorTextColor() {
        return cursorTextColor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ColorScheme)) return false;
        ColorScheme that = (ColorScheme) o;
        return backgroundColor == that.backgroundColor && selectionColor == that.selectionColor
                && foregroundColor == that.foregroundColor && cursorColor == that.cursorColor
                && cursorTextColor == that.cursorTextColor && Arrays.equals(palette, that.palette)
                && (name == null ? that.name == null : name.equals(that.name));
    }

    @Override
    public int hashCode() {
        return 31 * (name != null ? name.hashCode() : 0) + Arrays.hashCode(palette);
    }
}
