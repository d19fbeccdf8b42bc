/*
 * Queues and forwards the ExtendedView calls a presenter makes. Each method wraps its call in a
 * command and passes it to viewCommands.beforeApply. When views are attached, it then calls the
 * same method on each of them and finishes with viewCommands.afterApply. The strategy named in
 * each command's constructor decides what the queue keeps. The queue is therefore shared state
 * that outlives any single view and is replayed to a view when it attaches.
 */
package app.mvp.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state for ExtendedView. Only initView is replayed on every attach. Every other call,
 * updateConfirmButtonState included, is one-shot and is delivered once, either at once or on the
 * next attach.
 */
public class ConfirmInputViewState extends MvpViewState<ExtendedView> implements ExtendedView {
    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        // Queuing happens before the view check, so a call made while no view is attached still
        // reaches the next view that attaches instead of being lost.
        viewCommands.beforeApply(initViewCommand);

        // Returning here skips afterApply, so the command stays queued until a view attaches and
        // the queue is replayed to it.
        if (hasNotView()) return;

        // Every attached view receives the call directly. The queued command's apply is not run on
        // this path, so each current view sees the call once.
        for (ExtendedView view : views) {
            view.initView();
        }

        // afterApply does nothing for an AddToEndSingleStrategy command and leaves it queued, so
        // each view that attaches later runs initView again.
        viewCommands.afterApply(initViewCommand);
    }

    /**
     * Show and hide are separate one-shot commands. If both are called while detached, the queue
     * holds [show, hide], and the next view gets show and then hide before both are dropped.
     */
    @Override
    public void showProgressDialog() {
        ShowProgressDialogCommand showProgressDialogCommand = new ShowProgressDialogCommand();
        viewCommands.beforeApply(showProgressDialogCommand);

        if (hasNotView()) return;

        for (ExtendedView view : views) {
            view.showProgressDialog();
        }

        viewCommands.afterApply(showProgressDialogCommand);
    }

    /**
     * The command carries no data and each call queues a new one, so calling navigateUp twice
     * while detached makes the next view navigate up twice.
     */
    @Override
    public void navigateUp() {
        NavigateUpCommand navigateBackCommand = new NavigateUpCommand();
        viewCommands.beforeApply(navigateBackCommand);

        if (hasNotView()) return;

        for (ExtendedView view : views) {
            view.navigateUp();
        }

        viewCommands.afterApply(navigateBackCommand);
    }

    @Override
    public void hideProgressDialog() {
        HideProgressDialogCommand hideProgressDialogCommand = new HideProgressDialogCommand();
        viewCommands.beforeApply(hideProgressDialogCommand);

        if (hasNotView()) return;

        for (ExtendedView view : views) {
            view.hideProgressDialog();
        }

        viewCommands.afterApply(hideProgressDialogCommand);
    }

    @Override
    public void showKeyboard() {
        ShowKeyboardCommand showKeyboardCommand = new ShowKeyboardCommand();
        viewCommands.beforeApply(showKeyboardCommand);

        if (hasNotView()) return;

        for (ExtendedView view : views) {
            view.showKeyboard();
        }

        viewCommands.afterApply(showKeyboardCommand);
    }

    @Override
    public void updateInputFieldError(String errorMessage) {
        // The command keeps the string passed at call time, so a queued error is delivered with
        // that text. A null message is not checked and is passed on as is.
        UpdateInputFieldErrorCommand updateInputFieldErrorCommand = new UpdateInputFieldErrorCommand(errorMessage);
        viewCommands.beforeApply(updateInputFieldErrorCommand);

        if (hasNotView()) return;

        for (ExtendedView view : views) {
            view.updateInputFieldError(errorMessage);
        }

        viewCommands.afterApply(updateInputFieldErrorCommand);
    }

    @Override
    public void updateConfirmButtonState(boolean enabledState) {
        // Each call captures its own flag. For example, calling false and then true while detached
        // queues both, and the attaching view receives false and then true.
        UpdateConfirmButtonStateCommand updateConfirmButtonStateCommand = new UpdateConfirmButtonStateCommand(enabledState);
        viewCommands.beforeApply(updateConfirmButtonStateCommand);

        if (hasNotView()) return;

        for (ExtendedView view : views) {
            view.updateConfirmButtonState(enabledState);
        }

        viewCommands.afterApply(updateConfirmButtonStateCommand);
    }

    /**
     * A finish requested while detached is delivered once on the next attach and then dropped, so
     * a later re-attach does not finish again.
     */
    @Override
    public void finishWithSuccess() {
        FinishWithSuccessCommand finishWithSuccessCommand = new FinishWithSuccessCommand();
        viewCommands.beforeApply(finishWithSuccessCommand);

        if (hasNotView()) return;

        for (ExtendedView view : views) {
            view.finishWithSuccess();
        }

        viewCommands.afterApply(finishWithSuccessCommand);
    }

    /**
     * Command objects are what the queue holds. apply runs only when the queue replays to an
     * attaching view, not on the direct call path above.
     */
    public class NavigateUpCommand extends ViewCommand<ExtendedView> {
        NavigateUpCommand() {
            super("navigateUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ExtendedView view) {
            view.navigateUp();
        }
    }

    /**
     * With AddToEndSingleStrategy, a newer InitViewCommand replaces the queued one, so the queue
     * holds at most one however often initView is called.
     */
    public class InitViewCommand extends ViewCommand<ExtendedView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ExtendedView view) {
            view.initView();
        }
    }

    public class UpdateInputFieldErrorCommand extends ViewCommand<ExtendedView> {

        public final String error;

        UpdateInputFieldErrorCommand(String error) {
            super("updateInputFieldError", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(ExtendedView view) {
            view.updateInputFieldError(error);
        }
    }

    public class ShowKeyboardCommand extends ViewCommand<ExtendedView> {
        ShowKeyboardCommand() {
            super("showKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ExtendedView view) {
            view.showKeyboard();
        }
    }

    public class UpdateConfirmButtonStateCommand extends ViewCommand<ExtendedView> {

        public final boolean enabled;

        UpdateConfirmButtonStateCommand(boolean enabled) {
            super("updateConfirmButtonState", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(ExtendedView view) {
            view.updateConfirmButtonState(enabled);
        }
    }

    public class HideProgressDialogCommand extends ViewCommand<ExtendedView> {

        HideProgressDialogCommand() {
            super("hideProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ExtendedView view) {
            view.hideProgressDialog();
        }
    }

    public class ShowProgressDialogCommand extends ViewCommand<ExtendedView> {

        ShowProgressDialogCommand() {
            super("showProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ExtendedView view) {
            view.showProgressDialog();
        }
    }

    /**
     * Like every command in this class except InitViewCommand, it is removed by afterApply once
     * delivered.
     */
    public class FinishWithSuccessCommand extends ViewCommand<ExtendedView> {

        FinishWithSuccessCommand() {
            super("finishWithSuccess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ExtendedView view) {
            view.finishWithSuccess();
        }
    }

}
