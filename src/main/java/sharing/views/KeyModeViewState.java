/*
 * Moxy view state for KeyModeView that queues every call as a command before forwarding it to the
 * attached views. The three mode setters put their string argument into a one-shot command. A mode
 * call made while no view is attached is therefore applied when the next view attaches, and is
 * then forgotten. initView is stored with its title and index and replayed to each new view.
 * closeFlow is delivered once, like the mode setters.
 */
package sharing.views;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class KeyModeViewState extends MvpViewState<KeyModeView> implements KeyModeView {
    @Override
    public void setUIForSharedMode(String keyLabel) {
        // The label travels inside the command, because a view that attaches later gets the call
        // through SetSharedModeCommand.apply rather than from this method.
        SetSharedModeCommand command = new SetSharedModeCommand(keyLabel);
        viewCommands.beforeApply(command);
        // Returning here skips afterApply and leaves the one-shot command queued; for example,
        // setUIForSharedMode followed by setUIForNoSharedMode while detached are both applied, in
        // that order, when a view attaches.
        if (this.hasNotView()) {
            return;
        }

        for (KeyModeView view : views) {
            view.setUIForSharedMode(keyLabel);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setUIForMultipleKeyMode(String keyLabel) {
        SetMultipleKeyModeCommand command = new SetMultipleKeyModeCommand(keyLabel);
        viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (KeyModeView view : views) {
            view.setUIForMultipleKeyMode(keyLabel);
        }

        // afterApply removes the one-shot command once the attached views have run it, so the mode
        // is not set again on reattach.
        viewCommands.afterApply(command);
    }

    @Override
    public void initView(String title, int index) {
        // Only the latest initView is kept for replay, because the AddToEndSingle strategy drops
        // an earlier command of the same class from the queue.
        InitViewCommand command = new InitViewCommand(title, index);
        viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (KeyModeView view : views) {
            view.initView(title, index);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void closeFlow() {
        CloseFlowCommand command = new CloseFlowCommand();
        viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (KeyModeView view : views) {
            view.closeFlow();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setUIForNoSharedMode(String keyLabel) {
        SetNoSharedModeCommand command = new SetNoSharedModeCommand(keyLabel);
        viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (KeyModeView view : views) {
            view.setUIForNoSharedMode(keyLabel);
        }

        viewCommands.afterApply(command);
    }

    public class InitViewCommand extends ViewCommand<KeyModeView> {
        public final String title;
        public final int index;

        InitViewCommand(String title, int index) {
            super("initView", AddToEndSingleStrategy.class);
            this.title = title;
            this.index = index;
        }

        @Override
        public void apply(KeyModeView mvpView) {
            mvpView.initView(title, index);
        }
    }

    public class SetSharedModeCommand extends ViewCommand<KeyModeView> {
        /**
         * Stored on the command so that replay passes the label this command was created with.
         */
        public final String keyLabel;

        SetSharedModeCommand(String keyLabel) {
            super("setUIForSharedMode", OneExecutionStateStrategy.class);
            this.keyLabel = keyLabel;
        }

        @Override
        public void apply(KeyModeView mvpView) {
            mvpView.setUIForSharedMode(keyLabel);
        }
    }

    public class SetNoSharedModeCommand extends ViewCommand<KeyModeView> {
        public final String keyLabel;

        SetNoSharedModeCommand(String keyLabel) {
            super("setUIForNoSharedMode", OneExecutionStateStrategy.class);
            this.keyLabel = keyLabel;
        }

        @Override
        public void apply(KeyModeView mvpView) {
            mvpView.setUIForNoSharedMode(keyLabel);
        }
    }

    public class SetMultipleKeyModeCommand extends ViewCommand<KeyModeView> {
        public final String keyLabel;

        SetMultipleKeyModeCommand(String keyLabel) {
            super("setUIForMultipleKeyMode", OneExecutionStateStrategy.class);
            this.keyLabel = keyLabel;
        }

        @Override
        public void apply(KeyModeView mvpView) {
            mvpView.setUIForMultipleKeyMode(keyLabel);
        }
    }

    public class CloseFlowCommand extends ViewCommand<KeyModeView> {
        CloseFlowCommand() {
            // closeFlow takes no argument, so its command needs only the tag and the one-shot
            // strategy.
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(KeyModeView mvpView) {
            mvpView.closeFlow();
        }
    }
}
