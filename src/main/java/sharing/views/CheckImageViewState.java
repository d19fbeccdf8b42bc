/*
 * Records each CheckImageView call as a Moxy command and forwards it to every attached view. Each
 * method builds its command, hands it to viewCommands.beforeApply so the queue is updated first,
 * and returns early if no view is attached. Otherwise it calls the same method on each view and
 * passes the command to afterApply. The nested command classes carry a tag and a strategy, and
 * their apply replays the call when a view attaches later.
 */
package sharing.views;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class CheckImageViewState extends MvpViewState<CheckImageView> implements CheckImageView {
    @Override
    public void navigateDone() {
        NavigateDoneCommand command = new NavigateDoneCommand();
        // The command is queued before the view check, so navigateDone still reaches the next view
        // that attaches when none is attached now.
        viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (CheckImageView view : views) {
            view.navigateDone();
        }

        // For this one-shot command, afterApply takes it off the queue, so a view attached later
        // does not navigate again.
        viewCommands.afterApply(command);
    }

    @Override
    public void updateTitleSuccess() {
        UpdateTitleSuccessCommand command = new UpdateTitleSuccessCommand();
        viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (CheckImageView view : views) {
            view.updateTitleSuccess();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void initViews() {
        InitViewsCommand command = new InitViewsCommand();
        viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (CheckImageView view : views) {
            view.initViews();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showCheckImage() {
        ShowCheckImageCommand command = new ShowCheckImageCommand();
        viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (CheckImageView view : views) {
            view.showCheckImage();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Under AddToEndSingleStrategy only the latest initViews command stays queued, so a view that
     * attaches later gets a single initViews call.
     */
    public class InitViewsCommand extends ViewCommand<CheckImageView> {
        InitViewsCommand() {
            super("initViews", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CheckImageView mvpView) {
            mvpView.initViews();
        }
    }

    public class NavigateDoneCommand extends ViewCommand<CheckImageView> {
        NavigateDoneCommand() {
            super("navigateDone", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CheckImageView mvpView) {
            mvpView.navigateDone();
        }
    }

    public class ShowCheckImageCommand extends ViewCommand<CheckImageView> {
        ShowCheckImageCommand() {
            super("showCheckImage", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CheckImageView mvpView) {
            mvpView.showCheckImage();
        }
    }

    public class UpdateTitleSuccessCommand extends ViewCommand<CheckImageView> {
        UpdateTitleSuccessCommand() {
            super("updateTitleSuccess", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CheckImageView mvpView) {
            mvpView.updateTitleSuccess();
        }
    }
}
