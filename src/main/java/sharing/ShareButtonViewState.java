/*
 * Proxies ShareButtonView calls as a Moxy view state. Each call becomes a command that is queued
 * through beforeApply, passed to each attached view, and finished with afterApply. With no view
 * attached, the method stops after queueing, and the command is applied when a view attaches.
 * initViews, updateList and the two button commands are add-to-end-single, so only the latest of
 * each is kept and replayed. navigateShare and navigateBack are one-execution and leave the queue
 * once applied.
 */
package sharing;

import android.util.LongSparseArray;

import java.util.List;

import app.groups.GroupContainer;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ShareButtonViewState extends MvpViewState<ShareButtonView> implements ShareButtonView {

    @Override
    public void initViews(LongSparseArray<Boolean> states) {
        // The command keeps the states array by reference, so a replay passes that same object,
        // including any later changes made to it.
        InitViewsCommand initViewsCommand = new InitViewsCommand(states);
        viewCommands.beforeApply(initViewsCommand);

        // Returning before afterApply makes no difference for add-to-end-single commands, since
        // they stay queued either way.
        if (hasNotView()) {
            return;
        }

        for (ShareButtonView view : views) {
            view.initViews(states);
        }

        viewCommands.afterApply(initViewsCommand);
    }

    @Override
    public void enableShareButton() {
        // Enable and disable are separate commands, each kept once. After enable, disable, enable,
        // the queue holds disable then enable, so a replay ends with the button enabled.
        EnableShareButtonCommand enableShareButtonCommand = new EnableShareButtonCommand();
        viewCommands.beforeApply(enableShareButtonCommand);

        if (hasNotView()) {
            return;
        }

        for (ShareButtonView view : views) {
            view.enableShareButton();
        }

        viewCommands.afterApply(enableShareButtonCommand);
    }

    @Override
    public void updateList(List<GroupContainer> items) {
        // Only the latest list is kept for replay; any earlier queued updateList is dropped.
        UpdateListCommand updateListCommand = new UpdateListCommand(items);
        viewCommands.beforeApply(updateListCommand);

        if (hasNotView()) {
            return;
        }

        for (ShareButtonView view : views) {
            view.updateList(items);
        }

        viewCommands.afterApply(updateListCommand);
    }

    @Override
    public void navigateShare(long[] groupIds) {
        // With no view attached, this one-execution command waits in the queue. Once it is
        // applied, afterApply removes it so that returning views do not navigate twice.
        NavigateShareCommand navigateShareCommand = new NavigateShareCommand(groupIds);
        viewCommands.beforeApply(navigateShareCommand);

        if (hasNotView()) {
            return;
        }

        for (ShareButtonView view : views) {
            view.navigateShare(groupIds);
        }

        viewCommands.afterApply(navigateShareCommand);
    }

    @Override
    public void disableShareButton() {
        DisableShareButtonCommand disableShareButtonCommand = new DisableShareButtonCommand();
        viewCommands.beforeApply(disableShareButtonCommand);

        if (hasNotView()) {
            return;
        }

        for (ShareButtonView view : views) {
            view.disableShareButton();
        }

        viewCommands.afterApply(disableShareButtonCommand);
    }

    @Override
    public void navigateBack() {
        // Back navigation gets the same once-only handling as navigateShare.
        NavigateBackCommand navigateBackCommand = new NavigateBackCommand();
        viewCommands.beforeApply(navigateBackCommand);

        if (hasNotView()) {
            return;
        }

        for (ShareButtonView view : views) {
            view.navigateBack();
        }

        viewCommands.afterApply(navigateBackCommand);
    }

    public class InitViewsCommand extends ViewCommand<ShareButtonView> {

        public final LongSparseArray<Boolean> states;

        InitViewsCommand(LongSparseArray<Boolean> states) {
            // The tag and strategy let the queue recognise this command when a newer initViews
            // replaces it.
            super("initViews", AddToEndSingleStrategy.class);
            this.states = states;
        }

        @Override
        public void apply(ShareButtonView view) {
            view.initViews(states);
        }

    }

    public class EnableShareButtonCommand extends ViewCommand<ShareButtonView> {

        EnableShareButtonCommand() {
            super("enableShareButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ShareButtonView view) {
            view.enableShareButton();
        }

    }

    public class DisableShareButtonCommand extends ViewCommand<ShareButtonView> {

        /**
         * This command has its own tag, separate from enable, so the queue keeps the latest
         * disable alongside the latest enable.
         */
        DisableShareButtonCommand() {
            super("disableShareButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ShareButtonView view) {
            view.disableShareButton();
        }

    }

    public class UpdateListCommand extends ViewCommand<ShareButtonView> {

        /**
         * The list is stored by reference and replayed as the same object.
         */
        public final List<GroupContainer> items;

        UpdateListCommand(List<GroupContainer> items) {
            super("updateList", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(ShareButtonView view) {
            view.updateList(items);
        }

    }

    public class NavigateBackCommand extends ViewCommand<ShareButtonView> {

        NavigateBackCommand() {
            // As a one-execution command, a back navigation that is not yet delivered runs once on
            // the next attached view.
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ShareButtonView view) {
            view.navigateBack();
        }

    }

    /**
     * This command holds the selected group ids for a deferred navigateShare.
     */
    public class NavigateShareCommand extends ViewCommand<ShareButtonView> {

        public final long[] groupIds;

        NavigateShareCommand(long[] groupIds) {
            super("navigateShare", OneExecutionStateStrategy.class);
            this.groupIds = groupIds;
        }

        @Override
        public void apply(ShareButtonView view) {
            view.navigateShare(groupIds);
        }

    }

}
