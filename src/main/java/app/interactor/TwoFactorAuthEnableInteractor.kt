/*
 * Enables two-factor authentication for the account with a password and a code, then routes the
 * outcome to a callback. enableTwoFactorAuth calls the repository once. On success it stores true
 * under the settingsTwoFactorEnabled key and notifies the callback. Otherwise handleEnableResult
 * maps each failure kind onto an ErrorCallback method or onTwoFactorAuthEnableFailed.
 */
package app.interactor

import com.server.auditor.ssh.client.app.KeyValueRepository
import callbacks.ErrorCallback
import twofactor.TwoFactorAuthApiRepository
import twofactor.TwoFactorAuthResult

class TwoFactorAuthEnableInteractor(
        private val twoFactorAuthRepository: TwoFactorAuthApiRepository,
        private val insensitiveKeyValueRepository: KeyValueRepository,
        private val callback: TwoFactorAuthEnableCallback
) {
    interface TwoFactorAuthEnableCallback : ErrorCallback{
        fun onTwoFactorAuthEnableSuccess()
        fun onTwoFactorAuthEnableFailed()
    }

    /**
     * Only FailedException uses the enable-specific failure callback, and the other listed kinds
     * go to shared ErrorCallback methods. A null error on Failed is passed on as an empty string.
     * Kinds not listed produce no callback at all.
     */
    private fun handleEnableResult(result: TwoFactorAuthResult) {
        when (result) {
            is TwoFactorAuthResult.Failed -> callback.onTwoFactorAuthFailed(result.error ?: "")
            is TwoFactorAuthResult.InvalidTokenError -> callback.onTwoFactorAuthFailed(result.error)
            is TwoFactorAuthResult.UnauthenticatedError -> callback.onTwoFactorAuthFailed(result.error)
            is TwoFactorAuthResult.ThrottledError -> callback.onTwoFactorAuthThrottledError(result.seconds)
            is TwoFactorAuthResult.FailedException -> callback.onTwoFactorAuthEnableFailed()
            is TwoFactorAuthResult.NetworkError -> callback.onTwoFactorAuthNetworkError()
            is TwoFactorAuthResult.EmptyResult -> callback.onTwoFactorAuthUnexpectedError()
            is TwoFactorAuthResult.SecurityTokenRequired -> callback.onTwoFactorAuthTokenExpiredError()
            else -> Unit
        }
    }

    private fun saveTwoFactorEnabled() {
        insensitiveKeyValueRepository
                .edit()
                .putBoolean("settingsTwoFactorEnabled", true)
                .apply()
    }

    suspend fun enableTwoFactorAuth(password: String, code: String) {
        when (val result = twoFactorAuthRepository.enableTwoFactorAuth(password, code)) {
            is TwoFactorAuthResult.Success -> {
                // The stored flag is set before the callback is invoked. On any non-Success result
                // the flag keeps its previous value.
                saveTwoFactorEnabled()
                callback.onTwoFactorAuthEnableSuccess()
            }
            else -> handleEnableResult(result)
        }
    }
}
