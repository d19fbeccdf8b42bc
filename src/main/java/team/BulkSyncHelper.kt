package team

import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse

/** Keeps the account part of a bulk account answer (profile, plan and user type) in AppStorage. */
class BulkSyncHelper(private val termiusStorage: AppStorage) {
    fun syncAccount(bulkAccountResponse: BulkAccountResponse) {
        val account = bulkAccountResponse.account ?: return
        termiusStorage.setUserProfile(account).setPlanType(account.planType).setAccountType(account.userType)
        termiusStorage.setTeamAccount(account.team).setProMode(account.proMode)
    }
}
