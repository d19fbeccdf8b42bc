package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.passwordreset.KeyManager;

final class SshConfigRepositoryFactory extends Lambda<KeyManager> implements Function0<KeyManager> {
    public static final SshConfigRepositoryFactory INSTANCE = new SshConfigRepositoryFactory();

    SshConfigRepositoryFactory() {
        super(0);
    }

    @Override
    public final KeyManager invoke() {
        AppComponent2 appComponent = AppComponent2.INSTANCE;
        // Returned by getKeyManager. It takes the plain Gson along with the shared API
        // key state and background thread.
        return new KeyManager(appComponent.getApiKeyState(), appComponent.getBackgroundExecutor(), appComponent.getGson());
    }
}
