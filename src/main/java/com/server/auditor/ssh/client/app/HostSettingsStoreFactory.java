package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.repo.CacheRepository;

final class HostSettingsStoreFactory extends Lambda<CacheRepository> implements Function0<CacheRepository> {
    public static final HostSettingsStoreFactory INSTANCE = new HostSettingsStoreFactory();

    HostSettingsStoreFactory() {
        super(0);
    }

    @Override
    public final CacheRepository invoke() {
        AppComponent2 appComponent = AppComponent2.INSTANCE;
        // Returned by getCacheRepository and consumed by NavigationControllerFactory. It shares
        // the API key state and the background thread.
        return new CacheRepository(appComponent.getApiKeyState(), appComponent.getBackgroundExecutor());
    }
}
