/*
 * Records each export-screen command before delivering it, so a presenter can issue commands
 * whether or not a screen is attached. Every interface method wraps its arguments in a matching
 * inner command, hands it to the queue with beforeApply, forwards the call to each attached view,
 * then calls afterApply. With no view attached the method returns after queuing, and the command
 * is applied when a view attaches. The strategy class named by each command decides whether it is
 * kept and replayed or dropped once delivered.
 */
package app.keyexport;

import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Implements SshKeyExportView itself, so the presenter calls these methods as if on a real view
 * and this class fans each call out to the views held by the base class.
 */
public class SshKeyExportViewState extends MvpViewState<SshKeyExportView> implements SshKeyExportView {

    @Override
    public void startExportToHost(SshKeyDBModel sshKeyDBModel) {
        // The command keeps the key model so the same object can be applied later if no view is
        // attached now.
        StartExportToHostCommand command = new StartExportToHostCommand(sshKeyDBModel);
        // beforeApply must run before the early return below; otherwise a command issued while the
        // screen is detached, for example during a configuration change, would be lost instead of
        // delivered on reattach.
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()){
            return;
        }

        // Every attached view receives the call, not only the most recent one.
        Iterator<SshKeyExportView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            SshKeyExportView view = iterator.next();
            view.startExportToHost(sshKeyDBModel);
        }

        // For this one-shot command afterApply drops it from the queue, so a view attaching later
        // does not start the export a second time.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showPublicKeyCopiedMessage() {
        ShowPublicKeyCopiedMessageCommand command = new ShowPublicKeyCopiedMessageCommand();
        this.viewCommands.beforeApply(command);

        if(this.hasNotView()){
            return;
        }

        Iterator<SshKeyExportView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            SshKeyExportView view = iterator.next();
            view.showPublicKeyCopiedMessage();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void startExportViaEmail(SshKeyDBModel sshKeyDBModel) {
        StartExportViaEmailCommand command = new StartExportViaEmailCommand(sshKeyDBModel);
        this.viewCommands.beforeApply(command);

        if(this.hasNotView()){
            return;
        }

        Iterator<SshKeyExportView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            SshKeyExportView view = iterator.next();
            view.startExportViaEmail(sshKeyDBModel);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void updateSaveKeyButtonEnabled(boolean isEnabled) {
        // Under AddToEndSingleStrategy, beforeApply removes any earlier queued command with the
        // same tag and appends this one, so only the newest flag survives; true then false while
        // detached leaves just false to replay.
        UpdateSaveKeyButtonEnabledCommand command = new UpdateSaveKeyButtonEnabledCommand(isEnabled);
        this.viewCommands.beforeApply(command);

        if(this.hasNotView()){
            return;
        }

        Iterator<SshKeyExportView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            SshKeyExportView view = iterator.next();
            view.updateSaveKeyButtonEnabled(isEnabled);
        }

        // afterApply leaves this command queued, which lets a view attaching later receive the
        // current button state.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void initViews(String sshKeyAlias, String sshKeyDescription) {
        InitViewsCommand command = new InitViewsCommand(sshKeyAlias, sshKeyDescription);
        // Example: initViews("a", "x") then initViews("b", "y") while detached leaves only the
        // second queued, so the attaching view is filled with b and y.
        this.viewCommands.beforeApply(command);

        if(this.hasNotView()){
            return;
        }

        Iterator<SshKeyExportView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            SshKeyExportView view = iterator.next();
            view.initViews(sshKeyAlias, sshKeyDescription);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showErrorEmptyAlias() {
        // Raised while detached, this error is shown once on the next attach and then discarded.
        ShowErrorEmptyAliasCommand command = new ShowErrorEmptyAliasCommand();
        this.viewCommands.beforeApply(command);

        if(this.hasNotView()){
            return;
        }

        Iterator<SshKeyExportView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            SshKeyExportView view = iterator.next();
            view.showErrorEmptyAlias();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void exitScreen() {
        // Exit follows the same once-only path, so a screen that reattaches after receiving it is
        // not asked to exit again.
        ExitScreenCommand command = new ExitScreenCommand();
        this.viewCommands.beforeApply(command);

        if(this.hasNotView()){
            return;
        }

        Iterator<SshKeyExportView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            SshKeyExportView view = iterator.next();
            view.exitScreen();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void startExportToFile(SshKeyDBModel sshKeyDBModel) {
        // Same flow as the host export; only the view method the command invokes differs.
        StartExportToFileCommand command = new StartExportToFileCommand(sshKeyDBModel);
        this.viewCommands.beforeApply(command);

        if(this.hasNotView()){
            return;
        }

        Iterator<SshKeyExportView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            SshKeyExportView view = iterator.next();
            view.startExportToFile(sshKeyDBModel);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Replays the alias and label to a view; the fields are final, so a queued command always
     * reapplies the values it was created with.
     */
    public class InitViewsCommand extends ViewCommand<SshKeyExportView> {
        public final String alias;
        public final String label;

        InitViewsCommand(String alias, String label) {
            // AddToEndSingleStrategy compares this tag to find earlier copies to replace, so it
            // must differ from the tags of the other commands here.
            super("initViews", AddToEndSingleStrategy.class);
            this.alias = alias;
            this.label = label;
        }

        @Override
        public void apply(SshKeyExportView mvpView) {
            mvpView.initViews(this.alias, this.label);
        }
    }

    public class UpdateSaveKeyButtonEnabledCommand extends ViewCommand<SshKeyExportView> {
        public final boolean enabled;

        /**
         * Stores the flag so a replay restores exactly the last requested button state.
         */
        UpdateSaveKeyButtonEnabledCommand(boolean enabled) {
            super("updateSaveKeyButtonEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(SshKeyExportView mvpView) {
            mvpView.updateSaveKeyButtonEnabled(this.enabled);
        }
    }

    /**
     * Carries no data, so replaying it needs only its tag and strategy.
     */
    public class ShowErrorEmptyAliasCommand extends ViewCommand<SshKeyExportView> {
        ShowErrorEmptyAliasCommand() {
            super("showErrorEmptyAlias", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SshKeyExportView mvpView) {
            mvpView.showErrorEmptyAlias();
        }
    }

    public class ExitScreenCommand extends ViewCommand<SshKeyExportView> {
        ExitScreenCommand() {
            super("exitScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SshKeyExportView mvpView) {
            mvpView.exitScreen();
        }
    }

    /**
     * Holds the key model by reference; the view gets that same object when the command is
     * applied, even if it was queued while detached.
     */
    public class StartExportToHostCommand extends ViewCommand<SshKeyExportView> {
        public final SshKeyDBModel key;

        StartExportToHostCommand(SshKeyDBModel key) {
            super("startExportToHost", OneExecutionStateStrategy.class);
            this.key = key;
        }

        @Override
        public void apply(SshKeyExportView mvpView) {
            mvpView.startExportToHost(this.key);
        }
    }

    public class StartExportToFileCommand extends ViewCommand<SshKeyExportView> {
        public final SshKeyDBModel key;

        StartExportToFileCommand(SshKeyDBModel key) {
            super("startExportToFile", OneExecutionStateStrategy.class);
            this.key = key;
        }

        @Override
        public void apply(SshKeyExportView mvpView) {
            mvpView.startExportToFile(this.key);
        }
    }

    /**
     * Matches the host and file commands apart from its tag and the view method it calls.
     */
    public class StartExportViaEmailCommand extends ViewCommand<SshKeyExportView> {
        public final SshKeyDBModel key;

        StartExportViaEmailCommand(SshKeyDBModel key) {
            super("startExportViaEmail", OneExecutionStateStrategy.class);
            this.key = key;
        }

        @Override
        public void apply(SshKeyExportView mvpView) {
            mvpView.startExportViaEmail(this.key);
        }
    }

    /**
     * Like the other message commands, it is delivered once and then removed from the queue.
     */
    public class ShowPublicKeyCopiedMessageCommand extends ViewCommand<SshKeyExportView> {
        ShowPublicKeyCopiedMessageCommand() {
            super("showPublicKeyCopiedMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SshKeyExportView mvpView) {
            mvpView.showPublicKeyCopiedMessage();
        }
    }
}
