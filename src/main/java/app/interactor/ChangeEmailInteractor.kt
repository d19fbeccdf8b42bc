/*
 * Changes the account's email, stored as the username, on the server in two stages: first it
 * obtains a security token from a hash of the password, then it submits the new username with that
 * token. requestSecurityToken picks one of two token paths from a stored crypto flag. Both paths
 * send a successful token into performUpdateEmailV4, and every other outcome ends in a callback
 * message. On success the stored api key's username is rewritten and saved before onEmailUpdated
 * fires. requestCurrentEmailForChange stands apart and reads the current value from key-value
 * storage off the calling thread.
 */
package app.interactor

import account.ChangeUsernameApiRepository
import app.auth.ObtainSecurityTokenInteractor
import app.auth.ObtainSecurityTokenInteractor.ObtainSecurityTokenResult
import app.passwordreset.SecurityTokenApiRepository
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.AppStorage
import crypto.HashUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import storage.KeyValueStorage
import app.util.TimeFormatter
import util.exhaustive

class ChangeEmailInteractor(
    private val securityTokenApiRepository: SecurityTokenApiRepository,
    private val obtainSecurityTokenInteractor: ObtainSecurityTokenInteractor,
    private val changeUsernameApiRepo: ChangeUsernameApiRepository,
    private val termiusStorage: AppStorage,
    private val keyValueStorage: KeyValueStorage,
    private val callback: ChangeEmailCallback
) {

    /**
     * Token path used when new crypto is off: it hashes the given bytes with HashUtils here and
     * asks the token repository directly. Network errors fill the first callback argument, the
     * other failures leave it empty and put localized text in the second, and Throttled formats
     * the wait seconds into its message.
     */
    private suspend fun requestSecurityTokenV3(opsUsername: String, hashToken: ByteArray, opsPassword: String? = null) {
        val hashPassword = HashUtils.hashPassword(hashToken)
        val result = securityTokenApiRepository.requestToken(hashPassword)
        // The when is returned as an expression, so every Result subtype needs a branch, and a new
        // subtype left unhandled fails to compile.
        return when(result) {
            is SecurityTokenApiRepository.Result.Success -> performUpdateEmailV4(opsUsername, opsPassword, result.token)
            is SecurityTokenApiRepository.Result.Unexpected -> callback.showMessage("", TermiusApplication.getTermiusAppContext().getString(R.string.login_registration_unexpected_error))
            is SecurityTokenApiRepository.Result.Throttled -> callback.showMessage("", TermiusApplication.getTermiusAppContext().getString(R.string.new_crypto_migration_security_token_throttled_mm_ss, TimeFormatter.format(result.seconds)))
            is SecurityTokenApiRepository.Result.Unsupported -> callback.showMessage("", TermiusApplication.getTermiusAppContext().getString(R.string.login_registration_unexpected_error))
            is SecurityTokenApiRepository.Result.Cancelled -> callback.showMessage("", TermiusApplication.getTermiusAppContext().getString(R.string.login_registration_unexpected_error))
            is SecurityTokenApiRepository.Result.Unknown -> callback.showMessage("", TermiusApplication.getTermiusAppContext().getString(R.string.login_registration_unexpected_error))
            is SecurityTokenApiRepository.Result.Crashed -> callback.showMessage("", TermiusApplication.getTermiusAppContext().getString(R.string.login_registration_unexpected_error))
            is SecurityTokenApiRepository.Result.Network -> callback.showMessage(TermiusApplication.getTermiusAppContext().getString(R.string.login_registration_network_error), "")
            is SecurityTokenApiRepository.Result.Error -> callback.showMessage(result.message, result.secondary)
        }.exhaustive
    }

    /**
     * Token path used when new crypto is on: it passes the raw hash bytes, unhashed, to the token
     * interactor together with the stored api key. When no api key is stored, an empty string is
     * passed instead.
     */
    private suspend fun requestSecurityTokenV5(opsUsername: String, hashToken: ByteArray, opsPassword: String? = null) {
        val apiKey = termiusStorage.apiKey?.key.orEmpty()
        when (val result = obtainSecurityTokenInteractor.obtainSecurityTokenSuspend(hashToken, apiKey)) {
            is ObtainSecurityTokenResult.Success -> performUpdateEmailV4(opsUsername, opsPassword, result.token)
            is ObtainSecurityTokenResult.InvalidCredentials -> callback.showMessage("", TermiusApplication.getTermiusAppContext().getString(R.string.login_registration_unexpected_error))
            is ObtainSecurityTokenResult.Timeout -> callback.showMessage("", getPasswordInvalidMessage())
            is ObtainSecurityTokenResult.Unsupported -> callback.showMessage("", TermiusApplication.getTermiusAppContext().getString(R.string.outdated_app_error_message))
            is ObtainSecurityTokenResult.Cancelled -> callback.showMessage("", TermiusApplication.getTermiusAppContext().getString(R.string.new_crypto_migration_security_token_throttled_later))
            is ObtainSecurityTokenResult.Rejected,
            is ObtainSecurityTokenResult.VerificationFailed,
            is ObtainSecurityTokenResult.ServerProofMismatch,
            is ObtainSecurityTokenResult.Aborted,
            is ObtainSecurityTokenResult.ProtocolError,
            is ObtainSecurityTokenResult.Failed -> callback.showMessage("", TermiusApplication.getTermiusAppContext().getString(R.string.login_registration_unexpected_error))
        }
    }

    /**
     * Entry point for the whole flow. The storage flag is read on every call, so changing it
     * affects the next request. opsPassword is not used to get the token; it is only passed on to
     * the change request.
     */
    suspend fun requestSecurityToken(opsUsername: String, hashToken: ByteArray, opsPassword: String? = null) {
        if (termiusStorage.isNewCryptoEnabled) requestSecurityTokenV5(opsUsername, hashToken, opsPassword)
        else requestSecurityTokenV3(opsUsername, hashToken, opsPassword)
    }

    /**
     * Sends the new username with the token, and opsPassword, which may be null, goes to the
     * repository unchanged. Null message parts from Failure become empty strings, and Error is the
     * only outcome routed to showError rather than showMessage.
     */
    private suspend fun performUpdateEmailV4(opsUsername: String, opsPassword: String? = null, securityToken: String) {
        val res = changeUsernameApiRepo.change(opsUsername, securityToken, opsPassword)
        when(res) {
            is ChangeUsernameApiRepository.Result.Success -> {
                // Sets the new username on the stored api key and persists it only when a key
                // exists. With no key nothing is saved, but onEmailUpdated still runs.
                AppStorage.getInstance().apiKey?.also {
                    it.username = opsUsername
                }?.saveApiKey(keyValueStorage)
                callback.onEmailUpdated()
            }
            is ChangeUsernameApiRepository.Result.Failure -> callback.showMessage(res.message.orEmpty(), res.secondary.orEmpty())
            is ChangeUsernameApiRepository.Result.Throttled -> callback.showMessage("", TermiusApplication.getTermiusAppContext().getString(R.string.new_crypto_migration_security_token_throttled_mm_ss, TimeFormatter.format(res.seconds)))
            is ChangeUsernameApiRepository.Result.Unexpected -> callback.showMessage(TermiusApplication.getTermiusAppContext().getString(R.string.login_registration_unexpected_error), "")
            is ChangeUsernameApiRepository.Result.Error -> callback.showError(res.message)
            is ChangeUsernameApiRepository.Result.Other -> callback.showMessage(TermiusApplication.getTermiusAppContext().getString(R.string.login_registration_unexpected_error), "")
            is ChangeUsernameApiRepository.Result.Network -> callback.showMessage(TermiusApplication.getTermiusAppContext().getString(R.string.login_registration_network_error), "")
        }.exhaustive
    }

    private fun getPasswordInvalidMessage(): String {
        return TermiusApplication.getTermiusAppContext().getString(R.string.change_email_password_invalid)
    }

    /**
     * Decodes the bytes stored under a fixed key as UTF-8 on the IO dispatcher. The callback runs
     * after withContext returns, so it runs back in the caller's context. When nothing is stored,
     * the empty default array yields an empty string.
     */
    suspend fun requestCurrentEmailForChange() {
        withContext(Dispatchers.IO) {
            String(
                keyValueStorage.getBytes("6170695F757365726E616D65", ByteArray(0)),
                Charsets.UTF_8
            )
        }.also { email ->
            callback.onCurrentEmailLoaded(email)
        }
    }

    /**
     * Receives every outcome of the flow. showMessage takes a primary and a secondary text, and
     * the callers above pass an empty string for whichever part they leave unused.
     */
    interface ChangeEmailCallback {
        fun showMessage(message: String, secondary: String)
        fun showError(message: String)
        fun onEmailUpdated()
        fun onCurrentEmailLoaded(currentEmail: String)
    }

    companion object
}
