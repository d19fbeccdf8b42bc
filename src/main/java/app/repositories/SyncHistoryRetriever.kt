/*
 * Wraps the sync service's request to load history before the new crypto in a suspending call.
 * loadHistoryBeforeNewCrypto registers a receiver and tags the request with a random code. It maps
 * the matching callback's result code to Completed, Cancelled, TimedOut or Failure. The receiver
 * is removed on that callback or on cancellation. The shared isListening and requestCode fields
 * track one pending request per instance.
 */
package app.repositories

import android.os.Bundle
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper
import com.server.auditor.ssh.client.synchronization.handleresponse.SyncCallbackResultReceiver
import kotlin.coroutines.resume
import kotlin.random.Random
import kotlinx.coroutines.suspendCancellableCoroutine

class SyncHistoryRetriever(
    private val syncServiceHelper: SyncServiceHelper
) {

    private var isListening = false
    private var requestCode = 0

    suspend fun loadHistoryBeforeNewCrypto(): SyncResult = suspendCancellableCoroutine { continuation ->
        val receiver = object : SyncCallbackResultReceiver {
            override fun onServiceCallback(resultCode: Int, bundle: Bundle?) {
                // Callbacks without a bundle, or with another action, are dropped, and the
                // receiver stays registered for the real reply.
                if (bundle == null) return
                val action: String? = bundle.getString(BUNDLE_ACTION)

                if (action == ACTION_RETRIEVE_ALL_HISTORY) {
                    val mRetrieveAllHistoryCode = bundle.getInt(BUNDLE_RETRIEVE_ALL_HISTORY_REQUEST_CODE_FIELD_NAME)
                    if (requestCode != mRetrieveAllHistoryCode) return //response was for another request

                    unregisterReceiver(this)
                    // 200 and 201 both mean success, -1 maps to Cancelled and -100 to TimedOut.
                    // Any other code, such as 403, becomes Failure(403).
                    when (resultCode) {
                        in 200..201 -> {
                            continuation.resume(SyncResult.Completed)
                        }
                        USER_CANCEL_RESULT_CODE -> {
                            continuation.resume(SyncResult.Cancelled)
                        }
                        TIME_OUT_ERROR_CODE -> {
                            continuation.resume(SyncResult.TimedOut)
                        }
                        else -> {
                            continuation.resume(SyncResult.Failure(resultCode))
                        }
                    }
                }
            }
        }

        syncServiceHelper.addListener(receiver)
        isListening = true
        requestCode = Random.nextInt()

        // The key name is sent along with the code, and the receiver reads the returned code from
        // that same key.
        syncServiceHelper.startLoadHistoryBeforeNewCrypto(BUNDLE_RETRIEVE_ALL_HISTORY_REQUEST_CODE_FIELD_NAME, requestCode)

        continuation.invokeOnCancellation {
            unregisterReceiver(receiver)
        }
    }

    /**
     * The isListening check makes a second call a no-op, whether it comes from cancellation after
     * a callback or the reverse.
     */
    private fun unregisterReceiver(receiver : SyncCallbackResultReceiver) {
        if (isListening) {
            syncServiceHelper.removeListener(receiver)
            isListening = false
        }
    }

    sealed class SyncResult {
        class Failure(private val code: Int) : SyncResult()
        object Cancelled : SyncResult()
        object TimedOut : SyncResult()
        object Completed : SyncResult()
    }

    companion object {
        private const val BUNDLE_ACTION = "bundle_action"
        private const val ACTION_RETRIEVE_ALL_HISTORY = "action_retrieve_all_history"
        private const val BUNDLE_RETRIEVE_ALL_HISTORY_REQUEST_CODE_FIELD_NAME = "before_new_crypto_sync_request_code"
        private const val USER_CANCEL_RESULT_CODE = -1
        private const val TIME_OUT_ERROR_CODE = -100
    }
}
