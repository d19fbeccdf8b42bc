/*
 * Builds the IsFirstSyncDoneRepository from AppStorage's insensitive key-value repository and
 * Dispatchers.IO. The repository is checked for null first, so a missing one throws
 * NullPointerException before the dispatcher is read, and the synchronized delegate stays unset
 * for the next call. VaultStoreFactory follows the same two-argument shape.
 */
package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import app.repositories.IsFirstSyncDoneRepository;

final class SyncStateStoreFactory extends Lambda<IsFirstSyncDoneRepository> implements Function0<IsFirstSyncDoneRepository> {
    public static final SyncStateStoreFactory INSTANCE = new SyncStateStoreFactory();

    SyncStateStoreFactory() {
        super(0);
    }

    @Override
    public final IsFirstSyncDoneRepository invoke() {
        // Builds IsFirstSyncDoneRepository, which AppComponent2 keeps in syncStateStore$delegate
        // and returns from getSyncStateStore. Its work runs on Dispatchers.IO.
        KeyValueRepository keyValueRepository = AppStorage.getInstance().getInsensitiveKeyValueRepository();
        Intrinsics.checkNotNullExpressionValue(keyValueRepository, "getInsensitiveKeyValueRepository(...)");
        CoroutineDispatcher io2 = Dispatchers.getIO();
        return new IsFirstSyncDoneRepository(keyValueRepository, io2);
    }
}
