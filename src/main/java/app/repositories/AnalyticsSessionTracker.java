/*
 * Forwards session start and stop calls to the injected analytics client. Each call sends one
 * event and no state is kept here, so repeated calls send repeated events.
 */
package app.repositories;

import app.analytics.AvoAnalytics;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsSessionTracker {
    private final AvoAnalytics avoAnalytics;

    public AnalyticsSessionTracker(AvoAnalytics avoAnalytics) {
        Intrinsics.checkNotNullParameter(avoAnalytics, "avoAnalytics");
        this.avoAnalytics = avoAnalytics;
    }

    public final void trackStart() {
        this.avoAnalytics.sendStartEvent();
    }

    public final void trackStop() {
        this.avoAnalytics.sendStopEvent();
    }
}
