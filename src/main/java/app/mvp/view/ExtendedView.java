/*
 * Adds one-shot progress-dialog, keyboard, input-error and confirm-button commands to BaseKeyView;
 * none are replayed after a view reattaches.
 */
package app.mvp.view;

import moxy.viewstate.strategy.alias.OneExecution;

public interface ExtendedView extends BaseKeyView {

    @OneExecution
    void showProgressDialog();

    @OneExecution
    void hideProgressDialog();

    @OneExecution
    void showKeyboard();

    @OneExecution
    void updateInputFieldError(String message);

    @OneExecution
    void updateConfirmButtonState(boolean enabled);

}
