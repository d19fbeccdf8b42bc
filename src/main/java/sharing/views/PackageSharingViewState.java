/*
 * Moxy view state for PackageSharingView that turns each call into a command, queues it, and
 * forwards it to every attached view. initViews and updateSubtitles keep only their latest command
 * and arguments, so a view attached later is rebuilt with the current package list and count.
 * navigateBack and navigatePackageSharingProcessScreen are one-shot. They are queued while no view
 * is attached, applied once a view attaches, and then removed by afterApply.
 */
package sharing.views;

import com.server.auditor.ssh.client.models.PackageItem;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class PackageSharingViewState extends MvpViewState<PackageSharingView> implements PackageSharingView {
    @Override
    public void updateSubtitles(int subtitleCount) {
        // After updateSubtitles(1) and then updateSubtitles(3), only the command holding 3 stays
        // queued, so a reattached view shows 3 and never sees 1.
        UpdateSubtitlesCommand command = new UpdateSubtitlesCommand(subtitleCount);
        viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (PackageSharingView view : views) {
            view.updateSubtitles(subtitleCount);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void navigateBack() {
        NavigateBackCommand command = new NavigateBackCommand();
        viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (PackageSharingView view : views) {
            view.navigateBack();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void navigatePackageSharingProcessScreen(long[] keyIds) {
        // The command stores the same keyIds array reference that is passed to the views, so the
        // views and any later replay all see one array.
        NavigatePackageSharingProcessCommand command = new NavigatePackageSharingProcessCommand(keyIds);
        viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (PackageSharingView view : views) {
            view.navigatePackageSharingProcessScreen(keyIds);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void initViews(List<PackageItem> packages) {
        InitViewsCommand command = new InitViewsCommand(packages);
        viewCommands.beforeApply(command);
        // When detached, the package list stays queued and is delivered as soon as a view
        // attaches.
        if (this.hasNotView()) {
            return;
        }

        for (PackageSharingView view : views) {
            view.initViews(packages);
        }

        viewCommands.afterApply(command);
    }

    public class InitViewsCommand extends ViewCommand<PackageSharingView> {
        /**
         * Holds the list given to initViews so that it can be replayed to views that attach later.
         */
        public final List<PackageItem> packages;

        InitViewsCommand(List<PackageItem> packages) {
            super("initViews", AddToEndSingleStrategy.class);
            this.packages = packages;
        }

        @Override
        public void apply(PackageSharingView mvpView) {
            mvpView.initViews(packages);
        }
    }

    public class UpdateSubtitlesCommand extends ViewCommand<PackageSharingView> {
        /**
         * The count passed to updateSubtitles, applied again on replay.
         */
        public final int subtitleCount;

        UpdateSubtitlesCommand(int subtitleCount) {
            super("updateSubtitles", AddToEndSingleStrategy.class);
            this.subtitleCount = subtitleCount;
        }

        @Override
        public void apply(PackageSharingView mvpView) {
            mvpView.updateSubtitles(subtitleCount);
        }
    }

    public class NavigatePackageSharingProcessCommand extends ViewCommand<PackageSharingView> {
        public final long[] keyIds;

        NavigatePackageSharingProcessCommand(long[] keyIds) {
            super("navigatePackageSharingProcessScreen", OneExecutionStateStrategy.class);
            this.keyIds = keyIds;
        }

        @Override
        public void apply(PackageSharingView mvpView) {
            mvpView.navigatePackageSharingProcessScreen(keyIds);
        }
    }

    public class NavigateBackCommand extends ViewCommand<PackageSharingView> {
        /**
         * One-shot, so a reattached view is not sent back a second time.
         */
        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PackageSharingView mvpView) {
            mvpView.navigateBack();
        }
    }
}
