/*
 * Starts TOTP two-factor registration and reports the outcome to a callback. register2faByTOTP
 * asks the repository for a registration, and that call takes no arguments. On success it forwards
 * the caller's code unchanged, together with the returned secret, QR URL and backup code. Every
 * other result goes through handleRegistrationError.
 */
package app.interactor

import teamrepository.TeamRepository
import teamrepository.TeamRepository.RegisterResult

class TwoFactorByTOTPRegistrationInteractor(
        private val twoFactorByTOTPRegisterRepository: TeamRepository,
        private val callback: TwoFactorByTOTPRegistrationCallback
) {
    interface TwoFactorByTOTPRegistrationCallback {
        fun onTotpRegistered(code: String, secret: String, qrUrl: String, backupCode: String)
        fun onTotpRegistrationCancelled()
        fun onTotpRegistrationError(error: String)
        fun onTotpRegistrationInvalidState()
    }

    /**
     * NetworkError is reported through onTotpRegistrationError with its error text, just like
     * Failed and BadRequestError. Cancelled and InvalidState have their own callbacks, and kinds
     * not listed produce none.
     */
    private fun handleRegistrationError(result: RegisterResult) {
        when (result) {
            is RegisterResult.Failed -> callback.onTotpRegistrationError(result.error)
            is RegisterResult.BadRequestError -> callback.onTotpRegistrationError(result.error)
            is RegisterResult.NetworkError -> callback.onTotpRegistrationError(result.error)
            is RegisterResult.Cancelled -> callback.onTotpRegistrationCancelled()
            is RegisterResult.InvalidState -> callback.onTotpRegistrationInvalidState()
            else -> Unit
        }
    }

    suspend fun register2faByTOTP(code: String) {
        when (val result = twoFactorByTOTPRegisterRepository.registerTotp()) {
            is RegisterResult.Success -> callback.onTotpRegistered(code, result.secret, result.qrUrl, result.backupCode)
            else -> handleRegistrationError(result)
        }
    }

}
