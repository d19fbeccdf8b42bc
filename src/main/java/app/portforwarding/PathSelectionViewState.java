/*
 * Records each PathSelectionView call as a command so a presenter can call it whether or not a
 * view is attached. Every method builds its command, lets viewCommands.beforeApply apply that
 * command's strategy to the queue, then, if any view is attached, calls every attached view and
 * lets afterApply settle the queue. The two AddToEndSingleStrategy commands keep only their newest
 * instance for replay. The OneExecutionStateStrategy commands are removed once applied, so each
 * reaches a view at most once.
 */
package app.portforwarding;

import java.util.List;

import app.groups.ListItem;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class PathSelectionViewState
        extends MvpViewState<PathSelectionView>
        implements PathSelectionView {

    @Override
    public void initHostsList(List<? extends ListItem> hosts) {
        InitHostsListCommand initHostsListCommand = new InitHostsListCommand(hosts);
        // beforeApply runs before the view check, so the command is queued even with no view
        // attached; AddToEndSingleStrategy replaces any earlier initHostsList command, so only the
        // newest host list is replayed.
        viewCommands.beforeApply(initHostsListCommand);
        // With no view attached, return before afterApply; the queued command is applied when a
        // view attaches.
        if (hasNotView())
            return;
        for (PathSelectionView view : views) {
            view.initHostsList(hosts);
        }
        // afterApply leaves this AddToEndSingle command queued, so a view attached later gets the
        // same list again.
        viewCommands.afterApply(initHostsListCommand);
    }

    @Override
    public void initPathManager() {
        InitPathManagerCommand initPathManagerCommand = new InitPathManagerCommand();
        viewCommands.beforeApply(initPathManagerCommand);
        if (hasNotView())
            return;
        for (PathSelectionView view : views) {
            view.initPathManager();
        }
        // afterApply removes the one-execution command, so a later re-attach does not set up the
        // path manager a second time.
        viewCommands.afterApply(initPathManagerCommand);
    }

    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        viewCommands.beforeApply(initViewCommand);
        if (hasNotView())
            return;
        for (PathSelectionView view : views) {
            view.initView();
        }
        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void updatePathView(long valueOfAlias) {
        UpdatePathViewCommand updatePathViewCommand = new UpdatePathViewCommand(valueOfAlias);
        // One-execution commands are appended without replacing earlier ones: two calls made while
        // detached, say with 3 then 7, are both applied in that order on attach and then removed.
        viewCommands.beforeApply(updatePathViewCommand);
        if (hasNotView())
            return;
        for (PathSelectionView view : views) {
            view.updatePathView(valueOfAlias);
        }
        viewCommands.afterApply(updatePathViewCommand);
    }

    @Override
    public void showPreviousScreen() {
        ShowPreviousScreenCommand showPreviousScreenCommand = new ShowPreviousScreenCommand();
        viewCommands.beforeApply(showPreviousScreenCommand);
        if (hasNotView())
            return;
        for (PathSelectionView view : views) {
            view.showPreviousScreen();
        }
        viewCommands.afterApply(showPreviousScreenCommand);
    }

    @Override
    public void setResultAndNavigateUp(long pathId) {
        // The id passed here becomes the command's resultId, so a view that attaches later
        // receives the same value.
        SetResultAndNavigateUpCommand setResultAndNavigateUpCommand = new SetResultAndNavigateUpCommand(pathId);
        viewCommands.beforeApply(setResultAndNavigateUpCommand);
        if (hasNotView())
            return;
        for (PathSelectionView view : views) {
            view.setResultAndNavigateUp(pathId);
        }
        viewCommands.afterApply(setResultAndNavigateUpCommand);
    }

    public class InitHostsListCommand extends ViewCommand<PathSelectionView> {

        /**
         * Holds the same list reference given to initHostsList, not a copy, and passes it to the
         * view on replay.
         */
        public final List<? extends ListItem> hosts;

        InitHostsListCommand(final List<? extends ListItem> hosts) {
            super("initHostsList", AddToEndSingleStrategy.class);
            this.hosts = hosts;
        }

        @Override
        public void apply(PathSelectionView mvpView) {
            mvpView.initHostsList(hosts);
        }
    }

    public class InitViewCommand extends ViewCommand<PathSelectionView> {

        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PathSelectionView mvpView) {
            mvpView.initView();
        }
    }

    public class InitPathManagerCommand extends ViewCommand<PathSelectionView> {

        InitPathManagerCommand() {
            super("initPathManager", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PathSelectionView mvpView) {
            mvpView.initPathManager();
        }
    }

    public class ShowPreviousScreenCommand extends ViewCommand<PathSelectionView> {

        ShowPreviousScreenCommand() {
            super("showPreviousScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PathSelectionView mvpView) {
            mvpView.showPreviousScreen();
        }
    }

    public class UpdatePathViewCommand extends ViewCommand<PathSelectionView> {

        public final long pathId;

        UpdatePathViewCommand(final long pathId) {
            super("updatePathView", OneExecutionStateStrategy.class);
            this.pathId = pathId;
        }

        @Override
        public void apply(PathSelectionView mvpView) {
            mvpView.updatePathView(pathId);
        }
    }

    public class SetResultAndNavigateUpCommand extends ViewCommand<PathSelectionView> {

        public final long resultId;

        SetResultAndNavigateUpCommand(final long resultId) {
            super("setResultAndNavigateUp", OneExecutionStateStrategy.class);
            this.resultId = resultId;
        }

        @Override
        public void apply(PathSelectionView mvpView) {
            mvpView.setResultAndNavigateUp(resultId);
        }
    }
}
