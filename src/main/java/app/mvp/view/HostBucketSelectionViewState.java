/*
 * Queues and forwards HostBucketSelectionView calls for a presenter. Each method queues a command
 * through viewCommands.beforeApply, calls the view method on every attached view, then calls
 * afterApply. With no view attached, it returns right after queuing. The initView command stays
 * queued and rebuilds each view that attaches, while navigateUp and finishSelection are delivered
 * once.
 */
package app.mvp.view;

import com.server.auditor.ssh.client.models.HostBucketWrapper;

import java.util.List;

import app.groups.ListItem;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class HostBucketSelectionViewState extends MvpViewState<HostBucketSelectionView> implements HostBucketSelectionView {
    @Override
    public void navigateUp() {
        // Each call queues a separate command, so two calls while detached make the next view
        // navigate up twice.
        NavigateUpCommand navigateBackCommand = new NavigateUpCommand();
        viewCommands.beforeApply(navigateBackCommand);

        if (hasNotView()) return;

        for (HostBucketSelectionView view : views) {
            view.navigateUp();
        }

        viewCommands.afterApply(navigateBackCommand);
    }

    @Override
    public void initView(List<? extends ListItem> hostList) {
        // The command keeps the list reference, not a copy, so a replay shows the list's contents
        // as they are at replay time. A newer initView call replaces the queued command, so only
        // the latest list is replayed.
        InitViewCommand initViewCommand = new InitViewCommand(hostList);
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) return;

        for (HostBucketSelectionView view : views) {
            view.initView(hostList);
        }

        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void finishSelection(HostBucketWrapper bucket) {
        // The chosen HostBucketWrapper travels in the command, so a selection finished while
        // detached is delivered once, with that bucket, to the next view that attaches.
        FinishSelectionCommand finishSelectionCommand = new FinishSelectionCommand(bucket);
        viewCommands.beforeApply(finishSelectionCommand);

        if (hasNotView()) return;

        for (HostBucketSelectionView view : views) {
            view.finishSelection(bucket);
        }

        viewCommands.afterApply(finishSelectionCommand);
    }

    public class NavigateUpCommand extends ViewCommand<HostBucketSelectionView> {
        NavigateUpCommand() {
            super("navigateUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HostBucketSelectionView view) {
            view.navigateUp();
        }
    }

    public class InitViewCommand extends ViewCommand<HostBucketSelectionView> {

        /**
         * Stored for replay through apply; it is the same reference that initView received.
         */
        public final List<? extends ListItem> hosts;

        InitViewCommand(List<? extends ListItem> hosts) {
            super("initView", AddToEndSingleStrategy.class);
            this.hosts = hosts;
        }

        @Override
        public void apply(HostBucketSelectionView view) {
            view.initView(hosts);
        }
    }

    public class FinishSelectionCommand extends ViewCommand<HostBucketSelectionView> {

        public final HostBucketWrapper bucket;

        FinishSelectionCommand(HostBucketWrapper bucket) {
            super("finishSelection", OneExecutionStateStrategy.class);
            this.bucket = bucket;
        }

        @Override
        public void apply(HostBucketSelectionView view) {
            view.finishSelection(bucket);
        }
    }
}
