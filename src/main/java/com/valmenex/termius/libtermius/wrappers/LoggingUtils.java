/*
 * Formats connection log entries as text, one line per entry, each made of an icon chosen from
 * severity and visibility, a space and the message; a null entry gives an empty line.
 */
package com.valmenex.termius.libtermius.wrappers;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class LoggingUtils {

    public static final class Formatting {

        private Formatting() {}

        /**
         * Joins with newlines and no prefix or suffix. A limit of -1 means no truncation, so the
         * "..." marker never appears.
         */
        public String formatEntries(List<ConnectionLogger.Entry> entries) {
            return CollectionsKt.joinToString(entries, "\n", "", "", -1,
                    "...", (it) -> Formatting.formatEntry(it));
        }

        public String formatEntry(ConnectionLogger.Entry entry) {
            if (entry == null) {
                return "";
            } else {
                return getLoggingIcon(entry.getVisibility(), entry.getSeverity()) + " " +
                        entry.getMessage();
            }
        }

        /**
         * Severity is checked first, so severity 2 with visibility 2 gets the severity-2 icon.
         * Visibility 2 decides only when severity is neither 2 nor 3, and every other entry gets
         * the default icon.
         */
        private String getLoggingIcon(int visibility, int severity) {
            return (severity == 2) ? "❗" :
                    (severity == 3) ? "\uD83D\uDE28" : (visibility == 2) ? "⚙️"
                            : "\uD83D\uDC64";
        }
    }

    public static final int $stable;
    public static final LoggingUtils.Formatting Formatting = new LoggingUtils.Formatting();

    static {
        $stable = 0;
    }
}
