package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.repo.SrpSaltRepo;

final class SessionStoreFactory extends Lambda<SrpSaltRepo> implements Function0<SrpSaltRepo> {
    public static final SessionStoreFactory INSTANCE = new SessionStoreFactory();

    SessionStoreFactory() {
        super(0);
    }

    @Override
    public final SrpSaltRepo invoke() {
        AppComponent2 appComponent = AppComponent2.INSTANCE;
        // Returned by getSrpSaltRepo. It takes the same three shared dependencies as the other
        // Gson-using API repositories.
        return new SrpSaltRepo(appComponent.getApiKeyState(), appComponent.getBackgroundExecutor(), appComponent.getGson());
    }
}
