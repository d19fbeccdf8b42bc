/*
 * Implements TextMessageView so that each call is queued for Moxy and sent straight to all
 * attached views. showMessage is the only add-to-end-single call, so the latest message is
 * restored on every reattach; goBack, showTitle, showProgress and hideProgress are one-execution
 * and reach a view once. Each method records its command with beforeApply, stops when no view is
 * attached, and otherwise forwards the call and lets afterApply update the queue.
 */
package app.mvp.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of TextMessageView: each call is recorded as a command and replayed to views that attach
 * later, as its strategy says.
 */
public class TextMessageViewState extends MvpViewState<TextMessageView> implements TextMessageView {

    @Override
    public void goBack() {
        GoBackCommand goBackCommand = new GoBackCommand();
        viewCommands.beforeApply(goBackCommand);

        if (hasNotView()) return;

        for (TextMessageView view : views) {
            view.goBack();
        }

        viewCommands.afterApply(goBackCommand);
    }

    @Override
    public void showTitle(String title) {
        // showTitle is one-execution, so a view that attaches after the title was shown does not
        // get it again, while the latest showMessage text is restored.
        ShowTitleCommand showTitleCommand = new ShowTitleCommand(title);
        viewCommands.beforeApply(showTitleCommand);

        if (hasNotView()) return;

        for (TextMessageView view : views) {
            view.showTitle(title);
        }

        viewCommands.afterApply(showTitleCommand);
    }

    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) return;

        for (TextMessageView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void hideProgress() {
        // Example: showProgress then hideProgress with no view attached queues both commands, and
        // the next view runs them in that order, ending with progress hidden.
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        viewCommands.beforeApply(hideProgressCommand);

        if (hasNotView()) return;

        for (TextMessageView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void showMessage(String message) {
        // Example: showMessage("a") then showMessage("b") before a view attaches leaves only the
        // "b" command, so the view shows "b" once.
        ShowMessageCommand showMessageCommand = new ShowMessageCommand(message);
        viewCommands.beforeApply(showMessageCommand);

        if (hasNotView()) return;

        for (TextMessageView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(showMessageCommand);
    }

    /**
     * One-execution: after the views have gone back, afterApply drops the command so a reattaching
     * view does not go back again.
     */
    public class GoBackCommand extends ViewCommand<TextMessageView> {

        GoBackCommand() {
            super("goBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TextMessageView view) {
            view.goBack();
        }
    }

    public class ShowTitleCommand extends ViewCommand<TextMessageView> {
        /**
         * The title as passed, null included; it is handed unchanged to showTitle on replay.
         */
        public final String title;

        ShowTitleCommand(String title) {
            super("showTitle", OneExecutionStateStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(TextMessageView view) {
            view.showTitle(title);
        }
    }

    public class ShowProgressCommand extends ViewCommand<TextMessageView> {

        ShowProgressCommand() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TextMessageView view) {
            view.showProgress();
        }
    }

    public class HideProgressCommand extends ViewCommand<TextMessageView> {

        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TextMessageView view) {
            view.hideProgress();
        }
    }

    public class ShowMessageCommand extends ViewCommand<TextMessageView> {
        /**
         * Kept after running; only the newest message command remains queued and is replayed to
         * each view that attaches.
         */
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(TextMessageView view) {
            view.showMessage(message);
        }
    }
}
