package com.valmenex.termius.libtermius.wrappers;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-session connection log. The SSH client's log callback adds entries while connecting, and
 * the failure paths format them (LoggingUtils) for the connection flow screen.
 */
public class ConnectionLogger {

    private final List<Entry> mEntries = new ArrayList<>();

    /**
     * visibility 2 marks a technical entry; severity 2 and 3 mark errors (see LoggingUtils).
     */
    public synchronized void log(int visibility, int severity, String message) {
        mEntries.add(new Entry(visibility, severity, message));
    }

    /**
     * A copy, in the order the entries were logged.
     */
    public synchronized List<Entry> getLogs() {
        return new ArrayList<>(mEntries);
    }

    public static class Entry {
        private final int mVisibility;
        private final int mSeverity;
        private final String mMessage;

        public Entry(int visibility, int severity, String message) {
            mVisibility = visibility;
            mSeverity = severity;
            mMessage = message;
        }

        public int getVisibility() {
            return mVisibility;
        }

        public int getSeverity() {
            return mSeverity;
        }

        public String getMessage() {
            return mMessage;
        }
    }
}
