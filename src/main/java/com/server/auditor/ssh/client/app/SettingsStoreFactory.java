package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.repo.MigrateToNewCryptoWithPasswordRepo;

final class SettingsStoreFactory extends Lambda<MigrateToNewCryptoWithPasswordRepo> implements Function0<MigrateToNewCryptoWithPasswordRepo> {
    public static final SettingsStoreFactory INSTANCE = new SettingsStoreFactory();

    SettingsStoreFactory() {
        super(0);
    }

    @Override
    public final MigrateToNewCryptoWithPasswordRepo invoke() {
        AppComponent2 appComponent = AppComponent2.INSTANCE;
        // This result is returned by getMigrateToNewCryptoWithPasswordRepo. It shares the background thread and the plain
        // Gson with the other API repositories.
        return new MigrateToNewCryptoWithPasswordRepo(appComponent.getApiKeyState(), appComponent.getBackgroundExecutor(), appComponent.getGson());
    }
}
