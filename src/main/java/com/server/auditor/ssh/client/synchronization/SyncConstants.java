package com.server.auditor.ssh.client.synchronization;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class SyncConstants {

    private SyncConstants() {
    }

    /** How the time of the last successful sync is stored and shown (time of day only for today). */
    public static final class LastSyncTime {
        public static final SimpleDateFormat sLastSyncFormat = new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault());
        public static final SimpleDateFormat sLastSyncFomratToday = new SimpleDateFormat("HH:mm", Locale.getDefault());

        private LastSyncTime() {
        }
    }
}
