package team

import app.twofactor.IxteLixAccountInfoSaveRepository
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Keeps the account part of a bulk account answer in AppStorage: profile and team, what the team
 * wizard's saver keeps (plan, user type, period, features, expired screen type, pro mode), the
 * team's data encryption schema and the team trial's start.
 */
class BulkSyncHelper(private val termiusStorage: AppStorage) {
    private val saver = IxteLixAccountInfoSaveRepository(Dispatchers.Unconfined, termiusStorage)

    fun syncAccount(bulkAccountResponse: BulkAccountResponse) {
        val account = bulkAccountResponse.account ?: return
        termiusStorage.setUserProfile(account).setTeamAccount(account.team)
        runBlocking {
            saver.saveUserInfo(account)
            saver.saveFeaturesInfo(account)
            saver.updateProMode(account.proMode)
        }
        val trial = bulkAccountResponse.trial
        // A null value removes the key: no team, or no team trial.
        termiusStorage.sharedPreferences.edit()
            .putString("team_data_encryption_schema", bulkAccountResponse.team?.encryptionSchema)
            .putString("key_team_trial_created_at", trial?.createdAt.takeIf { trial?.trialType == "team" })
            .apply()
    }
}
