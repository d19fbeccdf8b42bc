package com.server.auditor.ssh.client.app;

import storage.KeyValueStorage;

/**
 * The key of the signed-in session, kept in the encrypted key-value storage; logout clears it.
 */
public final class SessionKeyStorage {

    static final String SESSION_KEY = "session_key";

    private final KeyValueStorage storage;

    public SessionKeyStorage(KeyValueStorage storage) {
        this.storage = storage;
    }

    /** Removes the session key, then runs onCleared when one is given. */
    public void clearSessionKey(Runnable onCleared) {
        storage.remove(SESSION_KEY);
        if (onCleared != null) {
            onCleared.run();
        }
    }
}
