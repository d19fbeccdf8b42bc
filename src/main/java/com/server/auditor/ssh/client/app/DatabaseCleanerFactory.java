package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DatabaseCleanerFactory extends Lambda<DatabaseCleaner> implements Function0<DatabaseCleaner> {
    public static final DatabaseCleanerFactory INSTANCE = new DatabaseCleanerFactory();

    DatabaseCleanerFactory() {
        super(0);
    }

    @Override
    public final DatabaseCleaner invoke() {
        return new DatabaseCleaner();
    }
}
