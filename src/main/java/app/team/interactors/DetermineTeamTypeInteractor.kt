/*
 * Reads the stored user type and picks a callback by exact, case-sensitive string match, passing
 * the locally stored slot count only to team owners.
 */
package app.team.interactors

import app.twofactor.AccountUserTypeLocalInfoRepository
import repositories.team.SlotsCountLocalInfoRepository

internal class DetermineTeamTypeInteractor(
    private val accountUserTypeLocalInfoRepository: AccountUserTypeLocalInfoRepository,
    private val slotsCountLocalInfoRepository: SlotsCountLocalInfoRepository,
    private val callback: TeamTypeCallback
) {

    interface TeamTypeCallback {
        fun onTeamOwner(slotsCount: Int)
        fun onTrial()
        fun onUserTypeUnknown()
    }

    suspend fun determineTeamType() {
        val userType = accountUserTypeLocalInfoRepository.getStoredUserType()

        // An empty type returns before the slot count is read.
        if (userType == "") {
            callback.onUserTypeUnknown()
            return
        }

        val slotsCount = slotsCountLocalInfoRepository.readSlotsCount()
        // Any other non-empty type, such as "team owner", triggers no callback.
        if ("Trial" == userType) {
            callback.onTrial()
        } else if ("Team owner" == userType) {
            callback.onTeamOwner(slotsCount)
        }
    }

    companion object
}
