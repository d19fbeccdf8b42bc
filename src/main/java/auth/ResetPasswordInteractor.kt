/*
 * Turns the outcome of one reset request into exactly one call on Callback.
 */
package auth

import app.passwordreset.ResetPasswordApiRepository
import app.passwordreset.ResetPasswordApiRepository.ResetPasswordResult

/** Asks the server to send a password-reset e-mail and reports the outcome to Callback. */
class ResetPasswordInteractor(
    private val passwordResetApiRepository: ResetPasswordApiRepository,
    private val callback: Callback,
) {
    interface Callback {
        fun onResetPasswordSuccess()
        fun onResetPasswordFailed(error: String)
        fun onResetPasswordError(e: Exception)
        fun onResetPasswordNetworkError(e: Exception)
    }

    /**
     * Suspends until the repository answers. The when covers each result kind. A Failed result
     * passes on the server's error text, while Error and NetworkError pass on their exception.
     */
    suspend fun resetPassword(email: String) {
        when (val result = passwordResetApiRepository.resetPassword(email)) {
            ResetPasswordResult.SuccessResult -> callback.onResetPasswordSuccess()
            is ResetPasswordResult.Failed -> callback.onResetPasswordFailed(result.error)
            is ResetPasswordResult.Error -> callback.onResetPasswordError(result.exception)
            is ResetPasswordResult.NetworkError -> callback.onResetPasswordNetworkError(result.exception)
        }
    }
}
