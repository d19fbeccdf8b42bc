/*
 * Each call of sendEmail makes one repository request, then calls the callback method that matches
 * the result's type. The callback is fixed at construction.
 */
package app.interactors

import app.repositories.SendQuickImportPromoEmailRepository
import app.repositories.SendQuickImportPromoEmailRepository.SendQuickImportPromoEmailResult
import logging.Logger

/**
 * Asks the server to email the user a link to the desktop app (quick import promo) and reports
 * the outcome through the callback.
 */
class QuickImportPromoEmailSender(
    private val repository: SendQuickImportPromoEmailRepository,
    private val callback: Callback
) {

    /**
     * Unavailable and Error both end in the unknown-error method, so an implementer cannot tell
     * them apart; only Error is logged.
     */
    interface Callback {
        fun onSendQuickImportPromoEmailSuccess()
        fun onSendQuickImportPromoEmailFailed(errorMessage: String)
        /**
         * Receives the seconds field of a ThrottlingError unchanged; for example, seconds 60
         * arrives as 60.
         */
        fun onSendQuickImportPromoEmailThrottled(sendsCount: Int)
        fun onSendQuickImportPromoEmailNetworkError()
        fun onSendQuickImportPromoEmailUnknownError()
    }

    /**
     * Suspends only during the repository call. The callback then runs in the caller's coroutine
     * context, because no dispatcher switch happens here.
     */
    suspend fun sendEmail() {
        when (val result = repository.sendQuickImportPromoEmail()) {
            SendQuickImportPromoEmailResult.Success -> callback.onSendQuickImportPromoEmailSuccess()
            is SendQuickImportPromoEmailResult.Failed -> callback.onSendQuickImportPromoEmailFailed(result.message)
            is SendQuickImportPromoEmailResult.ThrottlingError -> callback.onSendQuickImportPromoEmailThrottled(result.seconds)
            SendQuickImportPromoEmailResult.NetworkFailure -> callback.onSendQuickImportPromoEmailNetworkError()
            SendQuickImportPromoEmailResult.Unavailable -> callback.onSendQuickImportPromoEmailUnknownError()
            is SendQuickImportPromoEmailResult.Error -> {
                // The exception is logged first, and the callback is given no details of it.
                Logger.logException(result.exception)
                callback.onSendQuickImportPromoEmailUnknownError()
            }
        }
    }
}
