package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ConnectionTrackerFactory extends Lambda<ConnectionTracker> implements Function0<ConnectionTracker> {
    public static final ConnectionTrackerFactory INSTANCE = new ConnectionTrackerFactory();

    ConnectionTrackerFactory() {
        super(0);
    }

    @Override
    public final ConnectionTracker invoke() {
        return new ConnectionTracker(AppStorage.getInstance().getInsensitiveKeyValueRepository());
    }
}
