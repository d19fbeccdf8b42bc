package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import repositories.team.ListPendingInvitesApiRepository;

final class HostKeyRepositoryFactory extends Lambda<ListPendingInvitesApiRepository> implements Function0<ListPendingInvitesApiRepository> {
    public static final HostKeyRepositoryFactory INSTANCE = new HostKeyRepositoryFactory();

    HostKeyRepositoryFactory() {
        super(0);
    }

    @Override
    public final ListPendingInvitesApiRepository invoke() {
        AppComponent2 appComponent = AppComponent2.INSTANCE;
        // Returned by getListPendingInvitesApiRepository. It shares the API key state and the single background
        // thread with the other API repositories.
        return new ListPendingInvitesApiRepository(appComponent.getApiKeyState(), appComponent.getBackgroundExecutor());
    }
}
