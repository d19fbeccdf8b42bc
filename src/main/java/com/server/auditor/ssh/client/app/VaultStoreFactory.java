/*
 * Builds the WasDataSharedRepository behind getWasDataSharedRepository over AppStorage's
 * insensitive key-value repository and passes it Dispatchers.IO. The not-null check runs before
 * construction, so a null repository throws NullPointerException, nothing is cached, and the
 * synchronized delegate retries on the next call.
 */
package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import app.repositories.WasDataSharedRepository;

final class VaultStoreFactory extends Lambda<WasDataSharedRepository> implements Function0<WasDataSharedRepository> {
    public static final VaultStoreFactory INSTANCE = new VaultStoreFactory();

    VaultStoreFactory() {
        super(0);
    }

    @Override
    public final WasDataSharedRepository invoke() {
        KeyValueRepository keyValueRepository = AppStorage.getInstance().getInsensitiveKeyValueRepository();
        Intrinsics.checkNotNullExpressionValue(keyValueRepository, "getInsensitiveKeyValueRepository(...)");
        CoroutineDispatcher io2 = Dispatchers.getIO();
        return new WasDataSharedRepository(keyValueRepository, io2);
    }
}
