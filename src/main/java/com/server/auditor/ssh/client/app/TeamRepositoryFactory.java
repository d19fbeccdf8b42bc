/*
 * Builds the SecurityTokenApiRepository behind getSecurityTokenApiRepository from the API key
 * state, the background dispatcher and the plain Gson. The three getters run in argument order,
 * left to right, so the first use may build each of them in turn.
 */
package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.passwordreset.SecurityTokenApiRepository;

final class TeamRepositoryFactory extends Lambda<SecurityTokenApiRepository> implements Function0<SecurityTokenApiRepository> {
    public static final TeamRepositoryFactory INSTANCE = new TeamRepositoryFactory();

    TeamRepositoryFactory() {
        super(0);
    }

    @Override
    public final SecurityTokenApiRepository invoke() {
        AppComponent2 appComponent = AppComponent2.INSTANCE;
        return new SecurityTokenApiRepository(appComponent.getApiKeyState(), appComponent.getBackgroundExecutor(), appComponent.getGson());
    }
}
