/*
 * Drives a password-setup screen for sign-up or sign-in: typed text becomes a byte array, which is
 * scored as the user types and gates the continue action. Continuing starts sign-up directly for
 * single-sign-on models. For other models it first asks for a Play Integrity token and sends
 * sign-up once a Play Integrity or reCAPTCHA token comes back. SignUpPresenter reports through the
 * SignUpView methods; navigateNext starts login through LoginInteractor, whose onLoggedIn result
 * feeds processAuthResponse and AccountSetupInteractor, and onKeysGenerated ends in setupScreen.
 * The password field is shared mutable state: login, sign-up and account setup each get a copy,
 * and clearPassword zeroes the field on back, destroy, accepting the existing-account dialog and
 * success.
 */
package com.server.auditor.ssh.client.presenters.account

import team.BulkSyncHelper
import account.AccountSetupInteractor
import app.analytics.AvoAnalytics
import android.text.Editable
import app.account2.LoginV2Presenter
import auth.LoginInteractor
import app.auth.SignUpPresenter
import com.valmenex.termius.libtermius.wrappers.SessionManager
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.models.ValidationResult
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.models.account.EnterpriseSingleSignOnAuthentication
import com.server.auditor.ssh.client.models.account.FirebaseSingleSignOnAuthentication
import com.server.auditor.ssh.client.models.account.SecurityToken
import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import com.server.auditor.ssh.client.synchronization.api.models.user.UserPlanModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.AuthyTokenErrorModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import device.DeviceIdProvider
import app.interactors.IntroductoryOfferFlow
import app.interactors.PasswordValidator
import interactors.PlayIntegrityInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import database.DbAdapters
import moxy.MvpPresenter
import moxy.presenterScope
import app.interactor.PasswordBreachChecker
import app.interactor.PasswordStrengthMeasurer
import passwordreset.AuthApi
import repo.UserDataRepository
import app.repo.LocalDataClearRepository
import app.prefs.KeyDeriver
import app.repo.SrpSession
import app.repositories.PasswordBreachCheckRepository
import app.repositories.RequestPlayIntegrityNonceRepository
import app.session.SessionDisconnector
import app.settings.IdentitySyncSettings
import app.sync.helper.SyncDeviceActivator
import app.prefs.PrefKeys
import app.mvp.views.ScreenView

/**
 * flowType is compared with CHECK_WELCOME_SCREEN and also passed to showPage and to the analytics
 * login source. isSignIn picks the success tab, the device-activation flag and whether a login
 * attempt is tracked. isSecondary is saved as the sync-identities setting and forwarded to
 * showPage.
 */
class SetupPasswordToSignUpPresenter(
    private val flowType: Int,
    private val authenticationModel: AuthenticationModel,
    private val isSignIn: Boolean,
    private val isSecondary: Boolean
) : MvpPresenter<ScreenView>(),
    SignUpPresenter.SignUpView,
    LoginInteractor.Callback,
    AccountSetupInteractor.Callback {

    /**
     * Holds the latest strength score from the measurer, and is set to 0 when a breach check
     * reports Compromised. hasTooManyBreaches compares it with MAX_ATTEMPTS, so
     * isPasswordCheckPassed depends on it.
     */
    private var breachCount = 0
    /**
     * The two job handles are kept so that a newer request can cancel the one still running; a
     * password edit cancels both.
     */
    private var passwordStrengthJob: Job? = null
    private var breachCheckJob: Job? = null
    /**
     * Starts empty and is replaced on every edit. Validation, strength and breach checks read this
     * array directly, while login, sign-up and account setup get copies so they are unaffected
     * when clearPassword zeroes it.
     */
    private var password = ByteArray(0)
    private val termiusStorage = AppStorage.getInstance()
    private val avoAnalytics = AvoAnalytics.getInstance()
    private val passwordValidator = PasswordValidator()
    private val passwordStrengthMeasurer = PasswordStrengthMeasurer()
    private val passwordBreachChecker =
        PasswordBreachChecker(PasswordBreachCheckRepository(AppComponent2.getBackgroundExecutor()), avoAnalytics)
    private val playIntegrityInteractor =
        PlayIntegrityInteractor(
            RequestPlayIntegrityNonceRepository(
                AppComponent2.getApiKeyState(),
                AppComponent2.getBackgroundExecutor()
            )
        )
    /**
     * Passing this as the view means sign-up outcomes return through the SignUpView overrides
     * below, including navigateNext.
     */
    private val signUpPresenter = SignUpPresenter(
        app.account2.SignUpPresenter(),
        SrpSession(),
        avoAnalytics,
        this
    )
    /**
     * Bundles eleven local database accessors on Dispatchers.IO, used only as an input to
     * LoginInteractor.
     */
    private val localDataRepository = DbAdapters(
        Dispatchers.IO,
        ServiceLocator.getInstance().getGroupDb(),
        ServiceLocator.getInstance().getHostsDb(),
        ServiceLocator.getInstance().getKnownHostsDb(),
        ServiceLocator.getInstance().getPfRulesDb(),
        ServiceLocator.getInstance().getSshConfigDb(),
        ServiceLocator.getInstance().getIdentityDb(),
        ServiceLocator.getInstance().getSshKeyDb(),
        ServiceLocator.getInstance().getTagDb(),
        ServiceLocator.getInstance().getTagHostDb(),
        ServiceLocator.getInstance().getTelnetConfigDb(),
        ServiceLocator.getInstance().getLastConnectionDb()
    )
    /**
     * Receives this as its callback, so login outcomes arrive through the LoginInteractor.Callback
     * overrides. It uses its own SrpSession instance, separate from the one given to sign-up.
     */
    private val loginInteractor = LoginInteractor(
        LoginV2Presenter(),
        AuthApi(
            AppComponent2.getApiKeyState(),
            AppComponent2.getBackgroundExecutor(),
            AppComponent2.getGson()
        ),
        localDataRepository,
        SrpSession(),
        KeyDeriver(),
        DeviceIdProvider(
            MobileDeviceHelper(),
            termiusStorage.keyValueStorage
        ),
        UserDataRepository(
            termiusStorage.keyValueStorage,
            termiusStorage
        ),
        LocalDataClearRepository(avoAnalytics, Dispatchers.Main),
        this
    )
    private val accountSetupInteractor =
        AccountSetupInteractor(termiusStorage.keyValueStorage, this)
    private val syncDeviceActivator =
        SyncDeviceActivator(ServiceLocator.getInstance().getSyncServiceHelperCache())
    private val sessionDisconnector = SessionDisconnector(SessionManager.getInstance())
    private val identitySyncSettings =
        IdentitySyncSettings(termiusStorage.insensitiveKeyValueRepository)
    private val customerSurveyController = AppComponent2.getCustomerSurveyController()
    private val introductoryOfferFlow: IntroductoryOfferFlow = IntroductoryOfferFlow(termiusStorage)

    override fun showWarning(message: String) {
        presenterScope.launch {
            viewState.showSuccess()
            viewState.showTitle(message)
        }
    }

    override fun showValidationError(message: String) {
        presenterScope.launch {
            viewState.showSuccess()
            viewState.showLoader()
        }
    }

    override fun showCancelled() {
        presenterScope.launch {
            showGenericError()
        }
    }

    override fun showError(message: String) {
        presenterScope.launch {
            viewState.showSuccess()
            viewState.showToast(message)
        }
    }

    override fun showServerMessage(message: String) {
        presenterScope.launch {
            viewState.showSuccess()
            viewState.showRetry()
        }
    }

    override fun showNetworkError() {
        presenterScope.launch {
            viewState.showSuccess()
            viewState.navigateBack()
        }
    }

    /**
     * Passes null to showBadge, whereas onAuthIsBlocked passes the attempt count it receives.
     */
    override fun onSignUpThrottlingError() {
        presenterScope.launch {
            viewState.showSuccess()
            viewState.showBadge(null)
        }
    }

    override fun showCompleted() {
    }

    /**
     * Runs when the sign-up flow calls navigateNext. It records a login attempt (only for
     * sign-in), saves isSecondary as the identity-sync choice and then logs in with a fresh copy
     * of the same password bytes.
     */
    override fun navigateNext() {
        presenterScope.launch {
            trackSignInFlow()
            identitySyncSettings.saveSyncIdentities(isSecondary)
            startSignInRequest()
        }
    }

    override fun showGenericError() {
        presenterScope.launch {
            viewState.showSuccess()
            viewState.hideError()
        }
    }

    override fun onLoginFailed() {
        presenterScope.launch {
            viewState.showSuccess()
            viewState.hideError()
        }
    }

    override fun onKeysGenerated() {
        presenterScope.launch {
            setupScreen()
        }
    }

    override fun onLoginError(details: String) {
        presenterScope.launch {
            viewState.showSuccess()
            viewState.showToast(details)
        }
    }

    override fun onLoginMinimalVersionError(error: MinimalVersionErrorModel) {
        presenterScope.launch {
            viewState.showSuccess()
            viewState.showToast(error.toString())
        }
    }

    override fun onLoginOTPError(error: AuthyTokenErrorModel) {
        presenterScope.launch {
            viewState.showSuccess()
            viewState.hideError()
        }
    }

    override fun onLoginNetworkError() {
        presenterScope.launch {
            viewState.showSuccess()
            viewState.navigateBack()
        }
    }

    override fun onCannotInitializeClientSession() {
        presenterScope.launch {
            viewState.showSuccess()
            viewState.hideError()
        }
    }

    override fun onClientNotAgreeServerPublicData() {
        presenterScope.launch {
            viewState.showSuccess()
            viewState.hideError()
        }
    }

    override fun onAuthIsBlocked(attempts: Int?) {
        presenterScope.launch {
            viewState.showSuccess()
            viewState.showBadge(attempts)
        }
    }

    override fun appIsOutDated(message: String) {
        presenterScope.launch {
            viewState.showSuccess()
            viewState.showToast(message)
        }
    }

    override fun onUserScheduledToDelete(message: String) {
        presenterScope.launch {
            viewState.showSuccess()
            viewState.showToast(message)
        }
    }

    override fun onSignInInvalidCredentials(message: String) {
        presenterScope.launch {
            viewState.showSuccess()
            viewState.showToast(message)
        }
    }

    override fun onKeyGenerationFail(message: String) {
        presenterScope.launch {
            viewState.showSuccess()
            viewState.showToast(message)
        }
    }

    override fun onSignInUnexpectedError() {
        presenterScope.launch {
            viewState.showSuccess()
            viewState.hideError()
        }
    }

    override fun onNoOp() {
    }

    override fun onLoggedIn(authResponseModel: AuthResponseModel) {
        presenterScope.launch {
            processAuthResponse(authResponseModel)
        }
    }

    /**
     * The interactor supplies the credentials for the legacy path, and they go back to it
     * unchanged.
     */
    override fun onLegacyLoginRequired(credentials: LoginInteractor.Credentials) {
        presenterScope.launch {
            loginInteractor.loginWithCredentials(credentials)
        }
    }

    override fun onLoggedInToTeamWithPersonalData(authResponseModel: AuthResponseModel) {
        presenterScope.launch {
            viewState.showSuccess()
        }
    }

    /**
     * Zeroes the password bytes so they do not outlive the presenter.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewState.hideContent()
        clearPassword()
    }

    override fun attachView(view: ScreenView) {
        super.attachView(view)
        viewState.openDetails()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.clearSelection()
        avoAnalytics.trackScreenView(avoAnalytics.getAuthMethod(authenticationModel))
    }

    fun onBackButtonPressed() {
        presenterScope.launch {
            viewState.finishScreen()
            viewState.hideContent()
            clearPassword()
        }
    }

    /**
     * Returns early unless the validator accepts the password and the stored score reaches
     * MAX_ATTEMPTS. Firebase and enterprise SSO models skip token requests and send with a null
     * token. For email a Play Integrity token is requested; on success it goes to
     * viewState.openLink, and sign-up itself only starts later from
     * onRequestGooglePlayIntegrityTokenReceived or onReCaptchaSuccess.
     */
    fun onContinueButtonClicked() {
        presenterScope.launch {
            if (!isPasswordCheckPassed()) {
                return@launch
            }
            if (authenticationModel is FirebaseSingleSignOnAuthentication ||
                authenticationModel is EnterpriseSingleSignOnAuthentication
            ) {
                sendWithSecurityToken(null)
                return@launch
            }

            viewState.hideLoader()
            when (val result = playIntegrityInteractor.requestIntegrityToken()) {
                is PlayIntegrityInteractor.PlayIntegrityResult.Success -> viewState.openLink(result.token)
                else -> {
                    viewState.showSuccess()
                    viewState.showLoader()
                }
            }
        }
    }

    fun onAcceptExistingAccountDialog() {
        presenterScope.launch {
            viewState.showPage(flowType, isSecondary, isSignIn)
            viewState.hideContent()
            clearPassword()
        }
    }

    fun onCheckPasswordBreachButtonClicked() {
        presenterScope.launch {
            requestPasswordBreachCheck()
        }
    }

    fun onReCaptchaFailure() {
        presenterScope.launch {
            viewState.showSuccess()
            viewState.showError()
        }
    }

    /**
     * Wraps the received token so sendWithSecurityToken can attach it to an email authentication
     * model.
     */
    fun onRequestGooglePlayIntegrityTokenReceived(integrityToken: String) {
        presenterScope.launch {
            sendWithSecurityToken(SecurityToken.PlayIntegrityToken(integrityToken))
        }
    }

    fun onRequestGooglePlayIntegrityTokenFailed() {
        presenterScope.launch {
            viewState.showSuccess()
            viewState.showLoader()
        }
    }

    fun onReCaptchaSuccess(responseToken: String) {
        presenterScope.launch {
            sendWithSecurityToken(SecurityToken.ReCaptchaToken(responseToken))
        }
    }

    /**
     * Clears any toast, replaces the stored bytes and restarts strength measurement. A pending
     * breach check is cancelled as well, because its result would describe an older password.
     */
    fun onPasswordChanged(editable: Editable?) {
        presenterScope.launch {
            viewState.showToast(null)
            password = convertPassword(editable)
            requestPasswordStrengthMeasure()
        }
    }

    /**
     * Works on a copy of the password so a later clearPassword does not alter the bytes handed to
     * account setup. The email comes from the server account when present, otherwise from
     * whichever authentication model was used.
     */
    private suspend fun processAuthResponse(model: AuthResponseModel) {
        val token = model.apiKey
        val password = password.copyOf()
        val accountResponse = model.bulkAccountResponse.account
        val email = accountResponse?.email ?: when (authenticationModel) {
            is EmailAuthentication -> authenticationModel.email
            is EnterpriseSingleSignOnAuthentication -> authenticationModel.email
            is FirebaseSingleSignOnAuthentication -> authenticationModel.email
        }
        val userId = accountResponse?.userId
        // Any missing piece (API key, empty password, blank email, no account, no user id) ends in
        // onLoginFailed with no account setup. An empty or blank edit leaves the password empty,
        // so it always takes this branch.
        if (token == null || password.isEmpty() || !email.isNotBlank() || accountResponse == null || userId == null) {
            onLoginFailed()
            return
        }

        // Analytics user info and the bulk account sync both happen before setupAccount, which
        // receives the token, email, user id and password copy.
        val userPlanModel = UserPlanModel(accountResponse.planType, userId)
        avoAnalytics.setUserInfo(email, userPlanModel, avoAnalytics.getAuthMethod(authenticationModel))
        TermiusApplication.setUserLoggedIn(false)
        termiusStorage.setHasSso(accountResponse.hasSSO)
        BulkSyncHelper(termiusStorage).syncAccount(model.bulkAccountResponse)
        accountSetupInteractor.setupAccount(token, email, userId, password)
    }

    // Converts the entered text to bytes, wiping every intermediate buffer on the way.
    private fun convertPassword(editable: Editable?): ByteArray {
        if (editable == null || editable.isBlank()) {
            return ByteArray(0)
        }
        // The returned array is a fresh encoding that the caller now owns. Only the intermediate
        // char and byte buffers are filled with zeros here.
        val rawPassword = CharArray(editable.length)
        editable.getChars(0, editable.length, rawPassword, 0)
        val encodedPassword = PrefKeys.encode(rawPassword)
        rawPassword.fill(0.toChar())
        val decodedPassword = PrefKeys.decode(encodedPassword)
        encodedPassword.fill(0x0.toByte())
        val result = PrefKeys.encode(decodedPassword)
        decodedPassword.fill(0.toChar())
        return result
    }

    /**
     * The list holds one result, so this equals isValid of that result. Example: a valid password
     * with score 2 fails because 2 < 3, while scores 3 and 4 pass. After a Compromised breach
     * result breachCount is 0, so the check fails until an edit measures the password again.
     */
    private fun isPasswordCheckPassed() =
        listOf(passwordValidator.validate(password)).all(ValidationResult::isValid) &&
            hasTooManyBreaches()

    /**
     * Device activation, session disconnect and survey processing run before any view change. The
     * welcome flag is written only when flowType equals CHECK_WELCOME_SCREEN.
     */
    private fun setupScreen() {
        syncDeviceActivator.setDeviceActivated(isSignIn)
        sessionDisconnector.disconnect()
        customerSurveyController.processSurvey()
        if (flowType == CHECK_WELCOME_SCREEN) {
            markWelcomeShown()
        }
        // Example: flowType 109 with isSignIn false shows TAB_SUCCESS_NEW_ACCOUNT, sets the
        // introductory-offer flag and calls showEmptyList. With isSignIn true the same flowType
        // shows TAB_SUCCESS_EXISTING_ACCOUNT and skips the offer.
        val isSignUpForIntroductoryOfferScreen =
            flowType == CHECK_WELCOME_SCREEN && isSignIn.not()
        viewState.showSuccess()
        viewState.hideContent()
        clearPassword()
        if (isSignIn) {
            viewState.showTab(TAB_SUCCESS_EXISTING_ACCOUNT)
        } else {
            viewState.showTab(TAB_SUCCESS_NEW_ACCOUNT)
        }
        if (isSignUpForIntroductoryOfferScreen) {
            introductoryOfferFlow.setIntroductoryOfferFlowNeeded(true)
            viewState.showEmptyList()
        }
    }

    /**
     * Cancels any earlier breach check first, so only the newest result updates the view.
     */
    private fun requestPasswordBreachCheck() {
        breachCheckJob?.cancel()
        breachCheckJob = presenterScope.launch {
            viewState.setChecked(false)
            viewState.setVisible(false)
            viewState.setProgressVisible(false)
            viewState.setButtonEnabled(true)
            // Reads the live password array, not a copy, so an edit made during the check replaces
            // the array that the next check will use.
            when (passwordBreachChecker.checkForPasswordBreach(password)) {
                is PasswordBreachChecker.BreachCheckResult.Compromised -> {
                    // Resetting the score to 0 means hasTooManyBreaches is false, which blocks
                    // onContinueButtonClicked until the next measurement. The field also becomes
                    // non-editable and the keyboard is hidden.
                    breachCount = 0
                    viewState.setCount(breachCount)
                    viewState.setEditable(false)
                    viewState.hideKeyboard()
                }
                // Unavailable and Skipped get the same empty state; only Safe shows content.
                PasswordBreachChecker.BreachCheckResult.Unavailable,
                PasswordBreachChecker.BreachCheckResult.Skipped -> viewState.showEmptyState()
                PasswordBreachChecker.BreachCheckResult.Safe -> viewState.showContent()
            }
            viewState.setProgressVisible(false)
            viewState.setButtonEnabled(false)
        }
    }

    private fun hasTooManyBreaches() = breachCount >= MAX_ATTEMPTS

    private fun requestPasswordStrengthMeasure() {
        // Cancels a running breach check as well as the previous measurement, because both depend
        // on the old password bytes.
        breachCheckJob?.cancel()
        passwordStrengthJob?.cancel()
        passwordStrengthJob = presenterScope.launch {
            viewState.setButtonEnabled(false)
            val email = when (authenticationModel) {
                is EmailAuthentication -> authenticationModel.email
                is EnterpriseSingleSignOnAuthentication -> authenticationModel.email
                is FirebaseSingleSignOnAuthentication -> authenticationModel.email
            }
            // A non-blank email is passed as an extra input to the strength measurer; a blank one
            // gives an empty list.
            val groups = listOf(email).filter(String::isNotBlank)
            val result = passwordStrengthMeasurer.measurePasswordStrength(password, groups)
            // The score becomes breachCount, so this job decides whether continuing is allowed and
            // sets the editable state to match.
            breachCount = result.score
            viewState.setCount(breachCount)
            viewState.setEditable(isPasswordCheckPassed())
            val message = result.warnings.firstOrNull()
            val hint = result.suggestions.firstOrNull()
            if (message != null) {
                viewState.showMessage(message)
            }
            if (hint != null) {
                viewState.setHint(hint)
            }
            // A warning takes precedence: setVisible needs a hint and no warning, and
            // setProgressVisible needs neither plus a score of at least MAX_ATTEMPTS. Example: no
            // warning, hint present, score 1 gives visible true, progress false, checked false.
            val messageReceived =
                message?.isNotBlank() == true
            val hintReceived = hint?.isNotBlank() == true
            viewState.setVisible(messageReceived.not() && hintReceived)
            viewState.setProgressVisible(messageReceived.not() && hintReceived.not() && hasTooManyBreaches())
            viewState.setChecked(messageReceived)
        }
    }

    /**
     * Does nothing for sign-up; only sign-in flows record a login attempt, using the email from
     * the authentication model.
     */
    private fun trackSignInFlow() {
        if (isSignIn.not()) {
            return
        }

        val email = when (authenticationModel) {
            is EmailAuthentication -> authenticationModel.email
            is EnterpriseSingleSignOnAuthentication -> authenticationModel.email
            is FirebaseSingleSignOnAuthentication -> authenticationModel.email
        }
        avoAnalytics.trackLoginAttempt(
            email,
            avoAnalytics.getLoginSource(flowType),
            avoAnalytics.getAuthMethod(authenticationModel),
            false,
            "14"
        )
    }

    /**
     * Records WelcomeScreenPresenter.FLOW_NAME as true in the insensitive key-value store.
     */
    private fun markWelcomeShown() {
        termiusStorage.insensitiveKeyValueRepository
            .edit()
            .putBoolean(WelcomeScreenPresenter.FLOW_NAME, true)
            .apply()
    }

    /**
     * Login receives a copy, so zeroing the field afterwards does not change what the interactor
     * holds.
     */
    private fun startSignInRequest() {
        viewState.hideLoader()
        val credentials = password.copyOf()
        loginInteractor.login(authenticationModel, credentials)
    }

    private fun clearPassword() {
        password.fill(0.toByte())
    }

    /**
     * Only EmailAuthentication can carry a security token. Other models are sent as they are, so a
     * token passed with them is dropped.
     */
    private fun sendWithSecurityToken(token: SecurityToken?) {
        viewState.hideLoader()
        val credentials = password.copyOf()
        val authModel = when (authenticationModel) {
            is EmailAuthentication -> authenticationModel.copy(securityToken = token)
            else -> authenticationModel
        }
        signUpPresenter.startSignUp(authModel, credentials, isSignIn)
    }

    companion object {
        /**
         * Minimum score at which hasTooManyBreaches returns true and isPasswordCheckPassed can
         * succeed.
         */
        private const val MAX_ATTEMPTS = 3
        /**
         * The flowType value that triggers marking the welcome flow as shown and, for sign-up, the
         * introductory offer.
         */
        private const val CHECK_WELCOME_SCREEN = 109
        /**
         * Tab identifiers passed to showTab: one for a new account, the other for an existing
         * account.
         */
        private const val TAB_SUCCESS_NEW_ACCOUNT = 1
        private const val TAB_SUCCESS_EXISTING_ACCOUNT = 2
    }
}
