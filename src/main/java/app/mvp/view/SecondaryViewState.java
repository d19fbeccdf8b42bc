/*
 * Forwards each SecondaryView call to every attached view, after letting the call's command update
 * the shared viewCommands queue through its strategy. notifyComplete is the only call kept for
 * replay on every attach. The dialog, title, retry, reset and both finish calls are delivered once
 * and then dropped. Each method builds its command, runs beforeApply, returns early when no view
 * is attached, delivers to all views, then runs afterApply.
 */
package app.mvp.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of SecondaryView: each call is recorded as a command and replayed to views that attach
 * later, as its strategy says.
 */
public class SecondaryViewState extends MvpViewState<SecondaryView> implements SecondaryView {

    @Override
    public void showDialog() {
        ShowDialogCommand showDialogCommand = new ShowDialogCommand();
        // Recording before the view check means a showDialog made while detached is still queued.
        // It reaches the next view to attach.
        viewCommands.beforeApply(showDialogCommand);

        if (hasNotView()) return;

        for (SecondaryView view : views) {
            view.showDialog();
        }

        viewCommands.afterApply(showDialogCommand);
    }

    @Override
    public void hideDialog() {
        HideDialogCommand hideDialogCommand = new HideDialogCommand();
        // Both dialog calls are one-execution entries added to the end of the queue. A showDialog
        // then hideDialog made while detached are therefore both delivered on attach, in that
        // order, rather than cancelling each other.
        viewCommands.beforeApply(hideDialogCommand);

        if (hasNotView()) return;

        for (SecondaryView view : views) {
            view.hideDialog();
        }

        viewCommands.afterApply(hideDialogCommand);
    }

    @Override
    public void showTitle(String title) {
        // The title is stored in the command. A title already delivered is not replayed, so a
        // recreated view gets it again only through a new showTitle call.
        ShowTitleCommand showTitleCommand = new ShowTitleCommand(title);
        viewCommands.beforeApply(showTitleCommand);

        if (hasNotView()) return;

        for (SecondaryView view : views) {
            view.showTitle(title);
        }

        viewCommands.afterApply(showTitleCommand);
    }

    @Override
    public void retry() {
        RetryCommand retryCommand = new RetryCommand();
        viewCommands.beforeApply(retryCommand);

        if (hasNotView()) return;

        for (SecondaryView view : views) {
            view.retry();
        }

        viewCommands.afterApply(retryCommand);
    }

    @Override
    public void reset() {
        ResetCommand resetCommand = new ResetCommand();
        viewCommands.beforeApply(resetCommand);

        if (hasNotView()) return;

        for (SecondaryView view : views) {
            view.reset();
        }

        viewCommands.afterApply(resetCommand);
    }

    @Override
    public void finishScreen() {
        FinishScreenCommand finishScreenCommand = new FinishScreenCommand();
        viewCommands.beforeApply(finishScreenCommand);

        // This early return skips afterApply. finishScreen therefore stays queued while no view is
        // attached and fires on the first view to attach.
        if (hasNotView()) return;

        for (SecondaryView view : views) {
            view.finishScreen();
        }

        viewCommands.afterApply(finishScreenCommand);
    }

    @Override
    public void finishOnce() {
        FinishOnceCommand finishOnceCommand = new FinishOnceCommand();
        viewCommands.beforeApply(finishOnceCommand);

        if (hasNotView()) return;

        for (SecondaryView view : views) {
            view.finishOnce();
        }

        viewCommands.afterApply(finishOnceCommand);
    }

    @Override
    public void notifyComplete() {
        NotifyCompleteCommand notifyCompleteCommand = new NotifyCompleteCommand();
        // AddToEndSingleStrategy removes any earlier NotifyCompleteCommand here, so the queue
        // holds at most one.
        viewCommands.beforeApply(notifyCompleteCommand);

        if (hasNotView()) return;

        for (SecondaryView view : views) {
            view.notifyComplete();
        }

        viewCommands.afterApply(notifyCompleteCommand);
    }

    public class ShowDialogCommand extends ViewCommand<SecondaryView> {

        ShowDialogCommand() {
            super("showDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SecondaryView view) {
            view.showDialog();
        }
    }

    public class HideDialogCommand extends ViewCommand<SecondaryView> {

        HideDialogCommand() {
            super("hideDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SecondaryView view) {
            view.hideDialog();
        }
    }

    public class ShowTitleCommand extends ViewCommand<SecondaryView> {
        public final String title;

        ShowTitleCommand(String title) {
            super("showTitle", OneExecutionStateStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(SecondaryView view) {
            view.showTitle(title);
        }
    }

    public class RetryCommand extends ViewCommand<SecondaryView> {

        RetryCommand() {
            // Each retry call makes a new command, so two retry calls while detached become two
            // deliveries.
            super("retry", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SecondaryView view) {
            view.retry();
        }
    }

    public class ResetCommand extends ViewCommand<SecondaryView> {

        ResetCommand() {
            super("reset", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SecondaryView view) {
            view.reset();
        }
    }

    public class FinishScreenCommand extends ViewCommand<SecondaryView> {

        FinishScreenCommand() {
            super("finishScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SecondaryView view) {
            view.finishScreen();
        }
    }

    public class FinishOnceCommand extends ViewCommand<SecondaryView> {

        FinishOnceCommand() {
            // finishOnce and finishScreen are separate commands with separate tags, and they reach
            // the view through different methods.
            super("finishOnce", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SecondaryView view) {
            view.finishOnce();
        }
    }

    public class NotifyCompleteCommand extends ViewCommand<SecondaryView> {

        NotifyCompleteCommand() {
            super("notifyComplete", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SecondaryView view) {
            view.notifyComplete();
        }
    }
}
