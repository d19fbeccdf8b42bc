/*
 * Forwards each NotificationView call to every attached view, after letting the call's command
 * update the shared viewCommands queue through its strategy. initView is kept and replayed on
 * every attach. The confirmation, blocked, retry prompt and done calls are each delivered once.
 * All five methods follow the same order: beforeApply, an early return when no view is attached,
 * delivery, then afterApply.
 */
package app.mvp.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of NotificationView: each call is recorded as a command and replayed to views that attach
 * later, as its strategy says.
 */
public class NotificationViewState extends MvpViewState<NotificationView> implements NotificationView {

    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        // Recording happens first. AddToEndSingleStrategy also removes any earlier
        // InitViewCommand, so the queue never holds two.
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) return;

        for (NotificationView view : views) {
            view.initView();
        }

        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void showConfirmation() {
        ShowConfirmationCommand showConfirmationCommand = new ShowConfirmationCommand();
        viewCommands.beforeApply(showConfirmationCommand);

        // If no view is attached, the early return skips afterApply. The confirmation then stays
        // queued until a view attaches and receives it.
        if (hasNotView()) return;

        for (NotificationView view : views) {
            view.showConfirmation();
        }

        viewCommands.afterApply(showConfirmationCommand);
    }

    @Override
    public void showBlocked() {
        ShowBlockedCommand showBlockedCommand = new ShowBlockedCommand();
        viewCommands.beforeApply(showBlockedCommand);

        if (hasNotView()) return;

        for (NotificationView view : views) {
            view.showBlocked();
        }

        viewCommands.afterApply(showBlockedCommand);
    }

    @Override
    public void showRetryPrompt() {
        ShowRetryPromptCommand showRetryPromptCommand = new ShowRetryPromptCommand();
        viewCommands.beforeApply(showRetryPromptCommand);

        if (hasNotView()) return;

        for (NotificationView view : views) {
            view.showRetryPrompt();
        }

        viewCommands.afterApply(showRetryPromptCommand);
    }

    @Override
    public void showDone() {
        ShowDoneCommand showDoneCommand = new ShowDoneCommand();
        viewCommands.beforeApply(showDoneCommand);

        // showBlocked, showRetryPrompt and showDone calls made while detached are each added to
        // the end of the queue. A view that attaches gets them in the order they were called.
        if (hasNotView()) return;

        for (NotificationView view : views) {
            view.showDone();
        }

        viewCommands.afterApply(showDoneCommand);
    }

    public class InitViewCommand extends ViewCommand<NotificationView> {

        InitViewCommand() {
            // The first argument to super is the command's tag, set to the name of the view method
            // it calls.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(NotificationView view) {
            view.initView();
        }
    }

    public class ShowConfirmationCommand extends ViewCommand<NotificationView> {

        ShowConfirmationCommand() {
            super("showConfirmation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(NotificationView view) {
            view.showConfirmation();
        }
    }

    public class ShowBlockedCommand extends ViewCommand<NotificationView> {

        ShowBlockedCommand() {
            // Once delivered, the blocked command is dropped from the queue. A recreated view does
            // not show it again without a new call.
            super("showBlocked", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(NotificationView view) {
            view.showBlocked();
        }
    }

    public class ShowRetryPromptCommand extends ViewCommand<NotificationView> {

        ShowRetryPromptCommand() {
            super("showRetryPrompt", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(NotificationView view) {
            view.showRetryPrompt();
        }
    }

    public class ShowDoneCommand extends ViewCommand<NotificationView> {

        ShowDoneCommand() {
            super("showDone", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(NotificationView view) {
            view.showDone();
        }
    }
}
