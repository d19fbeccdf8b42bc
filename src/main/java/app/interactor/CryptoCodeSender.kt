/*
 * Requests a verification code through the code repository and turns each outcome into calls on
 * CodeSendingCallback. When a resend is possible is tracked by a countdown in the resend timer
 * repository, which calls back into this class on each tick and when it ends. The flags wasExpired
 * and wasInvalid, set from outside through handleSendAction, pick whether availability and timer
 * events are reported in the info, expired or invalid variant.
 */
package app.interactor

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import logging.Logger
import com.server.auditor.ssh.client.app.repo.CodeRequestResult
import com.server.auditor.ssh.client.app.repo.CryptoCodeRepository
import com.server.auditor.ssh.client.app.repo.ResendTimerRepository
import util.exhaustive
import app.util.DateFormatter.parseIsoToMillis
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class CryptoCodeSender(
    private val callback: CodeSendingCallback,
    private val codeRepo: CryptoCodeRepository,
    private val timerRepo: ResendTimerRepository,
) : ResendTimerRepository.Callback {

    /**
     * At most one of these two flags is true. Both are cleared when a new code is requested, so
     * the info variant is the default.
     */
    private var wasExpired: Boolean = false
    private var wasInvalid: Boolean = false

    companion object

    /**
     * Handles action -1. If no countdown is running, it offers a resend in the variant of the
     * current flags. The sending-finished callback fires either way.
     */
    private fun proceedAfterAction() {

        if (timerRepo.isRunning().not()) {
            if (wasInvalid) callback.onInvalidCodeResendAvailable()
            else if (wasExpired) callback.onExpiredCodeResendAvailable()
            else callback.onInfoCodeResendAvailable()
        }

        callback.onCodeSendingFinished()
    }

    /**
     * Stops the countdown and offers an expired-code resend at once, whatever time remains. Unlike
     * markAsInvalid, this path does not call onCodeSendingFinished.
     */
    private fun markAsExpired() {
        wasExpired = true
        wasInvalid = false
        timerRepo.stop()
        callback.onExpiredCodeResendAvailable()
    }

    private fun markAsInvalid() {
        wasInvalid = true
        wasExpired = false

        // A countdown from an earlier request is kept running, and its remaining seconds are shown
        // instead of a resend offer.
        if (timerRepo.isRunning().not()) callback.onInvalidCodeResendAvailable()
        else callback.onInvalidCodeResendNotYetAvailable(timerRepo.remainingSeconds())

        callback.onCodeSendingFinished()
    }

    private suspend fun sendCodeInternal(scope: CoroutineScope) {
        // While a countdown runs, no new request is made. The current remaining seconds are
        // replayed through onResendTimerTick, so the flags pick the message.
        if (timerRepo.isRunning()) {
            onResendTimerTick(timerRepo.remainingSeconds())
            callback.onCodeSendingFinished()
            return
        }

        when (val result = codeRepo.requestCode()) {
            is CodeRequestResult.Throttled -> {
                val sentAt = parseIsoToMillis(result.info.sentAt)
                val availableAt = parseIsoToMillis(result.info.availableAt)
                // Adds the server's delay between sentAt and availableAt to the local clock, so
                // device clock skew does not shift it. For example, sentAt 1,000,000 ms,
                // availableAt 1,060,000 ms and now 5,000,000 ms give 5,060,000 ms, passed below as
                // an end time of 5060 s.
                val secondsUntilAvailable = availableAt - (sentAt - System.currentTimeMillis())
                wasExpired = false
                wasInvalid = false
                timerRepo.start(
                    scope = scope,
                    endTimeInSeconds = secondsUntilAvailable / 1000, // convert to seconds
                    callback = this
                )
                callback.onInfoCodeResendNotYetAvailable(timerRepo.remainingSeconds())
                callback.onCodeSendingFinished()
            }
            is CodeRequestResult.RetryAfterMessage -> {
                Timber.i(result.message)
                // Joins every digit in the message into one number. For example, "try in 30
                // seconds" gives 30, but "1 of 30" gives 130. No digits, or a value too large for
                // Int, gives 0.
                val timeout = result.message.filter(Char::isDigit).toIntOrNull() ?: 0
                wasExpired = false
                wasInvalid = false

                // This is an absolute end time in epoch seconds, the same unit as in the Throttled
                // branch. Unlike that branch, no remaining-seconds callback is sent right away.
                val availableAt = System.currentTimeMillis() / 1000 + timeout

                timerRepo.start(scope, availableAt, this)
                callback.onCodeSendingFinished()
            }

            is CodeRequestResult.NetworkError -> {
                // Here finished is reported before the retry offer, while the other error branches
                // report the retry first.
                callback.onCodeSendingFinished()
                callback.onRequestCodeNetworkErrorRetryAvailable()
            }
            is CodeRequestResult.Unexpected -> {
                Logger.d(result.throwable)
                val app = TermiusApplication.getInstance()
                val netError = app.getString(R.string.new_crypto_migration_unexpected_error)
                callback.onRequestCodeErrorRetryAvailable(netError)
                callback.onCodeSendingFinished()
            }
            is CodeRequestResult.Error -> {
                callback.onRequestCodeErrorRetryAvailable(result.error.message)
                callback.onCodeSendingFinished()
            }
        }.exhaustive
    }

    /**
     * In the expired state the timer's end reuses onExpiredCodeResendAvailable. The invalid state
     * has its own by-timer callback.
     */
    override fun onResendTimerFinished() {
        if (wasInvalid) callback.onInvalidCodeResendAvailableByTimer()
        else if (wasExpired) callback.onExpiredCodeResendAvailable()
        else callback.onInfoCodeResendAvailable()
    }

    /**
     * In the expired state ticks are not shown, and the countdown is stopped instead.
     */
    override fun onResendTimerTick(seconds: Int) {
        if (wasInvalid) callback.onInvalidCodeResendNotYetAvailable(seconds)
        else if (wasExpired) timerRepo.stop()
        else callback.onInfoCodeResendNotYetAvailable(seconds)
    }

    /**
     * 1 marks the code expired, 0 marks it invalid and -1 only re-reports availability. Any other
     * value does nothing.
     */
    fun handleSendAction(action: Int) {
        when (action) {
            1 -> markAsExpired()
            0 -> markAsInvalid()
            -1 -> proceedAfterAction()
        }
    }

    /**
     * Reports progress before the request. Every path through sendCodeInternal ends with
     * onCodeSendingFinished.
     */
    suspend fun sendCode(scope: CoroutineScope) {
        callback.onInfoIsNotAvailable()
        callback.onCodeSendingProgress()
        sendCodeInternal(scope)
    }

    interface CodeSendingCallback {
        fun onInfoCodeResendAvailable()
        fun onExpiredCodeResendAvailable()
        fun onInvalidCodeResendAvailable()
        fun onInvalidCodeResendAvailableByTimer()
        fun onInfoCodeResendNotYetAvailable(seconds: Int)
        fun onInvalidCodeResendNotYetAvailable(seconds: Int)
        fun onInfoIsNotAvailable()
        fun onCodeSendingProgress()
        fun onCodeSendingFinished()
        fun onRequestCodeErrorRetryAvailable(error: String)
        fun onRequestCodeNetworkErrorRetryAvailable()
    }

}
