/*
 * Moxy view state for the settings screen. Each SettingsView call becomes a ViewCommand that
 * viewCommands.beforeApply queues according to its strategy; the call is then forwarded to every
 * attached view and released by afterApply. With no view attached the method returns after
 * beforeApply, so the command waits in the queue and its apply replays the call later. Commands
 * that take a value store it in a final field, so a replay passes the argument of the original
 * call. The latest copy is kept for checkbox, appearance and initViews commands, while the others
 * are delivered once.
 */
package app.debug;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SettingsViewState extends MvpViewState<SettingsView> implements SettingsView {
    public SettingsViewState() {
    }

    @Override
    public void updateWasTrialPromoShowedCheckbox(boolean trialPromoShowed) {
        // The flag is captured in the command now, because a replay to a later view has no other
        // access to this argument.
        SettingsViewState.UpdateTrialPromoShowedCheckboxCommand command = new SettingsViewState.UpdateTrialPromoShowedCheckboxCommand(trialPromoShowed);
        viewCommands.beforeApply(command);
        // Skipping afterApply changes nothing under AddToEndSingleStrategy, since that strategy
        // leaves the command queued after delivery anyway.
        if (hasNotView()) return;

        for (SettingsView view : views) {
            view.updateWasTrialPromoShowedCheckbox(trialPromoShowed);
        }

        // For this strategy afterApply keeps the command queued, so a view attaching later sees
        // the last checkbox state again.
        viewCommands.afterApply(command);
    }

    @Override
    public void showSuccessSnackbar() {
        SettingsViewState.ShowSuccessSnackbarCommand command = new SettingsViewState.ShowSuccessSnackbarCommand();
        viewCommands.beforeApply(command);
        // Returning here leaves the one-shot command queued, so a snackbar requested while
        // detached appears once when a view attaches.
        if (hasNotView()) return;

        for (SettingsView view : views) {
            view.showSuccessSnackbar();
        }

        // afterApply removes the one-shot command after delivery, so the snackbar is not shown
        // again on a later attach.
        viewCommands.afterApply(command);
    }

    @Override
    public void initAppearanceSection(int appearanceSection) {
        // Only the latest appearance command is kept: calls with 2 and then 5 leave one queued
        // command holding 5.
        SettingsViewState.InitAppearanceSectionCommand command = new SettingsViewState.InitAppearanceSectionCommand(appearanceSection);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (SettingsView view : views) {
            view.initAppearanceSection(appearanceSection);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void updateWasLoggedEnterpriseSSO(boolean loggedEnterpriseSso) {
        SettingsViewState.UpdateWasLoggedEnterpriseSsoCommand command = new SettingsViewState.UpdateWasLoggedEnterpriseSsoCommand(loggedEnterpriseSso);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (SettingsView view : views) {
            view.updateWasLoggedEnterpriseSSO(loggedEnterpriseSso);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorSnackbar() {
        SettingsViewState.ShowErrorSnackbarCommand command = new SettingsViewState.ShowErrorSnackbarCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (SettingsView view : views) {
            view.showErrorSnackbar();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void updateWasSharedFlagCheckbox(boolean wasShared) {
        // Calling this with true and then false while detached leaves one queued command holding
        // false, because beforeApply drops the earlier copy.
        SettingsViewState.UpdateWasSharedFlagCheckboxCommand command = new SettingsViewState.UpdateWasSharedFlagCheckboxCommand(wasShared);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (SettingsView view : views) {
            view.updateWasSharedFlagCheckbox(wasShared);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void startConnectionFlowProgressPrototype() {
        // One-shot: if no view is attached, the command waits and is delivered to the next
        // attached view only.
        SettingsViewState.StartConnectionFlowProgressCommand command = new SettingsViewState.StartConnectionFlowProgressCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (SettingsView view : views) {
            view.startConnectionFlowProgressPrototype();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void initViews() {
        SettingsViewState.InitViewsCommand command = new SettingsViewState.InitViewsCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (SettingsView view : views) {
            view.initViews();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showProgressDialog() {
        SettingsViewState.ShowProgressDialogCommand command = new SettingsViewState.ShowProgressDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (SettingsView view : views) {
            view.showProgressDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showInfoSnackbar() {
        SettingsViewState.ShowInfoSnackbarCommand command = new SettingsViewState.ShowInfoSnackbarCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (SettingsView view : views) {
            view.showInfoSnackbar();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void updateIsIntroductoryOfferFlowNeedToShow(boolean introductoryOfferNeedToShow) {
        // This flag uses the one-shot strategy. Calls with true and then false while detached
        // queue two commands, which replay as true then false and are both removed after delivery.
        SettingsViewState.UpdateIsIntroductoryOfferFlowNeedToShowCommand command = new SettingsViewState.UpdateIsIntroductoryOfferFlowNeedToShowCommand(introductoryOfferNeedToShow);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (SettingsView view : views) {
            view.updateIsIntroductoryOfferFlowNeedToShow(introductoryOfferNeedToShow);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void updateIsTrialOnboardingFinished(boolean trialOnboardingFinished) {
        SettingsViewState.UpdateIsTrialOnboardingFinishedCommand command = new SettingsViewState.UpdateIsTrialOnboardingFinishedCommand(trialOnboardingFinished);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (SettingsView view : views) {
            view.updateIsTrialOnboardingFinished(trialOnboardingFinished);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replay form of initViews; AddToEndSingleStrategy keeps at most one of these in the queue.
     */
    public class InitViewsCommand extends ViewCommand<SettingsView> {
        InitViewsCommand() {
            super("initViews", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.initViews();
        }
    }

    public class UpdateWasSharedFlagCheckboxCommand extends ViewCommand<SettingsView> {
        /**
         * Holds the value from the originating call so apply can replay it unchanged.
         */
        public final boolean wasShared;

        UpdateWasSharedFlagCheckboxCommand(boolean wasShared) {
            super("updateWasSharedFlagCheckbox", AddToEndSingleStrategy.class);
            this.wasShared = wasShared;
        }

        @Override
        public void apply(SettingsView view) {
            view.updateWasSharedFlagCheckbox(this.wasShared);
        }
    }

    public class UpdateWasLoggedEnterpriseSsoCommand extends ViewCommand<SettingsView> {
        public final boolean loggedEnterpriseSso;

        UpdateWasLoggedEnterpriseSsoCommand(boolean loggedEnterpriseSso) {
            super("updateWasLoggedEnterpriseSSO", AddToEndSingleStrategy.class);
            this.loggedEnterpriseSso = loggedEnterpriseSso;
        }

        @Override
        public void apply(SettingsView view) {
            view.updateWasLoggedEnterpriseSSO(this.loggedEnterpriseSso);
        }
    }

    /**
     * Its class name differs from its method, but its tag and apply both use
     * startConnectionFlowProgressPrototype, and it is removed after one delivery.
     */
    public class StartConnectionFlowProgressCommand extends ViewCommand<SettingsView> {
        StartConnectionFlowProgressCommand() {
            super("startConnectionFlowProgressPrototype", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.startConnectionFlowProgressPrototype();
        }
    }

    public class ShowProgressDialogCommand extends ViewCommand<SettingsView> {
        ShowProgressDialogCommand() {
            super("showProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.showProgressDialog();
        }
    }

    public class ShowInfoSnackbarCommand extends ViewCommand<SettingsView> {
        ShowInfoSnackbarCommand() {
            super("showInfoSnackbar", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.showInfoSnackbar();
        }
    }

    public class ShowErrorSnackbarCommand extends ViewCommand<SettingsView> {
        ShowErrorSnackbarCommand() {
            super("showErrorSnackbar", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.showErrorSnackbar();
        }
    }

    public class ShowSuccessSnackbarCommand extends ViewCommand<SettingsView> {
        ShowSuccessSnackbarCommand() {
            super("showSuccessSnackbar", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsView view) {
            view.showSuccessSnackbar();
        }
    }

    /**
     * Its class name omits "Was", but its tag and apply use updateWasTrialPromoShowedCheckbox.
     */
    public class UpdateTrialPromoShowedCheckboxCommand extends ViewCommand<SettingsView> {
        public final boolean trialPromoShowed;

        UpdateTrialPromoShowedCheckboxCommand(boolean trialPromoShowed) {
            super("updateWasTrialPromoShowedCheckbox", AddToEndSingleStrategy.class);
            this.trialPromoShowed = trialPromoShowed;
        }

        @Override
        public void apply(SettingsView view) {
            view.updateWasTrialPromoShowedCheckbox(this.trialPromoShowed);
        }
    }

    public class InitAppearanceSectionCommand extends ViewCommand<SettingsView> {
        /**
         * Stores the section passed to initAppearanceSection. No range is checked here, so any int
         * is replayed exactly as given.
         */
        public final int appearanceSection;

        InitAppearanceSectionCommand(int appearanceSection) {
            super("initAppearanceSection", AddToEndSingleStrategy.class);
            this.appearanceSection = appearanceSection;
        }

        @Override
        public void apply(SettingsView view) {
            view.initAppearanceSection(this.appearanceSection);
        }
    }

    /**
     * Unlike the checkbox commands, this value command is one-shot, so it is not replayed after
     * its single delivery.
     */
    public class UpdateIsTrialOnboardingFinishedCommand extends ViewCommand<SettingsView> {
        public final boolean trialOnboardingFinished;

        UpdateIsTrialOnboardingFinishedCommand(boolean trialOnboardingFinished) {
            super("updateIsTrialOnboardingFinished", OneExecutionStateStrategy.class);
            this.trialOnboardingFinished = trialOnboardingFinished;
        }

        @Override
        public void apply(SettingsView view) {
            view.updateIsTrialOnboardingFinished(this.trialOnboardingFinished);
        }
    }

    public class UpdateIsIntroductoryOfferFlowNeedToShowCommand extends ViewCommand<SettingsView> {
        public final boolean introductoryOfferNeedToShow;

        UpdateIsIntroductoryOfferFlowNeedToShowCommand(boolean introductoryOfferNeedToShow) {
            super("updateIsIntroductoryOfferFlowNeedToShow", OneExecutionStateStrategy.class);
            this.introductoryOfferNeedToShow = introductoryOfferNeedToShow;
        }

        @Override
        public void apply(SettingsView view) {
            // Passes the stored value, so a replay sees the argument of the queued call, not any
            // later one.
            view.updateIsIntroductoryOfferFlowNeedToShow(this.introductoryOfferNeedToShow);
        }
    }
}
