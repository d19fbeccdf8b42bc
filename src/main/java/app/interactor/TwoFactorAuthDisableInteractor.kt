/*
 * Disables two-factor authentication for the account with a password and a code, then routes the
 * outcome to a callback. disableTwoFactorAuth calls the repository once. On success it stores
 * false under the settingsTwoFactorEnabled key and notifies the callback. Otherwise
 * handleDisableResult maps each failure kind onto an ErrorCallback method or
 * onTwoFactorAuthDisableFailed.
 */
package app.interactor

import com.server.auditor.ssh.client.app.KeyValueRepository
import callbacks.ErrorCallback
import twofactor.TwoFactorAuthApiRepository
import twofactor.TwoFactorAuthResult

class TwoFactorAuthDisableInteractor(
        private val twoFactorAuthRepository: TwoFactorAuthApiRepository,
        private val insensitiveKeyValueRepository: KeyValueRepository,
        private val callback: TwoFactorAuthDisableCallback
) {
    interface TwoFactorAuthDisableCallback : ErrorCallback{
        fun onTwoFactorAuthDisabled()
        fun onTwoFactorAuthDisableFailed()
    }

    /**
     * Only FailedException uses the disable-specific failure callback, and the other listed kinds
     * go to shared ErrorCallback methods. A null error on Failed is passed on as an empty string.
     * Kinds not listed produce no callback at all.
     */
    private fun handleDisableResult(result: TwoFactorAuthResult) {
        when (result) {
            is TwoFactorAuthResult.Failed -> callback.onTwoFactorAuthFailed(result.error ?: "")
            is TwoFactorAuthResult.InvalidTokenError -> callback.onTwoFactorAuthFailed(result.error)
            is TwoFactorAuthResult.UnauthenticatedError -> callback.onTwoFactorAuthFailed(result.error)
            is TwoFactorAuthResult.ThrottledError -> callback.onTwoFactorAuthThrottledError(result.seconds)
            is TwoFactorAuthResult.FailedException -> callback.onTwoFactorAuthDisableFailed()
            is TwoFactorAuthResult.NetworkError -> callback.onTwoFactorAuthNetworkError()
            is TwoFactorAuthResult.EmptyResult -> callback.onTwoFactorAuthUnexpectedError()
            is TwoFactorAuthResult.SecurityTokenRequired -> callback.onTwoFactorAuthTokenExpiredError()
            else -> Unit
        }
    }

    private fun saveTwoFactorDisabled() {
        insensitiveKeyValueRepository
                .edit()
                .putBoolean("settingsTwoFactorEnabled", false)
                .apply()
    }

    suspend fun disableTwoFactorAuth(password: String, code: String) {
        when (val result = twoFactorAuthRepository.disableTwoFactorAuth(password, code)) {
            is TwoFactorAuthResult.Success -> {
                // The stored flag is updated before the callback is invoked. On any non-Success
                // result the flag is left untouched.
                saveTwoFactorDisabled()
                callback.onTwoFactorAuthDisabled()
            }
            else -> handleDisableResult(result)
        }
    }
}
