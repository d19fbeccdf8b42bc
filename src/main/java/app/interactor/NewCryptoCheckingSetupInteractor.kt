/*
 * Runs a chain of suspend checks that decide whether an account can start moving to the new
 * crypto, and reports the outcome through Callback. The chain goes in this order: fetch the key
 * set and test that the personal key decrypts, await a full sync, re-read the schema version, load
 * history, then list stale devices and, for team owners, stale members. Each step calls the next
 * only on success. Failures map to error, network-error or exception callbacks, and some of them
 * are logged through Logger first.
 */
package app.interactor

import com.server.auditor.ssh.client.synchronization.api.models.newcrypto.StaleDeviceObject
import com.server.auditor.ssh.client.synchronization.api.models.newcrypto.StaleMemberObject
import app.passwordreset.EncryptionSchemaVersionRepository
import exceptions.CheckingDevicesException
import exceptions.CheckingPersonalKeyException
import exceptions.CheckingTeamOwnerException
import exceptions.LoadingHistoryException
import exceptions.LoadingHistoryFailureException
import exceptions.MigrationStartedEvent
import util.exhaustive
import crypto.KeyDecryptionChecker
import logging.Logger
import app.repo.NewCryptoCheckingSetupRepo
import app.repositories.CryptoSyncRepository
import app.repositories.FetchKeySetApiRepository
import app.repositories.SyncHistoryRetriever
import app.repository.user.TeamOwnerRepository

/**
 * All collaborators are injected as read-only fields and the class keeps no mutable state, so each
 * startCheckingSetup call walks the whole chain afresh.
 */
class NewCryptoCheckingSetupInteractor(
    private val callback: Callback,
    private val checkingSetupRepo: NewCryptoCheckingSetupRepo,
    private val isTeamOwnerRepo: TeamOwnerRepository,
    private val encryptionSchemaVersionRepository: EncryptionSchemaVersionRepository,
    private val syncServiceWatcherRepository: CryptoSyncRepository,
    private val loadHistoryWatchRepository: SyncHistoryRetriever,
    private val fetchKeySetApiRepository: FetchKeySetApiRepository,
    private val personalEncryptionKeySetStoreRepository: KeyDecryptionChecker
) {

    /**
     * Receives the outcome of one check run. Its methods are invoked directly from the coroutine
     * running startCheckingSetup, on whatever dispatcher that coroutine uses.
     */
    interface Callback {
        fun onShowDevicesToUpdate(devices: List<StaleDeviceObject>)
        fun onShowDevicesAndMembersToUpdate(devices: List<StaleDeviceObject>, members: List<StaleMemberObject>)
        fun onCheckingSetupError()
        fun onCheckingSetupNetworkError()
        fun onAlreadyMigrated()
        fun onCheckingSetupException()
    }

    // Schema version "v5" means the account already uses the new crypto.
    private fun isAlreadyMigrated(): Boolean {
        return encryptionSchemaVersionRepository.getSchemaVersion() == "v5"
    }

    /**
     * Reached only after a successful full sync. It reads the schema version again, so a version
     * that changed since startCheckingSetup is seen before any history is loaded.
     */
    private suspend fun runMigration() {
        if (isAlreadyMigrated()) {
            callback.onAlreadyMigrated()
        } else {
            startLoadingHistory()
        }
    }

    /**
     * Reached only for team owners whose device query succeeded. The devices found earlier are
     * carried in so that one callback delivers devices and members together.
     */
    private suspend fun checkingForTeamOwner(staleDevicesResult: List<StaleDeviceObject>) {
        // Error logs the exception carried in the result. Failed logs a fresh
        // CheckingTeamOwnerException instead. Any result type not listed here calls no callback.
        when (
            val notUpdatedMembers =
                checkingSetupRepo.getNotUpdatedMembers()
        ) {
            is NewCryptoCheckingSetupRepo.Result.MembersList -> {
                val staleMembersResult = notUpdatedMembers.staleMemberItemWithMeta.objects
                callback.onShowDevicesAndMembersToUpdate(
                    devices = staleDevicesResult,
                    members = staleMembersResult
                )
            }
            is NewCryptoCheckingSetupRepo.Result.Error -> {
                Logger.logException(notUpdatedMembers.exception)
                callback.onCheckingSetupError()
            }
            is NewCryptoCheckingSetupRepo.Result.Empty -> {
                callback.onCheckingSetupNetworkError()
            }
            is NewCryptoCheckingSetupRepo.Result.Failed -> {
                Logger.logException(CheckingTeamOwnerException())
                callback.onCheckingSetupException()
            }
            else -> { }
        }
    }

    /**
     * Uses the same result mapping as the member query, except that Failed logs
     * CheckingDevicesException. Non-owners get only the device list; owners continue to the member
     * query.
     */
    private suspend fun checkingOfDevices(isTeamOwner: Boolean) {
        when (val notUpdatedDevices = checkingSetupRepo.getNotUpdatedDevices()) {
            is NewCryptoCheckingSetupRepo.Result.DevicesList -> {
                val staleDevicesResult = notUpdatedDevices.staleDeviceItemWithMeta.objects
                if (!isTeamOwner) {
                    callback.onShowDevicesToUpdate(staleDevicesResult)
                } else {
                    checkingForTeamOwner(staleDevicesResult)
                }
            }
            is NewCryptoCheckingSetupRepo.Result.Error -> {
                Logger.logException(notUpdatedDevices.exception)
                callback.onCheckingSetupError()
            }
            is NewCryptoCheckingSetupRepo.Result.Empty -> {
                callback.onCheckingSetupNetworkError()
            }
            is NewCryptoCheckingSetupRepo.Result.Failed -> {
                Logger.logException(CheckingDevicesException())
                callback.onCheckingSetupException()
            }
            else -> { }
        }
    }

    /**
     * Full sync starts only when the fetched encrypted personal key decrypts locally. An
     * undecryptable key and a missing key set both end in onCheckingSetupError without logging,
     * while a network failure reports onCheckingSetupNetworkError.
     */
    private suspend fun fetchPersonalKeySet() {
        when (val fetchResult = fetchKeySetApiRepository.fetchKeySet()) {
            is FetchKeySetApiRepository.FetchKeySetResult.Success -> {
                val encryptedPersonalKey = fetchResult.keySet.encryptedPersonalKey
                if (personalEncryptionKeySetStoreRepository.isKeyDecryptable(encryptedPersonalKey)) {
                    startFullSync()
                } else {
                    callback.onCheckingSetupError()
                }
            }
            FetchKeySetApiRepository.FetchKeySetResult.NetworkError -> {
                callback.onCheckingSetupNetworkError()
            }
            FetchKeySetApiRepository.FetchKeySetResult.NoKeySet -> {
                callback.onCheckingSetupError()
            }
        }.exhaustive
    }

    /**
     * ErrorCode, Failure and NotStarted each log CheckingPersonalKeyException and report
     * onCheckingSetupError. Only Cancelled is reported as a network problem, and it is not logged.
     */
    private suspend fun startFullSync() {
        when (syncServiceWatcherRepository.awaitFullSync()) {
            is CryptoSyncRepository.SyncResult.Success -> {
                runMigration()
            }
            is CryptoSyncRepository.SyncResult.ErrorCode -> {
                Logger.logException(CheckingPersonalKeyException())
                callback.onCheckingSetupError()
            }
            is CryptoSyncRepository.SyncResult.Cancelled -> {
                callback.onCheckingSetupNetworkError()
            }
            is CryptoSyncRepository.SyncResult.Failure -> {
                Logger.logException(CheckingPersonalKeyException())
                callback.onCheckingSetupError()
            }
            CryptoSyncRepository.SyncResult.NotStarted -> {
                Logger.logException(CheckingPersonalKeyException())
                callback.onCheckingSetupError()
            }
        }.exhaustive
    }

    /**
     * TimedOut reports a network error without logging. Failure and Cancelled log different
     * exceptions, but both report onCheckingSetupError.
     */
    private suspend fun startLoadingHistory() {
        when (loadHistoryWatchRepository.loadHistoryBeforeNewCrypto()) {
            SyncHistoryRetriever.SyncResult.Completed -> {
                // Team ownership is read only after history has loaded, and it decides whether
                // stale members are queried as well.
                val isTeamOwner = isTeamOwnerRepo.isTeamOwner()
                checkingOfDevices(isTeamOwner)
            }
            SyncHistoryRetriever.SyncResult.TimedOut -> {
                callback.onCheckingSetupNetworkError()
            }
            is SyncHistoryRetriever.SyncResult.Failure -> {
                Logger.logException(LoadingHistoryException())
                callback.onCheckingSetupError()
            }
            SyncHistoryRetriever.SyncResult.Cancelled -> {
                Logger.logException(LoadingHistoryFailureException())
                callback.onCheckingSetupError()
            }
        }.exhaustive
    }

    /**
     * Public entry point. An already-migrated account is reported at once, with
     * MigrationStartedEvent logged, and skips the key fetch and sync. Otherwise the entire chain
     * runs inside this suspend call, so it returns only after the final callback, if any, has been
     * made.
     */
    suspend fun startCheckingSetup() {
        if (isAlreadyMigrated()) {
            Logger.logException(MigrationStartedEvent())
            callback.onAlreadyMigrated()
        } else {
            fetchPersonalKeySet()
        }
    }
}
