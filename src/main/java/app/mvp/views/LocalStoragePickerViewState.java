/*
 * Keeps LocalStoragePickerView calls in Moxy's command queue so a view that attaches later still
 * receives them, with one nested ViewCommand class per method that stores the argument and replays
 * the call. Each public method follows the same order: build the command, let the queue record it,
 * call every attached view directly, then let the queue apply its strategy. initViews and
 * updateLastDirectoryItems are kept for replay, the latest call of each replacing older ones.
 * Opening the picker, returning the host and navigating up are delivered once.
 */
package app.mvp.views;

import com.server.auditor.ssh.client.models.Host;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of LocalStoragePickerView: each call is recorded as a command and replayed to views that attach
 * later, as its strategy says.
 */
public class LocalStoragePickerViewState extends MvpViewState<LocalStoragePickerView> implements LocalStoragePickerView {

    @Override
    public void initViews() {
        InitViewsCommand initViewsCommand = new InitViewsCommand();
        // Recording the command before the view check keeps it queued even when no view is
        // attached, so it is still replayed on attach.
        viewCommands.beforeApply(initViewsCommand);

        if (hasNotView()) return;

        for (LocalStoragePickerView view : views) {
            view.initViews();
        }

        viewCommands.afterApply(initViewsCommand);
    }

    @Override
    public void updateLastDirectoryItems(List<String> directories) {
        // If this is called twice while no view is attached, add-to-end-single keeps only the
        // second command, so the view that attaches receives one call with the latest directories.
        UpdateLastDirectoryItemsCommand updateLastDirectoryItemsCommand = new UpdateLastDirectoryItemsCommand(directories);
        viewCommands.beforeApply(updateLastDirectoryItemsCommand);

        if (hasNotView()) return;

        for (LocalStoragePickerView view : views) {
            view.updateLastDirectoryItems(directories);
        }

        viewCommands.afterApply(updateLastDirectoryItemsCommand);
    }

    @Override
    public void openDocumentTreePicker() {
        OpenDocumentTreePickerCommand openDocumentTreePickerCommand = new OpenDocumentTreePickerCommand();
        viewCommands.beforeApply(openDocumentTreePickerCommand);

        if (hasNotView()) return;

        for (LocalStoragePickerView view : views) {
            view.openDocumentTreePicker();
        }

        viewCommands.afterApply(openDocumentTreePickerCommand);
    }

    @Override
    public void sendResultViaListener(Host host) {
        SendResultViaListenerCommand sendResultViaListenerCommand = new SendResultViaListenerCommand(host);
        // With no view attached the host stays queued. The next view to attach receives it once,
        // and afterApply then removes the command.
        viewCommands.beforeApply(sendResultViaListenerCommand);

        if (hasNotView()) return;

        for (LocalStoragePickerView view : views) {
            view.sendResultViaListener(host);
        }

        viewCommands.afterApply(sendResultViaListenerCommand);
    }

    @Override
    public void navigationUp() {
        NavigationUpCommand navigationUpCommand = new NavigationUpCommand();
        viewCommands.beforeApply(navigationUpCommand);

        if (hasNotView()) return;

        for (LocalStoragePickerView view : views) {
            view.navigationUp();
        }

        viewCommands.afterApply(navigationUpCommand);
    }

    public class InitViewsCommand extends ViewCommand<LocalStoragePickerView> {

        InitViewsCommand() {
            super("initViews", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(LocalStoragePickerView view) {
            view.initViews();
        }
    }

    public class UpdateLastDirectoryItemsCommand extends ViewCommand<LocalStoragePickerView> {
        /**
         * The list is stored as passed, not copied, so a replay shows whatever the list holds at
         * the time of the replay.
         */
        public final List<String> directories;

        UpdateLastDirectoryItemsCommand(List<String> directories) {
            super("updateLastDirectoryItems", AddToEndSingleStrategy.class);
            this.directories = directories;
        }

        @Override
        public void apply(LocalStoragePickerView view) {
            view.updateLastDirectoryItems(directories);
        }
    }

    public class OpenDocumentTreePickerCommand extends ViewCommand<LocalStoragePickerView> {

        OpenDocumentTreePickerCommand() {
            // With one-execution, a view that is re-created after delivery does not get the picker
            // opened a second time.
            super("openDocumentTreePicker", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LocalStoragePickerView view) {
            view.openDocumentTreePicker();
        }
    }

    public class SendResultViaListenerCommand extends ViewCommand<LocalStoragePickerView> {
        public final Host host;

        SendResultViaListenerCommand(Host host) {
            super("sendResultViaListener", OneExecutionStateStrategy.class);
            this.host = host;
        }

        @Override
        public void apply(LocalStoragePickerView view) {
            view.sendResultViaListener(host);
        }
    }

    public class NavigationUpCommand extends ViewCommand<LocalStoragePickerView> {

        NavigationUpCommand() {
            super("navigationUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LocalStoragePickerView view) {
            view.navigationUp();
        }
    }
}
