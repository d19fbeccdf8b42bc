package team

import app.twofactor.IxteLixAccountInfoSaveRepository
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Keeps the account part of a bulk account answer in AppStorage: profile and team, what the team
 * wizard's saver keeps (plan, user type, period, features, expired screen type, pro mode), the
 * team itself (owner flag, ids, slots, two-factor rule, name and salt), its data encryption schema
 * and the team trial's start.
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
        val team = bulkAccountResponse.team
        val editor = termiusStorage.sharedPreferences.edit()
        // With no team, its name, salt and keys are removed, as the team deactivation keeps them.
        termiusStorage.setTeamName(team?.name?.toByteArray(Charsets.UTF_8))
            .setSalt(team?.owner?.toByteArray(Charsets.UTF_8))
        if (team != null) {
            editor.putBoolean("key_is_team_owner", team.isOwner)
                .putInt("team_slots_count", team.slotsCount)
                .putBoolean("key_is_team_require_two_factor_auth", team.twoFactorAuth)
                .putInt("team_id", team.id)
                .putInt("team_owner_id", team.ownerId)
        } else {
            editor.remove("key_is_team_owner")
                .remove("team_slots_count")
                .remove("key_is_team_require_two_factor_auth")
                .remove("team_id")
                .remove("team_owner_id")
        }
        val trial = bulkAccountResponse.trial
        // A null value removes the key: no team, or no team trial.
        editor.putString("team_data_encryption_schema", team?.encryptionSchema)
            .putString("key_team_trial_created_at", trial?.createdAt.takeIf { trial?.trialType == "team" })
            .apply()
    }
}
