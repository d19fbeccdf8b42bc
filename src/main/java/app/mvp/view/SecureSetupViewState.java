/*
 * Forwards each SecureSetupView call to every attached view, after letting the call's command
 * update the shared viewCommands queue through its strategy. notifyComplete alone is kept for
 * replay on every attach. Messages, continue, skip and finishOnce are delivered once and then
 * removed. Each method runs beforeApply, returns early when no view is attached, delivers, then
 * runs afterApply. That order lets a call made while detached wait for the next attach.
 */
package app.mvp.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of SecureSetupView: each call is recorded as a command and replayed to views that attach
 * later, as its strategy says.
 */
public class SecureSetupViewState extends MvpViewState<SecureSetupView> implements SecureSetupView {

    @Override
    public void showMessage(String message) {
        // The message text is stored in the command, so a message queued while detached is shown
        // with the text passed here.
        ShowMessageCommand showMessageCommand = new ShowMessageCommand(message);
        viewCommands.beforeApply(showMessageCommand);

        if (hasNotView()) return;

        for (SecureSetupView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(showMessageCommand);
    }

    @Override
    public void onContinue() {
        OnContinueCommand onContinueCommand = new OnContinueCommand();
        viewCommands.beforeApply(onContinueCommand);

        // Skipping afterApply here keeps onContinue queued when no view is attached. It then
        // reaches the first view to attach and is dropped.
        if (hasNotView()) return;

        for (SecureSetupView view : views) {
            view.onContinue();
        }

        viewCommands.afterApply(onContinueCommand);
    }

    @Override
    public void onSkip() {
        OnSkipCommand onSkipCommand = new OnSkipCommand();
        viewCommands.beforeApply(onSkipCommand);

        // onSkip behaves the same way: it is held while detached and delivered once.
        if (hasNotView()) return;

        for (SecureSetupView view : views) {
            view.onSkip();
        }

        viewCommands.afterApply(onSkipCommand);
    }

    @Override
    public void finishOnce() {
        FinishOnceCommand finishOnceCommand = new FinishOnceCommand();
        viewCommands.beforeApply(finishOnceCommand);

        if (hasNotView()) return;

        for (SecureSetupView view : views) {
            view.finishOnce();
        }

        viewCommands.afterApply(finishOnceCommand);
    }

    @Override
    public void notifyComplete() {
        // Under AddToEndSingleStrategy, beforeApply removes any earlier NotifyCompleteCommand, so
        // repeated calls keep a single entry.
        NotifyCompleteCommand notifyCompleteCommand = new NotifyCompleteCommand();
        viewCommands.beforeApply(notifyCompleteCommand);

        if (hasNotView()) return;

        for (SecureSetupView view : views) {
            view.notifyComplete();
        }

        // This command stays in the queue after delivery, so every later attach replays
        // notifyComplete.
        viewCommands.afterApply(notifyCompleteCommand);
    }

    public class ShowMessageCommand extends ViewCommand<SecureSetupView> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SecureSetupView view) {
            view.showMessage(message);
        }
    }

    public class OnContinueCommand extends ViewCommand<SecureSetupView> {

        OnContinueCommand() {
            super("onContinue", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SecureSetupView view) {
            view.onContinue();
        }
    }

    public class OnSkipCommand extends ViewCommand<SecureSetupView> {

        OnSkipCommand() {
            super("onSkip", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SecureSetupView view) {
            view.onSkip();
        }
    }

    public class FinishOnceCommand extends ViewCommand<SecureSetupView> {

        FinishOnceCommand() {
            // Once delivered, finishOnce leaves the queue. A view that attaches later does not
            // finish again without a new call.
            super("finishOnce", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SecureSetupView view) {
            view.finishOnce();
        }
    }

    public class NotifyCompleteCommand extends ViewCommand<SecureSetupView> {

        NotifyCompleteCommand() {
            super("notifyComplete", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SecureSetupView view) {
            view.notifyComplete();
        }
    }
}
