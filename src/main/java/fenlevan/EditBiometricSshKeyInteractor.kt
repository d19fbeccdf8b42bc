/*
 * Renames a stored key: updateKeyLabel rejects an empty label through the callback, and otherwise
 * loads the key by local id on ioDispatcher, sets its label and sends it with putItem. trackEdit
 * and trackDiscard only record analytics events.
 */
package fenlevan

import app.analytics.AvoAnalytics
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter
import com.server.auditor.ssh.client.synchronization.api.adapters.SshKeyApiAdapter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class EditBiometricSshKeyInteractor(
    private val sshKeyDBAdapter: SshKeyDBAdapter,
    private val sshKeyApiAdapter: SshKeyApiAdapter,
    private val ioDispatcher: CoroutineDispatcher,
    private val avoAnalytics: AvoAnalytics,
    private val callback: EditKeyCallback
) {
    private suspend fun saveChanges(keyLabel: String, keyLocalId: Long){
        when {
            keyLabel.isEmpty() -> {
                callback.onEmptyLabel()
            }
            else -> {
                startSavingChanges(keyLabel, keyLocalId)
            }

        }
    }

    suspend fun updateKeyLabel(keyLabel: String, keyLocalId: Long){
        saveChanges(keyLabel, keyLocalId)
    }

    private suspend fun startSavingChanges(keyLabel: String, keyLocalId: Long){
        withContext(ioDispatcher) {
            // When no key has this local id, nothing is written, but onSaveComplete is still
            // called.
            sshKeyDBAdapter.getItemByLocalId(keyLocalId)?.apply {
                label = keyLabel
                sshKeyApiAdapter.putItem(this)
            }
        }
        callback.onSaveComplete()
    }

    fun trackEdit(){
        avoAnalytics.trackBiometricKeyEdited()
    }

    fun trackDiscard(){
        avoAnalytics.trackBiometricKeyEditDiscarded()
    }

    interface EditKeyCallback{
        fun onSaveComplete()
        fun onEmptyLabel()
    }
}
