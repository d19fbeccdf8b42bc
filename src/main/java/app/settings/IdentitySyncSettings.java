/*
 * Writes the sync-identities preference as a boolean into the key-value repository given at
 * construction, under a key read from the app's string resources.
 */
package app.settings;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.app.KeyValueRepository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class IdentitySyncSettings {

    public static final int LIMIT = 8;

    public static final Companion Companion = new Companion();

    private final KeyValueRepository repository;

    public IdentitySyncSettings(KeyValueRepository insensitiveKeyValueRepository) {
        this.repository = insensitiveKeyValueRepository;
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Takes a Continuation, but the write is issued with apply() and Unit.INSTANCE is returned
     * directly, so it never suspends.
     */
    public final Object saveSyncIdentities(boolean syncIdentities, Continuation<? super Unit> continuation) {
        this.repository.edit().putBoolean(TermiusApplication.getAppContext().getString(R.string.settings_key_sync_identities), syncIdentities).apply();
        return Unit.INSTANCE;
    }
}
