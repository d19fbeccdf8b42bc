/*
 * Loads pending invites and team members concurrently and merges them into one list for the
 * callback. fetchExtendedTeamInvites starts both repository calls with async in the caller's scope
 * and awaits each of them. If either result is not Success, it calls onFailed. Otherwise it calls
 * onMembersLoaded with the list built by buildMemberItems.
 */
package app.team.interactors

import com.server.auditor.ssh.client.models.teams.TeamMemberItem
import com.server.auditor.ssh.client.synchronization.api.models.teams.InviteResult
import com.server.auditor.ssh.client.synchronization.api.models.teams.TeamMemberResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import repositories.team.ListPendingInvitesApiRepository
import repositories.team.ListTeamMembersApiRepository

class FetchExtendedTeamInvitesInteractor internal constructor(
    private val pendingInvitesApiRepository: ListPendingInvitesApiRepository,
    private val listTeamMembersApiRepository: ListTeamMembersApiRepository,
    private val callback: ExtendedInvitesCallback
) {

    /**
     * Invites come first, then members, each in the order its response lists them. Invites always
     * get false as the third argument and true as the fourth. Members pass their isAccessGranted
     * value and false as the fourth.
     */
    private suspend fun buildMemberItems(
        invites: List<InviteResult>,
        members: List<TeamMemberResult>
    ): ArrayList<TeamMemberItem> {
        val items = ArrayList<TeamMemberItem>()
        items.addAll(invites.map { invite ->
            TeamMemberItem(invite.email, invite.role, false, true)
        })
        items.addAll(members.map { member ->
            TeamMemberItem(member.email, member.role, member.isAccessGranted, false)
        })
        return items
    }

    suspend fun fetchExtendedTeamInvites(scope: CoroutineScope) {
        // Both requests run concurrently; the members list is only built when both succeed.
        val pendingResultAsync = scope.async { pendingInvitesApiRepository.listPendingInvites() }
        val listTeamMembersResultAsync = scope.async { listTeamMembersApiRepository.listTeamMembers() }

        // Awaiting the invites first does not run the requests one after the other, since both
        // were started above.
        val pendingResult = pendingResultAsync.await()
        val listTeamMembersResult = listTeamMembersResultAsync.await()

        when {
            // Any non-Success variant on either side gives a single onFailed call. This check also
            // lets the else branch read both results as Success through smart casts.
            pendingResult !is ListPendingInvitesApiRepository.ListPendingInvitesResult.Success
                    || listTeamMembersResult !is ListTeamMembersApiRepository.ListTeamMembersResult.Success -> {
                callback.onFailed()
            }
            else -> {
                callback.onMembersLoaded(buildMemberItems(
                    pendingResult.inviteResponse.results,
                    listTeamMembersResult.inviteResponse.results))
            }
        }
    }

    interface ExtendedInvitesCallback {
        fun onMembersLoaded(members: List<TeamMemberItem>)
        fun onFailed()
    }
}
