/*
 * Builds the RequestCentrifugeTokenRepository behind getRequestCentrifugeTokenRepository from the
 * API key state and the background dispatcher. Its delegate is synchronized while apiKeyState is
 * NONE, so this delegate's lock does not cover a first build of apiKeyState started from here.
 */
package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.repositories.RequestCentrifugeTokenRepository;

final class TagHostRepositoryFactory extends Lambda<RequestCentrifugeTokenRepository> implements Function0<RequestCentrifugeTokenRepository> {
    public static final TagHostRepositoryFactory INSTANCE = new TagHostRepositoryFactory();

    TagHostRepositoryFactory() {
        super(0);
    }

    @Override
    public final RequestCentrifugeTokenRepository invoke() {
        AppComponent2 appComponent = AppComponent2.INSTANCE;
        // Wired like the other API repositories. SyncCoordinatorFactory gets this same instance
        // through getRequestCentrifugeTokenRepository.
        return new RequestCentrifugeTokenRepository(appComponent.getApiKeyState(), appComponent.getBackgroundExecutor());
    }
}
