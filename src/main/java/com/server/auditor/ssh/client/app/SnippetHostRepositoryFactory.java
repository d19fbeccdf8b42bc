/*
 * Builds the RequestCentrifugeChannelsRepository, which is cached by a synchronized delegate. That
 * delegate's lock does not extend to apiKeyState, a NONE delegate, so a first build of apiKeyState
 * started here is not serialized against another thread building it at the same time.
 */
package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.repositories.RequestCentrifugeChannelsRepository;

final class SnippetHostRepositoryFactory extends Lambda<RequestCentrifugeChannelsRepository> implements Function0<RequestCentrifugeChannelsRepository> {
    public static final SnippetHostRepositoryFactory INSTANCE = new SnippetHostRepositoryFactory();

    SnippetHostRepositoryFactory() {
        super(0);
    }

    @Override
    public final RequestCentrifugeChannelsRepository invoke() {
        AppComponent2 appComponent = AppComponent2.INSTANCE;
        // Shares apiKeyState and the one-thread background dispatcher. SyncCoordinatorFactory
        // reaches this same instance through getRequestCentrifugeChannelsRepository.
        return new RequestCentrifugeChannelsRepository(appComponent.getApiKeyState(), appComponent.getBackgroundExecutor());
    }
}
