/*
 * Builds the GoogleBillingClientLifecycle cached in billingLifecycle$delegate from the application
 * context, the process lifecycle and the shared AvoAnalytics instance. Both singletons are checked
 * for null first, so a missing one throws NullPointerException and the delegate stays unset for a
 * retry.
 */
package com.server.auditor.ssh.client.app;

import app.analytics.AvoAnalytics;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.server.auditor.ssh.client.billing.GoogleBillingClientLifecycle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class BillingLifecycleFactory extends Lambda<GoogleBillingClientLifecycle> implements Function0<GoogleBillingClientLifecycle> {
    public static final BillingLifecycleFactory INSTANCE = new BillingLifecycleFactory();

    BillingLifecycleFactory() {
        super(0);
    }

    @Override
    public final GoogleBillingClientLifecycle invoke() {
        Object companion = GoogleBillingClientLifecycle.Companion;
        Context appContext = TermiusApplication.getAppContext();
        Intrinsics.checkNotNullExpressionValue(appContext, "getAppContext(...)");
        // Passes the process-wide lifecycle from ProcessLifecycleOwner, not any activity's, so it
        // outlasts individual screens.
        Lifecycle lifecycle = ProcessLifecycleOwner.Companion.get().getLifecycle();
        AvoAnalytics analytics = AvoAnalytics.getInstance();
        Intrinsics.checkNotNullExpressionValue(analytics, "getInstance(...)");
        // The mask 8 (bit 3) leaves the fourth constructor parameter at its default, so the null
        // in that slot is not used. The final null fills the marker parameter.
        return new GoogleBillingClientLifecycle(appContext, lifecycle, analytics, null, 8, null);
    }
}
