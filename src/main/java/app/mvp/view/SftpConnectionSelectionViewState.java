/*
 * Implements HostListView by turning each call into a command object, recording it in the
 * inherited viewCommands queue, and then sending the same call to every attached view. Each public
 * method runs the same steps in order: build the command, call beforeApply so the command's
 * strategy updates the queue, return early when no view is attached, otherwise call each view
 * directly, and finish with afterApply. The nested command classes hold the call's arguments and
 * pass them on through apply when Moxy replays the queue to a view that attaches.
 */
package app.mvp.view;

import com.server.auditor.ssh.client.models.Host;

import java.util.List;

import app.groups.ListItem;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state for HostListView. updateList, initView and showRecyclerViewScreen stay queued and are
 * replayed to views that attach later. The other calls are delivered once, to the next attached
 * view if none is attached when they are called, and then dropped.
 */
public class SftpConnectionSelectionViewState extends MvpViewState<HostListView> implements HostListView {

    @Override
    public void openEditHostScreen(Host host) {
        OpenEditHostScreenCommand command = new OpenEditHostScreenCommand(host);
        // beforeApply runs before the view check, so the call is recorded even with no view
        // attached; that is what lets a one-execution command like this reach the next view to
        // attach.
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, so a one-execution command stays queued; when views are
        // present, afterApply removes it once they have run it.
        if (hasNotView()) {
            return;
        }

        // Each attached view gets the call directly, not through the command's apply. With two
        // views attached, each opens the edit screen once, and afterApply then runs a single time.
        for (HostListView view : views) {
            view.openEditHostScreen(host);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openNewHostScreen() {
        // Opening the new-host screen is one-execution, so a view that reattaches after it has run
        // is not sent to that screen again.
        OpenNewHostScreenCommand command = new OpenNewHostScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HostListView view : views) {
            view.openNewHostScreen();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void connectToSelectedHost(Host host) {
        // If this is called twice while no view is attached, both commands stay queued, because
        // one-execution appends without replacing. The next view then gets two connect calls, in
        // call order.
        ConnectToSelectedHostCommand command = new ConnectToSelectedHostCommand(host);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HostListView view : views) {
            view.connectToSelectedHost(host);
        }

        viewCommands.afterApply(command);
    }

    /**
     * As a boxed Long, groupId can be null. It is passed along unchanged and replayed together
     * with items.
     */
    @Override
    public void updateList(List<? extends ListItem> items, Long groupId) {
        // Example: updateList(A, 5) and then updateList(B, 5) before any view attaches leave only
        // the B command queued, so the attaching view receives updateList(B, 5) once.
        UpdateListCommand command = new UpdateListCommand(items, groupId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HostListView view : views) {
            view.updateList(items, groupId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        // Add-to-end-single removes the earlier initView command and appends the new one, so a
        // repeated call moves initView behind commands queued after the first call.
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HostListView view : views) {
            view.initView();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showRecyclerViewScreen() {
        ShowRecyclerViewScreenCommand command = new ShowRecyclerViewScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HostListView view : views) {
            view.showRecyclerViewScreen();
        }

        viewCommands.afterApply(command);
    }

    /**
     * navigateUp is one-execution and leaves the queued showRecyclerViewScreen command in place, so a
     * view attached afterwards still receives showRecyclerViewScreen on replay.
     */
    @Override
    public void navigateUp() {
        NavigateUpCommand command = new NavigateUpCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HostListView view : views) {
            view.navigateUp();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openLocalDirectorySelectorScreen() {
        // One-execution like the other screen-opening calls: once the attached views have run it,
        // afterApply drops it from the queue.
        OpenLocalDirectorySelectorScreenCommand command = new OpenLocalDirectorySelectorScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HostListView view : views) {
            view.openLocalDirectorySelectorScreen();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openCloudScreen() {
        // Queued only until the attached views, or the next view to attach, have opened the cloud
        // screen.
        OpenCloudScreenCommand command = new OpenCloudScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HostListView view : views) {
            view.openCloudScreen();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Stays queued after running, so every view that attaches later is initialized again on
     * replay.
     */
    public class InitViewCommand extends ViewCommand<HostListView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(HostListView mvpView) {
            mvpView.initView();
        }
    }

    /**
     * Only the most recent list is kept. Each updateList call replaces the earlier queued one, so
     * replay shows the latest items rather than each step.
     */
    public class UpdateListCommand extends ViewCommand<HostListView> {
        /**
         * Holds the list reference as passed, so changes made to that list after the call are
         * visible when the command is replayed.
         */
        public final List<? extends ListItem> items;
        public final Long groupId;

        UpdateListCommand(List<? extends ListItem> items, Long groupId) {
            super("updateList", AddToEndSingleStrategy.class);
            this.items = items;
            this.groupId = groupId;
        }

        @Override
        public void apply(HostListView mvpView) {
            mvpView.updateList(items, groupId);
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
            mvpView.showRecyclerViewScreen();
        }
    }

    /**
     * Removed from the queue after it runs, so a view that reattaches is not navigated up a second
     * time.
     */
    public class NavigateUpCommand extends ViewCommand<HostListView> {
        NavigateUpCommand() {
            super("navigateUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HostListView mvpView) {
            mvpView.navigateUp();
        }
    }

    public class OpenCloudScreenCommand extends ViewCommand<HostListView> {
        OpenCloudScreenCommand() {
            super("openCloudScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HostListView mvpView) {
            mvpView.openCloudScreen();
        }
    }

    public class OpenNewHostScreenCommand extends ViewCommand<HostListView> {
        OpenNewHostScreenCommand() {
            super("openNewHostScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HostListView mvpView) {
            mvpView.openNewHostScreen();
        }
    }

    public class OpenEditHostScreenCommand extends ViewCommand<HostListView> {
        /**
         * The Host passed to openEditHostScreen, kept as given until the command is applied.
         */
        public final Host host;

        OpenEditHostScreenCommand(Host host) {
            super("openEditHostScreen", OneExecutionStateStrategy.class);
            this.host = host;
        }

        @Override
        public void apply(HostListView mvpView) {
            mvpView.openEditHostScreen(host);
        }
    }

    /**
     * One-execution: runs on the attached views, or on the next view to attach, and is then
     * dropped.
     */
    public class OpenLocalDirectorySelectorScreenCommand extends ViewCommand<HostListView> {
        OpenLocalDirectorySelectorScreenCommand() {
            super("openLocalDirectorySelectorScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HostListView mvpView) {
            mvpView.openLocalDirectorySelectorScreen();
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
            mvpView.connectToSelectedHost(host);
        }
    }


}
