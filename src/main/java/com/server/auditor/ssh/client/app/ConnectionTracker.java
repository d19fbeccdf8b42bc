package com.server.auditor.ssh.client.app;

/**
 * Counts the sessions that reached the connected state, in the insensitive key-value preferences.
 */
public final class ConnectionTracker {

    private static final String KEY_CONNECTED_SESSIONS = "key_connected_sessions_count";

    private final KeyValueRepository keyValueRepository;

    public ConnectionTracker(KeyValueRepository keyValueRepository) {
        this.keyValueRepository = keyValueRepository;
    }

    public void onConnected() {
        int count = keyValueRepository.getInt(KEY_CONNECTED_SESSIONS, 0);
        keyValueRepository.edit().putInt(KEY_CONNECTED_SESSIONS, count + 1).apply();
    }
}
