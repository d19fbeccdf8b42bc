package com.server.auditor.ssh.client.app.repo

/**
 * Outcome of asking the server to send a verification code (CryptoCodeRepository.requestCode).
 */
sealed class CodeRequestResult {
    /** A code was sent recently; a new one can be asked for from availableAt on (ISO-8601 times). */
    data class Throttled(val info: ThrottleInfo) : CodeRequestResult()

    /** The server asked to retry later; the message carries the wait in seconds. */
    data class RetryAfterMessage(val message: String) : CodeRequestResult()

    object NetworkError : CodeRequestResult()

    data class Unexpected(val throwable: Throwable) : CodeRequestResult()

    data class Error(val error: ErrorInfo) : CodeRequestResult()

    data class ThrottleInfo(val sentAt: String, val availableAt: String)

    data class ErrorInfo(val message: String)
}
