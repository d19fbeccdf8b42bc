/*
 * Turns the sync service's callback-based logout into a suspending call. logout registers a
 * receiver and sends a logout request tagged with a random request code. It resumes with Completed
 * or Failure when a callback with that code arrives. The isListening and requestCode fields are
 * per instance, so each instance tracks only one pending logout at a time.
 */
package app.repositories

import android.os.Bundle
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper
import com.server.auditor.ssh.client.synchronization.handleresponse.SyncCallbackResultReceiver
import kotlin.coroutines.resume
import kotlin.random.Random
import kotlinx.coroutines.suspendCancellableCoroutine

class LogoutRequester(
    private val syncServiceHelper: SyncServiceHelper
) {

    private var isListening = false
    private var requestCode = 0

    /**
     * The isListening guard removes the listener at most once, whether the callback or
     * cancellation gets here first.
     */
    private fun unregisterReceiver(receiver : SyncCallbackResultReceiver) {
        if (isListening) {
            syncServiceHelper.removeListener(receiver)
            isListening = false
        }
    }

    suspend fun logout(force: Boolean): SyncResult = suspendCancellableCoroutine { continuation ->
        val receiver = object : SyncCallbackResultReceiver {
            override fun onServiceCallback(resultCode: Int, bundle: Bundle?) {
                val action = bundle?.getString(BUNDLE_ACTION)
                val responseRequestCode = bundle?.getInt(LOGOUT_REQUEST_CODE_FIELD_NAME)
                // Only a logout action with the code that was sent counts. Other callbacks
                // reaching this listener are ignored and leave it registered.
                val isLoadAllDataResponse = action == ACTION_LOGOUT
                        && responseRequestCode != null
                        && requestCode == responseRequestCode
                if (!isLoadAllDataResponse) return
                unregisterReceiver(this)
                when (resultCode) {
                    // Only 204 counts as success; any other code, for example 500, resumes with
                    // Failure(500).
                    RESULT_LOGOUT_REQUEST_SENT -> continuation.resume(
                        SyncResult.Completed
                    )
                    else -> continuation.resume(SyncResult.Failure(resultCode))
                }
            }
        }
        // The listener and the request code are both in place before startLogout runs, so a reply
        // can always be matched.
        syncServiceHelper.addListener(receiver)
        isListening = true
        requestCode = Random.nextInt()
        syncServiceHelper.startLogout(force, requestCode)

        // Cancellation removes the listener so it does not outlive the caller.
        continuation.invokeOnCancellation {
            unregisterReceiver(receiver)
        }
    }

    sealed class SyncResult {
        class Failure(private val code: Int) : SyncResult()
        object Completed : SyncResult()
    }

    companion object {
        private const val BUNDLE_ACTION = "bundle_action"
        private const val ACTION_LOGOUT = "action_logout"
        private const val LOGOUT_REQUEST_CODE_FIELD_NAME = "LOGOUT_REQUEST_CODE_FIELD_NAME"
        private const val RESULT_LOGOUT_REQUEST_SENT = 204
    }
}
