/*
 * Records each UpdateInfoView call as a command on the shared viewCommands queue, forwards the
 * call to every attached view, then lets the command's strategy settle the queue. beforeApply
 * always runs first, so a call made while no view is attached stays queued and reaches the next
 * view that attaches. Only InitViewCommand uses AddToEndSingleStrategy and remains after delivery.
 * The four one-execution commands are removed once a view has received them.
 */
package app.mvp.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of UpdateInfoView: each call is recorded as a command and replayed to views that attach
 * later, as its strategy says.
 */
public class UpdateInfoViewState extends MvpViewState<UpdateInfoView> implements UpdateInfoView {

    @Override
    public void showOfflineWarning() {
        ShowOfflineWarningCommand showOfflineWarningCommand = new ShowOfflineWarningCommand();
        // The warning is queued before the view check; if none is attached, the early return skips
        // afterApply and the warning waits for the next attach.
        viewCommands.beforeApply(showOfflineWarningCommand);

        if (hasNotView()) return;

        for (UpdateInfoView view : views) {
            view.showOfflineWarning();
        }

        viewCommands.afterApply(showOfflineWarningCommand);
    }

    @Override
    public void showEmptyState() {
        ShowEmptyStateCommand showEmptyStateCommand = new ShowEmptyStateCommand();
        viewCommands.beforeApply(showEmptyStateCommand);

        if (hasNotView()) return;

        for (UpdateInfoView view : views) {
            view.showEmptyState();
        }

        viewCommands.afterApply(showEmptyStateCommand);
    }

    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        // Any earlier InitViewCommand is removed and this one appended, so repeated calls leave
        // exactly one. Example: three initView calls leave one command, applied once per attach.
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) return;

        for (UpdateInfoView view : views) {
            view.initView();
        }

        // afterApply leaves this command in the queue, which is what lets each later-attaching
        // view be initialised.
        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void navigateBack() {
        NavigateBackCommand navigateBackCommand = new NavigateBackCommand();
        viewCommands.beforeApply(navigateBackCommand);

        if (hasNotView()) return;

        for (UpdateInfoView view : views) {
            view.navigateBack();
        }

        viewCommands.afterApply(navigateBackCommand);
    }

    @Override
    public void refreshData() {
        RefreshDataCommand refreshDataCommand = new RefreshDataCommand();
        viewCommands.beforeApply(refreshDataCommand);

        if (hasNotView()) return;

        for (UpdateInfoView view : views) {
            view.refreshData();
        }

        viewCommands.afterApply(refreshDataCommand);
    }

    public class ShowOfflineWarningCommand extends ViewCommand<UpdateInfoView> {

        ShowOfflineWarningCommand() {
            super("showOfflineWarning", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(UpdateInfoView view) {
            view.showOfflineWarning();
        }
    }

    public class ShowEmptyStateCommand extends ViewCommand<UpdateInfoView> {

        ShowEmptyStateCommand() {
            super("showEmptyState", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(UpdateInfoView view) {
            view.showEmptyState();
        }
    }

    public class InitViewCommand extends ViewCommand<UpdateInfoView> {

        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(UpdateInfoView view) {
            view.initView();
        }
    }

    public class NavigateBackCommand extends ViewCommand<UpdateInfoView> {

        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(UpdateInfoView view) {
            view.navigateBack();
        }
    }

    public class RefreshDataCommand extends ViewCommand<UpdateInfoView> {

        RefreshDataCommand() {
            // One execution does not drop earlier copies: refreshData called twice while detached
            // leaves two commands, and both run on the next attach.
            super("refreshData", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(UpdateInfoView view) {
            view.refreshData();
        }
    }
}
