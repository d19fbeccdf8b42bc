/*
 * Buffers PackageEditView calls from a presenter and forwards them to the attached views. Each
 * interface method wraps its arguments in a matching ViewCommand and hands it to the inherited
 * viewCommands queue. It then calls the same method directly on every view in views, and finally
 * reports delivery so the command's strategy can prune the queue. When no view is attached the
 * command is only queued, and Moxy later delivers it through the command's apply. The strategy
 * class passed to each command's constructor decides whether the command stays for later attaches
 * or is dropped after one delivery.
 */
package app.mvp.view;

import android.text.Editable;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Implements PackageEditView itself so the presenter can call it as if it were the screen; views,
 * viewCommands and hasNotView are inherited from MvpViewState.
 */
public class PackageEditViewState extends MvpViewState<PackageEditView> implements PackageEditView {

    /**
     * A non-static inner class, so each command holds a reference to this view state; the
     * constructor is package-private, so only code in app.mvp.view can create one.
     */
    public class InitViewCommand extends ViewCommand<PackageEditView> {
        InitViewCommand() {
            // With AddToEndSingleStrategy the queue keeps only the newest initView command and
            // does not drop it after delivery, so it is replayed to a view that attaches later.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PackageEditView mvpView) {
            // Used on replay: it calls initView only on the view Moxy passes in, not on every view
            // in views.
            mvpView.initView();
        }
    }

    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        // Runs before the view check so the command is queued even when nothing is attached; under
        // this strategy it also removes an older queued initView.
        viewCommands.beforeApply(command);

        // With no attached view the method stops here, leaving the command in the queue for the
        // next attach and skipping afterApply.
        if (hasNotView()) {
            return;
        }

        // Live delivery calls the view method directly rather than command.apply; each attached
        // view receives the call in iteration order.
        for(PackageEditView view: views) {
            view.initView();
        }

        // Lets the strategy settle the command after live delivery; for initView the command stays
        // queued.
        viewCommands.afterApply(command);
    }

    public class UpdateTitleCommand extends ViewCommand<PackageEditView> {
        /**
         * The captured title, so a delayed apply passes exactly the value the presenter sent.
         */
        public final String packageTitle;

        UpdateTitleCommand(String packageTitle) {
            // Under the one-execution strategy a delivered command leaves the queue: a title sent
            // while attached is not replayed, while one sent while detached reaches the next view
            // once.
            super("updateTitle", OneExecutionStateStrategy.class);
            this.packageTitle = packageTitle;
        }

        @Override
        public void apply(PackageEditView mvpView) {
            mvpView.updateTitle(packageTitle);
        }
    }

    @Override
    public void updateTitle(String packageTitle) {
        UpdateTitleCommand command = new UpdateTitleCommand(packageTitle);
        // Queuing before the view check is what lets a title set while detached still reach a view
        // that attaches later.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(PackageEditView view: views) {
            view.updateTitle(packageTitle);
        }

        // Drops the delivered title command; without this step the same title would be applied
        // again on each attach.
        viewCommands.afterApply(command);
    }

    public class SetNameCommand extends ViewCommand<PackageEditView> {
        /**
         * Holds the caller's Editable reference, not its text; since Editable is mutable, a change
         * made before a delayed apply is what the view receives.
         */
        public final Editable packageName;

        SetNameCommand(Editable packageName) {
            super("setName", OneExecutionStateStrategy.class);
            this.packageName = packageName;
        }

        @Override
        public void apply(PackageEditView mvpView) {
            mvpView.setName(packageName);
        }
    }

    @Override
    public void setName(Editable packageName) {
        SetNameCommand command = new SetNameCommand(packageName);
        viewCommands.beforeApply(command);

        // Two setName calls while detached queue two separate commands; both reach the next view
        // in call order, the later one applied last.
        if (hasNotView()) {
            return;
        }

        for(PackageEditView view: views) {
            view.setName(packageName);
        }

        viewCommands.afterApply(command);
    }

    /**
     * showScopeSelector and showWithoutScopeSelector are separate one-shot commands, so neither
     * removes the other from the queue; if both wait for a view, they run in the order they were
     * called.
     */
    public class ShowScopeSelectorCommand extends ViewCommand<PackageEditView> {
        ShowScopeSelectorCommand() {
            super("showScopeSelector", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PackageEditView mvpView) {
            mvpView.showScopeSelector();
        }
    }

    @Override
    public void showScopeSelector() {
        ShowScopeSelectorCommand command = new ShowScopeSelectorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(PackageEditView view: views) {
            view.showScopeSelector();
        }

        viewCommands.afterApply(command);
    }

    public class ShowWithoutScopeSelectorCommand extends ViewCommand<PackageEditView> {
        ShowWithoutScopeSelectorCommand() {
            super("showWithoutScopeSelector", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PackageEditView mvpView) {
            mvpView.showWithoutScopeSelector();
        }
    }

    @Override
    public void showWithoutScopeSelector() {
        ShowWithoutScopeSelectorCommand command = new ShowWithoutScopeSelectorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(PackageEditView view: views) {
            view.showWithoutScopeSelector();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Team and personal state are likewise independent one-shot commands; once delivered neither
     * is replayed, so a view that attaches afterwards gets neither from this queue.
     */
    public class ShowTeamStateOfPackageCommand extends ViewCommand<PackageEditView> {
        ShowTeamStateOfPackageCommand() {
            super("showTeamStateOfPackage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PackageEditView mvpView) {
            mvpView.showTeamStateOfPackage();
        }
    }

    @Override
    public void showTeamStateOfPackage() {
        ShowTeamStateOfPackageCommand command = new ShowTeamStateOfPackageCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(PackageEditView view: views) {
            view.showTeamStateOfPackage();
        }

        viewCommands.afterApply(command);
    }

    public class ShowPersonalStateOfPackageCommand extends ViewCommand<PackageEditView> {
        ShowPersonalStateOfPackageCommand() {
            super("showPersonalStateOfPackage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PackageEditView mvpView) {
            mvpView.showPersonalStateOfPackage();
        }
    }

    @Override
    public void showPersonalStateOfPackage() {
        ShowPersonalStateOfPackageCommand command = new ShowPersonalStateOfPackageCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(PackageEditView view: views) {
            view.showPersonalStateOfPackage();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Enable and disable of the save button do not cancel each other in the queue; for example,
     * disable followed by enable while detached delivers both to the next view, enable last.
     */
    public class EnableSaveButtonCommand extends ViewCommand<PackageEditView> {
        EnableSaveButtonCommand() {
            super("enableSaveButton", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PackageEditView mvpView) {
            mvpView.enableSaveButton();
        }
    }

    @Override
    public void enableSaveButton() {
        EnableSaveButtonCommand command = new EnableSaveButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(PackageEditView view: views) {
            view.enableSaveButton();
        }

        viewCommands.afterApply(command);
    }

    public class DisableSaveButtonCommand extends ViewCommand<PackageEditView> {
        DisableSaveButtonCommand() {
            super("disableSaveButton", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PackageEditView mvpView) {
            mvpView.disableSaveButton();
        }
    }

    @Override
    public void disableSaveButton() {
        DisableSaveButtonCommand command = new DisableSaveButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(PackageEditView view: views) {
            view.disableSaveButton();
        }

        viewCommands.afterApply(command);
    }

    public class CloseScreenAfterSavingCommand extends ViewCommand<PackageEditView> {
        /**
         * Stored as a primitive long, so the id handed to the view on a delayed apply equals the
         * one passed in.
         */
        public final long packageId;

        CloseScreenAfterSavingCommand(long packageId) {
            super("closeScreenAfterSaving", OneExecutionStateStrategy.class);
            this.packageId = packageId;
        }

        @Override
        public void apply(PackageEditView mvpView) {
            mvpView.closeScreenAfterSaving(packageId);
        }
    }

    @Override
    public void closeScreenAfterSaving(long packageId) {
        CloseScreenAfterSavingCommand command = new CloseScreenAfterSavingCommand(packageId);
        // If saving completes while no view is attached, the close waits in the queue and happens
        // once, on the next attach, with the same id.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(PackageEditView view: views) {
            view.closeScreenAfterSaving(packageId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot alert: it appears once and is not shown again when a view detaches and attaches
     * again.
     */
    public class ShowNotEnoughPermissionAlertCommand extends ViewCommand<PackageEditView> {
        ShowNotEnoughPermissionAlertCommand() {
            super("showNotEnoughPermissionAlert", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PackageEditView mvpView) {
            mvpView.showNotEnoughPermissionAlert();
        }
    }

    @Override
    public void showNotEnoughPermissionAlert() {
        ShowNotEnoughPermissionAlertCommand command = new ShowNotEnoughPermissionAlertCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(PackageEditView view: views) {
            view.showNotEnoughPermissionAlert();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Each call queues its own instance, so two duplicate-name results while detached show the
     * alert twice on attach.
     */
    public class ShowExistPackageNameAlertCommand extends ViewCommand<PackageEditView> {
        ShowExistPackageNameAlertCommand() {
            super("showExistPackageNameAlert", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PackageEditView mvpView) {
            mvpView.showExistPackageNameAlert();
        }
    }

    @Override
    public void showExistPackageNameAlert() {
        ShowExistPackageNameAlertCommand command = new ShowExistPackageNameAlertCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(PackageEditView view: views) {
            view.showExistPackageNameAlert();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Navigation requested while detached runs once on the next attach instead of being lost.
     */
    public class NavigateUpCommand extends ViewCommand<PackageEditView> {
        NavigateUpCommand() {
            super("navigateUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PackageEditView mvpView) {
            mvpView.navigateUp();
        }
    }

    @Override
    public void navigateUp() {
        NavigateUpCommand command = new NavigateUpCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(PackageEditView view: views) {
            view.navigateUp();
        }

        // Removes the command after live delivery so a later attach does not navigate again.
        viewCommands.afterApply(command);
    }
}
