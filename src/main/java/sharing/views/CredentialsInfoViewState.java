/*
 * Moxy view state for CredentialsInfoView: each call becomes a command that is queued through
 * viewCommands, sent to every attached view, and then settled by afterApply. Only initView carries
 * arguments, and its command captures title and index so a view attached later receives the same
 * values. The other four commands are one-shot: they stay queued while no view is attached and are
 * dropped once delivered, so a screen switch or finishFlow is not repeated when a view is
 * recreated.
 */
package sharing.views;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class CredentialsInfoViewState extends MvpViewState<CredentialsInfoView> implements CredentialsInfoView {
    @Override
    public void showMultikeyInfoScreen() {
        MultikeyInfoCommand command = new MultikeyInfoCommand();
        viewCommands.beforeApply(command);
        // Returning here skips afterApply, which is what keeps a one-shot command queued until a
        // view attaches.
        if (this.hasNotView()) {
            return;
        }

        for (CredentialsInfoView view : views) {
            view.showMultikeyInfoScreen();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void initView(String title, int index) {
        // A second initView replaces this one in the queue: after initView(a, 1) and then
        // initView(b, 2), a newly attached view receives only initView(b, 2).
        InitViewCommand command = new InitViewCommand(title, index);
        viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (CredentialsInfoView view : views) {
            view.initView(title, index);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showDoNotShareCredentialsInfoScreen() {
        DoNotShareInfoCommand command = new DoNotShareInfoCommand();
        viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (CredentialsInfoView view : views) {
            view.showDoNotShareCredentialsInfoScreen();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void finishFlow() {
        FinishFlowCommand command = new FinishFlowCommand();
        viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (CredentialsInfoView view : views) {
            view.finishFlow();
        }

        // Drops the one-shot command after delivery, so a view recreated after the flow finished
        // is not told to finish it again.
        viewCommands.afterApply(command);
    }

    @Override
    public void showShareCredentialsInfoScreen() {
        ShareInfoCommand command = new ShareInfoCommand();
        viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (CredentialsInfoView view : views) {
            view.showShareCredentialsInfoScreen();
        }

        viewCommands.afterApply(command);
    }

    public class InitViewCommand extends ViewCommand<CredentialsInfoView> {
        /**
         * Public final fields, so apply replays the title and index that were given to initView.
         */
        public final String title;
        public final int index;

        InitViewCommand(String title, int index) {
            super("initView", AddToEndSingleStrategy.class);
            this.title = title;
            this.index = index;
        }

        @Override
        public void apply(CredentialsInfoView mvpView) {
            mvpView.initView(title, index);
        }
    }

    /**
     * The tag and the one-shot strategy passed to the superclass decide how viewCommands queues
     * and removes this command.
     */
    public class DoNotShareInfoCommand extends ViewCommand<CredentialsInfoView> {
        DoNotShareInfoCommand() {
            super("showDoNotShareCredentialsInfoScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CredentialsInfoView mvpView) {
            mvpView.showDoNotShareCredentialsInfoScreen();
        }
    }

    public class ShareInfoCommand extends ViewCommand<CredentialsInfoView> {
        ShareInfoCommand() {
            super("showShareCredentialsInfoScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CredentialsInfoView mvpView) {
            mvpView.showShareCredentialsInfoScreen();
        }
    }

    public class MultikeyInfoCommand extends ViewCommand<CredentialsInfoView> {
        MultikeyInfoCommand() {
            super("showMultikeyInfoScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CredentialsInfoView mvpView) {
            mvpView.showMultikeyInfoScreen();
        }
    }

    public class FinishFlowCommand extends ViewCommand<CredentialsInfoView> {
        FinishFlowCommand() {
            super("finishFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CredentialsInfoView mvpView) {
            mvpView.finishFlow();
        }
    }
}
