/*
 * Saves account, team and plan details from server responses into app storage and its shared
 * preferences, running each method on the supplied I/O dispatcher. Each save method opens one
 * preferences editor. It writes a key when the response field is present and removes it when the
 * field is null, then calls apply() once at the end so the edits land together. The team method
 * also writes storage setters and the analytics team id, and clears them all when the response has
 * no team. The methods share only the storage object, and the class imposes no call order.
 */
package app.twofactor

import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.synchronization.api.models.user.AccountResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.CreateATeamResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.analytics.AvoAnalytics

class IxteLixAccountInfoSaveRepository(
    private val ioDispatcher: CoroutineDispatcher,
    private val termiusStorage: AppStorage
) {

    suspend fun saveFeaturesInfo(response: AccountResponse) {
        withContext(ioDispatcher) {
            val preferencesEditor = termiusStorage.sharedPreferences.edit()

            val authorizedFeatures = response.authorizedFeatures
            // A null features object clears both flags. A present object with a null individual
            // flag keeps whatever value was stored before.
            if (authorizedFeatures != null) {
                authorizedFeatures.showCreateTeamPromotions?.let {
                    preferencesEditor.putBoolean("authorized_feature_show_create_team_promo", it)
                }
                authorizedFeatures.isEligibleForTrialExtend?.let {
                    preferencesEditor.putBoolean("is_eligible_for_trial_extend", it)
                }
            } else {
                preferencesEditor.remove("authorized_feature_show_create_team_promo")
                preferencesEditor.remove("is_eligible_for_trial_extend")
            }

            // The elvis branch runs only for a null screen type, because the let block yields the
            // non-null editor that putString returns.
            response.expiredScreenType?.let {
                preferencesEditor.putString("expired_screen_type", it)
            } ?: preferencesEditor.remove("expired_screen_type")

            // None of the edits above reach the preferences until this apply().
            preferencesEditor.apply()
        }
    }

    suspend fun saveTeamInfo(response: CreateATeamResponse) {
        withContext(ioDispatcher) {
            val preferencesEditor = termiusStorage.sharedPreferences.edit()

            response.team?.let {
                // The owner and name strings are stored as UTF-8 bytes through chained storage
                // setters.
                termiusStorage.setSalt(it.owner.toByteArray(Charsets.UTF_8))
                    .setMac(it.name.toByteArray(Charsets.UTF_8))
                preferencesEditor.putBoolean("key_is_team_owner", it.isOwner)
                    // Read by the sync, which encrypts what the team shares by this schema.
                    .putString("team_data_encryption_schema", it.encryptionSchema)
                    .putString("key_team_trial_created_at", response.trial.createdAt)
                AvoAnalytics.getInstance().setTeamId(it.id)
            } ?: run {
                // With no team, all four storage values are cleared, including nonce and
                // signature, which the team branch never sets.
                termiusStorage.setSalt(null)
                    .setMac(null)
                    .setNonce(null)
                    .setSignature(null)

                preferencesEditor.remove("key_is_team_owner")
                    .remove("team_data_encryption_schema")
                    .remove("key_team_trial_created_at")
                AvoAnalytics.getInstance().clearTeamId()
            }

            preferencesEditor.apply()
        }
    }

    suspend fun saveUserInfo(response: AccountResponse) {
        withContext(ioDispatcher) {
            val preferencesEditor = termiusStorage.sharedPreferences.edit()
            // The plan type goes to a storage property directly rather than through this editor.
            termiusStorage.planType = response.planType
            preferencesEditor.putString("key_account_now", response.now)
            preferencesEditor.putString("key_account_user_type", response.userType)

            // The period bounds are written together or removed together, so a stale from/until
            // pair never outlives a response without a period.
            response.currentPeriod?.let {
                preferencesEditor.putString("key_user_account_period_from", it.from)
                preferencesEditor.putString("key_user_account_period_until", it.until)
            } ?: run {
                preferencesEditor.remove("key_user_account_period_from")
                preferencesEditor.remove("key_user_account_period_until")
            }
            preferencesEditor.apply()
        }
    }

    suspend fun updateProMode(proMode: Boolean) {
        withContext(ioDispatcher) {
            termiusStorage.proMode = proMode
        }
    }

}
