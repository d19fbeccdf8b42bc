/*
 * Adds setup messages and retry and cancel callbacks to SimpleActionView. Warnings, hints and both
 * callbacks run only once.
 */
package app.mvp.view;

import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface SecureSetupFlowView extends SimpleActionView {
    @OneExecution
    void showWarning(final String message);

    /**
     * Summary and subtitle stay queued with only the latest call kept, so a recreated view shows
     * them again.
     */
    @AddToEndSingle
    void showSummary(final String header, final String title, final String message);

    @OneExecution
    void showHint(final String message);

    @AddToEndSingle
    void showSubtitle(final String message);

    @OneExecution
    void onRetry();

    @OneExecution
    void onCancel();
}
