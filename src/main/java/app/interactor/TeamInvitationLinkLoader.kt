/*
 * Fetches a team invitation link from the repository and reports the outcome through one
 * TeamInvitationLinkCallback method per call. No state is kept between calls, so calling
 * obtainTeamInvitationLink again simply repeats the request and the mapping.
 */
package app.interactor

import repositories.team.ObtainTeamInvitationLinkRepository
import repositories.team.ObtainTeamInvitationLinkRepository.ObtainTeamInvitationLinkResult

class TeamInvitationLinkLoader(
    private val repository: ObtainTeamInvitationLinkRepository,
    private val callback: TeamInvitationLinkCallback
) {

    private fun handleInvitationLinkResult(resultWrapper: ObtainTeamInvitationLinkResult) {
        // Error and Unavailable both end in onLinkUnavailable, and Idle is reported as a network
        // error. Only Failed passes a message and only ThrottlingError passes a wait in seconds.
        when (resultWrapper) {
            is ObtainTeamInvitationLinkResult.Success -> {
                callback.onLinkReceived(resultWrapper.url)
            }
            is ObtainTeamInvitationLinkResult.Error -> {
                callback.onLinkUnavailable()
            }
            is ObtainTeamInvitationLinkResult.Failed -> {
                callback.onLinkError(resultWrapper.message)
            }
            ObtainTeamInvitationLinkResult.Idle -> {
                callback.onNetworkError()
            }
            ObtainTeamInvitationLinkResult.Unavailable -> {
                callback.onLinkUnavailable()
            }
            is ObtainTeamInvitationLinkResult.ThrottlingError -> {
                callback.onRateLimited(resultWrapper.seconds)
            }
        }
    }


    suspend fun obtainTeamInvitationLink() {
        handleInvitationLinkResult(resultWrapper = repository.obtainTeamInvitationLink())
    }


    interface TeamInvitationLinkCallback {

        fun onLinkUnavailable()
        fun onNetworkError()
        fun onLinkError(message: String?)
        fun onRateLimited(seconds: Int)
        fun onLinkReceived(url: String?)

    }

}
