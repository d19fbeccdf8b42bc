/*
 * Confirms a team member's access by passing the member's public key, the new slot id and a
 * fingerprint, together with the locally stored active sharing key pair, to the repository, then
 * reports the outcome through the callback. A missing key pair, a rejection and an error all lead
 * to the same failure callback, so callers cannot tell these cases apart. teamMemberId is never
 * sent to the repository; it only identifies the member in the callbacks.
 */
package app.team.interactors

import com.server.auditor.ssh.client.app.AppStorage
import logging.Logger
import repositories.team.ConfirmAccessToTeamMemberRepository

class ConfirmAccessToTeamMemberInteractor(
    private val confirmAccessToTeamMemberRepository: ConfirmAccessToTeamMemberRepository,
    private val termiusStorage: AppStorage,
    private val callback: TeamMemberConfirmCallback,
) {

    interface TeamMemberConfirmCallback {
        fun onTeamMemberConfirmingAccessFailed(teamMemberId: Int)
        fun onTeamMemberConfirmingAccessSuccess(teamMemberId: Int)
    }

    suspend fun confirmAccessToTeamMember(teamMemberId: Int, newSlotId: Int, publicKey: String, fingerprint: ByteArray) {
        // Without an active sharing key pair nothing is sent to the repository and the call fails
        // at once.
        if (!termiusStorage.hasActiveSharingKeyPair()) {
            callback.onTeamMemberConfirmingAccessFailed(teamMemberId)
            return
        }
        val activeSharingKeyPrivate = termiusStorage.getActiveSharingKeyPrivate()
        val activeSharingKeyPublic = termiusStorage.getActiveSharingKeyPublic()
        // Either half can still be null after the check above, so both are checked before they are
        // used.
        if (activeSharingKeyPrivate == null
            || activeSharingKeyPublic == null) {
            callback.onTeamMemberConfirmingAccessFailed(teamMemberId)
            return
        }

        // Arguments follow the repository's order: fingerprint, own public key, own private key,
        // slot, then the member's key.
        val confirmAccessResult = confirmAccessToTeamMemberRepository
            .confirmAccessToTeamMember(
                fingerprint,
                activeSharingKeyPublic,
                activeSharingKeyPrivate,
                newSlotId,
                publicKey
            )
        when (confirmAccessResult) {
            ConfirmAccessToTeamMemberRepository.ConfirmAccessResult.ConfirmAccessSuccess -> {
                callback.onTeamMemberConfirmingAccessSuccess(teamMemberId)
            }
            ConfirmAccessToTeamMemberRepository.ConfirmAccessResult.ConfirmAccessRejected -> {
                callback.onTeamMemberConfirmingAccessFailed(teamMemberId)
            }
            is ConfirmAccessToTeamMemberRepository.ConfirmAccessResult.Error -> {
                // Only the error branch is logged; a rejection reaches the callback without a log
                // entry.
                Logger.logException(confirmAccessResult.exception)
                callback.onTeamMemberConfirmingAccessFailed(teamMemberId)
            }
        }
    }
}
