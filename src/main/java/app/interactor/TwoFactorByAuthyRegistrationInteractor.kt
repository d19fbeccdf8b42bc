/*
 * Registers a phone number and country code for two-factor authentication through Authy and
 * reports the outcome to a callback. register2faByAuthy makes one repository call. On success it
 * hands the returned secure token to onAuthyRegistered. handleRegistrationError sorts every other
 * result into an error-message, network or unknown callback.
 */
package app.interactor

import twofactor.TwoFactorByAuthyRegisterApiRepository
import twofactor.TwoFactorByAuthyRegisterApiRepository.RegisterResult

class TwoFactorByAuthyRegistrationInteractor(
        private val twoFactorByAuthyRegisterRepository: TwoFactorByAuthyRegisterApiRepository,
        private val callback: TwoFactorByAuthyRegistrationCallback
) {
    interface TwoFactorByAuthyRegistrationCallback {
        fun onAuthyNetworkError()
        fun onAuthyUnknownError()
        fun onAuthyRegistered(secureToken: String)
        fun onAuthyRegistrationError(error: String)
    }

    /**
     * Failed, BadRequestError and UnauthenticatedError all pass their error text to the same
     * callback, so the receiver cannot tell them apart. Result kinds not listed here trigger no
     * callback.
     */
    private fun handleRegistrationError(result: RegisterResult) {
        when (result) {
            is RegisterResult.Failed -> callback.onAuthyRegistrationError(result.error)
            is RegisterResult.BadRequestError -> callback.onAuthyRegistrationError(result.error)
            is RegisterResult.UnauthenticatedError -> callback.onAuthyRegistrationError(result.error)
            is RegisterResult.NetworkError -> callback.onAuthyNetworkError()
            is RegisterResult.Unknown -> callback.onAuthyUnknownError()
            else -> Unit
        }
    }

    suspend fun register2faByAuthy(phone: String, countryCode: String) {
        when (val result = twoFactorByAuthyRegisterRepository.register2faByAuthy(phone, countryCode)) {
            is RegisterResult.Success -> callback.onAuthyRegistered(result.secureToken)
            else -> handleRegistrationError(result)
        }
    }
}
