/*
 * Fetches team members once through the repository and turns each of the four result variants into
 * exactly one callback call.
 */
package app.team.interactors

import members.TeamMember
import repositories.team.FetchTeamMembersApiRepository

class FetchTeamMembersApiInteractor(
    private val fetchTeamMembersApiRepository: FetchTeamMembersApiRepository,
    private val callback: TeamMembersCallback
) {

    private suspend fun handleResult(result: FetchTeamMembersApiRepository.TeamMembersResult) {
        when (result) {
            is FetchTeamMembersApiRepository.TeamMembersResult.Success -> callback.onMembersFetched(result.teamMembers)
            is FetchTeamMembersApiRepository.TeamMembersResult.Error -> callback.onError()
            is FetchTeamMembersApiRepository.TeamMembersResult.Failed -> callback.onError()
            // Offline is reported through onEmpty, not onError, so callers cannot tell it apart
            // from a real empty result.
            FetchTeamMembersApiRepository.TeamMembersResult.Offline -> callback.onEmpty()
        }
    }

    suspend fun fetchTeamMembers() {
        val result = fetchTeamMembersApiRepository.fetchTeamMembers()
        handleResult(result)
    }

    interface TeamMembersCallback {
        fun onError()
        fun onMembersFetched(members: List<TeamMember>)
        fun onEmpty()
    }
}
