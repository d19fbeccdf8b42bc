/*
 * Builds the ContextHelper behind getContextHelper from the application context. That context must
 * be set before the first call; a null makes the check throw NullPointerException, and the
 * delegate retries on the next call.
 */
package com.server.auditor.ssh.client.app;

import android.content.Context;

import helpdesk.ContextHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NotificationHelperFactory extends Lambda<ContextHelper> implements Function0<ContextHelper> {
    public static final NotificationHelperFactory INSTANCE = new NotificationHelperFactory();

    NotificationHelperFactory() {
        super(0);
    }

    @Override
    public final ContextHelper invoke() {
        Context appContext = TermiusApplication.getAppContext();
        Intrinsics.checkNotNullExpressionValue(appContext, "getAppContext(...)");
        return new ContextHelper(appContext);
    }
}
