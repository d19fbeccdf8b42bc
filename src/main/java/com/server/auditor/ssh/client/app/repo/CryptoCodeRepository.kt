package com.server.auditor.ssh.client.app.repo

/**
 * Asks the server to send the user a verification code.
 */
interface CryptoCodeRepository {
    suspend fun requestCode(): CodeRequestResult
}
