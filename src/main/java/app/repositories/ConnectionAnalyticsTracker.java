/*
 * Sends one connection analytics event through the injected client for each call, as a suspend
 * function. It returns Unit straight away, so the event is fired on the caller's thread.
 */
package app.repositories;

import app.analytics.AvoAnalytics;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectionAnalyticsTracker {
    private final AvoAnalytics avoAnalytics;

    public ConnectionAnalyticsTracker(AvoAnalytics avoAnalytics) {
        Intrinsics.checkNotNullParameter(avoAnalytics, "avoAnalytics");
        this.avoAnalytics = avoAnalytics;
    }

    public final Object trackConnection(Continuation<? super Unit> continuation) {
        this.avoAnalytics.sendConnectionAnalytics();
        return Unit.INSTANCE;
    }
}
