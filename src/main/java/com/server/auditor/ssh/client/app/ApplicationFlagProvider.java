/*
 * Adapts TermiusApplication.getApplicationFlag to a Function0. RootWarningFactory can then read
 * the flag, boxed as a Boolean, each time it invokes this.
 */
package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ApplicationFlagProvider extends Lambda<Boolean> implements Function0<Boolean> {
    public static final ApplicationFlagProvider INSTANCE = new ApplicationFlagProvider();

    ApplicationFlagProvider() {
        super(0);
    }

    @Override
    public final Boolean invoke() {
        return Boolean.valueOf(TermiusApplication.getApplicationFlag());
    }
}
