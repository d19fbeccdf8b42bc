/*
 * Deactivates a team by sending its shared objects back to the server. Shared data is fetched
 * first, and only a successful fetch continues. Each object kind is then converted by a mapper
 * chosen from the storage encryption flags and sent as one request. On success, session caches are
 * cleared, the returned account and team fields are written to storage and preferences, and
 * sharing state is reapplied. Every outcome, including exceptions, is reduced to a `Result`, and
 * errors are logged rather than rethrown.
 */
package app.ixtelix

import app.groups.SharingHelper
import app.prefs.Encryptor
import app.prefs.RemoteCryptor
import app.prefs.TeamCryptor
import app.analytics.AvoAnalytics
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkModelFullData
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeactivateTeamRequestBody
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeactivateTeamTerminalObjects
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse
import logging.Logger
import kotlinx.coroutines.coroutineScope
import repositories.team.DeactivateIxteLixRepository
import repositories.team.DeactivateIxteLixRepository.DeactivateTeamResult
import repositories.team.FetchSharedDataRepository
import sync.bulk.BulkMapper
import sync.bulk.BulkMapperV3
import sync.bulk.EncryptedBulkMapper

class DeactivateIxteLixInteractor(
    private val fetchSharedDataRepository: FetchSharedDataRepository,
    private val deactivateIxteLixRepository: DeactivateIxteLixRepository,
    private val termiusStorage: AppStorage,
    private val teamCryptor: TeamCryptor,
    private val remoteCryptor: RemoteCryptor,
) {
    /**
     * Only `SharedDataResult.Success` leads to a deactivation request. Failed, Offline and Empty
     * all return `Ignored` without logging, while Error is logged first and then returns
     * `Ignored`.
     */
    suspend fun deactivateIxteLix() = coroutineScope {
        when (val fetchResult = fetchSharedDataRepository.fetchSharedData()) {
            is FetchSharedDataRepository.SharedDataResult.Success ->
                proceedIxteLixDeactivation(fetchResult.bulkData)
            is FetchSharedDataRepository.SharedDataResult.Failed,
            FetchSharedDataRepository.SharedDataResult.Offline,
            FetchSharedDataRepository.SharedDataResult.Empty ->
                Result.Ignored
            is FetchSharedDataRepository.SharedDataResult.Error -> {
                Logger.logException(fetchResult.exception)
                Result.Ignored
            }
        }
    }

    private suspend fun proceedIxteLixDeactivation(bulkModelFullData: BulkModelFullData): Result {
        // Each `Encryptor` pairs a cryptor with its own storage flag. The team cryptor follows the
        // team-data flag and the remote cryptor follows the sync-encryption flag.
        val isTeamDataEncrypted = termiusStorage.isTeamDataEncrypted()
        val isSyncTwoFactorEnabled = termiusStorage.isSyncEncryptionEnabled()
        val teamEncryptor = Encryptor(teamCryptor, isTeamDataEncrypted)
        val remoteEncryptor = Encryptor(remoteCryptor, isSyncTwoFactorEnabled)
        // Only the sync-encryption flag selects the mapper: true gives `EncryptedBulkMapper`,
        // false gives `BulkMapperV3`. Both mappers receive the same two encryptors.
        val mapper: BulkMapper = run {
            if (isSyncTwoFactorEnabled) {
                EncryptedBulkMapper(teamEncryptor, remoteEncryptor)
            } else {
                BulkMapperV3(teamEncryptor, remoteEncryptor)
            }
        }

        // The try covers request building, the network call and the whole success handling,
        // including writes to preferences. An exception at any of these steps is logged and
        // returns `Ignored`. A throw after the request has gone out can therefore still return
        // `Ignored`.
        return try {
            val dto = buildDeactivateRequestBody(bulkModelFullData, mapper)
            val result = deactivateIxteLixRepository.deactivateIxteLix(dto)
            handleDeactivationResult(result)
        } catch (e: Exception) {
            Logger.logException(e)
            Result.Ignored
        }
    }

    private fun buildDeactivateRequestBody(
        bulkModelFullData: BulkModelFullData,
        mapper: BulkMapper,
    ): DeactivateTeamRequestBody {
        // Each collection is mapped element by element, so an empty collection gives an empty
        // list. The values below are passed by position, so their order must match the
        // `DeactivateTeamTerminalObjects` constructor.
        val groups = bulkModelFullData.groups.map(mapper::convertGroup)
        val hosts = bulkModelFullData.hosts.map(mapper::convertHost)
        val sshConfigs = bulkModelFullData.sshConfigs.map(mapper::convertSshConfig)
        val telnetConfigs = bulkModelFullData.telnetConfigs.map(mapper::convertTelnetConfig)
        val packages = bulkModelFullData.packages.map(mapper::convertPackage)
        val snippets = bulkModelFullData.snippets.map(mapper::convertSnippet)
        val proxies = bulkModelFullData.proxies.map(mapper::convertProxy)
        val identities = bulkModelFullData.sshIdentities.map(mapper::convertIdentity)
        val tags = bulkModelFullData.tags.map(mapper::convertTag)
        val keys = bulkModelFullData.sshKeys.map(mapper::convertSshKey)
        val certificates = bulkModelFullData.certificateSet.map(mapper::convertCertificate)

        // Object kinds that are not sent are passed as empty lists.
        return DeactivateTeamRequestBody(
            DeactivateTeamTerminalObjects(
                groups,
                sshConfigs,
                telnetConfigs,
                hosts,
                identities,
                emptyList(),
                tags,
                emptyList(),
                emptyList(),
                proxies,
                packages,
                snippets,
                emptyList(),
                emptyList(),
                keys,
                certificates,
            )
        )
    }

    /**
     * Every account and team write sits inside `account?.let`. When `account` is null, nothing is
     * written, team fields stay unchanged, and `apply` only commits an empty editor.
     */
    private fun saveAccountResponse(accountResponse: BulkAccountResponse) {
        // One editor collects all preference changes, and `apply` commits them together at the
        // end.
        val editor = termiusStorage.getSharedPreferences().edit()
        accountResponse.account?.let { account ->
            termiusStorage.setPlanType(account.planType)
            editor.putString("key_account_now", account.now)
                .putString("key_account_user_type", account.userType)
                .putBoolean("key_account_has_team", account.team)

            // The period bounds are stored together or removed together. This means a null period
            // also clears any bounds saved earlier.
            if (account.currentPeriod != null) {
                editor.putString("key_user_account_period_from", account.currentPeriod.from)
                editor.putString("key_user_account_period_until", account.currentPeriod.until)
            } else {
                editor.remove("key_user_account_period_from")
                editor.remove("key_user_account_period_until")
            }

            // A null field inside `authorizedFeatures` keeps its previously stored value. The
            // presence-effect key is removed whenever `authorizedFeatures` is present. When
            // `authorizedFeatures` itself is null, only the promo and trial-extend keys are
            // removed.
            val authorizedFeatures = account.authorizedFeatures
            if (authorizedFeatures != null) {
                val showCreateTeamPromotions = authorizedFeatures.showCreateTeamPromotions
                if (showCreateTeamPromotions != null) {
                    editor.putBoolean(
                        "authorized_feature_show_create_team_promo",
                        showCreateTeamPromotions,
                    )
                }

                val isEligibleForTrialExtend = authorizedFeatures.isEligibleForTrialExtend
                if (isEligibleForTrialExtend != null) {
                    editor.putBoolean(
                        "is_eligible_for_trial_extend",
                        isEligibleForTrialExtend,
                    )
                }
                editor.remove("authorized_feature_show_presence_effect")
            } else {
                editor.remove("authorized_feature_show_create_team_promo")
                editor.remove("is_eligible_for_trial_extend")
            }

            // A null screen type removes the stored key, so a stale value is not kept.
            val expiredType = account.expiredScreenType
            if (expiredType != null) {
                editor.putString("expired_screen_type", expiredType)
            } else {
                editor.remove("expired_screen_type")
            }

            when (val team = accountResponse.team) {
                // With no team, the name, salt, nonce and signature are cleared in storage. The
                // team preference keys are removed, and the analytics team id is cleared.
                null -> {
                    termiusStorage.setTeamName(null)
                        .setSalt(null)
                        .setNonce(null)
                        .setSignature(null)

                    editor.remove("key_is_team_owner")
                        .remove("team_slots_count")
                        .remove("team_data_encryption_schema")
                        .remove("has_edit_shared_entities_permission")
                        .remove("key_is_team_require_two_factor_auth")
                        .remove("team_id")
                        .remove("team_owner_id")

                    AvoAnalytics.getInstance().clearTeamId()
                }
                else -> {
                    // The team name and owner are stored as UTF-8 bytes, with the owner string
                    // used as the salt. Nonce and signature are not touched in this branch.
                    termiusStorage.setTeamName(team.name.toByteArray(Charsets.UTF_8))
                        .setSalt(team.owner.toByteArray(Charsets.UTF_8))
                    editor.putBoolean("key_is_team_owner", team.isOwner)
                        .putInt("team_slots_count", team.slotsCount)
                        .putString("team_data_encryption_schema", team.encryptionSchema)
                        .putBoolean("key_is_team_require_two_factor_auth", team.twoFactorAuth)
                        .putInt("team_id", team.id)
                        .putInt("team_owner_id", team.ownerId)

                    AvoAnalytics.getInstance().setTeamId(team.id)
                }
            }

            // Pro mode is written through `termiusStorage`, not through the editor, so it takes
            // effect apart from the `apply` below.
            termiusStorage.setProMode(account.proMode)
        }

        // `apply` runs whether or not `account` was null.
        editor.apply()
    }

    /**
     * This clears every cache held by the cache manager and the avatar cache.
     */
    private fun clearSessionCaches() {
        val components = AppComponent2.INSTANCE
        components.getCacheManager().clearAll()
        AppComponent2.getAvatarCache().clear()
    }

    /**
     * The outcomes map as follows: Success gives `Success`, Failed gives `Failed` with the
     * server's message, and Cancelled gives `Skipped`. Error is logged and gives `Ignored`, and
     * Unauthorized gives `Ignored` without logging.
     */
    private fun handleDeactivationResult(result: DeactivateTeamResult): Result =
        when (result) {
            is DeactivateTeamResult.Success -> {
                // The caches are cleared before the new account data is stored. The sharing state
                // is created and applied only after that save.
                clearSessionCaches()
                saveAccountResponse(result.bulkAccount)
                SharingHelper().let { it.applyState(it.createState()) }
                Result.Success
            }
            is DeactivateTeamResult.Failed -> Result.Failed(result.errorMessage)
            DeactivateTeamResult.Cancelled -> Result.Skipped
            is DeactivateTeamResult.Error -> {
                Logger.logException(result.exception)
                Result.Ignored
            }
            DeactivateTeamResult.Unauthorized -> Result.Ignored
        }

    /**
     * `Skipped` comes only from a cancelled request, and `Failed` only from a failed request.
     * `Ignored` covers fetch problems, unauthorized responses and every logged error.
     */
    sealed class Result {
        object Skipped : Result()
        object Success : Result()
        data class Failed(val errorMessage: String) : Result()
        object Ignored : Result()
    }
}
