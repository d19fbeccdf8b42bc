/*
 * Moxy view state for SnippetSharingView that records each call as a command in viewCommands
 * before sending it to every attached view. initViews and updateSubtitles store their arguments
 * and keep only the newest command, so a view attached later is rebuilt from the current list and
 * count. navigateBack and navigateSnippetSharingProcessScreen are one-shot: they wait in the queue
 * while no view is attached and are removed after delivery.
 */
package sharing.views;

import com.server.auditor.ssh.client.models.SnippetItem;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SnippetSharingViewState extends MvpViewState<SnippetSharingView> implements SnippetSharingView {
    @Override
    public void updateSubtitles(int subtitleCount) {
        // A later updateSubtitles replaces this command: after updateSubtitles(2) and then
        // updateSubtitles(5), only 5 is replayed to a newly attached view.
        UpdateSubtitlesCommand command = new UpdateSubtitlesCommand(subtitleCount);
        viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (SnippetSharingView view : views) {
            view.updateSubtitles(subtitleCount);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void navigateBack() {
        NavigateBackCommand command = new NavigateBackCommand();
        viewCommands.beforeApply(command);
        // Skipping afterApply here keeps the one-shot navigateBack queued, so the next view that
        // attaches still navigates back.
        if (this.hasNotView()) {
            return;
        }

        for (SnippetSharingView view : views) {
            view.navigateBack();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void initViews(List<? extends SnippetItem> snippets) {
        InitViewsCommand command = new InitViewsCommand(snippets);
        viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (SnippetSharingView view : views) {
            view.initViews(snippets);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void navigateSnippetSharingProcessScreen(long[] keyIds) {
        // The command stores the same keyIds array reference that the views receive, and no copy
        // is made before replay.
        NavigateSnippetSharingProcessCommand command = new NavigateSnippetSharingProcessCommand(keyIds);
        viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (SnippetSharingView view : views) {
            view.navigateSnippetSharingProcessScreen(keyIds);
        }

        viewCommands.afterApply(command);
    }

    public class InitViewsCommand extends ViewCommand<SnippetSharingView> {
        /**
         * The wildcard type lets a list of any SnippetItem subtype be stored and passed back to
         * initViews as it was given.
         */
        public final List<? extends SnippetItem> snippets;

        InitViewsCommand(List<? extends SnippetItem> snippets) {
            super("initViews", AddToEndSingleStrategy.class);
            this.snippets = snippets;
        }

        @Override
        public void apply(SnippetSharingView mvpView) {
            mvpView.initViews(snippets);
        }
    }

    public class UpdateSubtitlesCommand extends ViewCommand<SnippetSharingView> {
        /**
         * The count given to updateSubtitles, passed again on replay.
         */
        public final int subtitleCount;

        UpdateSubtitlesCommand(int subtitleCount) {
            super("updateSubtitles", AddToEndSingleStrategy.class);
            this.subtitleCount = subtitleCount;
        }

        @Override
        public void apply(SnippetSharingView mvpView) {
            mvpView.updateSubtitles(subtitleCount);
        }
    }

    public class NavigateSnippetSharingProcessCommand extends ViewCommand<SnippetSharingView> {
        public final long[] keyIds;

        NavigateSnippetSharingProcessCommand(long[] keyIds) {
            // One-shot strategy: after the process screen has been opened, afterApply drops the
            // command so a reattached view does not open it twice.
            super("navigateSnippetSharingProcessScreen", OneExecutionStateStrategy.class);
            this.keyIds = keyIds;
        }

        @Override
        public void apply(SnippetSharingView mvpView) {
            mvpView.navigateSnippetSharingProcessScreen(keyIds);
        }
    }

    public class NavigateBackCommand extends ViewCommand<SnippetSharingView> {
        /**
         * One-shot, so a recreated view is not sent back again.
         */
        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SnippetSharingView mvpView) {
            mvpView.navigateBack();
        }
    }
}
