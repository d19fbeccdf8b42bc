/*
 * Wraps a callback-driven full sync in one suspending call. awaitFullSync registers a listener,
 * starts the sync tagged with a random request code, and resumes the coroutine with a SyncResult
 * once a matching full-sync callback arrives. The listener, the cancellation handler and
 * removeReceiver share the two fields below, which hold the state of the latest call.
 */
package app.repositories

import android.os.Bundle
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper
import com.server.auditor.ssh.client.synchronization.handleresponse.SyncCallbackResultReceiver
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.random.Random

/**
 *  Starts a full sync before the new crypto flow and suspends until
 *  the result of that sync arrives.
 */
class CryptoSyncRepository(private val syncServiceHelper: SyncServiceHelper) {
    /**
     * True only while the listener from the latest call is registered. removeReceiver checks and
     * clears it, so the listener is removed at most once even if both the callback and
     * cancellation try.
     */
    private var receiverCouldBeRemoved = false
    /**
     * Random code of the latest request. Callbacks carrying a different code are ignored.
     */
    private var requestCode = 0

    suspend fun awaitFullSync(): SyncResult = suspendCancellableCoroutine { continuation ->

        val listener = object : SyncCallbackResultReceiver {
            override fun onServiceCallback(resultCode: Int, data: Bundle?) {
                data?.let {
                    if (it.getString("bundle_action") == "action_full_sync") {
                        val dataRequestCode = data.getInt("before_new_crypto_sync_request_code")

                        if (requestCode == dataRequestCode) {
                            removeReceiver(this)

                            when {
                                // Codes 200 and 201 count as success. For example, -100 gives
                                // Cancelled, -1 gives Failure and 500 gives ErrorCode(500).
                                resultCode in 200..201 -> continuation.resume(SyncResult.Success)

                                resultCode == RESULT_FAILED -> continuation.resume(SyncResult.Failure)

                                resultCode == RESULT_SYNC_CANCELLED ->
                                    continuation.resume(SyncResult.Cancelled)

                                else -> continuation.resume(SyncResult.ErrorCode(resultCode))
                            }
                        }
                    }
                }
            }
        }
        syncServiceHelper.addListener(listener)
        receiverCouldBeRemoved = true
        // Set before the sync starts, so a callback for this request already finds the matching
        // code.
        requestCode = Random.nextInt()
        val isStarted = syncServiceHelper.startSyncBeforeNewCrypto(
            "before_new_crypto_sync_request_code", requestCode)
        if (isStarted) {
            continuation.invokeOnCancellation {
                removeReceiver(listener)
            }
        } else {
            // When the sync did not start, the listener is removed here and the coroutine resumes
            // with NotStarted at once.
            removeReceiver(listener)
            continuation.resume(SyncResult.NotStarted)
        }
    }

    private fun removeReceiver(listener: SyncCallbackResultReceiver) {
        if (receiverCouldBeRemoved) {
            syncServiceHelper.removeListener(listener)
            receiverCouldBeRemoved = false
        }
    }

    sealed class SyncResult {
        object Success : SyncResult()
        object Cancelled : SyncResult()
        object NotStarted : SyncResult()
        object Failure : SyncResult()
        class ErrorCode(val code: Int) : SyncResult()
    }

    companion object {
        private const val RESULT_SYNC_CANCELLED = -100
        private const val RESULT_FAILED = -1
    }
}
