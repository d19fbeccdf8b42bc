/*
 * Forwards each InputErrorView call to every attached view, after letting the call's command
 * update the shared viewCommands queue through its strategy. Every method runs in the same order:
 * beforeApply, an early return when no view is attached, delivery, then afterApply. Only
 * notifyComplete is kept for replay on each attach. The error, keyboard and finishOnce calls are
 * delivered once and then dropped.
 */
package app.mvp.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of InputErrorView: each call is recorded as a command and replayed to
 * views that attach later, as its strategy says.
 */
public class InstallAuthyViewState extends MvpViewState<InputErrorView> implements InputErrorView {

    @Override
    public void showInputError(String error) {
        // The error text is captured in the command, so a queued or replayed delivery shows
        // exactly the string passed here. A null error is stored and passed on as it is.
        ShowInputErrorCommand showInputErrorCommand = new ShowInputErrorCommand(error);
        viewCommands.beforeApply(showInputErrorCommand);

        if (hasNotView()) return;

        for (InputErrorView view : views) {
            view.showInputError(error);
        }

        viewCommands.afterApply(showInputErrorCommand);
    }

    @Override
    public void hideKeyboard() {
        HideKeyboardCommand hideKeyboardCommand = new HideKeyboardCommand();
        viewCommands.beforeApply(hideKeyboardCommand);

        if (hasNotView()) return;

        for (InputErrorView view : views) {
            view.hideKeyboard();
        }

        viewCommands.afterApply(hideKeyboardCommand);
    }

    @Override
    public void finishOnce() {
        FinishOnceCommand finishOnceCommand = new FinishOnceCommand();
        viewCommands.beforeApply(finishOnceCommand);

        // With no view attached the method returns before afterApply. finishOnce then waits in the
        // queue, runs on the first view to attach, and is removed.
        if (hasNotView()) return;

        for (InputErrorView view : views) {
            view.finishOnce();
        }

        viewCommands.afterApply(finishOnceCommand);
    }

    @Override
    public void notifyComplete() {
        NotifyCompleteCommand notifyCompleteCommand = new NotifyCompleteCommand();
        viewCommands.beforeApply(notifyCompleteCommand);

        if (hasNotView()) return;

        for (InputErrorView view : views) {
            view.notifyComplete();
        }

        viewCommands.afterApply(notifyCompleteCommand);
    }

    public class ShowInputErrorCommand extends ViewCommand<InputErrorView> {
        public final String error;

        ShowInputErrorCommand(String error) {
            super("showInputError", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(InputErrorView view) {
            view.showInputError(error);
        }
    }

    public class HideKeyboardCommand extends ViewCommand<InputErrorView> {

        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(InputErrorView view) {
            view.hideKeyboard();
        }
    }

    public class FinishOnceCommand extends ViewCommand<InputErrorView> {

        FinishOnceCommand() {
            super("finishOnce", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(InputErrorView view) {
            view.finishOnce();
        }
    }

    public class NotifyCompleteCommand extends ViewCommand<InputErrorView> {

        NotifyCompleteCommand() {
            // AddToEndSingleStrategy drops any earlier NotifyCompleteCommand before adding this
            // one. Repeated calls therefore leave a single entry, which each newly attached view
            // receives.
            super("notifyComplete", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(InputErrorView view) {
            view.notifyComplete();
        }
    }
}
