/*
 * Creates a team through the API repository and reports the outcome to the callback given at
 * construction. A Success response with no account reports its trial straight away. A Success
 * response with an account first stores user, features, team and pro-mode data, then reports the
 * trial. NetworkError is reported as trial-not-created, while Error and Failed both go to onError.
 * Every branch of the result ends in a single callback call.
 */
package app.ixtelix

import app.twofactor.IxteLixAccountInfoSaveRepository
import com.server.auditor.ssh.client.synchronization.api.models.user.CreateATeamResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.TrialResponse
import repositories.team.IxteLixCreateApiRepository
import repositories.team.IxteLixCreateApiRepository.CreateIxteLixResult

class IxteLixCreateInteractor(
    private val ixteLixCreateApiRepository: IxteLixCreateApiRepository,
    private val ixteLixAccountInfoSaveRepository: IxteLixAccountInfoSaveRepository,
    private val callback: IxteLixCreateCallback
) {

    suspend fun createIxteLix(teamName: String, emails: List<String>) {
        val createIxteLixResult = ixteLixCreateApiRepository.createIxteLix(teamName, emails)
        handleCreateResult(createIxteLixResult)
    }

    private suspend fun handleCreateResult(result: CreateIxteLixResult) {
        when (result) {
            is CreateIxteLixResult.Success -> saveAccountInfo(result.createTeamResponse)
            CreateIxteLixResult.NetworkError -> callback.onTrialNotCreated()
            is CreateIxteLixResult.Error -> callback.onError()
            is CreateIxteLixResult.Failed -> callback.onError()
        }
    }

    private suspend fun saveAccountInfo(result: CreateATeamResponse) {
        val accountResponse = result.account
        // Without an account there is nothing to persist, so only the trial is reported.
        if (accountResponse == null) {
            callback.onTrialCreated(result.trial)
            return
        }

        // These saves run before onTrialCreated, so the callback fires only after user, features,
        // team and pro mode have been written.
        ixteLixAccountInfoSaveRepository.saveUserInfo(accountResponse)
        ixteLixAccountInfoSaveRepository.saveFeaturesInfo(accountResponse)
        ixteLixAccountInfoSaveRepository.saveTeamInfo(result)
        ixteLixAccountInfoSaveRepository.updateProMode(accountResponse.proMode)
        callback.onTrialCreated(result.trial)
    }

    interface IxteLixCreateCallback {
        fun onTrialNotCreated()

        fun onTrialCreated(trial: TrialResponse)

        fun onError()
    }
}
