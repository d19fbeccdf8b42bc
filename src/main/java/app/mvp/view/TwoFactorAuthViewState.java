/*
 * Implements SyncStatusView by queuing each call as a command and forwarding it to all attached
 * views. Thirteen of the fourteen calls are one-execution: they reach the views attached at call
 * time, or wait in the queue for the next view, and are removed once applied. notifyComplete alone
 * is add-to-end-single, so it stays queued and is replayed to every view that attaches later. Each
 * method runs the same steps in order: beforeApply to record, an early return when no view is
 * attached, direct calls on each view, then afterApply.
 */
package app.mvp.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of SyncStatusView: each call is recorded as a command and replayed to views
 * that attach later, as its strategy says.
 */
public class TwoFactorAuthViewState extends MvpViewState<SyncStatusView> implements SyncStatusView {

    @Override
    public void showStep(int step) {
        // Example: showStep(1) and showStep(2) called with no view attached both stay queued, so
        // the next view runs showStep(1) and then showStep(2); one-execution never replaces an
        // earlier command.
        ShowStepCommand showStepCommand = new ShowStepCommand(step);
        viewCommands.beforeApply(showStepCommand);

        // The early return leaves the command in the queue; afterApply, reached only with views
        // attached, is what removes it.
        if (hasNotView()) return;

        // Attached views get showStep directly; the command's apply is used only when Moxy replays
        // the queue to an attaching view.
        for (SyncStatusView view : views) {
            view.showStep(step);
        }

        viewCommands.afterApply(showStepCommand);
    }

    @Override
    public void showSuccess() {
        // One-execution: shown once to the attached views, or to the next view to attach, and not
        // repeated after that.
        ShowSuccessCommand showSuccessCommand = new ShowSuccessCommand();
        viewCommands.beforeApply(showSuccessCommand);

        if (hasNotView()) return;

        for (SyncStatusView view : views) {
            view.showSuccess();
        }

        viewCommands.afterApply(showSuccessCommand);
    }

    @Override
    public void showWarning() {
        // If showSuccess and showWarning are both called with no view attached, both stay queued
        // and the next view runs them in call order.
        ShowWarningCommand showWarningCommand = new ShowWarningCommand();
        viewCommands.beforeApply(showWarningCommand);

        if (hasNotView()) return;

        for (SyncStatusView view : views) {
            view.showWarning();
        }

        viewCommands.afterApply(showWarningCommand);
    }

    @Override
    public void showReady() {
        ShowReadyCommand showReadyCommand = new ShowReadyCommand();
        viewCommands.beforeApply(showReadyCommand);

        if (hasNotView()) return;

        for (SyncStatusView view : views) {
            view.showReady();
        }

        viewCommands.afterApply(showReadyCommand);
    }

    @Override
    public void showRetry() {
        // Dropped from the queue once applied, so a view that reattaches does not show the retry
        // state again.
        ShowRetryCommand showRetryCommand = new ShowRetryCommand();
        viewCommands.beforeApply(showRetryCommand);

        if (hasNotView()) return;

        for (SyncStatusView view : views) {
            view.showRetry();
        }

        viewCommands.afterApply(showRetryCommand);
    }

    @Override
    public void showStatusText(String text) {
        // The text is passed through as given, null included; nothing here checks or changes it.
        ShowStatusTextCommand showStatusTextCommand = new ShowStatusTextCommand(text);
        viewCommands.beforeApply(showStatusTextCommand);

        if (hasNotView()) return;

        for (SyncStatusView view : views) {
            view.showStatusText(text);
        }

        viewCommands.afterApply(showStatusTextCommand);
    }

    @Override
    public void clearStatus() {
        // clearStatus and showStatusText are separate commands, so with no view attached the next
        // view replays them in call order; a clear queued after a text leaves the status cleared.
        ClearStatusCommand clearStatusCommand = new ClearStatusCommand();
        viewCommands.beforeApply(clearStatusCommand);

        if (hasNotView()) return;

        for (SyncStatusView view : views) {
            view.clearStatus();
        }

        viewCommands.afterApply(clearStatusCommand);
    }

    @Override
    public void hideKeyboard() {
        // One-execution, so the keyboard is hidden once on the current or next view, not on every
        // reattach.
        HideKeyboardCommand hideKeyboardCommand = new HideKeyboardCommand();
        viewCommands.beforeApply(hideKeyboardCommand);

        if (hasNotView()) return;

        for (SyncStatusView view : views) {
            view.hideKeyboard();
        }

        viewCommands.afterApply(hideKeyboardCommand);
    }

    @Override
    public void showSyncProgress() {
        ShowSyncProgressCommand showSyncProgressCommand = new ShowSyncProgressCommand();
        viewCommands.beforeApply(showSyncProgressCommand);

        if (hasNotView()) return;

        for (SyncStatusView view : views) {
            view.showSyncProgress();
        }

        viewCommands.afterApply(showSyncProgressCommand);
    }

    @Override
    public void hideSyncProgress() {
        // Example: showSyncProgress then hideSyncProgress before a view attaches queues both, and
        // replay runs them in that order, ending with progress hidden.
        HideSyncProgressCommand hideSyncProgressCommand = new HideSyncProgressCommand();
        viewCommands.beforeApply(hideSyncProgressCommand);

        if (hasNotView()) return;

        for (SyncStatusView view : views) {
            view.hideSyncProgress();
        }

        viewCommands.afterApply(hideSyncProgressCommand);
    }

    @Override
    public void setAdvancedVisible(boolean visible) {
        // One-execution: a view that attaches after this has run does not get the visibility
        // restored.
        SetAdvancedVisibleCommand setAdvancedVisibleCommand = new SetAdvancedVisibleCommand(visible);
        viewCommands.beforeApply(setAdvancedVisibleCommand);

        if (hasNotView()) return;

        for (SyncStatusView view : views) {
            view.setAdvancedVisible(visible);
        }

        viewCommands.afterApply(setAdvancedVisibleCommand);
    }

    @Override
    public void showEmptyHint() {
        ShowEmptyHintCommand showEmptyHintCommand = new ShowEmptyHintCommand();
        viewCommands.beforeApply(showEmptyHintCommand);

        if (hasNotView()) return;

        for (SyncStatusView view : views) {
            view.showEmptyHint();
        }

        viewCommands.afterApply(showEmptyHintCommand);
    }

    @Override
    public void finishOnce() {
        // After the attached views run finishOnce, afterApply drops the command, so a view
        // attaching later is not finished again.
        FinishOnceCommand finishOnceCommand = new FinishOnceCommand();
        viewCommands.beforeApply(finishOnceCommand);

        if (hasNotView()) return;

        for (SyncStatusView view : views) {
            view.finishOnce();
        }

        viewCommands.afterApply(finishOnceCommand);
    }

    @Override
    public void notifyComplete() {
        // Stays queued after running, so each view that attaches later receives notifyComplete
        // again on replay; a newer call replaces the queued one rather than adding a copy.
        NotifyCompleteCommand notifyCompleteCommand = new NotifyCompleteCommand();
        viewCommands.beforeApply(notifyCompleteCommand);

        if (hasNotView()) return;

        for (SyncStatusView view : views) {
            view.notifyComplete();
        }

        viewCommands.afterApply(notifyCompleteCommand);
    }

    public class ShowStepCommand extends ViewCommand<SyncStatusView> {
        /**
         * The step number as given; no range is checked here, and replay passes it unchanged.
         */
        public final int step;

        ShowStepCommand(int step) {
            super("showStep", OneExecutionStateStrategy.class);
            this.step = step;
        }

        @Override
        public void apply(SyncStatusView view) {
            view.showStep(step);
        }
    }

    public class ShowSuccessCommand extends ViewCommand<SyncStatusView> {

        ShowSuccessCommand() {
            super("showSuccess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SyncStatusView view) {
            view.showSuccess();
        }
    }

    public class ShowWarningCommand extends ViewCommand<SyncStatusView> {

        ShowWarningCommand() {
            super("showWarning", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SyncStatusView view) {
            view.showWarning();
        }
    }

    public class ShowReadyCommand extends ViewCommand<SyncStatusView> {

        ShowReadyCommand() {
            super("showReady", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SyncStatusView view) {
            view.showReady();
        }
    }

    public class ShowRetryCommand extends ViewCommand<SyncStatusView> {

        ShowRetryCommand() {
            super("showRetry", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SyncStatusView view) {
            view.showRetry();
        }
    }

    public class ShowStatusTextCommand extends ViewCommand<SyncStatusView> {
        /**
         * The text given to showStatusText, kept until the command is applied.
         */
        public final String text;

        ShowStatusTextCommand(String text) {
            super("showStatusText", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(SyncStatusView view) {
            view.showStatusText(text);
        }
    }

    public class ClearStatusCommand extends ViewCommand<SyncStatusView> {

        ClearStatusCommand() {
            super("clearStatus", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SyncStatusView view) {
            view.clearStatus();
        }
    }

    public class HideKeyboardCommand extends ViewCommand<SyncStatusView> {

        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SyncStatusView view) {
            view.hideKeyboard();
        }
    }

    public class ShowSyncProgressCommand extends ViewCommand<SyncStatusView> {

        ShowSyncProgressCommand() {
            super("showSyncProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SyncStatusView view) {
            view.showSyncProgress();
        }
    }

    public class HideSyncProgressCommand extends ViewCommand<SyncStatusView> {

        HideSyncProgressCommand() {
            super("hideSyncProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SyncStatusView view) {
            view.hideSyncProgress();
        }
    }

    public class SetAdvancedVisibleCommand extends ViewCommand<SyncStatusView> {
        /**
         * The visibility flag passed to setAdvancedVisible, replayed as is.
         */
        public final boolean visible;

        SetAdvancedVisibleCommand(boolean visible) {
            super("setAdvancedVisible", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(SyncStatusView view) {
            view.setAdvancedVisible(visible);
        }
    }

    public class ShowEmptyHintCommand extends ViewCommand<SyncStatusView> {

        ShowEmptyHintCommand() {
            super("showEmptyHint", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SyncStatusView view) {
            view.showEmptyHint();
        }
    }

    /**
     * Removed once applied, so the finish happens at most once per queued call.
     */
    public class FinishOnceCommand extends ViewCommand<SyncStatusView> {

        FinishOnceCommand() {
            super("finishOnce", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SyncStatusView view) {
            view.finishOnce();
        }
    }

    public class NotifyCompleteCommand extends ViewCommand<SyncStatusView> {

        NotifyCompleteCommand() {
            super("notifyComplete", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SyncStatusView view) {
            view.notifyComplete();
        }
    }
}
