/*
 * Builds the TwoFactorAuthApiRepository from the container's API key state and background
 * dispatcher. Calling those two getters may build them first, so the first use can also create the
 * SyncRestInterfaceProvider and the background thread.
 */
package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import twofactor.TwoFactorAuthApiRepository;

final class IdentityRepositoryFactory extends Lambda<TwoFactorAuthApiRepository> implements Function0<TwoFactorAuthApiRepository> {
    public static final IdentityRepositoryFactory INSTANCE = new IdentityRepositoryFactory();

    IdentityRepositoryFactory() {
        super(0);
    }

    @Override
    public final TwoFactorAuthApiRepository invoke() {
        AppComponent2 appComponent = AppComponent2.INSTANCE;
        // Returned by getTwoFactorAuthApiRepository. Like the other API repositories, it runs on the
        // one-thread background dispatcher.
        return new TwoFactorAuthApiRepository(appComponent.getApiKeyState(), appComponent.getBackgroundExecutor());
    }
}
