/*
 * Builds the ListTeamMembersApiRepository behind getListTeamMembersApiRepository from the shared
 * API key state and the one-thread background dispatcher. Calling those getters may build both on
 * first use.
 */
package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import repositories.team.ListTeamMembersApiRepository;

final class SessionRepositoryFactory extends Lambda<ListTeamMembersApiRepository> implements Function0<ListTeamMembersApiRepository> {
    public static final SessionRepositoryFactory INSTANCE = new SessionRepositoryFactory();

    SessionRepositoryFactory() {
        super(0);
    }

    @Override
    public final ListTeamMembersApiRepository invoke() {
        AppComponent2 appComponent = AppComponent2.INSTANCE;
        return new ListTeamMembersApiRepository(appComponent.getApiKeyState(), appComponent.getBackgroundExecutor());
    }
}
