package app.mvp.view;

import com.server.auditor.ssh.client.models.Host;

import java.util.List;

import app.groups.ListItem;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state for HostListView. showHosts, showNothing and showLoading stay queued and are replayed
 * to views that attach later. The other calls are delivered once, to the next attached view if
 * none is attached when they are called, and then dropped.
 */
public class SftpConnectionSelectionViewState extends MvpViewState<HostListView> implements HostListView {

    @Override
    public void showHost(Host host) {
        OpenEditHostScreenCommand command = new OpenEditHostScreenCommand(host);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HostListView view : views) {
            view.showHost(host);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showEmpty() {
        OpenNewHostScreenCommand command = new OpenNewHostScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HostListView view : views) {
            view.showEmpty();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void updateHost(Host host) {
        ConnectToSelectedHostCommand command = new ConnectToSelectedHostCommand(host);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HostListView view : views) {
            view.updateHost(host);
        }

        viewCommands.afterApply(command);
    }

    /**
     * As a boxed Long, groupId can be null. It is passed along unchanged and replayed together
     * with items.
     */
    @Override
    public void showHosts(List<? extends ListItem> items, Long groupId) {
        UpdateListCommand command = new UpdateListCommand(items, groupId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HostListView view : views) {
            view.showHosts(items, groupId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showNothing() {
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HostListView view : views) {
            view.showNothing();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        ShowRecyclerViewScreenCommand command = new ShowRecyclerViewScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HostListView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    /**
     * hideLoading is one-execution and leaves the queued showLoading command in place, so a view
     * attached afterwards still receives showLoading on replay.
     */
    @Override
    public void hideLoading() {
        NavigateUpCommand command = new NavigateUpCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HostListView view : views) {
            view.hideLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void dismissDialog() {
        OpenLocalDirectorySelectorScreenCommand command = new OpenLocalDirectorySelectorScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HostListView view : views) {
            view.dismissDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void clearSelection() {
        OpenCloudScreenCommand command = new OpenCloudScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HostListView view : views) {
            view.clearSelection();
        }

        viewCommands.afterApply(command);
    }

    public class InitViewCommand extends ViewCommand<HostListView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(HostListView mvpView) {
            mvpView.showNothing();
        }
    }

    /**
     * Only the most recent list is kept. Each showHosts call replaces the earlier queued one, so
     * replay shows the latest items rather than each step.
     */
    public class UpdateListCommand extends ViewCommand<HostListView> {
        public final List<? extends ListItem> items;
        public final Long groupId;

        UpdateListCommand(List<? extends ListItem> items, Long groupId) {
            super("updateList", AddToEndSingleStrategy.class);
            this.items = items;
            this.groupId = groupId;
        }

        @Override
        public void apply(HostListView mvpView) {
            mvpView.showHosts(items, groupId);
        }
    }

    /**
     * Stays queued after running and is replayed to every view that attaches later.
     */
    public class ShowRecyclerViewScreenCommand extends ViewCommand<HostListView> {
        ShowRecyclerViewScreenCommand() {
            super("showRecyclerViewScreen", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(HostListView mvpView) {
            mvpView.showLoading();
        }
    }

    public class NavigateUpCommand extends ViewCommand<HostListView> {
        NavigateUpCommand() {
            super("navigateUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HostListView mvpView) {
            mvpView.hideLoading();
        }
    }

    public class OpenCloudScreenCommand extends ViewCommand<HostListView> {
        OpenCloudScreenCommand() {
            super("openCloudScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HostListView mvpView) {
            mvpView.clearSelection();
        }
    }

    public class OpenNewHostScreenCommand extends ViewCommand<HostListView> {
        OpenNewHostScreenCommand() {
            super("openNewHostScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HostListView mvpView) {
            mvpView.showEmpty();
        }
    }

    public class OpenEditHostScreenCommand extends ViewCommand<HostListView> {
        public final Host host;

        OpenEditHostScreenCommand(Host host) {
            super("openEditHostScreen", OneExecutionStateStrategy.class);
            this.host = host;
        }

        @Override
        public void apply(HostListView mvpView) {
            mvpView.showHost(host);
        }
    }

    public class OpenLocalDirectorySelectorScreenCommand extends ViewCommand<HostListView> {
        OpenLocalDirectorySelectorScreenCommand() {
            super("openLocalDirectorySelectorScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HostListView mvpView) {
            mvpView.dismissDialog();
        }
    }

    /**
     * Holds the Host as given. If that object changes before a delayed apply, the view sees the
     * changed state.
     */
    public class ConnectToSelectedHostCommand extends ViewCommand<HostListView> {
        public final Host host;

        ConnectToSelectedHostCommand(Host host) {
            super("connectToSelectedHost", OneExecutionStateStrategy.class);
            this.host = host;
        }

        @Override
        public void apply(HostListView mvpView) {
            mvpView.updateHost(host);
        }
    }


}
