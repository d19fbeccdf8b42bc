package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.repository.user.DownloadUserAvatarApiRepository;

final class AuditRepositoryFactory extends Lambda<DownloadUserAvatarApiRepository> implements Function0<DownloadUserAvatarApiRepository> {
    public static final AuditRepositoryFactory INSTANCE = new AuditRepositoryFactory();

    AuditRepositoryFactory() {
        super(0);
    }

    @Override
    public final DownloadUserAvatarApiRepository invoke() {
        AppComponent2 appComponent = AppComponent2.INSTANCE;
        // Returned by getDownloadUserAvatarApiRepository and also passed on by PurchaseRepositoryFactory, so both
        // use this one cached instance.
        return new DownloadUserAvatarApiRepository(appComponent.getApiKeyState(), appComponent.getBackgroundExecutor());
    }
}
