package app.prefs

import android.util.Base64
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * Derives the legacy keys of an account from its password: the master key from the account salt
 * and the encryption key from the HMAC salt (PBKDF2-HMAC-SHA256, 256-bit AES keys).
 */
class KeyDeriver {
    fun deriveMasterKey(password: ByteArray, base64Salt: String): SecretKey = derive(password, base64Salt)

    fun deriveEncryptionKey(password: ByteArray, base64HMacSalt: String): SecretKey = derive(password, base64HMacSalt)

    private fun derive(password: ByteArray, base64Salt: String): SecretKey {
        val chars = String(password, Charsets.UTF_8).toCharArray()
        val spec = PBEKeySpec(chars, Base64.decode(base64Salt, Base64.DEFAULT), ITERATIONS, KEY_BITS)
        try {
            val encoded = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded
            return SecretKeySpec(encoded, "AES")
        } finally {
            spec.clearPassword()
            chars.fill('\u0000')
        }
    }

    private companion object {
        const val ITERATIONS = 10000
        const val KEY_BITS = 256
    }
}
