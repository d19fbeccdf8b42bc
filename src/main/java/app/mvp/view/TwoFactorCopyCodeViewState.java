/*
 * Sits between a presenter and any attached SecureSetupFlowView. Each interface method wraps its
 * arguments in a command and hands the command to the shared viewCommands queue through
 * beforeApply. If no view is attached it returns at once. Otherwise it calls the same method on
 * every view in the views set, then lets the command's strategy settle the queue through
 * afterApply. Summary, subtitle and completion use AddToEndSingleStrategy and stay queued as
 * lasting state. Warnings, hints, retry, cancel and finish use OneExecutionStateStrategy and are
 * delivered once.
 */
package app.mvp.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of SecureSetupFlowView: each call is recorded as a command and replayed to
 * views that attach later, as its strategy says.
 */
public class TwoFactorCopyCodeViewState extends MvpViewState<SecureSetupFlowView> implements SecureSetupFlowView {

    @Override
    public void showWarning(String message) {
        ShowWarningCommand showWarningCommand = new ShowWarningCommand(message);
        // beforeApply must run before the view check: OneExecutionStateStrategy adds the command
        // to the queue here, so a warning raised while no view is attached is kept rather than
        // lost.
        viewCommands.beforeApply(showWarningCommand);

        // With no view, the method returns before afterApply and the warning stays queued; the
        // next view to attach is shown it once, and then it is dropped.
        if (hasNotView()) return;

        // Every attached view gets the direct call with the original argument; the command object
        // only serves as the record in the queue.
        for (SecureSetupFlowView view : views) {
            view.showWarning(message);
        }

        // For a one-execution command, afterApply removes it from the queue after delivery, so a
        // view that attaches afterwards never sees this warning again.
        viewCommands.afterApply(showWarningCommand);
    }

    @Override
    public void showSummary(String header, String title, String message) {
        ShowSummaryCommand showSummaryCommand = new ShowSummaryCommand(header, title, message);
        // AddToEndSingleStrategy removes any earlier ShowSummaryCommand and appends this one.
        // Example: summary A, then summary B, both while detached, leaves only B to replay.
        viewCommands.beforeApply(showSummaryCommand);

        if (hasNotView()) return;

        for (SecureSetupFlowView view : views) {
            view.showSummary(header, title, message);
        }

        viewCommands.afterApply(showSummaryCommand);
    }

    @Override
    public void showHint(String message) {
        ShowHintCommand showHintCommand = new ShowHintCommand(message);
        viewCommands.beforeApply(showHintCommand);

        if (hasNotView()) return;

        for (SecureSetupFlowView view : views) {
            view.showHint(message);
        }

        viewCommands.afterApply(showHintCommand);
    }

    @Override
    public void showSubtitle(String message) {
        ShowSubtitleCommand showSubtitleCommand = new ShowSubtitleCommand(message);
        viewCommands.beforeApply(showSubtitleCommand);

        if (hasNotView()) return;

        for (SecureSetupFlowView view : views) {
            view.showSubtitle(message);
        }

        viewCommands.afterApply(showSubtitleCommand);
    }

    @Override
    public void onRetry() {
        OnRetryCommand onRetryCommand = new OnRetryCommand();
        viewCommands.beforeApply(onRetryCommand);

        if (hasNotView()) return;

        for (SecureSetupFlowView view : views) {
            view.onRetry();
        }

        viewCommands.afterApply(onRetryCommand);
    }

    @Override
    public void onCancel() {
        OnCancelCommand onCancelCommand = new OnCancelCommand();
        viewCommands.beforeApply(onCancelCommand);

        if (hasNotView()) return;

        for (SecureSetupFlowView view : views) {
            view.onCancel();
        }

        viewCommands.afterApply(onCancelCommand);
    }

    @Override
    public void finishOnce() {
        FinishOnceCommand finishOnceCommand = new FinishOnceCommand();
        viewCommands.beforeApply(finishOnceCommand);

        if (hasNotView()) return;

        for (SecureSetupFlowView view : views) {
            view.finishOnce();
        }

        viewCommands.afterApply(finishOnceCommand);
    }

    @Override
    public void notifyComplete() {
        NotifyCompleteCommand notifyCompleteCommand = new NotifyCompleteCommand();
        // notifyComplete is the one argument-less call here on AddToEndSingleStrategy, so its
        // command is not removed after delivery and is applied again to each view that attaches
        // later.
        viewCommands.beforeApply(notifyCompleteCommand);

        if (hasNotView()) return;

        for (SecureSetupFlowView view : views) {
            view.notifyComplete();
        }

        viewCommands.afterApply(notifyCompleteCommand);
    }

    public class ShowWarningCommand extends ViewCommand<SecureSetupFlowView> {
        public final String message;

        ShowWarningCommand(String message) {
            // The first argument is the command's tag; the strategy class passed with it decides
            // whether the command leaves the queue after delivery or stays for replay.
            super("showWarning", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SecureSetupFlowView view) {
            view.showWarning(message);
        }
    }

    /**
     * All three summary strings travel in one command, so a replay restores them as one call, and
     * a later summary replaces all of them together.
     */
    public class ShowSummaryCommand extends ViewCommand<SecureSetupFlowView> {
        public final String header;
        public final String title;
        public final String message;

        ShowSummaryCommand(String header, String title, String message) {
            super("showSummary", AddToEndSingleStrategy.class);
            this.header = header;
            this.title = title;
            this.message = message;
        }

        @Override
        public void apply(SecureSetupFlowView view) {
            view.showSummary(header, title, message);
        }
    }

    public class ShowHintCommand extends ViewCommand<SecureSetupFlowView> {
        public final String message;

        ShowHintCommand(String message) {
            super("showHint", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SecureSetupFlowView view) {
            view.showHint(message);
        }
    }

    public class ShowSubtitleCommand extends ViewCommand<SecureSetupFlowView> {
        public final String message;

        ShowSubtitleCommand(String message) {
            super("showSubtitle", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SecureSetupFlowView view) {
            view.showSubtitle(message);
        }
    }

    public class OnRetryCommand extends ViewCommand<SecureSetupFlowView> {

        OnRetryCommand() {
            super("onRetry", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SecureSetupFlowView view) {
            view.onRetry();
        }
    }

    public class OnCancelCommand extends ViewCommand<SecureSetupFlowView> {

        OnCancelCommand() {
            super("onCancel", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SecureSetupFlowView view) {
            view.onCancel();
        }
    }

    public class FinishOnceCommand extends ViewCommand<SecureSetupFlowView> {

        FinishOnceCommand() {
            // A finish requested while detached fires once on the next attach and is then
            // discarded, so a second attach does not finish again.
            super("finishOnce", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SecureSetupFlowView view) {
            view.finishOnce();
        }
    }

    public class NotifyCompleteCommand extends ViewCommand<SecureSetupFlowView> {

        NotifyCompleteCommand() {
            super("notifyComplete", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SecureSetupFlowView view) {
            view.notifyComplete();
        }
    }
}
