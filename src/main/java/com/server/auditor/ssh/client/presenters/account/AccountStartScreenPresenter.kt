package com.server.auditor.ssh.client.presenters.account

import android.app.Activity
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import app.ixtelix.TrialPromoPreferences
import app.mvp.views.AccountStartScreenView
import app.repositories.AvatarCache
import app.sync.settings.SyncSettingsPresenter
import app.twofactor.AccountUserTypeLocalInfoRepository
import app.twofactor.AuthMessages
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.models.UserType
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper
import com.server.auditor.ssh.client.synchronization.handleresponse.SyncCallbackResultReceiver
import app.repo.InvalidateSyncDBRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.MvpPresenter
import moxy.presenterScope

/**
 * Presenter of the account screen. Account values come from AppStorage and SyncSettingsPresenter
 * (which calls back through SyncView); the account type comes from the stored user type; sync
 * results arrive through the sync service helper.
 */
class AccountStartScreenPresenter(
    private val syncServiceHelper: SyncServiceHelper
) : MvpPresenter<AccountStartScreenView>(),
    SyncSettingsPresenter.SyncView, SyncCallbackResultReceiver {

    val appStorage: AppStorage = AppStorage.getInstance()

    val syncSettingsPresenter = SyncSettingsPresenter(
        appStorage,
        appStorage.insensitiveKeyValueRepository,
        syncServiceHelper,
        ServiceLocator.getInstance().sshConfigDb,
        ServiceLocator.getInstance().sshConfigIdentityDb,
        ServiceLocator.getInstance().telnetConfigDb,
        ServiceLocator.getInstance().telnetConfigIdentityDb,
        ServiceLocator.getInstance().proxyDb,
        AvatarCache(),
        AuthMessages(TermiusApplication.getTermiusAppContext()),
        this
    )

    private val userTypeRepository = AccountUserTypeLocalInfoRepository(
        appStorage,
        AppComponent2.getLiveSharedPreferences(),
        TrialPromoPreferences(appStorage.insensitiveKeyValueRepository)
    )

    /** The stored account type; the screen observes it and hands each value back to onUserTypeChanged. */
    val userType: LiveData<UserType> = userTypeRepository.getUserType()

    /** Set per account type by UserAccountInfoJob: true where a subscription can still be bought or restored. */
    private var canRestoreSubscription = false

    /** Set by the screen after it asked billing for a price. */
    private var isPriceAvailable = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        syncServiceHelper.addListener(this)
        viewState.initView()
    }

    override fun onDestroy() {
        syncServiceHelper.removeListener(this)
        super.onDestroy()
    }

    /** Called by the screen once its action bar and click handlers are in place. */
    fun onViewReady() {
        val email = appStorage.userEmail
        if (email != null) {
            viewState.updateScreenTitle(String(email, Charsets.UTF_8))
        }
        syncSettingsPresenter.showSettingsForKey(AVATARS_COUNT)
        syncSettingsPresenter.showInfoText()
        syncSettingsPresenter.showLastSyncTime()
        syncSettingsPresenter.restoreKeysPasswordsFlag()
        syncSettingsPresenter.refreshTwoFactor(appStorage.isEmailConfirmed)
        syncSettingsPresenter.restoreSyncInProgress()
    }

    fun onUserTypeChanged(userType: UserType) {
        presenterScope.launch { UserAccountInfoJob(userType, this@AccountStartScreenPresenter).execute() }
    }

    fun setAccountFlag(canRestore: Boolean) {
        canRestoreSubscription = canRestore
    }

    /** Runs after each account type is shown: the restore button needs both a restorable account and a price. */
    fun onUserTypeApplied() {
        viewState.updatePricesViews(canRestoreSubscription && isPriceAvailable)
    }

    fun onPriceAvailable() {
        isPriceAvailable = true
        viewState.updatePricesViews(canRestoreSubscription)
    }

    fun onPriceUnavailable() {
        isPriceAvailable = false
        viewState.updatePricesViews(false)
    }

    fun onBackPressed() {
        viewState.finishFlow()
    }

    fun onSyncClicked() {
        viewState.showContextMenu()
    }

    fun syncNow() {
        requestSync()
    }

    fun syncNowFromMenu() {
        requestSync()
    }

    private fun requestSync() {
        viewState.setUIForSyncInProgress()
        syncServiceHelper.startFullSync()
    }

    /** A sync (or device activation) has answered, as ServiceCallbackJob reports: the screen shows its outcome. */
    fun startSync() {
        viewState.setUIForSyncCompleted()
        syncSettingsPresenter.showLastSyncTime()
        syncSettingsPresenter.showInfoText()
        syncSettingsPresenter.refreshTwoFactor(appStorage.isEmailConfirmed)
    }

    fun onDevicesClicked() {
        viewState.showDevicesList()
    }

    fun onUpgradeClicked() {
        viewState.navigateToChoosePlanScreen()
    }

    fun setSyncEnabled(enabled: Boolean) {
        syncSettingsPresenter.setUseSyncKeysAndPasswords(enabled)
    }

    /** A non-premium account cannot sync: the sync promo is shown instead. */
    fun showSyncDisabled() {
        viewState.showSyncPromo()
    }

    fun verifyEmail() {
        viewState.showEmailVerificationDialog()
    }

    fun onVerifyEmailConfirmed(dialog: DialogInterface) {
        syncSettingsPresenter.requestEmailVerification()
        viewState.showCancelDialog(dialog)
    }

    fun onTwoFactorToggled() {
        if (appStorage.insensitiveKeyValueRepository.getBoolean(KEY_TWO_FACTOR_ENABLED, false)) {
            viewState.start2faDeactivationProcess()
        } else {
            viewState.start2faActivationProcess()
        }
    }

    fun changeEmail() {
        viewState.showChangeEmailFlow()
    }

    fun changePassword() {
        viewState.showChangePasswordFlow()
    }

    fun logout() {
        viewState.navigateToLogoutConfirmationScreen()
    }

    fun openManageSubscription() {
        viewState.showManageSubscriptionPage(appStorage.userEmail?.let { String(it, Charsets.UTF_8) })
    }

    fun restoreSubscription() {
        viewState.restoreSubscription()
    }

    fun onRestoreSubscriptionButtonClicked() {
        viewState.restoreSubscription()
    }

    /** A restored subscription changes the account type: the profile is fetched again. */
    fun onSubscriptionRestored() {
        syncServiceHelper.getUserProfile()
    }

    fun onSubscriptionNotFound() {
        viewState.showNotFoundSubscriptionSnackBar()
    }

    fun onSubscriptionRestoreFailed() {
        viewState.showSubscriptionNotRestoredErrorMessage()
    }

    fun reloadData() {
        viewState.showDialogBeforeReloadData()
    }

    /** Deleting the local keys is asked for: keys and passwords sync is switched on so they come back with the reload. */
    fun onReloadConfirmed() {
        syncSettingsPresenter.enableSyncKeysAndPasswords()
    }

    /**
     * Every local row is sent again and the server's data merged back; with deleteKeys the keys and
     * identities that came from the server are dropped first, so that the server's copies replace them.
     */
    fun reloadWithDeleteKeys(deleteKeys: Boolean) {
        val locator = ServiceLocator.getInstance()
        presenterScope.launch {
            if (deleteKeys) {
                withContext(Dispatchers.IO) {
                    locator.identityDb.remove("id_on_server IS NOT NULL")
                    locator.sshKeyDb.remove("id_on_server IS NOT NULL")
                }
            }
            InvalidateSyncDBRepo(Dispatchers.IO, locator.groupDb, locator.hostsDb, locator.sshConfigDb,
                locator.telnetConfigDb, locator.identityDb, locator.sshKeyDb, locator.sshCertificateDb,
                locator.proxyDb, locator.snippetPackageDb, locator.snippetDb, locator.pfRulesDb,
                locator.tagDb, locator.knownHostsDb).invalidateSyncDB(false)
            requestSync()
        }
    }

    fun onChangePasswordResult(resultCode: Int) {
        presenterScope.launch { ChangePasswordResultJob(toJobCode(resultCode), this@AccountStartScreenPresenter).execute() }
    }

    fun onChangeEmailResult(resultCode: Int) {
        presenterScope.launch { ChangeEmailResultJob(toJobCode(resultCode), this@AccountStartScreenPresenter).execute() }
    }

    fun onLogoutResult(resultCode: Int) {
        presenterScope.launch { AccountLogoutResultJob(toJobCode(resultCode), this@AccountStartScreenPresenter).execute() }
    }

    /** The two-factor flow changed the account: its state is read again. */
    fun onDevicesResult(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            syncSettingsPresenter.refreshTwoFactor(appStorage.isEmailConfirmed)
            syncSettingsPresenter.showInfoText()
        }
    }

    /** The jobs act on code 1001, the code a finished account flow reports as RESULT_OK. */
    private fun toJobCode(resultCode: Int): Int =
        if (resultCode == Activity.RESULT_OK) RESULT_FLOW_FINISHED else resultCode

    override fun onServiceCallback(resultCode: Int, data: Bundle?) {
        presenterScope.launch { ServiceCallbackJob(data, this@AccountStartScreenPresenter).execute() }
    }

    // SyncSettingsPresenter.SyncView

    override fun setTwoFactor(isVerified: Boolean) {
        presenterScope.launch { On2faEnabledJob(isVerified, this@AccountStartScreenPresenter).execute() }
    }

    override fun setTwoFactorDisabled(isVerified: Boolean) {
        presenterScope.launch { On2faDisabledJob(isVerified, this@AccountStartScreenPresenter).execute() }
    }

    override fun setSyncInProgress(inProgress: Boolean) {
        presenterScope.launch { SyncInProgressStatusJob(inProgress, this@AccountStartScreenPresenter).execute() }
    }

    override fun setKeysSync(enabled: Boolean) {
        viewState.updateSyncKeysAndIdentitiesState(enabled)
    }

    override fun showKeysSync() {
        viewState.updateSyncKeysAndIdentitiesState(true)
    }

    override fun hideKeysSync() {
        viewState.updateSyncKeysAndIdentitiesState(false)
    }

    override fun showApiKeyText(username: String) {
        viewState.updateScreenTitle(username)
    }

    override fun showSyncInfo(syncInfo: String) {
        viewState.updateScreenSubtitle(syncInfo)
    }

    override fun showLastSync(lastSyncDate: String) {
        viewState.showLastSyncDate(lastSyncDate)
    }

    override fun showMessage(message: String) {
        viewState.showSuccessSnackBarMessage(message)
    }

    override fun showSettingsText(avatarColorIndex: Int, usernameInitial: String) {
        viewState.setCustomUserAvatar(avatarColorIndex, usernameInitial)
    }

    override fun showAvatar(uri: Uri?) {
        viewState.setUserAvatar(uri)
    }

    /** With no cached picture the screen falls back to the letter avatar. */
    fun onAvatarUriMissing(avatarsCount: Int) {
        syncSettingsPresenter.showSettingsForKey(avatarsCount)
    }

    override fun showSyncProgress() {
        viewState.setUIForSyncInProgress()
    }

    override fun showSyncDone() {
        viewState.setUIForSyncCompleted()
    }

    override fun showSyncTimeout() {
        viewState.setUIForSyncCompleted()
    }

    override fun showSyncOn() {
        viewState.updateSyncKeysAndIdentitiesState(true)
    }

    override fun showSyncOff() {
        viewState.updateSyncKeysAndIdentitiesState(false)
    }

    override fun showSyncError() {
        viewState.setUIForSyncCompleted()
    }

    override fun showSyncPrompt() {
        viewState.showSyncPromo()
    }

    override fun hideSyncPrompt() {
    }

    companion object {
        private const val KEY_TWO_FACTOR_ENABLED = "settingsTwoFactorEnabled"
        private const val RESULT_FLOW_FINISHED = 1001

        /** AccountStartScreen has nine letter-avatar backgrounds. */
        private const val AVATARS_COUNT = 9
    }
}
