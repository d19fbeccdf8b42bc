package app.mvp.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of ProgressView2: each call is recorded as a command and replayed to views that attach
 * later, as its strategy says.
 */
public class ProgressView2ViewState extends MvpViewState<ProgressView2> implements ProgressView2 {

    @Override
    public void showOfflineWarning() {
        ShowOfflineWarningCommand showOfflineWarningCommand = new ShowOfflineWarningCommand();
        viewCommands.beforeApply(showOfflineWarningCommand);

        if (hasNotView()) return;

        for (ProgressView2 view : views) {
            view.showOfflineWarning();
        }

        viewCommands.afterApply(showOfflineWarningCommand);
    }

    @Override
    public void showEmptyState() {
        ShowEmptyStateCommand showEmptyStateCommand = new ShowEmptyStateCommand();
        viewCommands.beforeApply(showEmptyStateCommand);

        if (hasNotView()) return;

        for (ProgressView2 view : views) {
            view.showEmptyState();
        }

        viewCommands.afterApply(showEmptyStateCommand);
    }

    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) return;

        for (ProgressView2 view : views) {
            view.initView();
        }

        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void navigateBack() {
        NavigateBackCommand navigateBackCommand = new NavigateBackCommand();
        viewCommands.beforeApply(navigateBackCommand);

        if (hasNotView()) return;

        for (ProgressView2 view : views) {
            view.navigateBack();
        }

        viewCommands.afterApply(navigateBackCommand);
    }

    @Override
    public void refreshData() {
        RefreshDataCommand refreshDataCommand = new RefreshDataCommand();
        viewCommands.beforeApply(refreshDataCommand);

        if (hasNotView()) return;

        for (ProgressView2 view : views) {
            view.refreshData();
        }

        viewCommands.afterApply(refreshDataCommand);
    }

    public class ShowOfflineWarningCommand extends ViewCommand<ProgressView2> {

        ShowOfflineWarningCommand() {
            super("showOfflineWarning", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProgressView2 view) {
            view.showOfflineWarning();
        }
    }

    public class ShowEmptyStateCommand extends ViewCommand<ProgressView2> {

        ShowEmptyStateCommand() {
            super("showEmptyState", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProgressView2 view) {
            view.showEmptyState();
        }
    }

    public class InitViewCommand extends ViewCommand<ProgressView2> {

        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ProgressView2 view) {
            view.initView();
        }
    }

    public class NavigateBackCommand extends ViewCommand<ProgressView2> {

        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProgressView2 view) {
            view.navigateBack();
        }
    }

    public class RefreshDataCommand extends ViewCommand<ProgressView2> {

        RefreshDataCommand() {
            super("refreshData", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProgressView2 view) {
            view.refreshData();
        }
    }
}
