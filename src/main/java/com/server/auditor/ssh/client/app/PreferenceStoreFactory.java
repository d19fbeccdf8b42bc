/*
 * Builds the ForcedActionStore behind getPreferenceStore over AppStorage's insensitive key-value
 * repository, using the plain Gson rather than the pretty-printing one. The repository is
 * null-checked before getGson is called, so a null store throws without building the Gson.
 */
package com.server.auditor.ssh.client.app;

import com.google.gson.Gson;

import app.interactors.ForcedActionStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PreferenceStoreFactory extends Lambda<ForcedActionStore> implements Function0<ForcedActionStore> {
    public static final PreferenceStoreFactory INSTANCE = new PreferenceStoreFactory();

    PreferenceStoreFactory() {
        super(0);
    }

    @Override
    public final ForcedActionStore invoke() {
        KeyValueRepository keyValueRepository = AppStorage.getInstance().getInsensitiveKeyValueRepository();
        Intrinsics.checkNotNullExpressionValue(keyValueRepository, "getInsensitiveKeyValueRepository(...)");
        Gson gson = AppComponent2.INSTANCE.getGson();
        return new ForcedActionStore(keyValueRepository, gson);
    }
}
