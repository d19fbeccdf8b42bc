/*
 * Builds the CacheCentrifugeTokenRepository over AppStorage's KeyValueStorage, rather than the
 * insensitive KeyValueRepository most other factories read. A null storage throws
 * NullPointerException from the check, so nothing is cached and the next call retries.
 */
package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.repositories.CacheCentrifugeTokenRepository;
import storage.KeyValueStorage;

final class KeyValueStorageFactory extends Lambda<CacheCentrifugeTokenRepository> implements Function0<CacheCentrifugeTokenRepository> {
    public static final KeyValueStorageFactory INSTANCE = new KeyValueStorageFactory();

    KeyValueStorageFactory() {
        super(0);
    }

    @Override
    public final CacheCentrifugeTokenRepository invoke() {
        KeyValueStorage keyValueStorage = AppStorage.getInstance().getKeyValueStorage();
        Intrinsics.checkNotNullExpressionValue(keyValueStorage, "getKeyValueStorage(...)");
        return new CacheCentrifugeTokenRepository(keyValueStorage);
    }
}
