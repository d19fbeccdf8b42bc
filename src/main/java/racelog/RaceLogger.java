package racelog;

import timber.log.Timber;

/**
 * Debug trace of the order in which sessions are stored and looked up (session races).
 */
public class RaceLogger {

    public static void log(RaceLogger logger, String tag, String message) {
        if (logger != null) {
            Timber.tag(tag).d(message);
        }
    }
}
