package settings;

import app.terminal.TerminalSettings;

/**
 * Reads and writes the editor state kept in a TerminalSettings: the index and offset (an unset
 * index reads as -1, an unset offset as 0) and the enabled, visible, locked and selected flag bits.
 */
public final class TerminalCells {
    private static final int ENABLED = 1;
    private static final int VISIBLE = 2;
    private static final int LOCKED = 4;
    private static final int SELECTED = 8;

    private TerminalCells() {
    }

    public static int getIndex(TerminalSettings settings) {
        Integer index = settings.getIndex();
        return index == null ? -1 : index;
    }

    public static Integer getIndexOrNull(TerminalSettings settings) {
        return settings.getIndex();
    }

    public static void setIndex(TerminalSettings settings, int index) {
        settings.setIndex(index);
    }

    public static void setIndexOrNull(TerminalSettings settings, Integer index) {
        settings.setIndex(index);
    }

    public static int getOffset(TerminalSettings settings) {
        Integer offset = settings.getOffset();
        return offset == null ? 0 : offset;
    }

    public static Integer getOffsetOrNull(TerminalSettings settings) {
        return settings.getOffset();
    }

    public static void setOffset(TerminalSettings settings, int offset) {
        settings.setOffset(offset);
    }

    public static void setOffsetOrNull(TerminalSettings settings, Integer offset) {
        settings.setOffset(offset);
    }

    public static boolean isEnabled(TerminalSettings settings) {
        return (settings.getFlags() & ENABLED) != 0;
    }

    public static boolean isVisible(TerminalSettings settings) {
        return (settings.getFlags() & VISIBLE) != 0;
    }

    public static boolean isLocked(TerminalSettings settings) {
        return (settings.getFlags() & LOCKED) != 0;
    }

    public static boolean isSelected(TerminalSettings settings) {
        return (settings.getFlags() & SELECTED) != 0;
    }

    public static void setEnabled(TerminalSettings settings, boolean on) {
        setFlag(settings, ENABLED, on);
    }

    public static void setVisible(TerminalSettings settings, boolean on) {
        setFlag(settings, VISIBLE, on);
    }

    public static void setLocked(TerminalSettings settings, boolean on) {
        setFlag(settings, LOCKED, on);
    }

    public static void setSelected(TerminalSettings settings, boolean on) {
        setFlag(settings, SELECTED, on);
    }

    private static void setFlag(TerminalSettings settings, int bit, boolean on) {
        settings.setFlags(on ? settings.getFlags() | bit : settings.getFlags() & ~bit);
    }
}
