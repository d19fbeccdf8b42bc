package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import teamrepository.TeamRepository;

final class PortForwardingRepositoryFactory extends Lambda<TeamRepository> implements Function0<TeamRepository> {
    public static final PortForwardingRepositoryFactory INSTANCE = new PortForwardingRepositoryFactory();

    PortForwardingRepositoryFactory() {
        super(0);
    }

    @Override
    public final TeamRepository invoke() {
        AppComponent2 appComponent = AppComponent2.INSTANCE;
        // Returned by getTwoFactorByTOTPRegisterApiRepository. It has the same two shared dependencies as the
        // other API repositories.
        return new TeamRepository(appComponent.getApiKeyState(), appComponent.getBackgroundExecutor());
    }
}
