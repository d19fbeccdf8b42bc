/*
 * Checks whether a password appears in a breach list without sending the password or its full
 * hash. The password is SHA-1 hashed to hex, and only the first five hex characters go to the
 * repository. The rest of the hash is then looked up in what the repository returns, and the
 * outcome maps to one of four BreachCheckResult values. Only a successful lookup is reported to
 * analytics.
 */
package app.interactor

import app.analytics.AvoAnalytics
import app.analytics.LeakStatus
import com.server.auditor.ssh.client.app.crypto.toBytes
import com.server.auditor.ssh.client.app.crypto.toHex
import logging.Logger
import app.repositories.PasswordBreachCheckRepository.CheckResult
import app.repositories.PasswordBreachCheckRepository
import kotlinx.coroutines.coroutineScope
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays

class PasswordBreachChecker(
    private val repository: PasswordBreachCheckRepository,
    private val analytics: AvoAnalytics,
) {

    sealed class BreachCheckResult {
        object Compromised : BreachCheckResult()
        object Unavailable : BreachCheckResult()
        object Skipped : BreachCheckResult()
        object Safe : BreachCheckResult()
    }

    companion object

    /**
     * Returns null for an empty password or when hashing fails, and the caller turns null into
     * Unavailable. The intermediate byte copy and the raw digest are zeroed after use, so only the
     * hex string outlives this method.
     */
    private fun hashPassword(password: ByteArray): String? {
        if (password.isEmpty()) {
            return null
        }
        val passwordInBytes = String(password, Charsets.UTF_8).toBytes()
        val hashedPassword: ByteArray
        try {
            val digest = MessageDigest.getInstance("SHA1")
            hashedPassword = digest.digest(passwordInBytes)
            digest.reset()
        } catch (e: NoSuchAlgorithmException) {
            Logger.d(e)
            return null
        } catch (e: NullPointerException) {
            Logger.d(e)
            return null
        } finally {
            Arrays.fill(passwordInBytes, 0.toByte())
        }

        val hexHashedPassword = hashedPassword.toHex()
        Arrays.fill(hashedPassword, 0.toByte())

        return hexHashedPassword
    }

    suspend fun checkForPasswordBreach(password: ByteArray): BreachCheckResult = coroutineScope {
        val hashedPassword = hashPassword(password) ?: return@coroutineScope BreachCheckResult.Unavailable

        // The five-character prefix is the only part of the hash that leaves this method. The
        // remaining characters are compared locally in the Success branch.
        val rangeForBytes = hashedPassword.substring(0, 5)
        when (val result = repository.checkIsPasswordBreached(rangeForBytes)) {
            is CheckResult.Success -> {
                val passwordLastBytes = hashedPassword.substring(5)
                // A match of the local remainder anywhere in breachedHashes counts as breached.
                val isPasswordBreached = result.breachedHashes.indexOf(passwordLastBytes) != -1
                analytics.trackBreachCheck(if (isPasswordBreached) LeakStatus.YES else LeakStatus.NO)

                return@coroutineScope if (isPasswordBreached) {
                    BreachCheckResult.Compromised
                } else {
                    BreachCheckResult.Safe
                }
            }
            is CheckResult.Error -> {
                Logger.d(result.exception)
                return@coroutineScope BreachCheckResult.Unavailable
            }
            CheckResult.NotBreached -> {
                return@coroutineScope BreachCheckResult.Unavailable
            }
            // A network failure gives Skipped, while hashing failures and repository errors give
            // Unavailable.
            CheckResult.NetworkError -> {
                return@coroutineScope BreachCheckResult.Skipped
            }
        }
    }
}
