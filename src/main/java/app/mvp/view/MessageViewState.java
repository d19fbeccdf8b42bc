/*
 * Forwards each MessageView call to every attached view, after letting the call's command update
 * the shared viewCommands queue through its strategy. Only hideProgress is kept for replay on
 * every attach. The retry, cancel, snackbar and key name calls are delivered once and then
 * removed. The fixed order is beforeApply, an early return if no view is attached, delivery, then
 * afterApply. That order is what lets a call made while detached wait in the queue.
 */
package app.mvp.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of MessageView: each call is recorded as a command and replayed to views that attach
 * later, as its strategy says.
 */
public class MessageViewState extends MvpViewState<MessageView> implements MessageView {

    @Override
    public void onRetry() {
        OnRetryCommand onRetryCommand = new OnRetryCommand();
        // This runs before the view check, so a retry requested while no view is attached is still
        // queued. It reaches the next view that attaches.
        viewCommands.beforeApply(onRetryCommand);

        if (hasNotView()) return;

        for (MessageView view : views) {
            view.onRetry();
        }

        viewCommands.afterApply(onRetryCommand);
    }

    @Override
    public void onCancel() {
        OnCancelCommand onCancelCommand = new OnCancelCommand();
        viewCommands.beforeApply(onCancelCommand);

        if (hasNotView()) return;

        for (MessageView view : views) {
            view.onCancel();
        }

        viewCommands.afterApply(onCancelCommand);
    }

    @Override
    public void showSnackbar(String message) {
        // The message travels inside the command, so a snackbar delivered later shows the text
        // passed here.
        ShowSnackbarCommand showSnackbarCommand = new ShowSnackbarCommand(message);
        viewCommands.beforeApply(showSnackbarCommand);

        if (hasNotView()) return;

        for (MessageView view : views) {
            view.showSnackbar(message);
        }

        // afterApply removes a one-execution command only after every attached view has received
        // it.
        viewCommands.afterApply(showSnackbarCommand);
    }

    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        viewCommands.beforeApply(hideProgressCommand);

        if (hasNotView()) return;

        for (MessageView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void showKeyName(String keyName) {
        ShowKeyNameCommand showKeyNameCommand = new ShowKeyNameCommand(keyName);
        viewCommands.beforeApply(showKeyNameCommand);

        if (hasNotView()) return;

        for (MessageView view : views) {
            view.showKeyName(keyName);
        }

        viewCommands.afterApply(showKeyNameCommand);
    }

    public class OnRetryCommand extends ViewCommand<MessageView> {

        OnRetryCommand() {
            super("onRetry", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MessageView view) {
            view.onRetry();
        }
    }

    public class OnCancelCommand extends ViewCommand<MessageView> {

        OnCancelCommand() {
            super("onCancel", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MessageView view) {
            view.onCancel();
        }
    }

    public class ShowSnackbarCommand extends ViewCommand<MessageView> {
        public final String message;

        ShowSnackbarCommand(String message) {
            super("showSnackbar", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MessageView view) {
            view.showSnackbar(message);
        }
    }

    public class HideProgressCommand extends ViewCommand<MessageView> {

        HideProgressCommand() {
            // With AddToEndSingleStrategy the queue keeps one HideProgressCommand, and each view
            // that attaches afterwards gets hideProgress again.
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MessageView view) {
            view.hideProgress();
        }
    }

    public class ShowKeyNameCommand extends ViewCommand<MessageView> {
        public final String keyName;

        ShowKeyNameCommand(String keyName) {
            // The key name is delivered once. A view that attaches after delivery is not given it
            // again without a new call.
            super("showKeyName", OneExecutionStateStrategy.class);
            this.keyName = keyName;
        }

        @Override
        public void apply(MessageView view) {
            view.showKeyName(keyName);
        }
    }
}
