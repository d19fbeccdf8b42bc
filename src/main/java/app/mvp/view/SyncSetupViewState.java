/*
 * Implements SyncSetupView so that each call is queued as a command and, when views are attached,
 * sent to every one of them. setAutoSync, setNotificationsEnabled and initView use
 * add-to-end-single, so only their latest call stays queued and is run again on each reattach. The
 * other calls, including setSyncEnabled and setRetryVisible, are one-execution: each is delivered
 * once, to the attached views or to the next view that attaches, and then removed from the queue.
 * Every method records its command with beforeApply first, returns early with no view, and calls
 * afterApply only after the views have run it.
 */
package app.mvp.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of SyncSetupView: each call is recorded as a command and replayed to views that attach
 * later, as its strategy says.
 */
public class SyncSetupViewState extends MvpViewState<SyncSetupView> implements SyncSetupView {

    @Override
    public void setAutoSync(boolean value) {
        // Example: setAutoSync(true) then setAutoSync(false) with no view attached leaves a single
        // command holding false, so the attaching view only sees false.
        SetAutoSyncCommand setAutoSyncCommand = new SetAutoSyncCommand(value);
        viewCommands.beforeApply(setAutoSyncCommand);

        // With no view attached, afterApply is skipped, which leaves one-execution commands
        // waiting in the queue for the next view.
        if (hasNotView()) return;

        for (SyncSetupView view : views) {
            view.setAutoSync(value);
        }

        viewCommands.afterApply(setAutoSyncCommand);
    }

    @Override
    public void setNotificationsEnabled(boolean value) {
        // Same replacement rule as setAutoSync: only the newest notifications value is kept and
        // restored on every reattach.
        SetNotificationsEnabledCommand setNotificationsEnabledCommand = new SetNotificationsEnabledCommand(value);
        viewCommands.beforeApply(setNotificationsEnabledCommand);

        if (hasNotView()) return;

        for (SyncSetupView view : views) {
            view.setNotificationsEnabled(value);
        }

        viewCommands.afterApply(setNotificationsEnabledCommand);
    }

    @Override
    public void initView() {
        // Example: with the queue [initView, setAutoSync(true)], a second initView call gives
        // [setAutoSync(true), initView], so on replay the setting is applied before initView runs.
        InitViewCommand initViewCommand = new InitViewCommand();
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) return;

        for (SyncSetupView view : views) {
            view.initView();
        }

        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void navigateToNext() {
        // One-execution appends without replacing: two calls with no view attached queue two
        // commands, and the next view moves forward twice.
        NavigateToNextCommand navigateToNextCommand = new NavigateToNextCommand();
        viewCommands.beforeApply(navigateToNextCommand);

        if (hasNotView()) return;

        for (SyncSetupView view : views) {
            view.navigateToNext();
        }

        viewCommands.afterApply(navigateToNextCommand);
    }

    @Override
    public void finishScreen() {
        // Dropped after the views run it, so a view that attaches later is not finished again.
        FinishScreenCommand finishScreenCommand = new FinishScreenCommand();
        viewCommands.beforeApply(finishScreenCommand);

        if (hasNotView()) return;

        for (SyncSetupView view : views) {
            view.finishScreen();
        }

        viewCommands.afterApply(finishScreenCommand);
    }

    @Override
    public void showLoadingIndicator() {
        // One-execution: a view that attaches after the indicator was shown is not told to show it
        // again.
        ShowLoadingIndicatorCommand showLoadingIndicatorCommand = new ShowLoadingIndicatorCommand();
        viewCommands.beforeApply(showLoadingIndicatorCommand);

        if (hasNotView()) return;

        for (SyncSetupView view : views) {
            view.showLoadingIndicator();
        }

        viewCommands.afterApply(showLoadingIndicatorCommand);
    }

    @Override
    public void setSyncEnabled(boolean value) {
        // Unlike setAutoSync, this is one-execution, so a view that attaches after the call has
        // run does not get the value restored; only a call still queued is replayed.
        SetSyncEnabledCommand setSyncEnabledCommand = new SetSyncEnabledCommand(value);
        viewCommands.beforeApply(setSyncEnabledCommand);

        if (hasNotView()) return;

        for (SyncSetupView view : views) {
            view.setSyncEnabled(value);
        }

        viewCommands.afterApply(setSyncEnabledCommand);
    }

    @Override
    public void setRetryVisible(boolean value) {
        // The visibility value reaches the next attaching view only if the call was made while no
        // view was attached.
        SetRetryVisibleCommand setRetryVisibleCommand = new SetRetryVisibleCommand(value);
        viewCommands.beforeApply(setRetryVisibleCommand);

        if (hasNotView()) return;

        for (SyncSetupView view : views) {
            view.setRetryVisible(value);
        }

        viewCommands.afterApply(setRetryVisibleCommand);
    }

    @Override
    public void showSyncDone() {
        ShowSyncDoneCommand showSyncDoneCommand = new ShowSyncDoneCommand();
        viewCommands.beforeApply(showSyncDoneCommand);

        if (hasNotView()) return;

        for (SyncSetupView view : views) {
            view.showSyncDone();
        }

        viewCommands.afterApply(showSyncDoneCommand);
    }

    /**
     * Keeps the boolean so that replay passes the same value; add-to-end-single leaves only the
     * newest instance queued.
     */
    public class SetAutoSyncCommand extends ViewCommand<SyncSetupView> {
        public final boolean value;

        SetAutoSyncCommand(boolean value) {
            super("setAutoSync", AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(SyncSetupView view) {
            view.setAutoSync(value);
        }
    }

    public class SetNotificationsEnabledCommand extends ViewCommand<SyncSetupView> {
        public final boolean value;

        SetNotificationsEnabledCommand(boolean value) {
            super("setNotificationsEnabled", AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(SyncSetupView view) {
            view.setNotificationsEnabled(value);
        }
    }

    /**
     * Stays in the queue after running, so initView is replayed to each view that attaches later.
     */
    public class InitViewCommand extends ViewCommand<SyncSetupView> {

        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SyncSetupView view) {
            view.initView();
        }
    }

    public class NavigateToNextCommand extends ViewCommand<SyncSetupView> {

        NavigateToNextCommand() {
            super("navigateToNext", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SyncSetupView view) {
            view.navigateToNext();
        }
    }

    public class FinishScreenCommand extends ViewCommand<SyncSetupView> {

        FinishScreenCommand() {
            super("finishScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SyncSetupView view) {
            view.finishScreen();
        }
    }

    public class ShowLoadingIndicatorCommand extends ViewCommand<SyncSetupView> {

        ShowLoadingIndicatorCommand() {
            super("showLoadingIndicator", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SyncSetupView view) {
            view.showLoadingIndicator();
        }
    }

    /**
     * The value is replayed only while the command is still queued, which holds only when it was
     * called with no view attached.
     */
    public class SetSyncEnabledCommand extends ViewCommand<SyncSetupView> {
        public final boolean value;

        SetSyncEnabledCommand(boolean value) {
            super("setSyncEnabled", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(SyncSetupView view) {
            view.setSyncEnabled(value);
        }
    }

    public class SetRetryVisibleCommand extends ViewCommand<SyncSetupView> {
        public final boolean value;

        SetRetryVisibleCommand(boolean value) {
            super("setRetryVisible", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(SyncSetupView view) {
            view.setRetryVisible(value);
        }
    }

    /**
     * Removed after it is applied, so the done state is not shown again to a reattaching view.
     */
    public class ShowSyncDoneCommand extends ViewCommand<SyncSetupView> {

        ShowSyncDoneCommand() {
            super("showSyncDone", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SyncSetupView view) {
            view.showSyncDone();
        }
    }
}
