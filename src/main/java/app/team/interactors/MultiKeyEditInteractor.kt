/*
 * Saves a new username for a multi-key through MultiKeyRepository on the IO dispatcher. After a
 * save that succeeds, it records an analytics event, starts a full sync and then calls
 * onSaveSucceeded. In every other case it calls onSaveFailed.
 */
package app.team.interactors

import app.analytics.AvoAnalytics
import app.repositories.MultiKeyRepository
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class MultiKeyEditInteractor(
    private val multiKeyDBRepository: MultiKeyRepository,
    private val avoAnalytics: AvoAnalytics,
    private val syncServiceHelper: SyncServiceHelper,
    private val ioDispatcher: CoroutineDispatcher,
    private val callback: Callback
) {

    interface Callback {

        fun onSaveSucceeded()

        fun onSaveFailed()
    }

    suspend fun saveMultiKeyChanges(
        multiKeyId: Long,
        newValue: String,
        needSaveRemoteChanges: Boolean
    ) {
        val canProceed = needSaveRemoteChanges

        // When needSaveRemoteChanges is false the repository is never touched, and the outcome
        // counts as a failed save, so onSaveFailed fires.
        val isSaved = if(canProceed) {
            withContext(ioDispatcher) {
                multiKeyDBRepository.updateUsername(multiKeyId, newValue)
            }
        } else {
            false
        }

        if(isSaved) {
            avoAnalytics.trackMultiKeyChangeSaved()

            syncServiceHelper.startFullSync()
            callback.onSaveSucceeded()
        } else {
            callback.onSaveFailed()
        }
    }
}
