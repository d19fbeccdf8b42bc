/*
 * Handles the two-factor code step of an email login. The view reports each typed code, and the
 * presenter keeps it in mutable state and enables the confirm button to match. On confirm, after
 * an online check, it repeats the login with the stored email credentials plus that code. A
 * LoginInteractor built from app-wide singletons does the network and database work and reports
 * the result through the Callback overrides below. Most of these hide the progress dialog and turn
 * the outcome into a field error, a dialog or the finishing navigation.
 */
package com.server.auditor.ssh.client.presenters.auth

import app.account2.LoginV2Presenter
import app.analytics.AvoAnalytics
import auth.LoginInteractor
import database.DbAdapters
import device.DeviceIdProvider
import passwordreset.AuthApi
import app.repo.LocalDataClearRepository
import app.prefs.KeyDeriver
import app.repo.SrpSession
import repo.UserDataRepository
import app.util.AsyncOnlineChecker
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.contracts.auth.Login2faAuthResponseModel
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.AuthyTokenErrorModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import twofactor2.TwoFactorView

class LoginRequireTwoFactorCodePresenter(
    private val emailAuthentication: EmailAuthentication,
    private val encodedPassword: ByteArray
) : MvpPresenter<TwoFactorView>(), LoginInteractor.Callback {

    /**
     * Latest text from onTwoFactorCodeEntered, empty until the user types. Both the confirm check
     * and performLogin read it, so a login always uses the most recent input.
     */
    private var twoFactorCode: String = ""

    /**
     * Built once per presenter instance with callback = this, so every login result comes back
     * into the overrides of this class.
     */
    private val loginInteractor = LoginInteractor(
        loginParser = LoginV2Presenter(),
        api = AuthApi(
            syncRestInterfaceProvider = AppComponent2.getApiKeyState(),
            dispatcher = AppComponent2.getBackgroundExecutor(),
            gson = AppComponent2.getGson()
        ),
        loginDb = DbAdapters(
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
        ),
        srpSession = SrpSession(),
        loginKeyHelper = KeyDeriver(),
        deviceInfoStorage = DeviceIdProvider(
            MobileDeviceHelper(),
            AppStorage.getInstance().keyValueStorage
        ),
        userDataRepository = UserDataRepository(
            keyValueStorage = AppStorage.getInstance().keyValueStorage,
            termiusStorage = AppStorage.getInstance()
        ),
        localDataClearRepository = LocalDataClearRepository(AvoAnalytics.getInstance(), Dispatchers.Main),
        callback = this
    )

    private fun performLogin() {
        // The progress dialog shown here is hidden by the result callbacks, not by this method.
        viewState.showProgressDialog()
        // copy keeps every other field of emailAuthentication and only sets the code, so the
        // constructor value stays untouched and each retry starts from it again.
        val extendedEmailAuthentication = emailAuthentication.copy(twoFactorCode = twoFactorCode)
        loginInteractor.login(extendedEmailAuthentication, encodedPassword)
    }

    override fun attachView(view: TwoFactorView?) {
        super.attachView(view)
        // Runs on every attach, including reattaching after recreation, while initView below runs
        // only on the first attach.
        viewState.showKeyboard()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }

    /**
     * Returns false for "" and for whitespace-only input such as "  ", and true for "123456".
     */
    private fun isTwoFactorCodeValid() =
        !twoFactorCode.isBlank() && twoFactorCode.isNotEmpty()

    fun onBackPressed() {
        presenterScope.launch {
            viewState.navigateUp()
        }
    }

    fun onTwoFactorCodeEntered(code: String) {
        presenterScope.launch {
            twoFactorCode = code
            // Any edit clears the error left by a previous failed attempt before the button state
            // is recomputed.
            viewState.updateInputFieldError(null)
            viewState.updateConfirmButtonState(isTwoFactorCodeValid())
        }
    }

    fun onConfirmButtonClicked() {
        presenterScope.launch {
            // An empty code gets its own error without any network call. Otherwise the online
            // check comes first, so an offline device sees the network error instead of a login
            // attempt.
            if (twoFactorCode.isEmpty()) {
                viewState.showEmptyTwoFactorCodeError()
            } else {
                AsyncOnlineChecker.checkOnline { isOnline ->
                    if (!isOnline) {
                        viewState.showNetworkError()
                    } else {
                        // Runs from inside the checkOnline result callback, so the login starts
                        // only once connectivity is known.
                        performLogin()
                    }
                }
            }
        }
    }

    /*
        Login interactor callback
     */

    override fun onLoginError(details: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldError(details)
        }
    }

    override fun onLoggedIn(authResponseModel: AuthResponseModel) {
        presenterScope.launch {
            // The false flag marks an ordinary login, while onLoggedInToTeamWithPersonalData
            // passes true. Both hand the result to the same finishing call.
            val login2faResponse = Login2faAuthResponseModel(
                authResponseModel,
                false
            )
            viewState.hideProgressDialog()
            viewState.finishLoginRequireTwoFactorCodeFlow(login2faResponse)
        }
    }

    override fun onLoggedInToTeamWithPersonalData(authResponseModel: AuthResponseModel) {
        presenterScope.launch {
            val login2faResponse = Login2faAuthResponseModel(
                authResponseModel,
                true
            )
            viewState.hideProgressDialog()
            viewState.finishLoginRequireTwoFactorCodeFlow(login2faResponse)
        }
    }

    override fun onLegacyLoginRequired(credentials: LoginInteractor.Credentials) {
        presenterScope.launch {
            // The progress dialog is not hidden here. It stays up while the credential login runs,
            // and that login's outcome arrives through another callback of this class.
            loginInteractor.loginWithCredentials(credentials)
        }
    }

    override fun onAuthIsBlocked(codesAttemptsLeft: Int?) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            // The nullable attempts count is passed to the dialog unchanged.
            viewState.showSignInIsBlockedDialog(codesAttemptsLeft)
        }
    }

    override fun onUserScheduledToDelete(message: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            // The server message is shown in the input field, just as for invalid credentials and
            // an outdated app.
            viewState.updateInputFieldError(message)
        }
    }

    override fun appIsOutDated(message: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldError(message)
        }
    }

    override fun onCannotInitializeClientSession() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            // Session setup failure, an unexpected sign-in error, a failed login and a rejected
            // server public data check all end in the same generic unexpected-error view.
            viewState.showUnexpectedError()
        }
    }

    override fun onSignInInvalidCredentials(message: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldError(message)
        }
    }

    override fun onLoginMinimalVersionError(error: MinimalVersionErrorModel) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            // The field shows the error model's toString() result as its message text.
            viewState.updateInputFieldError(error.toString())
        }
    }

    override fun onSignInUnexpectedError() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showUnexpectedError()
        }
    }

    override fun onLoginFailed() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showUnexpectedError()
        }
    }

    override fun onClientNotAgreeServerPublicData() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showUnexpectedError()
        }
    }

    override fun onLoginNetworkError() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            // Ends in the same network error view that the offline check in onConfirmButtonClicked
            // shows.
            viewState.showNetworkError()
        }
    }

    /**
     * Does nothing, so the view, including any progress dialog, stays as it is.
     */
    override fun onNoOp() {

    }

    override fun onLoginOTPError(error: AuthyTokenErrorModel) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            // isAuthyCode chooses between showing the model's authyError text in the input field
            // and the generic OTP token error.
            if (error.isAuthyCode()) {
                viewState.updateInputFieldError(error.authyError)
            } else {
                viewState.showOTPTokenError()
            }
        }
    }
}
