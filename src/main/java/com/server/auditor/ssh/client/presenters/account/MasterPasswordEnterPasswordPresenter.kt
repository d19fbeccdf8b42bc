/*
 * Drives the master-password screen: each edit of the password field is encoded into the byte
 * array held in passwordBytes, and the validator's verdict on it sets progress visibility. Unlock
 * checks connectivity, then passes the authentication model and those bytes to LoginInteractor.
 * The presenter is the callback for LoginInteractor, ResetPasswordInteractor and
 * AccountSetupInteractor, and each outcome updates the view inside presenterScope. A successful
 * login ends in syncKeysWithAccount, which hands a copy of the password to AccountSetupInteractor;
 * onKeysGenerated then restarts syncing. passwordBytes is shared across these steps and is zeroed
 * on back, on destroy and after key generation.
 */
package com.server.auditor.ssh.client.presenters.account

import app.account2.LoginV2Presenter
import app.analytics.AvoAnalytics
import android.text.Editable
import auth.LoginInteractor
import auth.ResetPasswordInteractor
import com.valmenex.termius.libtermius.wrappers.SessionManager
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.contracts.auth.Login2faAuthResponseModel
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.models.account.EnterpriseSingleSignOnAuthentication
import com.server.auditor.ssh.client.models.account.FirebaseSingleSignOnAuthentication
import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.AuthyTokenErrorModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import account.AccountSetupInteractor
import database.DbAdapters
import device.DeviceIdProvider
import app.interactors.PasswordValidator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import passwordreset.AuthApi
import app.passwordreset.ResetPasswordApiRepository
import passwordreset.SsoHelper
import app.prefs.PrefKeys
import repo.UserDataRepository
import app.prefs.KeyDeriver
import app.repo.SrpSession
import app.session.SessionDisconnector
import app.repo.LocalDataClearRepository
import team.BulkSyncHelper
import app.util.AsyncOnlineChecker
import app.mvp.view.EmailAuthView

/**
 * The authenticationModel is fixed for the presenter's lifetime: it is the model sent to login,
 * the fallback source of the email for key setup, and the source of the address shown by the
 * forgot-password action.
 */
class MasterPasswordEnterPasswordPresenter(
    private val authenticationModel: AuthenticationModel
) : ResetPasswordInteractor.Callback,
    AccountSetupInteractor.Callback,
    LoginInteractor.Callback,
    MvpPresenter<EmailAuthView>() {
    private val passwordEncoder: PasswordValidator
    /**
     * Empty until the first onPasswordChanged, and replaced by a new array on every later edit.
     * While it is empty, validation decides progress visibility and syncKeysWithAccount takes its
     * failure branch.
     */
    private var passwordBytes = ByteArray(0)
    private val termiusStorage: AppStorage
    private val avoAnalytics: AvoAnalytics
    private val dbAdapters: DbAdapters
    private val legacyLoginInteractor: LoginInteractor

    private val resetPasswordInteractor: ResetPasswordInteractor
    private val apiKeySyncer: AccountSetupInteractor
    private val bulkSyncHelper: BulkSyncHelper
    private val sessionManagerWrapper: SessionDisconnector
    private val ssoHelper: SsoHelper

    /**
     * Resolves the email from the response's account, or from whichever of the three
     * authentication kinds was used when the account carries none.
     */
    private suspend fun syncKeysWithAccount(model: AuthResponseModel) {
        val apiKey = model.apiKey
        // The copy gives setupAccount its own array, so zeroing passwordBytes later in
        // onKeysGenerated leaves the bytes already handed over unchanged.
        val bytesToSync: ByteArray = passwordBytes.copyOf()
        val account = model.bulkAccountResponse.account
        val email = account?.email ?: when (authenticationModel) {
            is EmailAuthentication -> authenticationModel.email
            is EnterpriseSingleSignOnAuthentication -> authenticationModel.email
            is FirebaseSingleSignOnAuthentication -> authenticationModel.email
        }
        // All four must hold: an API key, a non-empty password, a non-blank email and a non-null
        // account. If any is missing, the code goes to onLoginFailed, which shows resend and next
        // instead of starting key setup.
        if (apiKey != null && bytesToSync.isNotEmpty() && email.isNotBlank() && account != null) {
            TermiusApplication.setLoginState(false)
            apiKeySyncer.setupAccount(apiKey, email, account.userId, bytesToSync)
        } else {
            onLoginFailed()
        }
    }

    /**
     * Builds every collaborator. The presenter passes itself as the callback to the login, reset
     * and account-setup interactors, so their results come back through the overrides below.
     */
    init {
        passwordEncoder = PasswordValidator()
        termiusStorage = AppStorage.getInstance()
        avoAnalytics = AvoAnalytics.getInstance()
        // Every DbAdapters table adapter is taken from the ServiceLocator singleton, and
        // DbAdapters is given the IO dispatcher.
        dbAdapters = DbAdapters(
            ioDispatcher = Dispatchers.IO,
            groupDbAdapter = ServiceLocator.getInstance().groupDb,
            hostsDbAdapter = ServiceLocator.getInstance().hostsDb,
            knownHostsDbAdapter = ServiceLocator.getInstance().knownHostsDb,
            pfRulesDbAdapter = ServiceLocator.getInstance().pfRulesDb,
            sshConfigDbAdapter = ServiceLocator.getInstance().sshConfigDb,
            identityDbAdapter = ServiceLocator.getInstance().identityDb,
            sshKeyDbAdapter = ServiceLocator.getInstance().sshKeyDb,
            tagDbAdapter = ServiceLocator.getInstance().tagDb,
            tagHostDbAdapter = ServiceLocator.getInstance().tagHostDb,
            telnetConfigDbAdapter = ServiceLocator.getInstance().telnetConfigDb,
            lastConnectionDbAdapter = ServiceLocator.getInstance().lastConnectionDb
        )
        // The last argument, this, routes all login outcomes, including legacy and two-factor
        // branches, back into this presenter.
        legacyLoginInteractor = LoginInteractor(
            LoginV2Presenter(),
            AuthApi(
                AppComponent2.getApiKeyState(),
                AppComponent2.getBackgroundExecutor(),
                AppComponent2.getGson()
            ),
            dbAdapters,
            SrpSession(),
            KeyDeriver(),
            DeviceIdProvider(
                MobileDeviceHelper(),
                termiusStorage.keyValueStorage
            ),
            UserDataRepository(
                termiusStorage.keyValueStorage, termiusStorage
            ),
            LocalDataClearRepository(avoAnalytics, Dispatchers.Main),
            this
        )
        resetPasswordInteractor = ResetPasswordInteractor(
            ResetPasswordApiRepository(
                AppComponent2.getApiKeyState(),
                AppComponent2.getBackgroundExecutor()
            ),
            this,

            )
        apiKeySyncer = AccountSetupInteractor(termiusStorage.keyValueStorage, this)
        bulkSyncHelper = BulkSyncHelper(termiusStorage)
        sessionManagerWrapper = SessionDisconnector(SessionManager.getInstance())
        ssoHelper = SsoHelper(termiusStorage)
    }

    /**
     * Null or blank input, such as a field holding only spaces, returns an empty array, which then
     * fails the validator and blocks key setup.
     */
    private fun encodePassword(editable: Editable?
    ): ByteArray {
        if (editable == null || editable.isBlank()) {
            return ByteArray(0)
        }
        // Copies the text into a CharArray, so every intermediate buffer below can be zero-filled
        // as soon as the next step has used it.
        val chars = CharArray(editable.length)
        editable.getChars(0, editable.length, chars, 0)
        // Encode password
        val encodedPassword = PrefKeys.encode(chars)
        chars.fill('\u0000')
        // Decode password
        val decodedPassword = PrefKeys.decode(encodedPassword)
        encodedPassword.fill(0)
        // Re-encode password
        val bytePassword = PrefKeys.encode(decodedPassword)
        decodedPassword.fill('\u0000')
        // Asserts that the final encode produced a non-null array; a null there throws instead of
        // returning.
        return bytePassword!!
    }

    /**
     * Wraps the single validation result in a list and returns true only when the validator
     * accepts the current bytes.
     */
    private fun allItemsReady(
    ): Boolean {
        return listOf(passwordEncoder.validate(passwordBytes))
            .all { it.isValid }
    }

    /**
     * Shows success before the login result is known. The real outcome arrives later through one
     * of the callback overrides.
     */
    private fun finishLogin(
    ) {
        viewState.showSuccess()
        legacyLoginInteractor.login(authenticationModel, passwordBytes)
    }

    override fun onSignInInvalidCredentials(message: String) {
        presenterScope.launch {
            viewState.showLoginError(message)
            viewState.showResend()
            avoAnalytics.trackLoginError("Invalid username/password")
        }
    }

    /**
     * Syncs the bulk account response first and starts key setup only after syncAccount returns,
     * both inside the same coroutine.
     */
    override fun onLoggedIn(authResponseModel: AuthResponseModel) {
        presenterScope.launch {
            bulkSyncHelper.syncAccount(authResponseModel.bulkAccountResponse)
            syncKeysWithAccount(authResponseModel)
        }
    }

    override fun onResetPasswordNetworkError(e: Exception) {
        presenterScope.launch {
            viewState.showResend()
            viewState.closeScreen()
        }
    }

    override fun onLoginMinimalVersionError(error: MinimalVersionErrorModel) {
        presenterScope.launch {
            viewState.showResend()
            viewState.showLoginError(error.toString())
        }
    }

    override fun appIsOutDated(message: String) {
        presenterScope.launch {
            viewState.showResend()
            viewState.showLoginError(message)
        }
    }

    /**
     * Unlike onLoggedIn, the two-factor success path goes straight to key setup without calling
     * bulkSyncHelper.
     */
    fun onMasterPasswordRequireTwoFactorCodeSuccess(
        login2faAuthResponseModel: Login2faAuthResponseModel
    ) {
        presenterScope.launch {
            viewState.showSuccess()
            syncKeysWithAccount(login2faAuthResponseModel.authResponseModel)
        }
    }

    fun onResetPasswordSubmit(email: String) {
        presenterScope.launch {
            viewState.showSuccess()
            resetPasswordInteractor.resetPassword(email)
        }
    }

    override fun onKeyGenerationFail(message: String) {
        presenterScope.launch {
            viewState.showResend()
            viewState.showLoginError(message)
        }
    }

    override fun onLoginError(details: String
    ) {
        presenterScope.launch {
            viewState.showResend()
            viewState.showLoginError(details)
            avoAnalytics.trackLoginError(details)
        }
    }

    /**
     * Same as onLoggedIn but without the bulk account sync.
     */
    override fun onLoggedInToTeamWithPersonalData(authResponseModel: AuthResponseModel) {
        presenterScope.launch {
            syncKeysWithAccount(authResponseModel)
        }
    }

    override fun onUserScheduledToDelete(message: String
    ) {
        presenterScope.launch {
            viewState.showResend()
            viewState.showHint(message)
        }
    }

    /**
     * Retries through loginWithCredentials. Its result comes back through these same callbacks, so
     * no view update happens here.
     */
    override fun onLegacyLoginRequired(credentials: LoginInteractor.Credentials) {
        presenterScope.launch {
            legacyLoginInteractor.loginWithCredentials(credentials)
        }
    }

    /**
     * For email authentication, rebuilds the password as a UTF-8 string from passwordBytes and
     * passes it with the model to the email screen. Other models only show the next step.
     */
    override fun onLoginOTPError(error: AuthyTokenErrorModel) {
        presenterScope.launch {
            viewState.showResend()
            if (authenticationModel is EmailAuthentication) {
                val password = String(passwordBytes, Charsets.UTF_8)
                viewState.showEmailAuthentication(authenticationModel, password)
            } else viewState.showNext()
        }
    }

    /**
     * Hides the keyboard and zeroes the password when the presenter is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewState.hideKeyboard()
        clearPassword()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        viewState.showFinish()
    }

    override fun onResetPasswordError(e: Exception) {
        presenterScope.launch {
            viewState.showResend()
            viewState.showNext()
        }
    }

    override fun onResetPasswordFailed(error: String) {
        presenterScope.launch {
            viewState.showResend()
            viewState.showCodeError(error)
        }
    }

    /**
     * Zero-fills the current array in place, keeping the same reference and length.
     */
    private fun clearPassword(
    ) {
        passwordBytes.fill(0)
    }

    override fun onLoginFailed() {
        presenterScope.launch {
            viewState.showResend()
            viewState.showNext()
        }
    }

    /**
     * timeToWait may be null and is passed to the view unchanged.
     */
    override fun onAuthIsBlocked(timeToWait: Int?) {
        presenterScope.launch {
            viewState.showResend()
            viewState.showRetryCount(timeToWait)
        }
    }

    override fun onCannotInitializeClientSession() {
        presenterScope.launch {
            viewState.showResend()
            viewState.showNext()
        }
    }

    /**
     * A login network error shows resend, then closes the screen, the same as
     * onResetPasswordNetworkError.
     */
    override fun onLoginNetworkError() {
        presenterScope.launch {
            viewState.showResend()
            viewState.closeScreen()
        }
    }

    /**
     * Navigates back first, then hides the keyboard and zeroes the password.
     */
    fun onBackButtonPressed() {
        presenterScope.launch {
            viewState.goBack()
            viewState.hideKeyboard()
            clearPassword()
        }
    }

    /**
     * Takes the email from whichever authentication kind is held and passes it to showEmailError.
     */
    fun onForgotPasswordButtonClicked() {
        presenterScope.launch {
            val account = when (authenticationModel) {
                is EmailAuthentication -> authenticationModel.email
                is EnterpriseSingleSignOnAuthentication -> authenticationModel.email
                is FirebaseSingleSignOnAuthentication -> authenticationModel.email
            }
            viewState.showEmailError(account)
        }
    }

    /**
     * Clears any shown login error, re-encodes the whole field on every edit, then sets progress
     * visibility from validation of the new bytes.
     */
    fun onPasswordChanged(editable: Editable?) {
        presenterScope.launch {
            viewState.showLoginError(null)
            passwordBytes = encodePassword(editable)
            viewState.setProgressVisible(allItemsReady())
        }
    }

    /**
     * checkOnline reports through its lambda: online starts finishLogin, offline closes the screen
     * without attempting login.
     */
    fun onUnlockButtonClicked() {
        presenterScope.launch {
            AsyncOnlineChecker.checkOnline { isOnline ->
                if (isOnline) {
                    finishLogin()
                } else {
                    viewState.closeScreen()
                }
            }
        }
    }

    /**
     * Runs after AccountSetupInteractor finishes. It disconnects open sessions, turns sync off and
     * clears its saved state before starting profile and bulk sync, so the new sync begins from an
     * empty state.
     */
    override fun onKeysGenerated(
    ) {
        presenterScope.launch {
            viewState.showResend()
            clearPassword()
            sessionManagerWrapper.disconnect()
            termiusStorage.isSyncEnabled = false
            termiusStorage.clearSyncState()
            ServiceLocator.getInstance().syncServiceHelperCache.startProfileAndBulkSync()
            viewState.hideKeyboard()
            clearPassword()
            viewState.showCompletion()
        }
    }

    override fun onResetPasswordSuccess() {
        presenterScope.launch {
            viewState.showResend()
            viewState.showEditEmail()
        }
    }

    /**
     * Clears the stored SSO data before telling the view that team SSO is required.
     */
    override fun onTeamSSORequired() {
        presenterScope.launch {
            ssoHelper.clear()
            viewState.showResend()
            viewState.showSsoRequired()
        }
    }

    override fun onSignInUnexpectedError() {
        presenterScope.launch {
            viewState.showResend()
            viewState.showNext()
        }
    }

    override fun onClientNotAgreeServerPublicData() {
        presenterScope.launch {
            viewState.showResend()
            viewState.showNext()
        }
    }
}
