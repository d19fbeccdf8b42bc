/*
 * Exercises the storage singleton on a Robolectric application context, where each new AppStorage
 * reads what an earlier one wrote. The tests cover account and theme state across a sign-out, the
 * plain key-value backend chosen when no keystore is usable, and a migration rerun over a stored
 * value.
 */
package com.server.auditor.ssh.client.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import app.migration.MigrationRunner;
import storage.KeyValueStorage;

/** The storage singleton keeps what callers store through it, across instances. */
@RunWith(RobolectricTestRunner.class)
public class AppStorageTest {

    @Test
    public void storedStateIsReadBackByANewInstance() {
        Context context = RuntimeEnvironment.getApplication();
        AppStorage storage = new AppStorage(context);
        // A fresh application context starts without pro access, so the true reading later comes
        // only from the writes below.
        assertFalse(storage.hasProAccess());

        storage.setThemeMode(1);
        // Each setter here returns an object that has the next setter, so the four account writes
        // chain in one statement.
        storage.setLoggedIn(true).setSyncEnabled(true).setProMode(true).setTeamName("Ops".getBytes(StandardCharsets.UTF_8));

        AppStorage reopened = new AppStorage(context);
        assertEquals(1, reopened.getThemeMode());
        // Theme mode 1 is also kept as the string "Dark" under the "theme" preference.
        assertEquals("Dark", reopened.getPreferences().getString("theme", null));
        // Sync is expected to read as available once both logged-in and sync-enabled were set.
        assertTrue(reopened.isSyncAvailable());
        assertTrue(reopened.hasProAccess());
        assertArrayEquals("Ops".getBytes(StandardCharsets.UTF_8), reopened.getTeamName());

        // Signing out removes the account state; the theme setting stays.
        reopened.clearStorage();
        AppStorage afterSignOut = new AppStorage(context);
        assertFalse(afterSignOut.isLoggedIn());
        assertFalse(afterSignOut.hasProAccess());
        assertNull(afterSignOut.getTeamName());
        assertEquals(1, afterSignOut.getThemeMode());
    }

    @Test
    public void withoutUsableKeystoreValuesGoToPlainStorageUnderHashedNames() {
        Context context = RuntimeEnvironment.getApplication();
        KeyValueStorage storage = new AppStorage(context).getKeyValueStorage();
        storage.put("aws_access_key", "AKIA".getBytes(StandardCharsets.UTF_8));

        KeyValueStorage reopened = new AppStorage(context).getKeyValueStorage();
        assertArrayEquals("AKIA".getBytes(StandardCharsets.UTF_8), reopened.get("aws_access_key", new byte[0]));
        // No AndroidKeyStore here: the plain backend was chosen and recorded as level 0.
        assertEquals(0, reopened.getPreferences().getInt("applock_storage_api_int", -1));
        // The raw preferences hold no entry under the plain key name, so the value sits under
        // another name.
        assertFalse(reopened.getPreferences().contains("aws_access_key"));
        assertFalse(new AppStorage(context).isEncrypted());
    }

    @Test
    public void migrationsRunAgainAfterAFailureKeepStoredValues() {
        Context context = RuntimeEnvironment.getApplication();
        AppStorage appStorage = new AppStorage(context);
        KeyValueStorage storage = appStorage.getKeyValueStorage();
        storage.put("aws_access_key", "AKIA".getBytes(StandardCharsets.UTF_8));

        // A migration after the key-name one threw last time, so the runner runs that range again.
        storage.getPreferences().edit().putInt("preferences_version", 2).apply();
        // The first argument is null; the runner works from the stored version of 2 and uses the
        // repository of the same AppStorage.
        new MigrationRunner(null, storage, appStorage.getKeyValueRepository()).runMigrations();

        // The value written before the rerun must read back unchanged through the same storage
        // object.
        assertArrayEquals("AKIA".getBytes(StandardCharsets.UTF_8), storage.get("aws_access_key", new byte[0]));
    }
}
