/*
 * Declares the calls an onboarding screen accepts from its presenter. Under Moxy, the step,
 * progress and result calls are one-shot and are delivered once. initViews keeps only its latest
 * copy and is replayed to each view that attaches.
 */
package app.debug;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface OnboardingView extends MvpView {
    @OneExecution
    void addKeyStep();

    @OneExecution
    void addIdentityStep();

    @OneExecution
    void addPasswordStep();

    @OneExecution
    void addFingerprintStep();

    @OneExecution
    void addInteractiveStep();

    @OneExecution
    void showProgress();

    @OneExecution
    void hideProgress();

    @OneExecution
    void markSuccess();

    @OneExecution
    void markFailed();

    @AddToEndSingle
    void initViews();
}
