/*
 * Buffers the account-screen presenter's calls so that views can detach and reattach without
 * losing screen state. Each method builds a command holding its arguments and passes it to the
 * shared viewCommands queue via beforeApply. It returns early when no view is attached; otherwise
 * it calls the same method on every attached view and finishes with afterApply. Commands on
 * AddToEndSingleStrategy, such as titles, avatars, account-type UI, sync and 2fa state, replace
 * the previous command of their class and persist. Commands on OneExecutionStateStrategy, such as
 * dialogs, navigation and messages, are removed once delivered. beforeApply must come before the
 * view check, or calls made while detached would be lost.
 */
package app.mvp.views;

import android.content.DialogInterface;
import android.net.Uri;
import com.server.auditor.ssh.client.models.SubscriptionPeriod;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of AccountStartScreenView: each call is recorded as a command and replayed to views that attach
 * later, as its strategy says.
 */
public class AccountStartScreenViewState extends MvpViewState<AccountStartScreenView> implements AccountStartScreenView {

    @Override
    public void initView() {
        // AddToEndSingleStrategy keeps a single InitViewCommand however often this runs, and
        // reapplies it to every view that attaches.
        InitViewCommand initViewCommand = new InitViewCommand();
        viewCommands.beforeApply(initViewCommand);

        // The early return leaves the command queued for the next attach; this strategy would not
        // remove it in afterApply anyway.
        if (hasNotView()) return;

        // Views receive the call directly with the caller's values; the command is only the record
        // used for later replay.
        for (AccountStartScreenView view : views) {
            view.initView();
        }

        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void updateScreenTitle(String emailAsTitle) {
        // Example: if the title is set to A and then B while detached, only B's command remains,
        // and the attaching view shows B.
        UpdateScreenTitleCommand updateScreenTitleCommand = new UpdateScreenTitleCommand(emailAsTitle);
        viewCommands.beforeApply(updateScreenTitleCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.updateScreenTitle(emailAsTitle);
        }

        viewCommands.afterApply(updateScreenTitleCommand);
    }

    @Override
    public void updateScreenSubtitle(String infoSubtitle) {
        // Subtitle commands replace only one another, never the title command, because replacement
        // goes by command class; both are restored on attach.
        UpdateScreenSubtitleCommand updateScreenSubtitleCommand = new UpdateScreenSubtitleCommand(infoSubtitle);
        viewCommands.beforeApply(updateScreenSubtitleCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.updateScreenSubtitle(infoSubtitle);
        }

        viewCommands.afterApply(updateScreenSubtitleCommand);
    }

    @Override
    public void showLastSyncDate(String syncDate) {
        // The date arrives as a ready-made string, so a view attaching later shows the text from
        // the most recent call, not a recomputed one.
        ShowLastSyncDateCommand showLastSyncDateCommand = new ShowLastSyncDateCommand(syncDate);
        viewCommands.beforeApply(showLastSyncDateCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.showLastSyncDate(syncDate);
        }

        viewCommands.afterApply(showLastSyncDateCommand);
    }

    @Override
    public void showCancelDialog(DialogInterface dialog) {
        // One execution: the dialog stays queued only until a view receives it.
        ShowCancelDialogCommand showCancelDialogCommand = new ShowCancelDialogCommand(dialog);
        viewCommands.beforeApply(showCancelDialogCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.showCancelDialog(dialog);
        }

        // afterApply removes the dialog command once every attached view has had the call, so no
        // later attach replays it.
        viewCommands.afterApply(showCancelDialogCommand);
    }

    @Override
    public void updatePricesViews(boolean enabled) {
        // The boolean is stored in the command, so a replay restores the enabled or disabled state
        // exactly as last set.
        UpdatePricesViewsCommand updatePricesViewsCommand = new UpdatePricesViewsCommand(enabled);
        viewCommands.beforeApply(updatePricesViewsCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.updatePricesViews(enabled);
        }

        viewCommands.afterApply(updatePricesViewsCommand);
    }

    @Override
    public void showUIForTrialAccount(SubscriptionPeriod subscriptionPeriod) {
        // The trial UI command does not remove a queued free or pro command; a replay applies each
        // of them in the order of their latest calls.
        ShowUIForTrialAccountCommand showUIForTrialAccountCommand = new ShowUIForTrialAccountCommand(subscriptionPeriod);
        viewCommands.beforeApply(showUIForTrialAccountCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.showUIForTrialAccount(subscriptionPeriod);
        }

        viewCommands.afterApply(showUIForTrialAccountCommand);
    }

    @Override
    public void showUIForIxteLixAccount(SubscriptionPeriod subscriptionPeriod) {
        // The subscription period object is stored as passed and handed unchanged to each view,
        // now and on replay.
        ShowUIForIxteLixAccountCommand showUIForIxteLixAccountCommand = new ShowUIForIxteLixAccountCommand(subscriptionPeriod);
        viewCommands.beforeApply(showUIForIxteLixAccountCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.showUIForIxteLixAccount(subscriptionPeriod);
        }

        viewCommands.afterApply(showUIForIxteLixAccountCommand);
    }

    @Override
    public void showUIForIxteLixWithPremiumAccount(SubscriptionPeriod subscriptionPeriod) {
        ShowUIForIxteLixWithPremiumAccountCommand showUIForIxteLixWithPremiumAccountCommand = new ShowUIForIxteLixWithPremiumAccountCommand(subscriptionPeriod);
        viewCommands.beforeApply(showUIForIxteLixWithPremiumAccountCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.showUIForIxteLixWithPremiumAccount(subscriptionPeriod);
        }

        viewCommands.afterApply(showUIForIxteLixWithPremiumAccountCommand);
    }

    @Override
    public void showUIForFreeAccount() {
        // Example: showUIForLoadingState, then showUIForFreeAccount, both while detached, leaves
        // both commands; on attach the free-account call is applied after loading.
        ShowUIForFreeAccountCommand showUIForFreeAccountCommand = new ShowUIForFreeAccountCommand();
        viewCommands.beforeApply(showUIForFreeAccountCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.showUIForFreeAccount();
        }

        viewCommands.afterApply(showUIForFreeAccountCommand);
    }

    @Override
    public void showUIForProAccount(boolean syncEnabled) {
        // syncEnabled is fixed when the call is made; a later change needs a new call, which
        // replaces this command.
        ShowUIForProAccountCommand showUIForProAccountCommand = new ShowUIForProAccountCommand(syncEnabled);
        viewCommands.beforeApply(showUIForProAccountCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.showUIForProAccount(syncEnabled);
        }

        viewCommands.afterApply(showUIForProAccountCommand);
    }

    @Override
    public void showUIForTeamMemberAccount(String ownerName) {
        // The owner name travels with the command, so a reattached view shows the name from the
        // last call.
        ShowUIForTeamMemberAccountCommand showUIForTeamMemberAccountCommand = new ShowUIForTeamMemberAccountCommand(ownerName);
        viewCommands.beforeApply(showUIForTeamMemberAccountCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.showUIForTeamMemberAccount(ownerName);
        }

        viewCommands.afterApply(showUIForTeamMemberAccountCommand);
    }

    @Override
    public void showUIForTeamOwnerAccount() {
        ShowUIForTeamOwnerAccountCommand showUIForTeamOwnerAccountCommand = new ShowUIForTeamOwnerAccountCommand();
        viewCommands.beforeApply(showUIForTeamOwnerAccountCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.showUIForTeamOwnerAccount();
        }

        viewCommands.afterApply(showUIForTeamOwnerAccountCommand);
    }

    @Override
    public void showUIForTeacherAccount() {
        ShowUIForTeacherAccountCommand showUIForTeacherAccountCommand = new ShowUIForTeacherAccountCommand();
        viewCommands.beforeApply(showUIForTeacherAccountCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.showUIForTeacherAccount();
        }

        viewCommands.afterApply(showUIForTeacherAccountCommand);
    }

    @Override
    public void showUIForStudentAccount() {
        ShowUIForStudentAccountCommand showUIForStudentAccountCommand = new ShowUIForStudentAccountCommand();
        viewCommands.beforeApply(showUIForStudentAccountCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.showUIForStudentAccount();
        }

        viewCommands.afterApply(showUIForStudentAccountCommand);
    }

    @Override
    public void showUIForLoadingState() {
        // The loading state is not cleared by an account-type call, since each has its own class;
        // a replay applies it before any account-type command called after it.
        ShowUIForLoadingStateCommand showUIForLoadingStateCommand = new ShowUIForLoadingStateCommand();
        viewCommands.beforeApply(showUIForLoadingStateCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.showUIForLoadingState();
        }

        viewCommands.afterApply(showUIForLoadingStateCommand);
    }

    @Override
    public void showEmailVerificationDialog() {
        // Requested while detached, the dialog appears once on the next attach; requested twice
        // while detached, it is queued twice, because this strategy does not drop earlier copies.
        ShowEmailVerificationDialogCommand showEmailVerificationDialogCommand = new ShowEmailVerificationDialogCommand();
        viewCommands.beforeApply(showEmailVerificationDialogCommand);

        if (hasNotView()) return;

        // Each attached view gets its own call, so two attached views would each show the dialog.
        for (AccountStartScreenView view : views) {
            view.showEmailVerificationDialog();
        }

        viewCommands.afterApply(showEmailVerificationDialogCommand);
    }

    @Override
    public void showDevicesList() {
        ShowDevicesListCommand showDevicesListCommand = new ShowDevicesListCommand();
        viewCommands.beforeApply(showDevicesListCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.showDevicesList();
        }

        viewCommands.afterApply(showDevicesListCommand);
    }

    @Override
    public void showSyncPromo() {
        ShowSyncPromoCommand showSyncPromoCommand = new ShowSyncPromoCommand();
        viewCommands.beforeApply(showSyncPromoCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.showSyncPromo();
        }

        viewCommands.afterApply(showSyncPromoCommand);
    }

    @Override
    public void showFeaturePromoScreen(int featureId) {
        // featureId is passed through unchanged; being one-shot, it is not reapplied to views that
        // attach after delivery.
        ShowFeaturePromoScreenCommand showFeaturePromoScreenCommand = new ShowFeaturePromoScreenCommand(featureId);
        viewCommands.beforeApply(showFeaturePromoScreenCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.showFeaturePromoScreen(featureId);
        }

        viewCommands.afterApply(showFeaturePromoScreenCommand);
    }

    @Override
    public void updateSyncKeysAndIdentitiesState(boolean syncEnabled) {
        // Only the most recent boolean for keys-and-identities sync is replayed, because each new
        // call evicts the previous command.
        UpdateSyncKeysAndIdentitiesStateCommand updateSyncKeysAndIdentitiesStateCommand = new UpdateSyncKeysAndIdentitiesStateCommand(syncEnabled);
        viewCommands.beforeApply(updateSyncKeysAndIdentitiesStateCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.updateSyncKeysAndIdentitiesState(syncEnabled);
        }

        viewCommands.afterApply(updateSyncKeysAndIdentitiesStateCommand);
    }

    @Override
    public void showContextMenu() {
        ShowContextMenuCommand showContextMenuCommand = new ShowContextMenuCommand();
        viewCommands.beforeApply(showContextMenuCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.showContextMenu();
        }

        viewCommands.afterApply(showContextMenuCommand);
    }

    @Override
    public void restoreSubscription() {
        // Restoring a subscription is an action, not state: it is queued once and removed after
        // delivery, so a reattach does not restore again.
        RestoreSubscriptionCommand restoreSubscriptionCommand = new RestoreSubscriptionCommand();
        viewCommands.beforeApply(restoreSubscriptionCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.restoreSubscription();
        }

        viewCommands.afterApply(restoreSubscriptionCommand);
    }

    @Override
    public void finishFlow() {
        // A finish requested while no view is attached runs once on the next attach and is not
        // repeated on later ones.
        FinishFlowCommand finishFlowCommand = new FinishFlowCommand();
        viewCommands.beforeApply(finishFlowCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.finishFlow();
        }

        viewCommands.afterApply(finishFlowCommand);
    }

    @Override
    public void setUIForSyncCompleted() {
        // Completed and in-progress are distinct classes, so neither replaces the other. Example:
        // in progress, then completed, leaves both queued, and completed is replayed last.
        SetUIForSyncCompletedCommand setUIForSyncCompletedCommand = new SetUIForSyncCompletedCommand();
        viewCommands.beforeApply(setUIForSyncCompletedCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.setUIForSyncCompleted();
        }

        viewCommands.afterApply(setUIForSyncCompletedCommand);
    }

    @Override
    public void setUIForSyncInProgress() {
        // Calling in progress again moves its command to the end of the queue, after any retained
        // completed command.
        SetUIForSyncInProgressCommand setUIForSyncInProgressCommand = new SetUIForSyncInProgressCommand();
        viewCommands.beforeApply(setUIForSyncInProgressCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.setUIForSyncInProgress();
        }

        viewCommands.afterApply(setUIForSyncInProgressCommand);
    }

    @Override
    public void showSubscriptionNotRestoredErrorMessage() {
        ShowSubscriptionNotRestoredErrorMessageCommand showSubscriptionNotRestoredErrorMessageCommand = new ShowSubscriptionNotRestoredErrorMessageCommand();
        viewCommands.beforeApply(showSubscriptionNotRestoredErrorMessageCommand);

        // An error raised while detached is still delivered once, on the next attach.
        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.showSubscriptionNotRestoredErrorMessage();
        }

        viewCommands.afterApply(showSubscriptionNotRestoredErrorMessageCommand);
    }

    @Override
    public void openLink(Uri uri) {
        // The Uri is delivered once; a view that attaches after delivery does not open the link
        // again.
        OpenLinkCommand openLinkCommand = new OpenLinkCommand(uri);
        viewCommands.beforeApply(openLinkCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.openLink(uri);
        }

        viewCommands.afterApply(openLinkCommand);
    }

    @Override
    public void showManageSubscriptionPage(String email) {
        // The email is held only until delivery, because the command is one-shot.
        ShowManageSubscriptionPageCommand showManageSubscriptionPageCommand = new ShowManageSubscriptionPageCommand(email);
        viewCommands.beforeApply(showManageSubscriptionPageCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.showManageSubscriptionPage(email);
        }

        viewCommands.afterApply(showManageSubscriptionPageCommand);
    }

    @Override
    public void setCustomUserAvatar(int id, String firstLetter) {
        // The id and first letter are stored together and replayed as one call; setUserAvatar is a
        // different class, so it does not evict this command.
        SetCustomUserAvatarCommand setCustomUserAvatarCommand = new SetCustomUserAvatarCommand(id, firstLetter);
        viewCommands.beforeApply(setCustomUserAvatarCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.setCustomUserAvatar(id, firstLetter);
        }

        viewCommands.afterApply(setCustomUserAvatarCommand);
    }

    @Override
    public void setUserAvatar(Uri uri) {
        // Both avatar commands can stay queued, and on replay the one called later is applied
        // last.
        SetUserAvatarCommand setUserAvatarCommand = new SetUserAvatarCommand(uri);
        viewCommands.beforeApply(setUserAvatarCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.setUserAvatar(uri);
        }

        viewCommands.afterApply(setUserAvatarCommand);
    }

    @Override
    public void navigateToLogoutConfirmationScreen() {
        // Navigation is one-shot, so a view that attaches after delivery is not sent to the logout
        // confirmation again.
        NavigateToLogoutConfirmationScreenCommand navigateToLogoutConfirmationScreenCommand = new NavigateToLogoutConfirmationScreenCommand();
        viewCommands.beforeApply(navigateToLogoutConfirmationScreenCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.navigateToLogoutConfirmationScreen();
        }

        viewCommands.afterApply(navigateToLogoutConfirmationScreenCommand);
    }

    @Override
    public void navigateToChoosePlanScreen() {
        // Queued while detached, the navigation happens once on the next attach.
        NavigateToChoosePlanScreenCommand navigateToChoosePlanScreenCommand = new NavigateToChoosePlanScreenCommand();
        viewCommands.beforeApply(navigateToChoosePlanScreenCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.navigateToChoosePlanScreen();
        }

        viewCommands.afterApply(navigateToChoosePlanScreenCommand);
    }

    @Override
    public void showDialogBeforeReloadData() {
        // The reload prompt is removed from the queue after delivery, so reattaching does not ask
        // again.
        ShowDialogBeforeReloadDataCommand showDialogBeforeReloadDataCommand = new ShowDialogBeforeReloadDataCommand();
        viewCommands.beforeApply(showDialogBeforeReloadDataCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.showDialogBeforeReloadData();
        }

        viewCommands.afterApply(showDialogBeforeReloadDataCommand);
    }

    @Override
    public void showNotFoundSubscriptionSnackBar() {
        // The snackbar is shown once; views attaching later do not see it.
        ShowNotFoundSubscriptionSnackBarCommand showNotFoundSubscriptionSnackBarCommand = new ShowNotFoundSubscriptionSnackBarCommand();
        viewCommands.beforeApply(showNotFoundSubscriptionSnackBarCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.showNotFoundSubscriptionSnackBar();
        }

        viewCommands.afterApply(showNotFoundSubscriptionSnackBarCommand);
    }

    @Override
    public void showEnable2faButton() {
        // The enable and disable buttons use separate classes; both may be retained and are
        // replayed in the order of their latest calls.
        ShowEnable2faButtonCommand showEnable2faButtonCommand = new ShowEnable2faButtonCommand();
        viewCommands.beforeApply(showEnable2faButtonCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.showEnable2faButton();
        }

        viewCommands.afterApply(showEnable2faButtonCommand);
    }

    @Override
    public void showDisable2faButton() {
        // Calling this again moves its command behind any retained enable-button command, so it is
        // applied last.
        ShowDisable2faButtonCommand showDisable2faButtonCommand = new ShowDisable2faButtonCommand();
        viewCommands.beforeApply(showDisable2faButtonCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.showDisable2faButton();
        }

        viewCommands.afterApply(showDisable2faButtonCommand);
    }

    @Override
    public void showChangeEmailFlow() {
        // Opening a flow is one-shot: it starts once per call, even across reattaches.
        ShowChangeEmailFlowCommand showChangeEmailFlowCommand = new ShowChangeEmailFlowCommand();
        viewCommands.beforeApply(showChangeEmailFlowCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.showChangeEmailFlow();
        }

        viewCommands.afterApply(showChangeEmailFlowCommand);
    }

    @Override
    public void showChangePasswordFlow() {
        // Queued if no view is attached, then removed once a view receives it.
        ShowChangePasswordFlowCommand showChangePasswordFlowCommand = new ShowChangePasswordFlowCommand();
        viewCommands.beforeApply(showChangePasswordFlowCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.showChangePasswordFlow();
        }

        viewCommands.afterApply(showChangePasswordFlowCommand);
    }

    @Override
    public void showSuccessSnackBarMessage(String message) {
        // The message is captured at call time and never reapplied to a view that attaches later.
        ShowSuccessSnackBarMessageCommand showSuccessSnackBarMessageCommand = new ShowSuccessSnackBarMessageCommand(message);
        viewCommands.beforeApply(showSuccessSnackBarMessageCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.showSuccessSnackBarMessage(message);
        }

        viewCommands.afterApply(showSuccessSnackBarMessageCommand);
    }

    @Override
    public void start2faActivationProcess() {
        // Starting activation is an action; OneExecutionStateStrategy keeps a reattach from
        // starting it twice.
        Start2faActivationProcessCommand start2faActivationProcessCommand = new Start2faActivationProcessCommand();
        viewCommands.beforeApply(start2faActivationProcessCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.start2faActivationProcess();
        }

        viewCommands.afterApply(start2faActivationProcessCommand);
    }

    @Override
    public void start2faDeactivationProcess() {
        // Delivered once, then removed from the queue by afterApply.
        Start2faDeactivationProcessCommand start2faDeactivationProcessCommand = new Start2faDeactivationProcessCommand();
        viewCommands.beforeApply(start2faDeactivationProcessCommand);

        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.start2faDeactivationProcess();
        }

        viewCommands.afterApply(start2faDeactivationProcessCommand);
    }

    @Override
    public void markEmailAsUnverified() {
        MarkEmailAsUnverifiedCommand markEmailAsUnverifiedCommand = new MarkEmailAsUnverifiedCommand();
        viewCommands.beforeApply(markEmailAsUnverifiedCommand);

        // With no view, the command still sits in the queue from beforeApply and is applied on
        // attach.
        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.markEmailAsUnverified();
        }

        viewCommands.afterApply(markEmailAsUnverifiedCommand);
    }

    @Override
    public void markEmailAsVerified() {
        MarkEmailAsVerifiedCommand markEmailAsVerifiedCommand = new MarkEmailAsVerifiedCommand();
        viewCommands.beforeApply(markEmailAsVerifiedCommand);

        // The verified and unverified commands are separate classes, so a replay applies whichever
        // was called later last.
        if (hasNotView()) return;

        for (AccountStartScreenView view : views) {
            view.markEmailAsVerified();
        }

        viewCommands.afterApply(markEmailAsVerifiedCommand);
    }

    /**
     * Commands are non-static inner classes, so each holds a reference to this view state; apply
     * replays the stored call on a single view.
     */
    public class InitViewCommand extends ViewCommand<AccountStartScreenView> {

        InitViewCommand() {
            // The tag equals the method name; AddToEndSingleStrategy matches earlier commands by
            // class, not by this tag.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.initView();
        }
    }

    public class UpdateScreenTitleCommand extends ViewCommand<AccountStartScreenView> {
        /**
         * A public final field, so the value replayed is the one given when the command was built.
         */
        public final String emailAsTitle;

        UpdateScreenTitleCommand(String emailAsTitle) {
            super("updateScreenTitle", AddToEndSingleStrategy.class);
            this.emailAsTitle = emailAsTitle;
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.updateScreenTitle(emailAsTitle);
        }
    }

    public class UpdateScreenSubtitleCommand extends ViewCommand<AccountStartScreenView> {
        public final String infoSubtitle;

        UpdateScreenSubtitleCommand(String infoSubtitle) {
            super("updateScreenSubtitle", AddToEndSingleStrategy.class);
            this.infoSubtitle = infoSubtitle;
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.updateScreenSubtitle(infoSubtitle);
        }
    }

    public class ShowLastSyncDateCommand extends ViewCommand<AccountStartScreenView> {
        public final String syncDate;

        ShowLastSyncDateCommand(String syncDate) {
            super("showLastSyncDate", AddToEndSingleStrategy.class);
            this.syncDate = syncDate;
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.showLastSyncDate(syncDate);
        }
    }

    public class ShowCancelDialogCommand extends ViewCommand<AccountStartScreenView> {
        public final DialogInterface dialog;

        ShowCancelDialogCommand(DialogInterface dialog) {
            // This strategy is what removes the dialog command after delivery.
            super("showCancelDialog", OneExecutionStateStrategy.class);
            this.dialog = dialog;
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.showCancelDialog(dialog);
        }
    }

    public class UpdatePricesViewsCommand extends ViewCommand<AccountStartScreenView> {
        public final boolean enabled;

        UpdatePricesViewsCommand(boolean enabled) {
            // Stored as a primitive, so the replayed value cannot differ from the one passed in.
            super("updatePricesViews", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.updatePricesViews(enabled);
        }
    }

    public class ShowUIForTrialAccountCommand extends ViewCommand<AccountStartScreenView> {
        public final SubscriptionPeriod subscriptionPeriod;

        ShowUIForTrialAccountCommand(SubscriptionPeriod subscriptionPeriod) {
            // Each account-type command class is distinct, which keeps all of them apart in the
            // queue.
            super("showUIForTrialAccount", AddToEndSingleStrategy.class);
            this.subscriptionPeriod = subscriptionPeriod;
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.showUIForTrialAccount(subscriptionPeriod);
        }
    }

    public class ShowUIForIxteLixAccountCommand extends ViewCommand<AccountStartScreenView> {
        public final SubscriptionPeriod subscriptionPeriod;

        ShowUIForIxteLixAccountCommand(SubscriptionPeriod subscriptionPeriod) {
            super("showUIForIxteLixAccount", AddToEndSingleStrategy.class);
            this.subscriptionPeriod = subscriptionPeriod;
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.showUIForIxteLixAccount(subscriptionPeriod);
        }
    }

    public class ShowUIForIxteLixWithPremiumAccountCommand extends ViewCommand<AccountStartScreenView> {
        public final SubscriptionPeriod subscriptionPeriod;

        ShowUIForIxteLixWithPremiumAccountCommand(SubscriptionPeriod subscriptionPeriod) {
            super("showUIForIxteLixWithPremiumAccount", AddToEndSingleStrategy.class);
            this.subscriptionPeriod = subscriptionPeriod;
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.showUIForIxteLixWithPremiumAccount(subscriptionPeriod);
        }
    }

    public class ShowUIForFreeAccountCommand extends ViewCommand<AccountStartScreenView> {

        ShowUIForFreeAccountCommand() {
            super("showUIForFreeAccount", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.showUIForFreeAccount();
        }
    }

    public class ShowUIForProAccountCommand extends ViewCommand<AccountStartScreenView> {
        public final boolean syncEnabled;

        ShowUIForProAccountCommand(boolean syncEnabled) {
            // syncEnabled is copied into the command, so replay uses the value from the call that
            // created it.
            super("showUIForProAccount", AddToEndSingleStrategy.class);
            this.syncEnabled = syncEnabled;
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.showUIForProAccount(syncEnabled);
        }
    }

    public class ShowUIForTeamMemberAccountCommand extends ViewCommand<AccountStartScreenView> {
        public final String ownerName;

        ShowUIForTeamMemberAccountCommand(String ownerName) {
            super("showUIForTeamMemberAccount", AddToEndSingleStrategy.class);
            this.ownerName = ownerName;
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.showUIForTeamMemberAccount(ownerName);
        }
    }

    public class ShowUIForTeamOwnerAccountCommand extends ViewCommand<AccountStartScreenView> {

        ShowUIForTeamOwnerAccountCommand() {
            super("showUIForTeamOwnerAccount", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.showUIForTeamOwnerAccount();
        }
    }

    public class ShowUIForTeacherAccountCommand extends ViewCommand<AccountStartScreenView> {

        ShowUIForTeacherAccountCommand() {
            super("showUIForTeacherAccount", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.showUIForTeacherAccount();
        }
    }

    public class ShowUIForStudentAccountCommand extends ViewCommand<AccountStartScreenView> {

        ShowUIForStudentAccountCommand() {
            super("showUIForStudentAccount", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.showUIForStudentAccount();
        }
    }

    public class ShowUIForLoadingStateCommand extends ViewCommand<AccountStartScreenView> {

        ShowUIForLoadingStateCommand() {
            // The loading state is kept after delivery, like the account-type commands.
            super("showUIForLoadingState", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.showUIForLoadingState();
        }
    }

    public class ShowEmailVerificationDialogCommand extends ViewCommand<AccountStartScreenView> {

        ShowEmailVerificationDialogCommand() {
            // One-shot: once applied, the dialog command leaves the queue.
            super("showEmailVerificationDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.showEmailVerificationDialog();
        }
    }

    public class ShowDevicesListCommand extends ViewCommand<AccountStartScreenView> {

        ShowDevicesListCommand() {
            super("showDevicesList", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.showDevicesList();
        }
    }

    public class ShowSyncPromoCommand extends ViewCommand<AccountStartScreenView> {

        ShowSyncPromoCommand() {
            super("showSyncPromo", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.showSyncPromo();
        }
    }

    public class ShowFeaturePromoScreenCommand extends ViewCommand<AccountStartScreenView> {
        public final int featureId;

        ShowFeaturePromoScreenCommand(int featureId) {
            // featureId is held only until delivery, because the strategy is one-shot.
            super("showFeaturePromoScreen", OneExecutionStateStrategy.class);
            this.featureId = featureId;
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.showFeaturePromoScreen(featureId);
        }
    }

    public class UpdateSyncKeysAndIdentitiesStateCommand extends ViewCommand<AccountStartScreenView> {
        public final boolean syncEnabled;

        UpdateSyncKeysAndIdentitiesStateCommand(boolean syncEnabled) {
            // Kept after delivery; a new call replaces it.
            super("updateSyncKeysAndIdentitiesState", AddToEndSingleStrategy.class);
            this.syncEnabled = syncEnabled;
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.updateSyncKeysAndIdentitiesState(syncEnabled);
        }
    }

    public class ShowContextMenuCommand extends ViewCommand<AccountStartScreenView> {

        ShowContextMenuCommand() {
            super("showContextMenu", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.showContextMenu();
        }
    }

    public class RestoreSubscriptionCommand extends ViewCommand<AccountStartScreenView> {

        RestoreSubscriptionCommand() {
            // Not kept, so a reattach does not restore the subscription again.
            super("restoreSubscription", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.restoreSubscription();
        }
    }

    public class FinishFlowCommand extends ViewCommand<AccountStartScreenView> {

        FinishFlowCommand() {
            super("finishFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.finishFlow();
        }
    }

    public class SetUIForSyncCompletedCommand extends ViewCommand<AccountStartScreenView> {

        SetUIForSyncCompletedCommand() {
            // Separate from the in-progress command, so both can be retained.
            super("setUIForSyncCompleted", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.setUIForSyncCompleted();
        }
    }

    public class SetUIForSyncInProgressCommand extends ViewCommand<AccountStartScreenView> {

        SetUIForSyncInProgressCommand() {
            super("setUIForSyncInProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.setUIForSyncInProgress();
        }
    }

    public class ShowSubscriptionNotRestoredErrorMessageCommand extends ViewCommand<AccountStartScreenView> {

        ShowSubscriptionNotRestoredErrorMessageCommand() {
            super("showSubscriptionNotRestoredErrorMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.showSubscriptionNotRestoredErrorMessage();
        }
    }

    public class OpenLinkCommand extends ViewCommand<AccountStartScreenView> {
        public final Uri uri;

        OpenLinkCommand(Uri uri) {
            // The Uri is held only until a view has received it.
            super("openLink", OneExecutionStateStrategy.class);
            this.uri = uri;
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.openLink(uri);
        }
    }

    public class ShowManageSubscriptionPageCommand extends ViewCommand<AccountStartScreenView> {
        public final String email;

        ShowManageSubscriptionPageCommand(String email) {
            super("showManageSubscriptionPage", OneExecutionStateStrategy.class);
            this.email = email;
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.showManageSubscriptionPage(email);
        }
    }

    public class SetCustomUserAvatarCommand extends ViewCommand<AccountStartScreenView> {
        public final int id;
        public final String firstLetter;

        SetCustomUserAvatarCommand(int id, String firstLetter) {
            // The id and letter are replayed together, as one call.
            super("setCustomUserAvatar", AddToEndSingleStrategy.class);
            this.id = id;
            this.firstLetter = firstLetter;
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.setCustomUserAvatar(id, firstLetter);
        }
    }

    public class SetUserAvatarCommand extends ViewCommand<AccountStartScreenView> {
        public final Uri uri;

        SetUserAvatarCommand(Uri uri) {
            // Independent of the custom-avatar command in the queue.
            super("setUserAvatar", AddToEndSingleStrategy.class);
            this.uri = uri;
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.setUserAvatar(uri);
        }
    }

    public class NavigateToLogoutConfirmationScreenCommand extends ViewCommand<AccountStartScreenView> {

        NavigateToLogoutConfirmationScreenCommand() {
            super("navigateToLogoutConfirmationScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.navigateToLogoutConfirmationScreen();
        }
    }

    public class NavigateToChoosePlanScreenCommand extends ViewCommand<AccountStartScreenView> {

        NavigateToChoosePlanScreenCommand() {
            super("navigateToChoosePlanScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.navigateToChoosePlanScreen();
        }
    }

    public class ShowDialogBeforeReloadDataCommand extends ViewCommand<AccountStartScreenView> {

        ShowDialogBeforeReloadDataCommand() {
            super("showDialogBeforeReloadData", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.showDialogBeforeReloadData();
        }
    }

    public class ShowNotFoundSubscriptionSnackBarCommand extends ViewCommand<AccountStartScreenView> {

        ShowNotFoundSubscriptionSnackBarCommand() {
            super("showNotFoundSubscriptionSnackBar", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.showNotFoundSubscriptionSnackBar();
        }
    }

    public class ShowEnable2faButtonCommand extends ViewCommand<AccountStartScreenView> {

        ShowEnable2faButtonCommand() {
            // Kept after delivery; the most recent call of this class is the one retained.
            super("showEnable2faButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.showEnable2faButton();
        }
    }

    public class ShowDisable2faButtonCommand extends ViewCommand<AccountStartScreenView> {

        ShowDisable2faButtonCommand() {
            super("showDisable2faButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.showDisable2faButton();
        }
    }

    public class ShowChangeEmailFlowCommand extends ViewCommand<AccountStartScreenView> {

        ShowChangeEmailFlowCommand() {
            super("showChangeEmailFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.showChangeEmailFlow();
        }
    }

    public class ShowChangePasswordFlowCommand extends ViewCommand<AccountStartScreenView> {

        ShowChangePasswordFlowCommand() {
            super("showChangePasswordFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.showChangePasswordFlow();
        }
    }

    public class ShowSuccessSnackBarMessageCommand extends ViewCommand<AccountStartScreenView> {
        public final String message;

        ShowSuccessSnackBarMessageCommand(String message) {
            // The message is held only until delivery.
            super("showSuccessSnackBarMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.showSuccessSnackBarMessage(message);
        }
    }

    public class Start2faActivationProcessCommand extends ViewCommand<AccountStartScreenView> {

        Start2faActivationProcessCommand() {
            super("start2faActivationProcess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.start2faActivationProcess();
        }
    }

    public class Start2faDeactivationProcessCommand extends ViewCommand<AccountStartScreenView> {

        Start2faDeactivationProcessCommand() {
            super("start2faDeactivationProcess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.start2faDeactivationProcess();
        }
    }

    public class MarkEmailAsUnverifiedCommand extends ViewCommand<AccountStartScreenView> {

        MarkEmailAsUnverifiedCommand() {
            // Kept for replay, beside the verified command rather than replacing it.
            super("markEmailAsUnverified", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.markEmailAsUnverified();
        }
    }

    public class MarkEmailAsVerifiedCommand extends ViewCommand<AccountStartScreenView> {

        MarkEmailAsVerifiedCommand() {
            // Each call moves this command to the end of the queue, so on replay it follows any
            // earlier retained command.
            super("markEmailAsVerified", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AccountStartScreenView mvpView) {
            mvpView.markEmailAsVerified();
        }
    }
}
