/*
 * Returns System.currentTimeMillis boxed as a Long each time it is invoked. RootWarningFactory
 * thus gets a fresh wall-clock reading on every call rather than a fixed time.
 */
package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CurrentTimeProvider extends Lambda<Long> implements Function0<Long> {
    public static final CurrentTimeProvider INSTANCE = new CurrentTimeProvider();

    CurrentTimeProvider() {
        super(0);
    }

    @Override
    public final Long invoke() {
        return Long.valueOf(System.currentTimeMillis());
    }
}
