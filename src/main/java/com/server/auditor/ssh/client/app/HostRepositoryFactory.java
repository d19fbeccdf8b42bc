package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import twofactor.TwoFactorByAuthyRegisterApiRepository;

final class HostRepositoryFactory extends Lambda<TwoFactorByAuthyRegisterApiRepository> implements Function0<TwoFactorByAuthyRegisterApiRepository> {
    public static final HostRepositoryFactory INSTANCE = new HostRepositoryFactory();

    HostRepositoryFactory() {
        super(0);
    }

    @Override
    public final TwoFactorByAuthyRegisterApiRepository invoke() {
        AppComponent2 appComponent = AppComponent2.INSTANCE;
        // Returned by getTwoFactorByAuthyRegisterApiRepository. It shares apiKeyState and backgroundExecutor, and builds
        // both if this is the first API repository used.
        return new TwoFactorByAuthyRegisterApiRepository(appComponent.getApiKeyState(), appComponent.getBackgroundExecutor());
    }
}
