package app.util;

import java.util.Locale;

/**
 * Turns a wait given in seconds into the "mm:ss" text used by the throttling messages.
 */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    public static String format(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
