/*
 * Fetches a security token for a password salt, over either a gRPC interactor or a REST
 * repository, and reports the outcome through PasswordCheckCallback. checkPassword is the entry
 * point: it reads the encryption flag on each call and hands the salt to one of the two private
 * request methods. Each request method turns every result variant into a single callback call, so
 * on a normal return the caller hears about a call exactly once. The class holds no mutable state,
 * only its injected collaborators.
 */
package app.interactor

import app.auth.ObtainSecurityTokenInteractor
import app.auth.ObtainSecurityTokenInteractor.ObtainSecurityTokenResult
import app.passwordreset.SecurityTokenApiRepository
import app.prefs.PrefKeys
import app.repo.AppApiKeyRepository
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import app.util.TimeFormatter
import util.exhaustive

class CheckPasswordInteractor(
    private val securityTokenApiRepo: SecurityTokenApiRepository,
    private val obtainSecurityTokenInteractor: ObtainSecurityTokenInteractor,
    private val isLibsodiumEncryptionEnabled: () -> Boolean,
    private val appApiKeyRepo: AppApiKeyRepository,
    private val callback: PasswordCheckCallback
) {
    private suspend fun requestSecurityTokenViaGrpc(salt: ByteArray) {
        // When no API key is stored, an empty string is passed in its place.
        val result = obtainSecurityTokenInteractor.obtainSecurityTokenSuspend(salt, appApiKeyRepo.getApiKey()?.key ?: "")
        if (result is ObtainSecurityTokenResult.Success) {
            callback.showSecurityToken(result.token)
        } else if (result == ObtainSecurityTokenResult.ProtocolError) {
            callback.onTokenRejected()
        } else if (result == ObtainSecurityTokenResult.Unsupported) {
            callback.onRetryLater()
        } else if (result == ObtainSecurityTokenResult.Cancelled) {
            // A cancelled gRPC request is shown as a throttling message without a wait time,
            // unlike the REST throttled case.
            val resources = TermiusApplication.getTermiusAppContext().resources
            val formatted = resources.getString(R.string.new_crypto_migration_security_token_throttled_later)
            callback.showError(formatted)
        } else if (result == ObtainSecurityTokenResult.Timeout) {
            callback.onNetworkError()
        } else if (result is ObtainSecurityTokenResult.Failed) {
            callback.showError(result.message)
        } else {
            callback.onUnknownError()
        }
    }

    private suspend fun requestSecurityTokenViaRest(salt: ByteArray) {
        // The raw salt bytes are encoded with PrefKeys.encode before sending, and the nullable
        // result is asserted non-null on the next line.
        val encodedSalt = PrefKeys.encode(salt)
        when (val result = securityTokenApiRepo.getSecurityToken(encodedSalt!!)) {
            is SecurityTokenApiRepository.Result.Success -> callback.showSecurityToken(result.token)

            is SecurityTokenApiRepository.Result.Unknown -> {
                callback.onUnknownError()
            }

            is SecurityTokenApiRepository.Result.Throttled -> {
                val resources = TermiusApplication.getTermiusAppContext().resources
                // The wait time in seconds from the server is formatted by TimeFormatter and
                // placed into the throttling message.
                val formatted = resources.getString(
                    R.string.new_crypto_migration_security_token_throttled_mm_ss,
                    TimeFormatter.format(result.seconds)
                )
                callback.showError(formatted)
            }

            is SecurityTokenApiRepository.Result.Network -> {
                callback.onNetworkError()
            }

            is SecurityTokenApiRepository.Result.Failed -> {
                callback.showError(result.message)
            }

            is SecurityTokenApiRepository.Result.ServerError -> {
                callback.showError(result.message)
            }

            else -> callback.onUnknownError()
        }.exhaustive
    }

    suspend fun checkPassword(salt: ByteArray) {
        // The flag is a function, so it is checked again on every call and a change applies to the
        // next check.
        if (isLibsodiumEncryptionEnabled()) {
            requestSecurityTokenViaGrpc(salt)
        } else {
            requestSecurityTokenViaRest(salt)
        }
    }

    /**
     * Exactly one of these methods is called for each completed checkPassword call.
     */
    interface PasswordCheckCallback {
        fun showSecurityToken(token: String)
        fun onTokenRejected()
        fun onRetryLater()
        fun onUnknownError()
        fun showError(message: String?)
        fun onNetworkError()
    }

    companion object
}
