/*
 * Forwards each ProgressView call to every attached view, after letting the call's command update
 * the shared viewCommands queue through its strategy. Each public method only builds its command
 * and hands it to the private apply helper. That helper runs beforeApply, returns early if no view
 * is attached, calls the command's own apply on each view, then runs afterApply. Only hideSpinner
 * is kept for replay on every attach. All other calls, showSpinner included, reach a view once.
 */
package app.mvp.view;

import com.server.auditor.ssh.client.widget.ProgressButton;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of ProgressView: each call is recorded as a command and replayed to views that attach
 * later, as its strategy says.
 */
public class ProgressViewState extends MvpViewState<ProgressView> implements ProgressView {

    @Override
    public void onClick() {
        // Every wrapper passes a fresh command, so each call makes its own queue entry. Routing
        // through apply keeps the record-then-deliver order in one place.
        apply(new OnClickCommand());
    }

    @Override
    public void showErrorMessage(String message) {
        apply(new ShowErrorMessageCommand(message));
    }

    @Override
    public void showSpinner() {
        apply(new ShowSpinnerCommand());
    }

    @Override
    public void applyButtonState(ProgressButton.ButtonState state) {
        apply(new ApplyButtonStateCommand(state));
    }

    @Override
    public void hideSpinner() {
        apply(new HideSpinnerCommand());
    }

    @Override
    public void resetButton() {
        apply(new ResetButtonCommand());
    }

    @Override
    public void showRetry() {
        apply(new ShowRetryCommand());
    }

    @Override
    public void setButtonState(ProgressButton.ButtonState state) {
        apply(new SetButtonStateCommand(state));
    }

    @Override
    public void showIdle() {
        apply(new ShowIdleCommand());
    }

    @Override
    public void navigateBack() {
        apply(new NavigateBackCommand());
    }

    /**
     * Shared by every public method. beforeApply lets the command's strategy add it to
     * viewCommands before delivery, so a call made while no view is attached is still recorded.
     */
    private void apply(ViewCommand<ProgressView> command) {
        viewCommands.beforeApply(command);

        // Returning here skips afterApply. That is what leaves a one-execution command queued
        // until a view attaches and receives it.
        if (hasNotView()) return;

        for (ProgressView view : views) {
            // Delivery goes through the command's apply, so the arguments stored in the command
            // are exactly what each view receives.
            command.apply(view);
        }

        viewCommands.afterApply(command);
    }

    public class OnClickCommand extends ViewCommand<ProgressView> {

        OnClickCommand() {
            super("onClick", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProgressView view) {
            view.onClick();
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<ProgressView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ProgressView view) {
            view.showErrorMessage(message);
        }
    }

    public class ShowSpinnerCommand extends ViewCommand<ProgressView> {

        ShowSpinnerCommand() {
            // A spinner shown once is not replayed. A view that attaches afterwards gets
            // hideSpinner from the queue if hideSpinner has been called.
            super("showSpinner", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProgressView view) {
            view.showSpinner();
        }
    }

    public class ApplyButtonStateCommand extends ViewCommand<ProgressView> {
        public final ProgressButton.ButtonState state;

        ApplyButtonStateCommand(ProgressButton.ButtonState state) {
            super("applyButtonState", OneExecutionStateStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(ProgressView view) {
            view.applyButtonState(state);
        }
    }

    public class HideSpinnerCommand extends ViewCommand<ProgressView> {

        HideSpinnerCommand() {
            // AddToEndSingleStrategy leaves one HideSpinnerCommand in the queue, however many
            // times hideSpinner is called.
            super("hideSpinner", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ProgressView view) {
            view.hideSpinner();
        }
    }

    public class ResetButtonCommand extends ViewCommand<ProgressView> {

        ResetButtonCommand() {
            super("resetButton", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProgressView view) {
            view.resetButton();
        }
    }

    public class ShowRetryCommand extends ViewCommand<ProgressView> {

        ShowRetryCommand() {
            super("showRetry", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProgressView view) {
            view.showRetry();
        }
    }

    public class SetButtonStateCommand extends ViewCommand<ProgressView> {
        public final ProgressButton.ButtonState state;

        SetButtonStateCommand(ProgressButton.ButtonState state) {
            // The state is captured at call time. If several setButtonState calls are queued while
            // detached, each is delivered in order on attach, not only the last.
            super("setButtonState", OneExecutionStateStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(ProgressView view) {
            view.setButtonState(state);
        }
    }

    public class ShowIdleCommand extends ViewCommand<ProgressView> {

        ShowIdleCommand() {
            super("showIdle", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProgressView view) {
            view.showIdle();
        }
    }

    public class NavigateBackCommand extends ViewCommand<ProgressView> {

        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProgressView view) {
            view.navigateBack();
        }
    }
}
