package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.passwordreset.VaultRepository;

final class GroupRepositoryFactory extends Lambda<VaultRepository> implements Function0<VaultRepository> {
    public static final GroupRepositoryFactory INSTANCE = new GroupRepositoryFactory();

    GroupRepositoryFactory() {
        super(0);
    }

    @Override
    public final VaultRepository invoke() {
        AppComponent2 appComponent = AppComponent2.INSTANCE;
        // Returned by getVaultRepository. It shares the API key state and the single background
        // thread with the other API repositories.
        return new VaultRepository(appComponent.getApiKeyState(), appComponent.getBackgroundExecutor());
    }
}
