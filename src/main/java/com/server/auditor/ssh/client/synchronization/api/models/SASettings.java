package com.server.auditor.ssh.client.synchronization.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * The account settings the sync settings screen puts to the server (action_put_settings, sent as
 * JSON): whether keys and passwords are synced.
 */
public class SASettings {
    @SerializedName("use_sync_keys_and_passwords")
    private final boolean useSyncKeysAndPasswords;

    public SASettings(boolean useSyncKeysAndPasswords) {
        this.useSyncKeysAndPasswords = useSyncKeysAndPasswords;
    }

    public boolean isUseSyncKeysAndPasswords() {
        return useSyncKeysAndPasswords;
    }
}
