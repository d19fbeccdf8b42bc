/*
 * Passes terminal session start and end events and script-execution reports to the injected
 * analytics client. No state is kept, so each call sends exactly one event. The Companion holds no
 * members.
 */
package app.repositories;

import app.analytics.AvoAnalytics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TerminalAnalytics {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private final AvoAnalytics avoAnalytics;

    public TerminalAnalytics(AvoAnalytics avoAnalytics) {
        Intrinsics.checkNotNullParameter(avoAnalytics, "avoAnalytics");
        this.avoAnalytics = avoAnalytics;
    }

    public final void logScriptExecution(int type, int count, String script, int duration) {
        Intrinsics.checkNotNullParameter(script, "script");
        // type, count, script and duration are passed on unchanged. The fourth argument to the
        // client is always false from this method.
        this.avoAnalytics.sendScriptExecution(type, count, script, false, duration);
    }

    public final void logSessionStart() {
        this.avoAnalytics.sendSessionStart();
    }

    public final void logSessionEnd() {
        this.avoAnalytics.sendSessionEnd();
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
