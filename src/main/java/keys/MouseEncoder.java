package keys;

/**
 * Encodes a left-button click at a 1-based cell as the mouse report of the buffer's mouse mode:
 * MODE_SGR gives "ESC [ < 0 ; x ; y M" + "m", the others the X10 form "ESC [ M" + three bytes.
 * MODE_NONE (the application asked for no mouse reports) gives an empty string.
 */
public final class MouseEncoder {
    public static final int MODE_NONE = 0;
    public static final int MODE_X10 = 1;
    public static final int MODE_SGR = 2;

    private MouseEncoder() {
    }

    public static String encode(int mouseMode, int x, int y) {
        if (mouseMode == MODE_NONE) {
            return "";
        }
        if (mouseMode == MODE_SGR) {
            return "\u001b[<0;" + x + ";" + y + "M" + "\u001b[<0;" + x + ";" + y + "m";
        }
        char cx = (char) Math.min(32 + x, 255);
        char cy = (char) Math.min(32 + y, 255);
        return "\u001b[M" + (char) 32 + cx + cy + "\u001b[M" + (char) 35 + cx + cy;
    }
}
