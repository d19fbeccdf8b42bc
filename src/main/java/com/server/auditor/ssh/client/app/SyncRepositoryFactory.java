/*
 * Builds the LiveSharedPreferences behind getLiveSharedPreferences over the insensitive key-value
 * repository and a new CoroutineScope on Dispatchers.Default. CoroutineScope(context) adds a Job
 * when the context has none, so the scope can be cancelled as a unit. The scope is created once,
 * when the synchronized delegate first runs.
 */
package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import app.util.LiveSharedPreferences;

final class SyncRepositoryFactory extends Lambda<LiveSharedPreferences> implements Function0<LiveSharedPreferences> {
    public static final SyncRepositoryFactory INSTANCE = new SyncRepositoryFactory();

    SyncRepositoryFactory() {
        super(0);
    }

    @Override
    public final LiveSharedPreferences invoke() {
        KeyValueRepository keyValueRepository = AppStorage.getInstance().getInsensitiveKeyValueRepository();
        Intrinsics.checkNotNullExpressionValue(keyValueRepository, "getInsensitiveKeyValueRepository(...)");
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
        return new LiveSharedPreferences(keyValueRepository, scope);
    }
}
