/*
 * Wraps AppStorage's insensitive key-value repository in the AssetRepository returned by
 * getAssetRepository, which NavigationControllerFactory also passes on. The not-null check throws
 * NullPointerException on a null repository and leaves the delegate unset for a retry.
 */
package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.repo.AssetRepository;

final class KeyValueRepositoryFactory extends Lambda<AssetRepository> implements Function0<AssetRepository> {
    public static final KeyValueRepositoryFactory INSTANCE = new KeyValueRepositoryFactory();

    KeyValueRepositoryFactory() {
        super(0);
    }

    @Override
    public final AssetRepository invoke() {
        KeyValueRepository keyValueRepository = AppStorage.getInstance().getInsensitiveKeyValueRepository();
        Intrinsics.checkNotNullExpressionValue(keyValueRepository, "getInsensitiveKeyValueRepository(...)");
        return new AssetRepository(keyValueRepository);
    }
}
