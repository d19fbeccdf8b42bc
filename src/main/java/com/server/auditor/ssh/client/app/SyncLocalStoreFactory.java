/*
 * Builds the CustomerSurveyCachedDataInteractor behind getCustomerSurveyCachedDataInteractor from
 * AppStorage's insensitive key-value repository. The repository is null-checked before the Gson is
 * fetched, so a null store throws without building prettyGson. The delegate is synchronized, so
 * readers that arrive at the same time on first use still receive a single instance.
 */
package com.server.auditor.ssh.client.app;

import com.google.gson.Gson;

import app.garlato.CustomerSurveyCachedDataInteractor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SyncLocalStoreFactory extends Lambda<CustomerSurveyCachedDataInteractor> implements Function0<CustomerSurveyCachedDataInteractor> {
    public static final SyncLocalStoreFactory INSTANCE = new SyncLocalStoreFactory();

    SyncLocalStoreFactory() {
        super(0);
    }

    @Override
    public final CustomerSurveyCachedDataInteractor invoke() {
        KeyValueRepository keyValueRepository = AppStorage.getInstance().getInsensitiveKeyValueRepository();
        Intrinsics.checkNotNullExpressionValue(keyValueRepository, "getInsensitiveKeyValueRepository(...)");
        // Takes the pretty Gson, not the plain one. SyncRemoteStoreFactory and SyncManagerFactory
        // both read this one cached instance through getCustomerSurveyCachedDataInteractor.
        Gson prettyGson = AppComponent2.INSTANCE.getPrettyGson();
        return new CustomerSurveyCachedDataInteractor(keyValueRepository, prettyGson);
    }
}
