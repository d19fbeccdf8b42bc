/*
 * Drives one sign-in attempt as the listener of LoginV2Presenter. login opens the stream and sends
 * the first request, the presenter then calls back into the LoginView overrides, and each override
 * that ends the attempt goes through finish. Calls share the e-mail and encoded password kept by
 * login, and the SrpSession, which is configured on the server's challenge and reset at the end.
 * login must run before the challenge arrives, because onInitialChallenge uses the stored
 * password.
 */
package auth

import com.server.auditor.ssh.client.app.AppStorage
import android.os.Build
import android.util.Base64
import app.account2.LoginResult
import app.account2.LoginV2Presenter
import app.prefs.KeyDeriver
import app.repo.LocalDataClearRepository
import app.repo.SrpSession
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import com.server.auditor.ssh.client.models.account.FirebaseSingleSignOnAuthentication
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import com.server.auditor.ssh.client.synchronization.api.models.user.AccountResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.AuthyTokenErrorModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import database.DbAdapters
import device.DeviceIdProvider
import kotlinx.coroutines.runBlocking
import passwordreset.AuthApi
import repo.UserDataRepository

/**
 * Signs in over the Login_V2 stream: sends the e-mail, answers the server's SRP challenge with the
 * client's public value and proof, checks the server's proof and hands the API key and account
 * back through Callback. A team account signing in on a device that holds local data is reported
 * as onLoggedInToTeamWithPersonalData.
 */
class LoginInteractor(
    private val loginParser: LoginV2Presenter,
    api: AuthApi,
    private val loginDb: DbAdapters,
    private val srpSession: SrpSession,
    loginKeyHelper: KeyDeriver,
    private val deviceInfoStorage: DeviceIdProvider,
    userDataRepository: UserDataRepository,
    localDataClearRepository: LocalDataClearRepository,
    private val callback: Callback,
) : LoginV2Presenter.LoginView {

    /**
     * Outcomes reported to the caller, where several presenter events share one method:
     * onInvalidProof and onUnauthenticated both end in onSignInInvalidCredentials.
     * onTeamSSORequired defaults to onLoginFailed and onNoOp to doing nothing, so an implementer
     * need not handle either.
     */
    interface Callback {
        fun onLoggedIn(authResponseModel: AuthResponseModel)
        fun onLoggedInToTeamWithPersonalData(authResponseModel: AuthResponseModel)
        fun onLegacyLoginRequired(credentials: Credentials)
        fun onSignInInvalidCredentials(message: String)
        fun onSignInUnexpectedError()
        fun onCannotInitializeClientSession()
        fun onClientNotAgreeServerPublicData()
        fun onLoginNetworkError()
        fun onLoginError(details: String)
        fun onLoginFailed()
        fun onAuthIsBlocked(attempts: Int?)
        fun appIsOutDated(message: String)
        fun onUserScheduledToDelete(message: String)
        fun onLoginMinimalVersionError(error: MinimalVersionErrorModel)
        fun onLoginOTPError(error: AuthyTokenErrorModel)
        fun onTeamSSORequired() = onLoginFailed()
        fun onNoOp() {}
    }

    /** What a legacy (pre-SRP) login needs: the account e-mail and the encoded password. */
    class Credentials(val email: String, val encodedPassword: ByteArray)

    /**
     * Kept from the last login call for the SRP challenge and for the Credentials built in
     * onNotMigrated; empty until login runs.
     */
    private var email = ""
    private var encodedPassword = ByteArray(0)

    /**
     * Stores the credentials, then connects with this object as listener and sends the opening
     * request. Only a Firebase single sign-on model yields a token, and only an e-mail model
     * yields a two-factor code; whichever is absent is sent as an empty string, as are the unused
     * fields. Build values that are null also become empty strings.
     */
    fun login(authenticationModel: AuthenticationModel, encodedPassword: ByteArray) {
        email = authenticationModel.email
        this.encodedPassword = encodedPassword
        val firebaseToken = (authenticationModel as? FirebaseSingleSignOnAuthentication)?.firebaseToken ?: ""
        val otpToken = (authenticationModel as? EmailAuthentication)?.twoFactorCode ?: ""
        loginParser.connect(GRPC_ADDRESS, null, this)
        loginParser.sendInitialRequest(
            email, otpToken, firebaseToken, "", Build.MODEL ?: "", Build.DEVICE ?: "", "",
            Build.VERSION.RELEASE ?: "", deviceInfoStorage.appVersion, ""
        )
    }

    /** The pre-SRP login is a REST exchange that this client no longer has: it ends as failed. */
    fun loginWithCredentials(credentials: Credentials) = callback.onLoginFailed()

    override fun onInitialChallenge(publicData: String, salt: String, identifier: String) {
        // The session is configured from the server's identifier, the stored password and the salt
        // decoded from Base64; a salt that is not valid Base64 makes the decode throw out of this
        // method.
        if (!srpSession.configure(identifier, encodedPassword, Base64.decode(salt, Base64.DEFAULT))) {
            finish { callback.onCannotInitializeClientSession() }
            return
        }
        // Only when configuration succeeds is the server's public value checked, and only when
        // both pass are the client's public value and proof sent.
        if (!srpSession.verifyServerPublicValue(publicData)) {
            finish { callback.onClientNotAgreeServerPublicData() }
            return
        }
        loginParser.sendFinalRequest(srpSession.getPublicValue(), srpSession.generateProof())
    }

    override fun onLoginSuccess(
        proof: String, token: String, salt: String, hmacSalt: String, sessionSalt: String, loginResult: LoginResult
    ) {
        // The key is only trusted once the server has proved it knows the verifier.
        if (!srpSession.verifyServerProof(proof)) {
            finish { callback.onSignInUnexpectedError() }
            return
        }
        val account = loginResult.account
        // The account's encryption schema ("v5": the new crypto), as AppStorage.isUserOnNewCrypto reads it.
        AppStorage.getInstance().insensitiveKeyValueRepository.edit()
            .putString("feature_toggle_encryption_schema", account.featureToggles.encryptionSchema).apply()
        // The e-mail is the one this client sent, not one from the result, and the user id falls
        // back to account.id when userId is null.
        val accountResponse = AccountResponse(
            account.planType, account.now, account.userType, account.team,
            AccountResponse.CurrentPeriod(account.currentPeriod.from, account.currentPeriod.until),
            AccountResponse.AuthorizedFeatures(
                account.authorizedFeatures.showCreateTeamPromotions,
                account.authorizedFeatures.isEligibleForTrialExtend
            ),
            account.expiredScreenType, account.proMode, email, account.userId ?: account.id, account.hasSso,
            account.isEmailConfirmed,
        )
        // The API key pairs the e-mail with the token, salt and HMAC salt from the server. The
        // bulk response carries only the account, and all its other parts are null.
        val model = AuthResponseModel(
            ApiKey(email, token, salt, hmacSalt, null),
            BulkAccountResponse(accountResponse, null, null, null, null, null)
        )
        // Because && short-circuits, the database check runs only for team accounts. runBlocking
        // waits for it on the calling thread.
        val teamWithLocalData = account.team && runBlocking { loginDb.hasPersonalData() }
        // For example, a team account with personal data on the device goes to
        // onLoggedInToTeamWithPersonalData, while a personal account goes to onLoggedIn whatever
        // is stored.
        finish { if (teamWithLocalData) callback.onLoggedInToTeamWithPersonalData(model) else callback.onLoggedIn(model) }
    }

    /**
     * The Credentials carry the e-mail and encoded password that login stored.
     */
    override fun onNotMigrated() = finish { callback.onLegacyLoginRequired(Credentials(email, encodedPassword)) }

    override fun onInvalidProof(message: String) = finish { callback.onSignInInvalidCredentials(message) }

    override fun onUnauthenticated(message: String) = finish { callback.onSignInInvalidCredentials(message) }

    /**
     * No attempt count comes with this event, so null is reported.
     */
    override fun onThrottled() = finish { callback.onAuthIsBlocked(null) }

    override fun onDeletionScheduled(message: String) = finish { callback.onUserScheduledToDelete(message) }

    override fun onAppOutdated(message: String) = finish { callback.appIsOutDated(message) }

    override fun onLoginBlocked(message: String) = finish { callback.onLoginError(message) }

    override fun onOtpError(message: String) = finish { callback.onLoginOTPError(AuthyTokenErrorModel(message)) }

    override fun onInactiveTrial(message: String) = finish { callback.onLoginError(message) }

    /**
     * The message is dropped; unless overridden, onTeamSSORequired reports a plain failure.
     */
    override fun onTeamSsoRequired(message: String) = finish { callback.onTeamSSORequired() }

    override fun onTeamSsoUnavailable(message: String) = finish { callback.onLoginError(message) }

    override fun showError(message: String) = finish { callback.onLoginError(message) }

    override fun onUnrecognizedError(message: String) = finish { callback.onLoginError(message) }

    override fun onInvalidArgument() = finish { callback.onSignInUnexpectedError() }

    override fun onInvalidPublicData() = finish { callback.onClientNotAgreeServerPublicData() }

    override fun onUnknownError() = finish { callback.onSignInUnexpectedError() }

    override fun onUnexpectedError() = finish { callback.onSignInUnexpectedError() }

    override fun onServerUnavailable() = finish { callback.onLoginNetworkError() }

    /**
     * Any exception from the stream is reported as a network error, with its details dropped.
     */
    override fun onError(e: Exception) = finish { callback.onLoginNetworkError() }

    /**
     * A cancelled stream is still closed and the session reset, but nothing is reported unless the
     * callback overrides onNoOp.
     */
    override fun onCancelled() = finish { callback.onNoOp() }

    override fun reportError(code: String, message: String) {
    }

    /**
     * The stream is closed and the SRP session reset before the report. The callback therefore
     * runs with no stream open and no session state left from this attempt.
     */
    private fun finish(report: () -> Unit) {
        loginParser.close()
        srpSession.reset()
        report()
    }

    companion object {
        private const val GRPC_ADDRESS = "grpc.service.example:443"
    }
}
