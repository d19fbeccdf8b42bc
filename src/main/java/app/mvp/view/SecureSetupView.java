/*
 * Secure-setup view contract: the message and the continue and skip callbacks each reach a view
 * only once.
 */
package app.mvp.view;

import moxy.viewstate.strategy.alias.OneExecution;

public interface SecureSetupView extends SimpleActionView {
    @OneExecution
    void showMessage(final String message);

    @OneExecution
    void onContinue();

    @OneExecution
    void onSkip();
}
