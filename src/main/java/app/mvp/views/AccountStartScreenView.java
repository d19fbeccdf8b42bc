/*
 * Declares the calls a presenter makes on the account screen, each tagged with the Moxy strategy
 * that AccountStartScreenViewState follows. Methods marked AddToEndSingle describe lasting screen
 * state: the latest call of each is kept and reapplied to a view that attaches later. Methods
 * marked OneExecution are one-time actions, such as dialogs, navigation, flows and messages, and
 * reach a view once before they are dropped.
 */
package app.mvp.views;

import android.content.DialogInterface;
import android.net.Uri;

import com.server.auditor.ssh.client.models.SubscriptionPeriod;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * The account screen (AccountStartScreen): account title, subscription state of each account type,
 * sync switch and state, email verification, two-factor and the account flows it opens.
 */
public interface AccountStartScreenView extends MvpView {

    @AddToEndSingle
    void initView();

    @AddToEndSingle
    void updateScreenTitle(String emailAsTitle);

    @AddToEndSingle
    void updateScreenSubtitle(String infoSubtitle);

    @AddToEndSingle
    void showLastSyncDate(String syncDate);

    /**
     * The dialog reference is held in the queue only until a view receives it, so a view that
     * attaches later does not reopen it.
     */
    @OneExecution
    void showCancelDialog(DialogInterface dialog);

    @AddToEndSingle
    void updatePricesViews(boolean enabled);

    /**
     * Each account-type method has its own command class, so calling one does not evict another.
     * Example: showUIForLoadingState, then showUIForFreeAccount, leaves both queued, and they
     * replay loading first.
     */
    @AddToEndSingle
    void showUIForTrialAccount(SubscriptionPeriod subscriptionPeriod);

    @AddToEndSingle
    void showUIForIxteLixAccount(SubscriptionPeriod subscriptionPeriod);

    @AddToEndSingle
    void showUIForIxteLixWithPremiumAccount(SubscriptionPeriod subscriptionPeriod);

    @AddToEndSingle
    void showUIForFreeAccount();

    @AddToEndSingle
    void showUIForProAccount(boolean syncEnabled);

    @AddToEndSingle
    void showUIForTeamMemberAccount(String ownerName);

    @AddToEndSingle
    void showUIForTeamOwnerAccount();

    @AddToEndSingle
    void showUIForTeacherAccount();

    @AddToEndSingle
    void showUIForStudentAccount();

    @AddToEndSingle
    void showUIForLoadingState();

    @OneExecution
    void showEmailVerificationDialog();

    @OneExecution
    void showDevicesList();

    @OneExecution
    void showSyncPromo();

    @OneExecution
    void showFeaturePromoScreen(int featureId);

    @AddToEndSingle
    void updateSyncKeysAndIdentitiesState(boolean syncEnabled);

    @OneExecution
    void showContextMenu();

    @OneExecution
    void restoreSubscription();

    @OneExecution
    void finishFlow();

    /**
     * Sync completed and sync in progress are separate commands; both can be retained, and on
     * replay the later-called one is applied last.
     */
    @AddToEndSingle
    void setUIForSyncCompleted();

    @AddToEndSingle
    void setUIForSyncInProgress();

    @OneExecution
    void showSubscriptionNotRestoredErrorMessage();

    @OneExecution
    void openLink(Uri uri);

    @OneExecution
    void showManageSubscriptionPage(String email);

    @AddToEndSingle
    void setCustomUserAvatar(int id, String firstLetter);

    @AddToEndSingle
    void setUserAvatar(Uri uri);

    @OneExecution
    void navigateToLogoutConfirmationScreen();

    @OneExecution
    void navigateToChoosePlanScreen();

    @OneExecution
    void showDialogBeforeReloadData();

    @OneExecution
    void showNotFoundSubscriptionSnackBar();

    /**
     * The enable and disable buttons are kept independently, so a replay applies them in the order
     * of their latest calls.
     */
    @AddToEndSingle
    void showEnable2faButton();

    @AddToEndSingle
    void showDisable2faButton();

    @OneExecution
    void showChangeEmailFlow();

    @OneExecution
    void showChangePasswordFlow();

    @OneExecution
    void showSuccessSnackBarMessage(String message);

    @OneExecution
    void start2faActivationProcess();

    @OneExecution
    void start2faDeactivationProcess();

    /**
     * Kept alongside markEmailAsVerified, not instead of it; the later of the two calls is applied
     * last on replay.
     */
    @AddToEndSingle
    void markEmailAsUnverified();

    @AddToEndSingle
    void markEmailAsVerified();
}
