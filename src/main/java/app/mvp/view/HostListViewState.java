/*
 * Buffers SurveyView calls for the host list screen and forwards them to the attached views
 * through Moxy's view-state command queue. Each method follows the same pattern. It wraps the call
 * and its arguments in a nested ViewCommand and records it with viewCommands.beforeApply. It then
 * calls the same method on every attached view and finishes with afterApply. With no view
 * attached, the method returns after recording, so the command waits in the queue until a view
 * attaches. Only initView uses AddToEndSingleStrategy; every other command here uses
 * OneExecutionStateStrategy.
 */
package app.mvp.view;

import java.util.List;

import app.groups.ListItem;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class HostListViewState extends MvpViewState<SurveyView> implements SurveyView {
    @Override
    public void showSearchUIForActionBar() {
        HostListShowSearchUiCommand command = new HostListShowSearchUiCommand();
        // beforeApply has to come before the attach check, because it is what stores the command;
        // a call made while no view is attached would otherwise be lost.
        viewCommands.beforeApply(command);

        // Returning here skips afterApply. A one-execution command therefore stays queued, is
        // applied on the next attach and is removed then.
        if (hasNotView()) {
            return;
        }

        // views holds the currently attached SurveyView instances, and each of them receives the
        // call directly.
        for (SurveyView mView : views) {
            mView.showSearchUIForActionBar();
        }

        // afterApply lets OneExecutionStateStrategy drop the command now that the attached views
        // have run it, so a later reattach does not show the search UI again.
        viewCommands.afterApply(command);
    }

    /**
     * Queued form of showSearchUIForActionBar. The first super argument is the command's tag and
     * the second picks its strategy; apply is what runs it on a view during replay.
     */
    public class HostListShowSearchUiCommand extends ViewCommand<SurveyView> {

        HostListShowSearchUiCommand() {
            super("showSearchUIForActionBar", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SurveyView mView) {
            mView.showSearchUIForActionBar();
        }
    }

    @Override
    public void showUsualUIForActionBar() {
        HostListShowUsualUiCommand command = new HostListShowUsualUiCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SurveyView mView : views) {
            mView.showUsualUIForActionBar();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Same shape as the search command, for the usual action-bar UI; once delivered, neither is
     * replayed on reattach.
     */
    public class HostListShowUsualUiCommand extends ViewCommand<SurveyView> {
        HostListShowUsualUiCommand() {
            super("showUsualUIForActionBar", OneExecutionStateStrategy.class);
        }
        @Override
        public void apply(SurveyView mView) {
            mView.showUsualUIForActionBar();
        }
    }

    @Override
    public void updateHostList(List<? extends ListItem> hosts) {
        // The command keeps the list reference it receives, so a queued update applies whatever
        // that list holds when it finally runs.
        HostListUpdateHostsCommand command = new HostListUpdateHostsCommand(hosts);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SurveyView mView : views) {
            mView.updateHostList(hosts);
        }

        viewCommands.afterApply(command);
    }

    public class HostListUpdateHostsCommand extends ViewCommand<SurveyView> {
        /**
         * The same list object passed to updateHostList, stored without a copy.
         */
        public final List<? extends ListItem> hosts;
        HostListUpdateHostsCommand(List<? extends ListItem> hosts) {
            super("updateHostList", OneExecutionStateStrategy.class);
            this.hosts = hosts;
        }
        @Override
        public void apply(SurveyView mView) {
            mView.updateHostList(hosts);
        }
    }

    @Override
    public void initView() {
        // initView uses AddToEndSingleStrategy. beforeApply replaces any earlier command of this
        // type and puts this one at the end, and afterApply keeps it. As a result, initView runs
        // again on every reattach, unlike the other commands in this class.
        HostListInitViewCommand command =
                new HostListInitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SurveyView mView : views) {
            mView.initView();
        }

        viewCommands.afterApply(command);
    }

    public class HostListInitViewCommand extends ViewCommand<SurveyView> {

        HostListInitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SurveyView mView) {
            mView.initView();
        }
    }

    @Override
    public void addHostToChain(long hostId) {
        // hostId is a primitive long, so the command captures its value at call time.
        HostListAddHostToChainCommand command = new HostListAddHostToChainCommand(hostId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SurveyView mView : views) {
            mView.addHostToChain(hostId);
        }

        viewCommands.afterApply(command);
    }

    public class HostListAddHostToChainCommand extends ViewCommand<SurveyView> {
        public final long hostId;
        HostListAddHostToChainCommand(long hostId) {
            super("addHostToChain", OneExecutionStateStrategy.class);
            this.hostId = hostId;
        }
        @Override
        public void apply(SurveyView mView) {
            mView.addHostToChain(hostId);
        }
    }

    @Override
    public void finishFlow() {
        HostListFinishFlowCommand command = new HostListFinishFlowCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SurveyView mView : views) {
            mView.finishFlow();
        }

        viewCommands.afterApply(command);
    }

    public class HostListFinishFlowCommand extends ViewCommand<SurveyView> {
        HostListFinishFlowCommand() {
            super("finishFlow", OneExecutionStateStrategy.class);
        }
        @Override
        public void apply(SurveyView mView) {
            mView.finishFlow();
        }
    }

    @Override
    public void updatePathView(Long pathId) {
        // pathId is a boxed Long and may be null; it is stored and forwarded as given, without a
        // check.
        HostListUpdatePathViewCommand command = new HostListUpdatePathViewCommand(pathId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SurveyView mView : views) {
            mView.updatePathView(pathId);
        }

        viewCommands.afterApply(command);
    }

    public class HostListUpdatePathViewCommand extends ViewCommand<SurveyView> {
        public final Long pathId;
        HostListUpdatePathViewCommand( Long pathId) {
            super("updatePathView", OneExecutionStateStrategy.class);
            this.pathId = pathId;
        }
        @Override
        public void apply(SurveyView mView) {
            mView.updatePathView(pathId);
        }
    }

    @Override
    public void showSortMenu() {
        // One-execution like the other commands here: a sort menu requested while detached opens
        // once on the next attach, not on every attach.
        HostListShowSortMenuCommand command = new HostListShowSortMenuCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SurveyView mView : views) {
            mView.showSortMenu();
        }

        viewCommands.afterApply(command);
    }

    public  class HostListShowSortMenuCommand extends ViewCommand<SurveyView> {
        HostListShowSortMenuCommand() {
            super("showSortMenu", OneExecutionStateStrategy.class);
        }
        @Override
        public void apply(SurveyView mView) {
            mView.showSortMenu();
        }
    }
}
