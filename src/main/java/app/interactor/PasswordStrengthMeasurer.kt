/*
 * Scores a password held as bytes with the zxcvbn estimator and returns its score with English
 * warnings and suggestions. The bytes become a CharBuffer capped at 100 characters, and measuring
 * runs on the default dispatcher. The byte and char copies are zeroed after use. An empty
 * password, or any failure along the way, gives a default PasswordStrengthResult.
 */
package app.interactor

import com.nulabinc.zxcvbn.Strength
import com.nulabinc.zxcvbn.Zxcvbn
import com.server.auditor.ssh.client.app.crypto.toBytes
import com.server.auditor.ssh.client.app.crypto.toChars
import logging.Logger
import com.server.auditor.ssh.client.models.PasswordStrengthResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.nio.CharBuffer
import java.util.Arrays
import java.util.Locale

class PasswordStrengthMeasurer {

    companion object {
        /**
         * Fixes the language of zxcvbn's feedback text regardless of the device locale.
         */
        private val locale = Locale.ENGLISH
    }

    /**
     * Returns null if conversion to chars fails or if the length cap throws. The intermediate byte
     * copy is zeroed in both cases.
     */
    private fun ByteArray.decodeToCharBuffer(): CharBuffer? {
        val passwordInBytes = String(this, Charsets.UTF_8).toBytes()
        var passwordCharBuffer: CharBuffer? = null
        val wrappedCharBuffer: CharBuffer?

        try {
            wrappedCharBuffer = CharBuffer.wrap(passwordInBytes.toChars())
        } catch (e: IndexOutOfBoundsException) {
            Logger.d(e)
            return null
        } finally {
            Arrays.fill(passwordInBytes, 0.toByte())
        }

        try {
            passwordCharBuffer = wrappedCharBuffer!!.limitLength()
        } catch (e: IndexOutOfBoundsException) {
            Logger.d(e)
        }

        return passwordCharBuffer
    }

    // Only the first 100 characters are measured
    @Throws(IndexOutOfBoundsException::class)
    private fun CharBuffer.limitLength(): CharBuffer {
        return if (this.length > 100) {
            // The capped buffer shares the original backing array, so zeroing its array() later
            // also clears the characters past 100.
            val newCharBuffer = CharBuffer.wrap(this.array(), 0, 100)
            newCharBuffer
        } else {
            this
        }
    }

    private suspend fun performPasswordStrengthMeasure(
        password: ByteArray,
        userInputs: List<String>
    ): Strength? = withContext(Dispatchers.Default) {
        var secureStrength: Strength? = null

        try {
            // A null buffer ends the measure with null, which measurePasswordStrength turns into a
            // default result.
            val secureCharBuffer = password.decodeToCharBuffer() ?: return@withContext null
            secureStrength = Zxcvbn().measure(secureCharBuffer, userInputs)
            Arrays.fill(secureCharBuffer.array(), '\u0000')
        } catch (e: NumberFormatException) {
            Logger.d(e)
        } catch (e: java.lang.Exception) {
            Logger.d(e)
        }

        secureStrength

    }

    suspend fun measurePasswordStrength(password: ByteArray,  userInputs: List<String>): PasswordStrengthResult = coroutineScope {
        if (password.isEmpty()) {
            return@coroutineScope PasswordStrengthResult()
        }

        val passwordStrength = performPasswordStrengthMeasure(password, userInputs)
            ?: return@coroutineScope PasswordStrengthResult()

        // The single warning may be null or blank, and either case gives an empty list.
        val warnings = listOfNotNull(passwordStrength.feedback.getWarning(locale))
            .filter(String::isNotBlank)

        val suggestions = passwordStrength.feedback
            .getSuggestions(locale)
            .filter(String::isNotBlank)

        PasswordStrengthResult(passwordStrength.score, warnings, suggestions)
    }
}
