/*
 * Implements ChangePasswordView as a Moxy view state, which a presenter calls in place of the real
 * screen. Each method wraps its call and arguments in a ViewCommand and hands it to the
 * viewCommands queue. It then forwards the call to every attached view and tells the queue the
 * command was applied. When no view is attached, the method stops after queuing, so the command
 * waits in viewCommands until a view attaches and the queue replays it. Every command uses
 * OneExecutionStateStrategy except InitViewCommand, which uses AddToEndSingleStrategy and so stays
 * queued for later attachments.
 */
package app.mvp.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * views holds the currently attached screens and viewCommands the queue of pending commands; both
 * come from MvpViewState, and every method below uses them in the same four steps.
 */
public class ChangePasswordViewState extends MvpViewState<ChangePasswordView> implements ChangePasswordView {

    @Override
    public void showProgressDialog() {
        ShowProgressDialogCommand command = new ShowProgressDialogCommand();
        // beforeApply must run first: OneExecutionStateStrategy adds the command to the queue
        // here, which is what lets a call made with no view attached still be delivered later.
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, so the command stays queued and the next view to attach
        // receives it.
        if (hasNotView()) {
            return;
        }

        // Each attached view gets the call directly; the command's apply is only used when the
        // queue replays it.
        for (ChangePasswordView view : views) {
            view.showProgressDialog();
        }

        // afterApply lets the strategy remove the one-shot command now that the views have shown
        // it, so it is not shown again on a later attach.
        viewCommands.afterApply(command);
    }

    /**
     * Same order of steps as showProgressDialog; the command carries no data, so a replay needs
     * nothing but its type.
     */
    @Override
    public void showEmptyTokenError() {
        ShowEmptyTokenErrorCommand command = new ShowEmptyTokenErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ChangePasswordView view : views) {
            view.showEmptyTokenError();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Show and hide are both one-shot and keep their call order in the queue, so a show then a
     * hide made while detached replay in that order and end with the hide.
     */
    @Override
    public void hideProgressDialog() {
        HideProgressDialogCommand command = new HideProgressDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ChangePasswordView view : views) {
            view.hideProgressDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * enabled is copied into the command, so a queued call reaches the view later with this value;
     * true then false queued while detached replay in that order, so the view's last call carries
     * false.
     */
    @Override
    public void updateConfirmButtonState(boolean enabled) {
        UpdateConfirmButtonStateCommand command = new UpdateConfirmButtonStateCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ChangePasswordView view : views) {
            view.updateConfirmButtonState(enabled);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Errors raised while no view is attached are each shown once on attach, in the order they
     * were called.
     */
    @Override
    public void showNetworkError() {
        ShowNetworkErrorCommand command = new ShowNetworkErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ChangePasswordView view : views) {
            view.showNetworkError();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The string is kept in the command's message field and handed to the view unchanged, both now
     * and on replay.
     */
    @Override
    public void showErrorSnackBar(String error) {
        ShowErrorSnackBarCommand command = new ShowErrorSnackBarCommand(error);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ChangePasswordView view : views) {
            view.showErrorSnackBar(error);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Being one-shot, a navigation requested while detached happens once on the next attach
     * instead of on every later one.
     */
    @Override
    public void navigateUp() {
        NavigateUpCommand command = new NavigateUpCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ChangePasswordView view : views) {
            view.navigateUp();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Takes no arguments; it is queued and removed like the other one-shot commands.
     */
    @Override
    public void refreshList() {
        RefreshListCommand command = new RefreshListCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ChangePasswordView view : views) {
            view.refreshList();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showBadRequestError() {
        ShowBadRequestErrorCommand command = new ShowBadRequestErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ChangePasswordView view : views) {
            view.showBadRequestError();
        }

        viewCommands.afterApply(command);
    }

    /**
     * delay is captured in the command and given to the view as is; no range is applied here, so
     * zero or negative values pass through.
     */
    @Override
    public void showThrottlingError(int delay) {
        ShowThrottlingErrorCommand command = new ShowThrottlingErrorCommand(delay);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ChangePasswordView view : views) {
            view.showThrottlingError(delay);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showUnexpectedError() {
        ShowUnexpectedErrorCommand command = new ShowUnexpectedErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ChangePasswordView view : views) {
            view.showUnexpectedError();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showChangePasswordBlocked() {
        ShowChangePasswordBlockedCommand command = new ShowChangePasswordBlockedCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ChangePasswordView view : views) {
            view.showChangePasswordBlocked();
        }

        viewCommands.afterApply(command);
    }

    /**
     * A keyboard request made while detached is applied once, when a view attaches.
     */
    @Override
    public void showKeyboard() {
        ShowKeyboardCommand command = new ShowKeyboardCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ChangePasswordView view : views) {
            view.showKeyboard();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The parameter is named error here but message in the interface; the value is stored in the
     * command's error field, and of several calls queued while detached, the last one made is the
     * last applied.
     */
    @Override
    public void updateInputFieldError(String error) {
        UpdateInputFieldErrorCommand command = new UpdateInputFieldErrorCommand(error);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ChangePasswordView view : views) {
            view.updateInputFieldError(error);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Unlike every other method here, its command uses AddToEndSingleStrategy: a new call replaces
     * the earlier InitViewCommand in the queue, and afterApply leaves it there, so each view that
     * attaches later is initialised again.
     */
    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ChangePasswordView view : views) {
            view.initView();
        }

        viewCommands.afterApply(command);
    }


    @Override
    public void showChangePasswordError() {
        ShowChangePasswordErrorCommand command = new ShowChangePasswordErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ChangePasswordView view : views) {
            view.showChangePasswordError();
        }

        viewCommands.afterApply(command);
    }

    /**
     * apply replays the call with the stored flag; the strategy class given to super decides when
     * the command is queued and dropped.
     */
    public class UpdateConfirmButtonStateCommand extends ViewCommand<ChangePasswordView> {
        /**
         * Final, so a replay always uses the value captured when the call was made.
         */
        public final boolean enabled;

        UpdateConfirmButtonStateCommand(boolean enabled) {
            super("updateConfirmButtonState", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(ChangePasswordView mvpView) {
            mvpView.updateConfirmButtonState(enabled);
        }
    }

    /**
     * Commands without arguments only need apply to call the matching view method.
     */
    public class ShowProgressDialogCommand extends ViewCommand<ChangePasswordView> {

        ShowProgressDialogCommand() {
            super("showProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChangePasswordView mvpView) {
            mvpView.showProgressDialog();
        }
    }

    public class ShowEmptyTokenErrorCommand extends ViewCommand<ChangePasswordView> {

        ShowEmptyTokenErrorCommand() {
            super("showEmptyTokenError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChangePasswordView mvpView) {
            mvpView.showEmptyTokenError();
        }
    }

    public class ShowNetworkErrorCommand extends ViewCommand<ChangePasswordView> {

        ShowNetworkErrorCommand() {
            super("showNetworkError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChangePasswordView mvpView) {
            mvpView.showNetworkError();
        }
    }

    public class ShowErrorSnackBarCommand extends ViewCommand<ChangePasswordView> {
        /**
         * Kept under the name message, while the view method's parameter is named error.
         */
        public final String message;

        ShowErrorSnackBarCommand(String message) {
            super("showErrorSnackBar", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ChangePasswordView mvpView) {
            mvpView.showErrorSnackBar(message);
        }
    }

    public class RefreshListCommand extends ViewCommand<ChangePasswordView> {

        RefreshListCommand() {
            super("refreshList", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChangePasswordView mvpView) {
            mvpView.refreshList();
        }
    }

    public class HideProgressDialogCommand extends ViewCommand<ChangePasswordView> {

        HideProgressDialogCommand() {
            super("hideProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChangePasswordView mvpView) {
            mvpView.hideProgressDialog();
        }
    }

    public class ShowUnexpectedErrorCommand extends ViewCommand<ChangePasswordView> {

        ShowUnexpectedErrorCommand() {
            super("showUnexpectedError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChangePasswordView mvpView) {
            mvpView.showUnexpectedError();
        }
    }

    public class ShowChangePasswordErrorCommand extends ViewCommand<ChangePasswordView> {

        ShowChangePasswordErrorCommand() {
            super("showChangePasswordError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChangePasswordView mvpView) {
            mvpView.showChangePasswordError();
        }
    }

    public class ShowBadRequestErrorCommand extends ViewCommand<ChangePasswordView> {

        ShowBadRequestErrorCommand() {
            super("showBadRequestError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChangePasswordView mvpView) {
            mvpView.showBadRequestError();
        }
    }

    public class ShowThrottlingErrorCommand extends ViewCommand<ChangePasswordView> {
        /**
         * Stored for replay exactly as passed to showThrottlingError.
         */
        public final int delay;

        ShowThrottlingErrorCommand(int delay) {
            super("showThrottlingError", OneExecutionStateStrategy.class);
            this.delay = delay;
        }

        @Override
        public void apply(ChangePasswordView mvpView) {
            mvpView.showThrottlingError(delay);
        }
    }

    public class ShowChangePasswordBlockedCommand extends ViewCommand<ChangePasswordView> {

        ShowChangePasswordBlockedCommand() {
            super("showChangePasswordBlocked", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChangePasswordView mvpView) {
            mvpView.showChangePasswordBlocked();
        }
    }

    public class ShowKeyboardCommand extends ViewCommand<ChangePasswordView> {

        ShowKeyboardCommand() {
            super("showKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChangePasswordView mvpView) {
            mvpView.showKeyboard();
        }
    }

    public class UpdateInputFieldErrorCommand extends ViewCommand<ChangePasswordView> {
        /**
         * Holds the text passed to updateInputFieldError for replay.
         */
        public final String error;

        UpdateInputFieldErrorCommand(String error) {
            super("updateInputFieldError", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(ChangePasswordView mvpView) {
            mvpView.updateInputFieldError(error);
        }
    }

    /**
     * The only command in this class built with AddToEndSingleStrategy, which keeps it in the
     * queue after it is applied.
     */
    public class InitViewCommand extends ViewCommand<ChangePasswordView> {

        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ChangePasswordView mvpView) {
            mvpView.initView();
        }
    }

    /**
     * One-shot, so a queued navigation is performed on one attach only.
     */
    public class NavigateUpCommand extends ViewCommand<ChangePasswordView> {

        NavigateUpCommand() {
            super("navigateUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChangePasswordView mvpView) {
            mvpView.navigateUp();
        }
    }
}
