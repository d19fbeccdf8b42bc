/*
 * Maps each step of the sign-in flow to an analytics event on the injected client. The calls for
 * before-you-proceed, enter password, forgot password, success and landing send a wizard-step
 * value. Yes and no send an auto-flag value instead.
 */
package app.repositories;

import app.analytics.AvoAnalytics;
import app.analytics.EventTracker;

import kotlin.jvm.internal.Intrinsics;

public final class AuthFlowAnalytics {
    private final AvoAnalytics avoAnalytics;

    public AuthFlowAnalytics(AvoAnalytics avoAnalytics) {
        Intrinsics.checkNotNullParameter(avoAnalytics, "avoAnalytics");
        this.avoAnalytics = avoAnalytics;
    }

    public final void trackBeforeYouProceed() {
        this.avoAnalytics.sendWizardStep(EventTracker.WizardStep2.BEFORE_YOU_PROCEED);
    }

    public final void trackEnterPassword() {
        this.avoAnalytics.sendWizardStep(EventTracker.WizardStep2.ENTER_PASSWORD);
    }

    public final void trackForgotPassword() {
        this.avoAnalytics.sendWizardStep(EventTracker.WizardStep2.FORGOT_PASSWORD);
    }

    /**
     * Yes and no report through a separate auto-flag event rather than as wizard steps, so they
     * never show up in the wizard-step sequence.
     */
    public final void trackYes() {
        this.avoAnalytics.sendAutoFlag(EventTracker.AutoFlag.YES);
    }

    public final void trackNo() {
        this.avoAnalytics.sendAutoFlag(EventTracker.AutoFlag.NO);
    }

    public final void trackSuccess() {
        this.avoAnalytics.sendWizardStep(EventTracker.WizardStep2.SUCCESS);
    }

    public final void trackLanding() {
        this.avoAnalytics.sendWizardStep(EventTracker.WizardStep2.LANDING);
    }
}
