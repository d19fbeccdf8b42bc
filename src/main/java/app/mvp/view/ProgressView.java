/*
 * Moxy view contract for a screen built around a ProgressButton: spinner, button state, error
 * text, retry, idle state and back navigation. All commands except hideSpinner run once.
 */
package app.mvp.view;

import com.server.auditor.ssh.client.widget.ProgressButton;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface ProgressView extends MvpView {

    @OneExecution
    void onClick();

    @OneExecution
    void showErrorMessage(String message);

    @OneExecution
    void showSpinner();

    @OneExecution
    void applyButtonState(ProgressButton.ButtonState state);

    /**
     * The last hideSpinner is kept and replayed, so a recreated view still has its spinner hidden.
     */
    @AddToEndSingle
    void hideSpinner();

    @OneExecution
    void resetButton();

    @OneExecution
    void showRetry();

    @OneExecution
    void setButtonState(ProgressButton.ButtonState state);

    @OneExecution
    void showIdle();

    @OneExecution
    void navigateBack();
}
