/*
 * Builds the PromoPreferences behind getPromoPreferences over AppStorage's insensitive key-value
 * repository. It reads no other container delegate, so its first call builds nothing else, and a
 * null repository throws NullPointerException without caching an instance.
 */
package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.repo.PromoPreferences;

final class ProfileStoreFactory extends Lambda<PromoPreferences> implements Function0<PromoPreferences> {
    public static final ProfileStoreFactory INSTANCE = new ProfileStoreFactory();

    ProfileStoreFactory() {
        super(0);
    }

    @Override
    public final PromoPreferences invoke() {
        KeyValueRepository keyValueRepository = AppStorage.getInstance().getInsensitiveKeyValueRepository();
        Intrinsics.checkNotNullExpressionValue(keyValueRepository, "getInsensitiveKeyValueRepository(...)");
        return new PromoPreferences(keyValueRepository);
    }
}
