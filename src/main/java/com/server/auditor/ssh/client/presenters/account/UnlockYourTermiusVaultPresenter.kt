/*
 * Drives an unlock-vault screen. It keeps the typed password as encoded bytes, validates them and
 * checks that the device is online, then passes the authentication model and password to the login
 * interactor. That interactor, the account setup interactor and the reset-password interactor all
 * report back through the callback overrides here, which mostly run view updates in
 * presenterScope. A successful login goes through completeAuthentication, which stores SSO flags,
 * syncs account data and starts account setup; onKeysGenerated then finishes the flow and resets
 * the view. The password buffer is zeroed on reset, back and destroy.
 */
package com.server.auditor.ssh.client.presenters.account

import team.BulkSyncHelper
import app.analytics.AvoAnalytics
import android.text.Editable
import androidx.core.content.edit
import passwordreset.AuthApi
import app.passwordreset.ResetPasswordApiRepository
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
import com.server.auditor.ssh.client.synchronization.api.models.user.UserPlanModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.AuthyTokenErrorModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import database.DbAdapters
import device.DeviceIdProvider
import app.prefs.PrefKeys
import auth.LoginInteractor
import auth.ResetPasswordInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.util.AsyncOnlineChecker
import app.prefs.KeyDeriver
import app.repo.LocalDataClearRepository
import app.repo.SrpSession
import repo.UserDataRepository
import app.session.SessionDisconnector
import app.account2.LoginV2Presenter
import app.sync.helper.SyncDeviceActivator
import helpdesk.UiText
import app.interactors.PasswordValidator
import account.AccountSetupInteractor
import app.mvp.views.EmailAuthView

class UnlockYourTermiusVaultPresenter(
    private val authenticationModel: AuthenticationModel,
) : MvpPresenter<EmailAuthView>(),
    LoginInteractor.Callback,
    AccountSetupInteractor.Callback,
    ResetPasswordInteractor.Callback {
    /**
     * Empty until the first onPasswordChanged, which replaces the array with a new one.
     * clearPassword zeroes whichever array is current at that moment, so copies taken earlier (as
     * in completeAuthentication) are left untouched.
     */
    private var passwordBytes: ByteArray = ByteArray(0)
    private val keyChecker = PasswordValidator()
    private val termiusStorage = AppStorage.getInstance()
    private val avoAnalytics = AvoAnalytics.getInstance()
    /**
     * Built from the service locator's database adapters on the IO dispatcher and passed to the
     * login interactor as its loginDb.
     */
    private val databaseAdapters = DbAdapters(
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
        lastConnectionDbAdapter = ServiceLocator.getInstance().lastConnectionDb,
    )
    /**
     * Passes this presenter as its callback, so every login result arrives through the override
     * methods below rather than as a return value.
     */
    private val authInteractor = LoginInteractor(
        loginParser = LoginV2Presenter(),
        api = AuthApi(
            syncRestInterfaceProvider = AppComponent2.getApiKeyState(),
            dispatcher = AppComponent2.getBackgroundExecutor(),
            gson = AppComponent2.getGson()
        ),
        loginDb = databaseAdapters,
        srpSession = SrpSession(),
        loginKeyHelper = KeyDeriver(),
        deviceInfoStorage = DeviceIdProvider(
            mobileDeviceHelper = MobileDeviceHelper(),
            sharedPreferences = termiusStorage.keyValueStorage
        ),
        userDataRepository = UserDataRepository(
            keyValueStorage = termiusStorage.keyValueStorage,
            termiusStorage = termiusStorage
        ),
        localDataClearRepository = LocalDataClearRepository(
            avoAnalytics = avoAnalytics,
            uiDispatcher = Dispatchers.Main,
        ),
        callback = this
    )
    /**
     * Given this presenter as its callback; its key-generation outcome comes back through
     * onKeysGenerated or onKeyGenerationFail.
     */
    private val vaultKeyInteractor =
        AccountSetupInteractor(AppStorage.getInstance().keyValueStorage, this)
    private val sessionWrapper = SessionDisconnector(SessionManager.getInstance())
    private val syncServiceWrapper =
        SyncDeviceActivator(ServiceLocator.getInstance().syncServiceHelperCache)
    private val resetPasswordInteractor = ResetPasswordInteractor(
        passwordResetApiRepository = ResetPasswordApiRepository(
            restApiClientFactory = AppComponent2.getApiKeyState(),
            networkDispatcher = AppComponent2.getBackgroundExecutor()
        ),
        callback = this,
    )
    private val vaultHelper = AppComponent2.getCustomerSurveyController()

    /**
     * Runs on every attach, including re-attaches, unlike onFirstViewAttach, which runs only once.
     */
    override fun attachView(view: EmailAuthView?) {
        super.attachView(view)
        viewState.showNext()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewState.hideLoadingScreen()
        clearPassword()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showForm()
        // Sign-in is enabled only for email authentication, while refresh is enabled only for the
        // two single sign-on models, so exactly one of the two is on.
        viewState.setSignInEnabled(authenticationModel is EmailAuthentication)
        viewState.setRefreshEnabled((authenticationModel !is EmailAuthentication))
        viewState.showHint(extractEmail(authenticationModel))
        avoAnalytics.trackUnlockScreen(avoAnalytics.getAuthMethod(authenticationModel))
    }

    /**
     * The single result is wrapped in a one-element list, so all() returns that result's isValid.
     * When showError is true, the validator's error is sent to the view whatever the outcome.
     */
    private fun allKeysValid(showError: Boolean = false): Boolean {
        val result = keyChecker.validate(passwordBytes)
        if (showError) {
            viewState.showFailure(result.error)
        }
        val results = listOf(result)
        return results.all { it.isValid }
    }

    /**
     * Takes a copy of the password, so that a later clearPassword does not zero the bytes handed
     * to setupAccount. If the account carries no email, the email from the authentication model is
     * used instead.
     */
    private suspend fun completeAuthentication(model: AuthResponseModel) {
        val apiKey = model.apiKey
        val password = passwordBytes.copyOf()
        val account = model.bulkAccountResponse.account
        val email = account?.email ?: extractEmail(authenticationModel)
        val userId = account?.userId
        // All five conditions must hold. For example, a response with an API key but a null
        // account goes to onLoginFailed. Otherwise the steps run in order: analytics identify,
        // clear auth-pending, store the SSO flags, sync the account, then account setup.
        if (apiKey != null && password.isNotEmpty() && !email.isBlank() && account != null && userId != null) {
            avoAnalytics.identifyUser(email, UserPlanModel(account.planType, userId), avoAnalytics.getAuthMethod(authenticationModel))
            TermiusApplication.setAuthPending(false)
            AppStorage.getInstance().setSsoEnabled(account.hasSSO)
            AppStorage.getInstance().setEnterpriseSso(authenticationModel is EnterpriseSingleSignOnAuthentication)
            BulkSyncHelper(AppStorage.getInstance()).syncAccount(model.bulkAccountResponse)
            vaultKeyInteractor.setupAccount(apiKey, email, userId, password)
            return
        }
        onLoginFailed()
    }

    /**
     * Null or blank input, whitespace only included, yields an empty array. Otherwise the chars
     * are encoded, decoded and encoded again, and each intermediate char or byte buffer is
     * zero-filled once it is no longer needed. Only the final encoding survives.
     */
    private fun encodePassword(editable: Editable?): ByteArray {
        if (editable.isNullOrBlank()) {
            return ByteArray(0)
        }
        val passwordChars = CharArray(editable.length)
        editable.getChars(0, editable.length, passwordChars, 0)
        val passwordBytes = PrefKeys.encode(passwordChars)
        passwordChars.fill('\u0000')
        val charsDecoded = PrefKeys.decode(passwordBytes)
        passwordBytes.fill(0)
        val encodePassword = PrefKeys.encode(charsDecoded)
        charsDecoded.fill('\u0000')
        return encodePassword
    }

    /**
     * This when expression has no else branch, so it compiles only while these three cover every
     * AuthenticationModel subtype. Adding a new subtype requires a new branch here.
     */
    private fun extractEmail(model: AuthenticationModel): String {
        return when (model) {
            is EmailAuthentication -> model.email
            is EnterpriseSingleSignOnAuthentication -> model.email
            is FirebaseSingleSignOnAuthentication -> model.email
        }
    }

    /**
     * Also zeroes the password, so a completed unlock leaves no password bytes in the current
     * buffer.
     */
    private fun resetLoginView() {
        viewState.showKeyboard()
        viewState.showRetry()
        viewState.hideLoadingScreen()
        clearPassword()
        viewState.hideDialog()
    }

    /**
     * androidx's edit {} applies the change asynchronously by default. The flag is written to the
     * insensitive repository under WelcomeScreenPresenter.FLOW_NAME.
     */
    private fun markWelcomeShown() {
        val preferences = AppStorage.getInstance().insensitiveKeyValueRepository
        preferences.edit {
            putBoolean(WelcomeScreenPresenter.FLOW_NAME, true)
        }
    }

    /**
     * Reached only from onUnlockClicked, after validation and an online check. The live buffer is
     * passed, and the result arrives later through the callbacks.
     */
    private fun unlockVault() {
        viewState.showProgress()
        authInteractor.login(authenticationModel, passwordBytes)
    }

    /**
     * Zero-fills in place, so the array keeps its length but holds only zeros.
     */
    private fun clearPassword(): Unit = passwordBytes.fill(0)

    /**
     * The interactor callbacks from here on mostly wrap view calls in presenterScope.launch, so
     * those calls stop running once the presenter scope is cancelled.
     */
    override fun onResetPasswordSuccess() {
        presenterScope.launch {
            viewState.showKeyboard()
            viewState.hideProgress()
        }
    }

    override fun onResetPasswordNetworkError(e: Exception) {
        presenterScope.launch {
            viewState.showKeyboard()
            viewState.finishAuth()
        }
    }

    override fun onResetPasswordError(e: Exception) {
        presenterScope.launch {
            viewState.showKeyboard()
            viewState.showLoadingScreen()
        }
    }

    override fun onResetPasswordFailed(error: String) {
        presenterScope.launch {
            viewState.showKeyboard()
            viewState.showEmailError(error)
        }
    }

    override fun onLoggedInToTeamWithPersonalData(authResponseModel: AuthResponseModel) {
        presenterScope.launch {
            viewState.showKeyboard()
            viewState.showAuthResponse(authResponseModel)
        }
    }

    /**
     * Leaves the view state unchanged.
     */
    override fun onNoOp() = Unit

    override fun onSignInInvalidCredentials(message: String) {
        presenterScope.launch {
            viewState.showKeyboard()
            viewState.showFailure(UiText.StringValue(message))
            // Analytics records a fixed text rather than the server's message shown to the user.
            avoAnalytics.trackError("Invalid username/password")
        }
    }

    override fun onLoginError(details: String) {
        presenterScope.launch {
            viewState.showKeyboard()
            viewState.showFailure(UiText.StringValue(details))
            avoAnalytics.trackError(details)
        }
    }

    override fun onUserScheduledToDelete(message: String) {
        presenterScope.launch {
            viewState.showKeyboard()
            viewState.showFailure(UiText.StringValue(message))
        }
    }

    /**
     * completeAuthentication may still route to onLoginFailed if the response lacks the required
     * fields.
     */
    override fun onLoggedIn(authResponseModel: AuthResponseModel) {
        presenterScope.launch {
            completeAuthentication(authResponseModel)
        }
    }

    /**
     * Not an interface override but public, called from outside after 2FA. The
     * team-with-personal-data flag decides whether the response is shown to the view or completes
     * login directly.
     */
    fun onLogin2faSuccess(login2faAuthResponseModel: Login2faAuthResponseModel) {
        presenterScope.launch {
            viewState.showProgress()
            if (login2faAuthResponseModel.isLoggedInToTeamWithPersonalData) {
                onLoggedInToTeamWithPersonalData(login2faAuthResponseModel.authResponseModel)
            } else {
                completeAuthentication(login2faAuthResponseModel.authResponseModel)
            }
        }
    }

    /**
     * For email authentication, the stored bytes are turned into a UTF-8 String and sent with the
     * model to showEmailAuthentication. The other models get the loading screen instead.
     */
    override fun onLoginOTPError(error: AuthyTokenErrorModel) {
        presenterScope.launch {
            viewState.showKeyboard()
            if (authenticationModel is EmailAuthentication) {
                val password = String(passwordBytes, Charsets.UTF_8)
                viewState.showEmailAuthentication(authenticationModel, password)
            } else {
                viewState.showLoadingScreen()
            }
        }
    }

    /**
     * Public entry point used after personal-data setup; it shows progress before completing login
     * with the given response.
     */
    fun onUnsyncedPersonalDataSetupFinished(authResponseModel: AuthResponseModel) {
        presenterScope.launch {
            viewState.showProgress()
            completeAuthentication(authResponseModel)
        }
    }

    override fun onLoginFailed() {
        presenterScope.launch {
            viewState.showKeyboard()
            viewState.showLoadingScreen()
        }
    }

    /**
     * The error code may be null and is forwarded to the view unchanged.
     */
    override fun onAuthIsBlocked(errorCode: Int?) {
        presenterScope.launch {
            viewState.showKeyboard()
            viewState.showErrorCode(errorCode)
        }
    }

    override fun onLoginNetworkError() {
        presenterScope.launch {
            viewState.showKeyboard()
            viewState.finishAuth()
        }
    }

    override fun appIsOutDated(message: String) {
        presenterScope.launch {
            viewState.showKeyboard()
            viewState.showFailure(UiText.StringValue(message))
        }
    }

    override fun onLoginMinimalVersionError(error: MinimalVersionErrorModel) {
        presenterScope.launch {
            viewState.showKeyboard()
            viewState.showFailure(UiText.StringValue(error.toString()))
        }
    }

    /**
     * Retries through loginWithCredentials on the same interactor, so its outcome again arrives
     * through these callbacks.
     */
    override fun onLegacyLoginRequired(credentials: LoginInteractor.Credentials) {
        presenterScope.launch {
            authInteractor.loginWithCredentials(credentials)
        }
    }

    override fun onKeyGenerationFail(message: String) {
        presenterScope.launch {
            viewState.showKeyboard()
            viewState.showFailure(UiText.StringValue(message))
        }
    }

    /**
     * Only the two single sign-on models start profile and bulk sync here; email authentication
     * does not. The remaining steps run for every model, ending with resetLoginView, which clears
     * the password.
     */
    override fun onKeysGenerated() {
        presenterScope.launch {
            if (authenticationModel is FirebaseSingleSignOnAuthentication) {
                ServiceLocator.getInstance().syncServiceHelperCache.startProfileAndBulkSync()
            }
            if (authenticationModel is EnterpriseSingleSignOnAuthentication) {
                ServiceLocator.getInstance().syncServiceHelperCache.startProfileAndBulkSync()
            }
            syncServiceWrapper.setDeviceActivated(false)
            sessionWrapper.disconnect()
            markWelcomeShown()
            vaultHelper.processSurvey()
            resetLoginView()
        }
    }

    override fun onCannotInitializeClientSession() {
        presenterScope.launch {
            viewState.showKeyboard()
            viewState.showLoadingScreen()
        }
    }

    override fun onClientNotAgreeServerPublicData() {
        presenterScope.launch {
            viewState.showKeyboard()
            viewState.showLoadingScreen()
        }
    }

    override fun onSignInUnexpectedError() {
        presenterScope.launch {
            viewState.showKeyboard()
            viewState.showLoadingScreen()
        }
    }

    /**
     * Passes the authentication model's email to showMessage, not any address typed by the user.
     */
    fun onForgotPasswordClicked() {
        presenterScope.launch {
            val email = extractEmail(authenticationModel)
            viewState.showMessage(email)
        }
    }

    /**
     * The outcome comes back through one of the four onResetPassword callbacks.
     */
    fun onResetPasswordSubmit(email: String) {
        presenterScope.launch {
            viewState.showProgress()
            resetPasswordInteractor.resetPassword(email)
        }
    }

    /**
     * Clears any shown failure, re-encodes the whole text on each edit and shows progress based on
     * validity, without displaying a validation error.
     */
    fun onPasswordChanged(editable: Editable?) {
        presenterScope.launch {
            viewState.showFailure(null)
            passwordBytes = encodePassword(editable)
            viewState.setProgressVisible(allKeysValid())
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.hideForm()
            viewState.hideLoadingScreen()
            clearPassword()
        }
    }

    /**
     * Validation errors are shown and stop the flow. When offline, finishAuth is called instead of
     * logging in.
     */
    fun onUnlockClicked() {
        presenterScope.launch {
            if (!allKeysValid(showError = true)) {
                return@launch
            }
            AsyncOnlineChecker.checkOnline { isOnline ->
                if (isOnline) {
                    unlockVault()
                } else {
                    viewState.finishAuth()
                }
            }
        }
    }

    /**
     * Logged-in users finish the screen. Otherwise the action behaves like back, hiding the form
     * and zeroing the password.
     */
    fun onLogoutClicked() {
        presenterScope.launch {
            if (termiusStorage.isLoggedIn) {
                viewState.finishScreen()
            } else {
                onBackPressed()
            }
        }
    }

    companion object
}
