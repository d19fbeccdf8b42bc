/*
 * Turns the repository's yes-or-no logout answer for the given API key into a Success or Failure
 * result for callers.
 */
package app.interactor

import app.repositories.PersonalDataRepository
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey

class PersonalDataInteractor(private val personalDataRepository: PersonalDataRepository) {

    enum class LogoutResult { Success, Failure }

    fun logout(apiKey: ApiKey): LogoutResult =
        if (personalDataRepository.logout(apiKey)) LogoutResult.Success else LogoutResult.Failure
}
