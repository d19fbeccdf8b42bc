/*
 * Turns a request to require, or stop requiring, two-factor authentication for team members into
 * one of four callback calls. Each suspend method sends a request body carrying true or false
 * through the repository. It reports only success or non-success.
 */
package app.interactor

import com.server.auditor.ssh.client.synchronization.retrofit.TwoFactorAuthStateUpdateRequestBody
import repositories.team.RequireTwoFactorAuthApiRepository
import repositories.team.RequireTwoFactorAuthApiRepository.UpdateResult

class RequireTwoFactorAuthInteractor(
        private val requireTwoFactorAuthApiRepository: RequireTwoFactorAuthApiRepository,
        private val callback: RequireTwoFactorAuthCallback
) {
    interface RequireTwoFactorAuthCallback {
        fun onDisableSuccess()
        fun onDisableError()
        fun onEnableSuccess()
        fun onEnableError()
    }

    suspend fun setTwoFactorAuthDisabledForTeamMembers() {
        // Passing false asks for the requirement to be turned off. Any result other than
        // UpdateResult.Success ends in onDisableError, whatever its kind, and no error detail is
        // passed on.
        when (requireTwoFactorAuthApiRepository.updateTwoFactorAuthStateForTeamMembers(TwoFactorAuthStateUpdateRequestBody(false))) {
            is UpdateResult.Success -> callback.onDisableSuccess()
            else -> callback.onDisableError()
        }
    }

    suspend fun setTwoFactorAuthEnabledForTeamMembers() {
        when (requireTwoFactorAuthApiRepository.updateTwoFactorAuthStateForTeamMembers(TwoFactorAuthStateUpdateRequestBody(true))) {
            is UpdateResult.Success -> callback.onEnableSuccess()
            else -> callback.onEnableError()
        }
    }
}
