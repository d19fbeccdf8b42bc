/*
 * Buffers and forwards every BucketSettingsView call a presenter makes, so the screen can be
 * detached and reattached without losing commands. Each interface method wraps its arguments in a
 * matching ViewCommand and offers it to the command queue through beforeApply. It then calls the
 * same method on every attached view and reports it through afterApply. The strategy passed by
 * each command decides what the queue keeps: AddToEndSingle commands stay queued for replay and
 * replace an older one with the same tag, while OneExecution commands wait only until a view has
 * run them once.
 */
package app.mvp.view;

import com.server.auditor.ssh.client.models.HostBucketWrapper;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Acts as the BucketSettingsView that presenters talk to; the real views sit in the inherited
 * views collection and receive calls both live and on replay.
 */
public class BucketSettingsViewState extends MvpViewState<BucketSettingsView> implements BucketSettingsView {

    /**
     * Example: if this is called with true and then false while no view is attached, the second
     * command's tag matches the first, so only the false command remains and a newly attached view
     * receives just setClearMenuVisibility(false).
     */
    @Override
    public void setClearMenuVisibility(boolean isClearMenuVisible) {
        UpdateClearMenuVisibilityCommand command = new UpdateClearMenuVisibilityCommand(isClearMenuVisible);
        // Queuing happens before the attached-view check so that a call made while detached is not
        // lost.
        viewCommands.beforeApply(command);

        // With no view attached the method returns early and skips afterApply, so the queued
        // command is applied when a view attaches.
        if (hasNotView()) {
            return;
        }

        // Each attached view gets the call directly; the command object is used only for the queue
        // and for replay.
        for (BucketSettingsView view : views) {
            view.setClearMenuVisibility(isClearMenuVisible);
        }

        // For this add-to-end-single command, afterApply leaves it queued, so a reattached view is
        // restored to the last visibility.
        viewCommands.afterApply(command);
    }

    /**
     * Although it carries a visibility flag, this command is one-shot: once a view applies it, it
     * leaves the queue, so a later reattach does not restore the loading layout from it.
     */
    @Override
    public void setLoadingLayoutVisibility(boolean isLoadingVisible) {
        UpdateLoadingLayoutVisibilityCommand command = new UpdateLoadingLayoutVisibilityCommand(isLoadingVisible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BucketSettingsView view : views) {
            view.setLoadingLayoutVisibility(isLoadingVisible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The command holds the wrapper by reference until a view runs it; if no view is attached, the
     * connection starts on the next attach.
     */
    @Override
    public void connectToBucket(HostBucketWrapper hostBucketWrapper) {
        ConnectToBucketCommand command = new ConnectToBucketCommand(hostBucketWrapper);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BucketSettingsView view : views) {
            view.connectToBucket(hostBucketWrapper);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The token string stays in the command queue only until a view has applied it.
     */
    @Override
    public void setSecretTokenValue(String secretTokenValue) {
        SetSecretTokenValueCommand command = new SetSecretTokenValueCommand(secretTokenValue);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BucketSettingsView view : views) {
            view.setSecretTokenValue(secretTokenValue);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Called twice while detached, this queues two commands, because one-shot commands are not
     * merged by tag, so the next attached view is asked to open the picker twice.
     */
    @Override
    public void showRegionPickerDialog() {
        ShowRegionPickerDialogCommand command = new ShowRegionPickerDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BucketSettingsView view : views) {
            view.showRegionPickerDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The command keeps the caller's list reference rather than a copy, so any edit to that list
     * before a delayed replay is what the view sees.
     */
    @Override
    public void navigateToBucketsList(List<? extends HostBucketWrapper> buckets) {
        NavigateToBucketsListCommand command = new NavigateToBucketsListCommand(buckets);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BucketSettingsView view : views) {
            view.navigateToBucketsList(buckets);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot like the other field setters, so the bucket text is not replayed after the view
     * reattaches.
     */
    @Override
    public void setSpecificBucketValue(String specificBucket) {
        SetSpecificBucketValueCommand command = new SetSpecificBucketValueCommand(specificBucket);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BucketSettingsView view : views) {
            view.setSpecificBucketValue(specificBucket);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Stays in the queue after running, so every reattached view runs initView again; a second
     * call replaces the queued one rather than stacking.
     */
    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BucketSettingsView view : views) {
            view.initView();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Opening the popup is a one-time action, and a reattached view does not reopen it.
     */
    @Override
    public void openClearPopupMenu() {
        OpenClearPopupMenuCommand command = new OpenClearPopupMenuCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BucketSettingsView view : views) {
            view.openClearPopupMenu();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The region error is shown once and cleared from the queue, so a reattached view starts
     * without it unless the presenter sends it again.
     */
    @Override
    public void showRegionFieldErrorMessage(String resId) {
        ShowRegionFieldErrorMessageCommand command = new ShowRegionFieldErrorMessageCommand(resId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BucketSettingsView view : views) {
            view.showRegionFieldErrorMessage(resId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Navigation is delivered once and then removed from the queue; if it is called while
     * detached, it fires on the next attach.
     */
    @Override
    public void navigateUp() {
        NavigateUpCommand command = new NavigateUpCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BucketSettingsView view : views) {
            view.navigateUp();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Follows the same one-shot path as setSecretTokenValue, with the access key as payload.
     */
    @Override
    public void setAccessKeyValue(String accessKeyValue) {
        SetAccessKeyValueCommand command = new SetAccessKeyValueCommand(accessKeyValue);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BucketSettingsView view : views) {
            view.setAccessKeyValue(accessKeyValue);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Writes the chosen region into the view once; later reattaches do not repeat it.
     */
    @Override
    public void setRegionValue(String regionValue) {
        SetRegionValueCommand command = new SetRegionValueCommand(regionValue);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BucketSettingsView view : views) {
            view.setRegionValue(regionValue);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Delivers the secret-token field error once, like the other field errors.
     */
    @Override
    public void showSecretTokenFieldErrorMessage(String resId) {
        ShowSecretTokenFieldErrorMessageCommand command = new ShowSecretTokenFieldErrorMessageCommand(resId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BucketSettingsView view : views) {
            view.showSecretTokenFieldErrorMessage(resId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Each call queues its own command, so two offline errors raised while detached both reach the
     * next attached view.
     */
    @Override
    public void showOfflineError() {
        ShowOfflineErrorCommand command = new ShowOfflineErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BucketSettingsView view : views) {
            view.showOfflineError();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Delivers the access-key field error once; the String argument becomes the command's
     * errorMessage field.
     */
    @Override
    public void showAccessKeyFieldErrorMessage(String resId) {
        ShowAccessKeyFieldErrorMessageCommand command = new ShowAccessKeyFieldErrorMessageCommand(resId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BucketSettingsView view : views) {
            view.showAccessKeyFieldErrorMessage(resId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * AddToEndSingleStrategy matches the tag initView to drop an older queued copy, so the tag
     * must stay the same across instances.
     */
    public class InitViewCommand extends ViewCommand<BucketSettingsView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(BucketSettingsView mvpView) {
            mvpView.initView();
        }
    }

    /**
     * Its tag, updateClearMenuVisibility, differs from the interface method name; replacement
     * works by tag, so every instance uses the same literal.
     */
    public class UpdateClearMenuVisibilityCommand extends ViewCommand<BucketSettingsView> {
        public final boolean isClearMenuVisible;

        UpdateClearMenuVisibilityCommand(boolean isClearMenuVisible) {
            super("updateClearMenuVisibility", AddToEndSingleStrategy.class);
            this.isClearMenuVisible = isClearMenuVisible;
        }

        @Override
        public void apply(BucketSettingsView mvpView) {
            mvpView.setClearMenuVisibility(isClearMenuVisible);
        }
    }

    /**
     * The tag and strategy passed to super define how the queue handles the command, and apply
     * only forwards the call.
     */
    public class NavigateUpCommand extends ViewCommand<BucketSettingsView> {
        NavigateUpCommand() {
            super("navigateUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(BucketSettingsView mvpView) {
            mvpView.navigateUp();
        }
    }

    public class ShowRegionPickerDialogCommand extends ViewCommand<BucketSettingsView> {
        ShowRegionPickerDialogCommand() {
            super("showRegionPickerDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(BucketSettingsView mvpView) {
            mvpView.showRegionPickerDialog();
        }
    }

    /**
     * Holds the region text from setRegionValue until apply forwards it.
     */
    public class SetRegionValueCommand extends ViewCommand<BucketSettingsView> {
        public final String regionValue;

        SetRegionValueCommand(String regionValue) {
            super("setRegionValue", OneExecutionStateStrategy.class);
            this.regionValue = regionValue;
        }

        @Override
        public void apply(BucketSettingsView mvpView) {
            mvpView.setRegionValue(regionValue);
        }
    }

    /**
     * Stores the bucket name as bucketValue and forwards it unchanged.
     */
    public class SetSpecificBucketValueCommand extends ViewCommand<BucketSettingsView> {
        public final String bucketValue;

        SetSpecificBucketValueCommand(String bucketValue) {
            super("setSpecificBucketValue", OneExecutionStateStrategy.class);
            this.bucketValue = bucketValue;
        }

        @Override
        public void apply(BucketSettingsView mvpView) {
            mvpView.setSpecificBucketValue(bucketValue);
        }
    }

    public class SetAccessKeyValueCommand extends ViewCommand<BucketSettingsView> {
        public final String accessKeyValue;

        SetAccessKeyValueCommand(String accessKeyValue) {
            super("setAccessKeyValue", OneExecutionStateStrategy.class);
            this.accessKeyValue = accessKeyValue;
        }

        @Override
        public void apply(BucketSettingsView mvpView) {
            mvpView.setAccessKeyValue(accessKeyValue);
        }
    }

    /**
     * Retains the secret token until the one-shot strategy removes the command after it is
     * applied.
     */
    public class SetSecretTokenValueCommand extends ViewCommand<BucketSettingsView> {
        public final String secretTokenValue;

        SetSecretTokenValueCommand(String secretTokenValue) {
            super("setSecretTokenValue", OneExecutionStateStrategy.class);
            this.secretTokenValue = secretTokenValue;
        }

        @Override
        public void apply(BucketSettingsView mvpView) {
            mvpView.setSecretTokenValue(secretTokenValue);
        }
    }

    /**
     * The three field-error commands share one shape: an errorMessage string forwarded to the
     * matching show method.
     */
    public class ShowAccessKeyFieldErrorMessageCommand extends ViewCommand<BucketSettingsView> {
        public final String errorMessage;

        ShowAccessKeyFieldErrorMessageCommand(String errorMessage) {
            super("showAccessKeyFieldErrorMessage", OneExecutionStateStrategy.class);
            this.errorMessage = errorMessage;
        }

        @Override
        public void apply(BucketSettingsView mvpView) {
            mvpView.showAccessKeyFieldErrorMessage(errorMessage);
        }
    }

    public class ShowSecretTokenFieldErrorMessageCommand extends ViewCommand<BucketSettingsView> {
        public final String errorMessage;

        ShowSecretTokenFieldErrorMessageCommand(String errorMessage) {
            super("showSecretTokenFieldErrorMessage", OneExecutionStateStrategy.class);
            this.errorMessage = errorMessage;
        }

        @Override
        public void apply(BucketSettingsView mvpView) {
            mvpView.showSecretTokenFieldErrorMessage(errorMessage);
        }
    }

    public class ShowRegionFieldErrorMessageCommand extends ViewCommand<BucketSettingsView> {
        public final String errorMessage;

        ShowRegionFieldErrorMessageCommand(String errorMessage) {
            super("showRegionFieldErrorMessage", OneExecutionStateStrategy.class);
            this.errorMessage = errorMessage;
        }

        @Override
        public void apply(BucketSettingsView mvpView) {
            mvpView.showRegionFieldErrorMessage(errorMessage);
        }
    }

    /**
     * Has no payload; apply just asks the view to open the clear popup.
     */
    public class OpenClearPopupMenuCommand extends ViewCommand<BucketSettingsView> {
        OpenClearPopupMenuCommand() {
            super("openClearPopupMenu", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(BucketSettingsView mvpView) {
            mvpView.openClearPopupMenu();
        }
    }

    public class ShowOfflineErrorCommand extends ViewCommand<BucketSettingsView> {
        ShowOfflineErrorCommand() {
            super("showOfflineError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(BucketSettingsView mvpView) {
            mvpView.showOfflineError();
        }
    }

    /**
     * Keeps the list typed as List<? extends HostBucketWrapper> so lists of subclasses pass
     * through without conversion.
     */
    public class NavigateToBucketsListCommand extends ViewCommand<BucketSettingsView> {
        public final List<? extends HostBucketWrapper> buckets;

        NavigateToBucketsListCommand(List<? extends HostBucketWrapper> buckets) {
            super("navigateToBucketsList", OneExecutionStateStrategy.class);
            this.buckets = buckets;
        }

        @Override
        public void apply(BucketSettingsView mvpView) {
            mvpView.navigateToBucketsList(buckets);
        }
    }

    /**
     * Forwards the stored HostBucketWrapper to connectToBucket on apply.
     */
    public class ConnectToBucketCommand extends ViewCommand<BucketSettingsView> {
        public final HostBucketWrapper bucket;

        ConnectToBucketCommand(HostBucketWrapper bucket) {
            super("connectToBucket", OneExecutionStateStrategy.class);
            this.bucket = bucket;
        }

        @Override
        public void apply(BucketSettingsView mvpView) {
            mvpView.connectToBucket(bucket);
        }
    }

    /**
     * Uses the one-shot strategy, unlike the clear-menu visibility command, matching the interface
     * annotation.
     */
    public class UpdateLoadingLayoutVisibilityCommand extends ViewCommand<BucketSettingsView> {
        public final boolean isLoadingVisible;

        UpdateLoadingLayoutVisibilityCommand(boolean isLoadingVisible) {
            super("updateLoadingLayoutVisibility", OneExecutionStateStrategy.class);
            this.isLoadingVisible = isLoadingVisible;
        }

        @Override
        public void apply(BucketSettingsView mvpView) {
            mvpView.setLoadingLayoutVisibility(isLoadingVisible);
        }
    }
}
