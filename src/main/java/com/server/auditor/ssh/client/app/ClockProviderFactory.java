/*
 * Builds the RootWarningFactory cached in rootWarningFactory$delegate from two function objects,
 * the application flag and the wall clock in milliseconds. The factory can invoke these whenever
 * it needs current values.
 */
package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.repo.RootWarningFactory;

final class ClockProviderFactory extends Lambda<RootWarningFactory> implements Function0<RootWarningFactory> {
    public static final ClockProviderFactory INSTANCE = new ClockProviderFactory();

    ClockProviderFactory() {
        super(0);
    }

    @Override
    public final RootWarningFactory invoke() {
        return new RootWarningFactory(ApplicationFlagProvider.INSTANCE, CurrentTimeProvider.INSTANCE);
    }
}
