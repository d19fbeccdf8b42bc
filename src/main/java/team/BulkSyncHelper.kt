package team

import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse

/** Keeps the account part of a bulk account answer (profile and plan) in AppStorage. */
class BulkSyncHelper(private val termiusStorage: AppStorage) {
    fun syncAccount(bulkAccountResponse: BulkAccountResponse) {
        val account = bulkAccountResponse.account ?: return
        termiusStorage.setUserProfile(account).setPlanType(account.planType)
        termiusStorage.setTeamAccount(account.team).setProMode(account.proMode)
    }
}
