package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.repo.UserProfileApiRepository;

final class SnippetStoreFactory extends Lambda<UserProfileApiRepository> implements Function0<UserProfileApiRepository> {
    public static final SnippetStoreFactory INSTANCE = new SnippetStoreFactory();

    SnippetStoreFactory() {
        super(0);
    }

    @Override
    public final UserProfileApiRepository invoke() {
        AppComponent2 appComponent = AppComponent2.INSTANCE;
        // Returned by getUserProfileApiRepository and consumed by NavigationControllerFactory. It takes the
        // plain Gson besides the shared API state.
        return new UserProfileApiRepository(appComponent.getApiKeyState(), appComponent.getBackgroundExecutor(), appComponent.getGson());
    }
}
