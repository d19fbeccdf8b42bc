package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CacheManagerFactory extends Lambda<CacheManager> implements Function0<CacheManager> {
    public static final CacheManagerFactory INSTANCE = new CacheManagerFactory();

    CacheManagerFactory() {
        super(0);
    }

    @Override
    public final CacheManager invoke() {
        return new CacheManager();
    }
}
