package crypto

import java.security.MessageDigest

/** Hashes of secrets that are sent instead of the secrets themselves. */
object HashUtils {

    /** Lower-case hex SHA-256 of the password bytes. */
    @JvmStatic
    fun hashPassword(password: ByteArray): String =
        MessageDigest.getInstance("SHA-256").digest(password).joinToString("") { "%02x".format(it) }
}
