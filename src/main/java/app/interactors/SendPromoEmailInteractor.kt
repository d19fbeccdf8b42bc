/*
 * Each call of sendPromoEmail makes one repository request, then calls the callback method that
 * matches the result type. The callback is fixed at construction.
 */
package app.interactors

import app.repositories.SendPromoEmailRepository
import app.repositories.SendPromoEmailRepository.SendPromoResult
import logging.Logger

/**
 * Asks the server to email the user the desktop download link (backup and sync promo) and reports
 * the outcome through the callback.
 */
class SendPromoEmailInteractor(
    private val repository: SendPromoEmailRepository,
    private val callback: Callback
) {

    /**
     * The UnknownError and Error results share the unknown-error method; only Error is logged.
     */
    interface Callback {
        fun onSendBackUpAndSyncPromoEmailSuccess()
        fun onSendBackUpAndSyncPromoEmailFailed(errorMessage: String)
        /**
         * retryAfter receives the ThrottlingError's seconds as they are; for example, 30 arrives
         * as 30.
         */
        fun onSendBackUpAndSyncPromoEmailThrottled(retryAfter: Int)
        fun onSendBackUpAndSyncPromoEmailNetworkError()
        fun onSendBackUpAndSyncPromoEmailUnknownError()
    }

    /**
     * The callback runs in the caller's coroutine context once the repository call returns.
     */
    suspend fun sendPromoEmail() {
        when (val result = repository.sendBackUpAndSyncPromoEmail()) {
            SendPromoResult.Success -> callback.onSendBackUpAndSyncPromoEmailSuccess()
            is SendPromoResult.Failed -> callback.onSendBackUpAndSyncPromoEmailFailed(result.message)
            is SendPromoResult.ThrottlingError -> callback.onSendBackUpAndSyncPromoEmailThrottled(result.seconds)
            SendPromoResult.NetworkError -> callback.onSendBackUpAndSyncPromoEmailNetworkError()
            SendPromoResult.UnknownError -> callback.onSendBackUpAndSyncPromoEmailUnknownError()
            is SendPromoResult.Error -> {
                // The exception is logged before the callback, which gets no details of it.
                Logger.logException(result.exception)
                callback.onSendBackUpAndSyncPromoEmailUnknownError()
            }
        }
    }
}
