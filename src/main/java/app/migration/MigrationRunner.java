/*
 * Runs an ordered list of storage migrations, each at most once per install, and tracks progress
 * as an int version in the encrypted storage's own preferences. The version counts how many
 * migrations have already run, so an install resumes at the first one it has not seen and then
 * records the list length.
 */
package app.migration;

import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import storage.KeyValueStorage;
import com.server.auditor.ssh.client.app.KeyValueRepository;

import java.security.KeyStore;

public final class MigrationRunner {

    public static final Companion Companion = new Companion(null);

    public static final int CURRENT_VERSION;

    private final KeyStore keyStore;

    private final KeyValueStorage keyValueStorage;

    private final KeyValueRepository mainKeyValueRepository;

    /**
     * The array index is each migration's version number, so new migrations must be appended;
     * inserting or reordering would make installed versions skip or repeat steps.
     */
    private final KeyMigration[] migrations;

    public MigrationRunner(KeyStore keyStore,
                           KeyValueStorage keyValueStorage,
                           KeyValueRepository mainKeyValueRepository) {
        Intrinsics.checkNotNullParameter(keyValueStorage, "keyValueStorage");
        Intrinsics.checkNotNullParameter(mainKeyValueRepository, "mainKeyValueRepository");
        this.keyStore = keyStore;
        this.keyValueStorage = keyValueStorage;
        this.mainKeyValueRepository = mainKeyValueRepository;
        this.migrations = new KeyMigration[]{
                new SecretKeysMigration(),
                new TeamInfoMigration(),
                new HashedKeyNamesMigration(),
                new CiphertextMigration(),
                new PinLockMigration(),
                new AliasMigration(),
        };
    }

    public final void runMigrations() {
        SharedPreferences preferences = this.keyValueStorage.getPreferences();
        // A missing version reads as 0, which runs every migration. Example: a stored 3 runs
        // indices 3 to 5, then stores 6.
        int i = preferences.getInt("preferences_version", 0);
        KeyMigration[] keyMigrations = this.migrations;
        if (i != keyMigrations.length) {
            int length = keyMigrations.length;
            for (int index = i; index < length; index++) {
                this.migrations[index].migrate(this.keyStore, this.keyValueStorage, this.mainKeyValueRepository);
            }
            // A stored value above the list length runs nothing but is still overwritten with the
            // length.
            preferences.edit().putInt("preferences_version", this.migrations.length).apply();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    static {
        CURRENT_VERSION = 8;
    }
}
