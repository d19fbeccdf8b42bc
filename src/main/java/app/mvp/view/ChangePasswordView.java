/*
 * Declares the UI callbacks a change-password presenter drives: a progress dialog, the confirm
 * button state, an input field error, the keyboard and a set of distinct error messages. Every one
 * is @OneExecution, so each call reaches the screen once, even if it has to wait for a view to
 * attach, and is not replayed afterwards.
 */
package app.mvp.view;

import moxy.viewstate.strategy.alias.OneExecution;

public interface ChangePasswordView extends NavigableView {

    @OneExecution
    void showProgressDialog();

    @OneExecution
    void hideProgressDialog();

    @OneExecution
    void updateConfirmButtonState(boolean enabled);

    @OneExecution
    void updateInputFieldError(String message);

    @OneExecution
    void showNetworkError();

    @OneExecution
    void showChangePasswordBlocked();

    @OneExecution
    void showEmptyTokenError();

    @OneExecution
    void showThrottlingError(int delay);

    @OneExecution
    void showKeyboard();

    @OneExecution
    void showErrorSnackBar(String error);

    @OneExecution
    void showUnexpectedError();

    @OneExecution
    void showBadRequestError();

    @OneExecution
    void showChangePasswordError();
}
