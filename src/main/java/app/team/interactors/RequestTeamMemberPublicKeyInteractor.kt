/*
 * Fetches a team member's public keys from the repository and maps the repository's result onto
 * the callback, passing the caller's requestCode back unchanged with every outcome. Success hands
 * over the member id and the key list. IoFailure becomes the network-error callback. Error and
 * Empty both become the generic failure callback.
 */
package app.team.interactors

import com.server.auditor.ssh.client.synchronization.retrofit.TeamMemberPublicKey
import logging.Logger
import repositories.team.RequestTeamMemberPublicKeyRepository

class RequestTeamMemberPublicKeyInteractor(
    private val requestTeamMemberPublicKeyRepository: RequestTeamMemberPublicKeyRepository,
    private val callback: Callback
) {

    interface Callback {

        fun onRequestTeamMemberPublicKeySuccess(
            teamMemberId: Int,
            publicKeyModels: List<TeamMemberPublicKey>,
            requestCode: Int
        )

        fun onRequestTeamMemberPublicKeyNetworkError(requestCode: Int)

        fun onRequestTeamMemberPublicKeyFailed(requestCode: Int)
    }

    suspend fun requestTeamMemberPublicKey(
        teamMemberId: Int,
        requestCode: Int
    ) {
        val teamMemberPublicKeyResult = requestTeamMemberPublicKeyRepository
            .requestTeamMemberPublicKey(teamMemberId)

        when(teamMemberPublicKeyResult) {
            is RequestTeamMemberPublicKeyRepository
            .TeamMemberPublicKeyResult.Success -> {
                // Only the objects list of the returned public-key response is forwarded, together
                // with the id the caller asked for.
                callback.onRequestTeamMemberPublicKeySuccess(
                    teamMemberId,
                    teamMemberPublicKeyResult.teamMemberPublicKey.objects,
                    requestCode
                )
            }

            is RequestTeamMemberPublicKeyRepository
            .TeamMemberPublicKeyResult.Error -> {
                // Only the Error case logs anything before reporting failure.
                Logger.d(teamMemberPublicKeyResult.e)

                callback.onRequestTeamMemberPublicKeyFailed(requestCode)
            }

            // Empty carries no exception, so it goes straight to the failure callback without
            // logging.
            RequestTeamMemberPublicKeyRepository
            .TeamMemberPublicKeyResult.Empty -> {
                callback.onRequestTeamMemberPublicKeyFailed(requestCode)
            }

            RequestTeamMemberPublicKeyRepository
            .TeamMemberPublicKeyResult.IoFailure -> {
                callback.onRequestTeamMemberPublicKeyNetworkError(requestCode)
            }
        }
    }
}
