/*
 * Shares the stored groups whose database ids appear in groupIds, one at a time through
 * SharingHelper, then waits for a full crypto sync. Results are reported only through the
 * Callback, and the first failed share calls onFailure and returns, skipping the sync.
 */
package app.group.sharing

import app.groups.SharingHelper
import app.repositories.CryptoSyncRepository
import app.repositories.GroupDBRepository
import kotlinx.coroutines.CoroutineDispatcher

class ShareMultipleGroupsSilentlyInteractor(
    private val sharingHelper: SharingHelper,
    private val groupDBRepository: GroupDBRepository,
    private val syncServiceWatchRepository: CryptoSyncRepository,
    private val ioDispatcher: CoroutineDispatcher,
    private val callback: Callback
) {

    suspend fun shareGroups(groupIds: LongArray) {
        // Ids not found in the database are ignored, so an empty array shares nothing but still
        // awaits the sync and reports its result.
        val groups = groupDBRepository.getGroups().filter { groupIds.contains(it.idInDatabase) }
        for (model in groups) {
            val shareResult = sharingHelper.shareGroup(model, true, ioDispatcher)
            if (shareResult is SharingHelper.ShareResult.Success) {
                continue
            } else {
                callback.onFailure()
                return
            }
        }

        val result = syncServiceWatchRepository.awaitFullSync()
        if (result is CryptoSyncRepository.SyncResult.Success) {
            callback.onSuccess()
        } else {
            callback.onFailure()
        }
    }

    suspend fun shareGroupsWithSilentSync(groupIds: LongArray) {
        val groups = groupDBRepository.getGroups().filter { groupIds.contains(it.idInDatabase) }
        for (model in groups) {
            val shareResult = sharingHelper.shareGroup(model, true, ioDispatcher)
            if (shareResult is SharingHelper.ShareResult.Success) {
                // Unlike shareGroups, success is reported once per shared group, before the sync
                // runs.
                callback.onSuccess()
            } else {
                callback.onFailure()
                return
            }
        }
        // The sync result is not checked here.
        syncServiceWatchRepository.awaitFullSync()
    }

    interface Callback {
        fun onSuccess()
        fun onFailure()
    }
}
