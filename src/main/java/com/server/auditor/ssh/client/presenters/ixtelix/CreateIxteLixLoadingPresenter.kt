/*
 * Runs a loading screen that creates a team and then shares a group into it, first signing the
 * user up and in when no one is logged in. For a logged-in user it creates the team, creates an
 * encryption key for the stored account id and goes on to sharing. Otherwise it gets a Play
 * Integrity or reCAPTCHA token, signs up, signs in with the same password, sets up account keys,
 * activates the device and only then creates the team. Each step is started from the callback of
 * the step before it, and each callback enters presenterScope before it touches viewState. The
 * failedRequest field holds the current stage, so the error, offline and throttling screens can
 * hand it back to retryRequest.
 */
package com.server.auditor.ssh.client.presenters.ixtelix

import app.twofactor.IxteLixAccountInfoSaveRepository
import app.sync.helper.SyncDeviceActivator
import app.analytics.EventTracker
import app.analytics.AvoAnalytics
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.contracts.ixtelix.CreateIxteLixSharingData
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.models.ChainingHost
import com.server.auditor.ssh.client.models.CreateIxteLixFailedRequest
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.models.account.SecurityToken
import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import com.server.auditor.ssh.client.synchronization.api.models.user.TrialResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.UserPlanModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.AuthyTokenErrorModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import app.account2.LoginV2Presenter
import app.prefs.KeyDeriver
import device.DeviceIdProvider
import app.group.sharing.ShareMultipleGroupsSilentlyInteractor
import app.hostgroup.GroupSyncController
import app.hostgroup.saveGroupAsync
import interactors.PlayIntegrityInteractor
import account.AccountSetupInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import database.DbAdapters
import logging.Logger
import auth.LoginInteractor
import app.auth.SignUpPresenter
import moxy.MvpPresenter
import moxy.presenterScope
import passwordreset.AuthApi
import repositories.team.CreateEncryptionKeyApiRepository
import repositories.team.IxteLixCreateApiRepository
import app.repositories.CryptoSyncRepository
import app.repositories.RequestPlayIntegrityNonceRepository
import app.repo.LocalDataClearRepository
import app.repo.SrpSession
import repo.UserDataRepository
import app.groups.SharingHelper
import app.ixtelix.IxteLixCreateInteractor
import app.team.trial.ErrorFlowView

/**
 * email and password may be null; every step that needs them checks first and opens the error
 * screen instead. sharingData is shared with callers and changed in place, because
 * resetSharingGroupIfNeeded can overwrite its sharingGroupId.
 */
class CreateIxteLixLoadingPresenter(
    private val email: String?,
    private val password: String?,
    internal val sharingData: CreateIxteLixSharingData
) : MvpPresenter<ErrorFlowView>(), AccountSetupInteractor.Callback,
    IxteLixCreateInteractor.IxteLixCreateCallback, LoginInteractor.Callback,
    ShareMultipleGroupsSilentlyInteractor.Callback, SignUpPresenter.SignUpView {
    /**
     * Starts as SignUp and is reassigned to SignIn, TeamCreation or Sharing as each stage begins.
     * It is never reset on success, so any later failure reports the last stage that was started.
     */
    private var failedRequest: CreateIxteLixFailedRequest = CreateIxteLixFailedRequest.SignUp
    private val analytics = AvoAnalytics.getInstance()
    private val termiusStorage = AppStorage.getInstance()
    /**
     * The local database adapters run on the IO dispatcher and are handed to signInInteractor as
     * its loginDb.
     */
    private val dbAdapters = DbAdapters(
        Dispatchers.IO,
        ServiceLocator.getInstance().groupDb,
        ServiceLocator.getInstance().hostsDb,
        ServiceLocator.getInstance().knownHostsDb,
        ServiceLocator.getInstance().pfRulesDb,
        ServiceLocator.getInstance().sshConfigDb,
        ServiceLocator.getInstance().identityDb,
        ServiceLocator.getInstance().sshKeyDb,
        ServiceLocator.getInstance().tagDb,
        ServiceLocator.getInstance().tagHostDb,
        ServiceLocator.getInstance().telnetConfigDb,
        ServiceLocator.getInstance().lastConnectionDb
    )

    private val accountInteractor = CreateEncryptionKeyApiRepository(
        AppComponent2.getApiKeyState(),
        AppComponent2.getBackgroundExecutor()
    )
    /**
     * Runs the sign-up request and reports back through the SignUpView overrides on this
     * presenter. It has its own SrpSession, separate from the one given to signInInteractor.
     */
    private val loginInteractor = SignUpPresenter(
        app.account2.SignUpPresenter(),
        SrpSession(),
        analytics,
        this
    )
    /**
     * Started by navigateNext once sign-up has finished, and reports through the
     * LoginInteractor.Callback overrides such as onLoggedIn and onLoginFailed.
     */
    private val signInInteractor = LoginInteractor(
        loginParser = LoginV2Presenter(),
        api = AuthApi(
            AppComponent2.getApiKeyState(),
            AppComponent2.getBackgroundExecutor(),
            AppComponent2.getGson()
        ),
        loginDb = dbAdapters,
        srpSession = SrpSession(),
        loginKeyHelper = KeyDeriver(),
        deviceInfoStorage = DeviceIdProvider(
            MobileDeviceHelper(),
            termiusStorage.keyValueStorage
        ),
        userDataRepository = UserDataRepository(
            keyValueStorage = termiusStorage.keyValueStorage,
            termiusStorage = termiusStorage
        ),
        localDataClearRepository = LocalDataClearRepository(
            analytics,
            Dispatchers.Main
        ),
        callback = this
    )
    /**
     * Reports through onKeysGenerated or onKeyGenerationFail, and uses accountInteractor as its
     * teamKeys source.
     */
    private val keyGenerationInteractor = AccountSetupInteractor(
        termiusStorage.keyValueStorage, this, teamKeys = accountInteractor
    )

    /**
     * Used only in the not-logged-in branch of onKeysGenerated, to mark the device active before
     * the team is created.
     */
    private val sessionStarter = SyncDeviceActivator(
        ServiceLocator.getInstance().syncServiceHelperCache
    )
    /**
     * Reports through onTrialCreated, onError or onTrialNotCreated.
     */
    private val teamCreationInteractor = IxteLixCreateInteractor(
        ixteLixCreateApiRepository = IxteLixCreateApiRepository(
            AppComponent2.getApiKeyState(),
            AppComponent2.getBackgroundExecutor()
        ),
        ixteLixAccountInfoSaveRepository = IxteLixAccountInfoSaveRepository(
            Dispatchers.IO, termiusStorage
        ),
        callback = this
    )
    /**
     * Reports through onSuccess or onFailure, which close the flow.
     */
    private val sharingInteractor = ShareMultipleGroupsSilentlyInteractor(
        sharingHelper = SharingHelper(),
        groupDBRepository = ServiceLocator.getInstance().groupDBRepository,
        syncServiceWatchRepository = CryptoSyncRepository(ServiceLocator.getInstance().syncServiceHelperCache),
        ioDispatcher = Dispatchers.IO,
        callback = this
    )
    private val integrityChecker = PlayIntegrityInteractor(
        nonceRepository = RequestPlayIntegrityNonceRepository(
            AppComponent2.getApiKeyState(),
            AppComponent2.getBackgroundExecutor()
        )
    )
    /**
     * Read once when the presenter is built. It stays the same after handleAuthResponse calls
     * setLoggedOut(false), so onTrialCreated and onKeysGenerated still branch on the login state
     * from when the screen opened.
     */
    private val skipIntegrityCheck = termiusStorage.isLoggedIn()

    /**
     * Runs only for the first attached view, so the whole chain starts once per presenter and not
     * again on a view re-attach.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            viewState.initView()
            createTeamOrVerify()
        }
    }

    /**
     * Turns a successful sign-in into account key setup. If the account record has no email, the
     * email given to the constructor is used instead.
     */
    private suspend fun handleAuthResponse(authResponseModel: AuthResponseModel) {
        val apiKey = authResponseModel.apiKey
        val account = authResponseModel.bulkAccountResponse.account
        val accountEmail = account?.email ?: email
        val accountId = account?.userId

        // Any missing piece stops the flow here, before analytics or the logged-out flag are
        // touched. Example: an account with a null userId goes to the error screen with
        // failedRequest still SignIn.
        if (apiKey == null || password.isNullOrBlank() || accountEmail.isNullOrBlank()
            || account == null || accountId == null
        ) {
            viewState.navigateToErrorScreen(failedRequest)
            return
        }

        val planModel = UserPlanModel(
            type = account.planType,
            id = account.userId
        )
        analytics.identifyUser(accountEmail, planModel, EventTracker.AuthMethod2.EMAIL)

        // Cleared before key setup starts, so the app counts as logged in while onKeysGenerated
        // runs.
        TermiusApplication.setLoggedOut(false)

        keyGenerationInteractor.setupAccount(
            apiKey = apiKey,
            email = accountEmail,
            userId = accountId,
            password = password.toByteArray(Charsets.UTF_8)
        )
    }

    /**
     * Leaves GROUP_SHARING requests unchanged. Otherwise -1 is forced unless an existing host
     * group has a blank name. Example: isExistingGroupForHost true with name "Ops" gives -1, the
     * same flag with name "" keeps the id, and false always gives -1.
     */
    private fun resetSharingGroupIfNeeded() {
        if (sharingData.sharingType == "GROUP_SHARING") {
            return
        }

        if (sharingData.isExistingGroupForHost) {
            if (sharingData.sharingGroupName.isNotBlank()) {
                sharingData.sharingGroupId = -1L
            }
        } else {
            sharingData.sharingGroupId = -1L
        }
    }

    private suspend fun shareWithGroup() {
        resetSharingGroupIfNeeded()
        // -1 means a new group with the sharing group name has to be created first
        if (sharingData.sharingGroupId == -1L) {
            createNewGroup()
        } else {
            shareGroup()
        }
    }

    /**
     * Logged-in users go straight to team creation. Everyone else must pass the integrity or
     * reCAPTCHA check before sign-up.
     */
    private suspend fun createTeamOrVerify() {
        if (skipIntegrityCheck) {
            createTeam()
        } else {
            verifyAppIntegrityBeforeSignUp()
        }
    }

    /**
     * The stage is set to SignIn before the null check, so even an early failure here reports
     * sign-in as the failed step.
     */
    private fun authenticateWithPassword() {
        failedRequest = CreateIxteLixFailedRequest.SignIn
        if (email == null || password.isNullOrBlank()) {
            viewState.navigateToErrorScreen(failedRequest)
            return
        }

        val authentication = EmailAuthentication(email = email)
        signInInteractor.login(
            authentication,
            password.toByteArray(Charsets.UTF_8)
        )
    }

    /**
     * Unlike authenticateWithPassword, this leaves failedRequest alone, so failures keep the
     * SignUp stage set by verifyAppIntegrityBeforeSignUp.
     */
    private fun authenticateWithToken(securityToken: SecurityToken) {
        if (email == null || password.isNullOrBlank()) {
            viewState.navigateToErrorScreen(failedRequest)
            return
        }

        val authentication = EmailAuthentication(email = email, securityToken = securityToken)
        loginInteractor.startSignUp(
            authentication,
            password.toByteArray(Charsets.UTF_8),
            true
        )
    }

    /**
     * The team is created with an empty second argument. The stage is marked TeamCreation before
     * the call, so its callbacks report that stage.
     */
    internal suspend fun createTeam() {
        failedRequest = CreateIxteLixFailedRequest.TeamCreation
        teamCreationInteractor.createIxteLix(sharingData.teamName, arrayListOf())
    }

    /**
     * failedRequest is not changed here, so a save failure reports the stage before it, for
     * example TeamCreation. The second callback passed to saveGroupAsync is empty. On success,
     * hostSharingGroupContinuation receives the saved model.
     */
    private fun createNewGroup() {
        val manager = GroupSyncController(
            TermiusApplication.getAppContext(),
            null,
            ServiceLocator.getInstance().syncServiceHelperCache
        )
        val model = GroupDBModel(sharingData.sharingGroupName, null, null, null)
        manager.saveGroupAsync(model, ChainingHost(), {
            presenterScope.launch {
                hostSharingGroupContinuation(this@CreateIxteLixLoadingPresenter, model)
            }
        }, {}, {
            presenterScope.launch {
                viewState.navigateToErrorScreen(failedRequest)
            }
        })
    }

    /**
     * Shares exactly one group, the current sharingGroupId.
     */
    internal suspend fun shareGroup() {
        failedRequest = CreateIxteLixFailedRequest.Sharing
        sharingInteractor.shareGroups(longArrayOf(sharingData.sharingGroupId))
    }

    /**
     * A successful nonce request asks the view for a Play Integrity token. Every other result
     * falls back to reCAPTCHA. Both answers come back through the on...Received, Verified or
     * Failed methods below.
     */
    internal suspend fun verifyAppIntegrityBeforeSignUp() {
        failedRequest = CreateIxteLixFailedRequest.SignUp
        when (val result = integrityChecker.requestIntegrityToken()) {
            is PlayIntegrityInteractor.PlayIntegrityResult.Success -> {
                viewState.requestGooglePlayIntegrityToken(result.token)
            }

            else -> viewState.showRecaptcha()
        }
    }

    /**
     * The blocking error code is passed on to the throttling screen unchanged, and may be null.
     */
    override fun onAuthIsBlocked(errorCode: Int?) {
        presenterScope.launch {
            viewState.navigateToThrottlingScreen(failedRequest, errorCode)
        }
    }

    override fun showWarning(message: String) {
        presenterScope.launch {
            viewState.navigateToErrorScreen(failedRequest)
        }
    }

    override fun showServerMessage(message: String) {
        presenterScope.launch {
            viewState.navigateToErrorScreen(failedRequest)
        }
    }

    /**
     * A validation failure sends the user back to reCAPTCHA rather than to the error screen, so
     * the token can be obtained again.
     */
    override fun showValidationError(message: String) {
        presenterScope.launch {
            viewState.showRecaptcha()
        }
    }

    override fun showError(message: String) {
        presenterScope.launch {
            viewState.navigateToErrorScreen(failedRequest)
        }
    }

    /**
     * Sign-up has succeeded, so the same email and password are now used to sign in.
     */
    override fun navigateNext() {
        presenterScope.launch {
            authenticateWithPassword()
        }
    }

    /**
     * Both paths pass through here. Logged-in users still need an encryption key before sharing,
     * while new users already had keys set up before the team was created.
     */
    override fun onTrialCreated(response: TrialResponse) {
        presenterScope.launch {
            if (skipIntegrityCheck) {
                generateKeysForExistUser()
            } else {
                shareWithGroup()
            }
        }
    }

    override fun onError() {
        presenterScope.launch {
            viewState.navigateToErrorScreen(failedRequest)
        }
    }

    /**
     * A team that was not created is shown as an offline state, not a generic error.
     */
    override fun onTrialNotCreated() {
        presenterScope.launch {
            viewState.navigateToOfflineScreen(failedRequest)
        }
    }

    /**
     * The view's Play Integrity token and the reCAPTCHA token below both feed the same sign-up
     * call, wrapped as different SecurityToken kinds.
     */
    fun onGooglePlayIntegrityTokenReceived(integrityToken: String) {
        presenterScope.launch {
            authenticateWithToken(SecurityToken.PlayIntegrityToken(integrityToken))
        }
    }

    fun onReCaptchaVerified(reCaptchaToken: String) {
        presenterScope.launch {
            authenticateWithToken(SecurityToken.ReCaptchaToken(reCaptchaToken))
        }
    }

    /**
     * A failed Play Integrity token falls back to reCAPTCHA. A failed reCAPTCHA in
     * onReCaptchaFailure ends on the error screen.
     */
    fun onGooglePlayIntegrityTokenFailed() {
        presenterScope.launch {
            viewState.showRecaptcha()
        }
    }

    fun onReCaptchaFailure() {
        presenterScope.launch {
            viewState.navigateToErrorScreen(failedRequest)
        }
    }

    fun doNothing() {
    }

    /**
     * The stage comes back from the error screen, not from failedRequest, so the view decides
     * which request is retried.
     */
    fun retryRequest(requestToRetry: CreateIxteLixFailedRequest) {
        presenterScope.launch {
            retryLastServerRequest(requestToRetry, this@CreateIxteLixLoadingPresenter)
        }
    }

    override fun onLoginNetworkError() {
        presenterScope.launch {
            viewState.navigateToOfflineScreen(failedRequest)
        }
    }

    override fun onLoginMinimalVersionError(error: MinimalVersionErrorModel) {
        presenterScope.launch {
            viewState.navigateToErrorScreen(failedRequest)
        }
    }

    override fun onLoginError(details: String) {
        presenterScope.launch {
            viewState.navigateToErrorScreen(failedRequest)
        }
    }

    override fun onCannotInitializeClientSession() {
        presenterScope.launch {
            viewState.navigateToErrorScreen(failedRequest)
        }
    }

    override fun onUserScheduledToDelete(message: String) {
        presenterScope.launch {
            viewState.navigateToErrorScreen(failedRequest)
        }
    }

    /**
     * The only successful sign-in path. It continues to account key setup.
     */
    override fun onLoggedIn(authResponseModel: AuthResponseModel) {
        presenterScope.launch {
            handleAuthResponse(authResponseModel)
        }
    }

    /**
     * Signing in to a team account that holds personal data ends this flow on the error screen.
     */
    override fun onLoggedInToTeamWithPersonalData(authResponseModel: AuthResponseModel) {
        presenterScope.launch {
            viewState.navigateToErrorScreen(failedRequest)
        }
    }

    override fun onLoginFailed() {
        presenterScope.launch {
            viewState.navigateToErrorScreen(failedRequest)
        }
    }

    override fun onLoginOTPError(error: AuthyTokenErrorModel) {
        presenterScope.launch {
            viewState.navigateToErrorScreen(failedRequest)
        }
    }

    override fun showCompleted() {
    }

    override fun showNetworkError() {
        presenterScope.launch {
            viewState.navigateToOfflineScreen(failedRequest)
        }
    }

    override fun onSignUpThrottlingError() {
        presenterScope.launch {
            viewState.navigateToThrottlingScreen(failedRequest, null)
        }
    }

    override fun showGenericError() {
        presenterScope.launch {
            viewState.navigateToErrorScreen(failedRequest)
        }
    }

    override fun showCancelled() {
        presenterScope.launch {
            viewState.navigateToErrorScreen(failedRequest)
        }
    }

    override fun onClientNotAgreeServerPublicData() {
        presenterScope.launch {
            viewState.navigateToErrorScreen(failedRequest)
        }
    }

    override fun onSignInUnexpectedError() {
        presenterScope.launch {
            viewState.navigateToErrorScreen(failedRequest)
        }
    }

    override fun onSignInInvalidCredentials(message: String) {
        presenterScope.launch {
            viewState.navigateToErrorScreen(failedRequest)
        }
    }

    override fun onLegacyLoginRequired(credentials: LoginInteractor.Credentials) {
        presenterScope.launch {
            viewState.navigateToErrorScreen(failedRequest)
        }
    }

    /**
     * The view is moved to the error screen before the message is logged.
     */
    override fun onKeyGenerationFail(message: String) {
        presenterScope.launch {
            viewState.navigateToErrorScreen(failedRequest)
            Logger.log(message)
        }
    }

    /**
     * The API key is read again from storage, so keys generated without a stored key still count
     * as a failure.
     */
    override fun onKeysGenerated() {
        presenterScope.launch {
            if (AppStorage.getInstance().getApiKey() == null) {
                viewState.navigateToErrorScreen(failedRequest)
            } else {
                if (skipIntegrityCheck) {
                    shareWithGroup()
                } else {
                    // The device is marked active before the team request is sent.
                    sessionStarter.setDeviceActivated(true)
                    createTeam()
                }
            }
        }
    }

    override fun appIsOutDated(message: String) {
        presenterScope.launch {
            viewState.navigateToErrorScreen(failedRequest)
        }
    }

    /**
     * The invite screen receives whatever sharingGroupId holds when sharing finishes.
     */
    override fun onSuccess() {
        presenterScope.launch {
            viewState.navigateToInviteColleagues(sharingData.sharingGroupId)
        }
    }

    override fun onFailure() {
        presenterScope.launch {
            viewState.navigateToErrorScreen(failedRequest)
        }
    }

    /**
     * Only the stored account id is needed. A missing id and a non-Success result from
     * createEncryptionKey both end on the error screen with the current failedRequest.
     */
    private suspend fun generateKeysForExistUser() {
        val accountId = termiusStorage.getAccountId()
        if (accountId != null) {
            val result = accountInteractor.createEncryptionKey(accountId)
            if (result is CreateEncryptionKeyApiRepository.CreateEncryptionKeyResult.Success) {
                shareWithGroup()
            } else {
                viewState.navigateToErrorScreen(failedRequest)
            }
        } else {
            viewState.navigateToErrorScreen(failedRequest)
        }
    }
}
