package keyexport

import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.valmenex.termius.libtermius.Keygen

/**
 * The public key of a key as one line: the stored one, or the one derived from its private key
 * (opened with the stored passphrase) when none is stored. Null when neither gives a key.
 */
internal object PublicKeyText {

    fun of(key: SshKeyDBModel): String? {
        val stored = key.publicKey
        if (!stored.isNullOrBlank()) return oneLine(stored)
        val privateKey = key.privateKey
        if (privateKey.isNullOrBlank()) return null
        val passphrase = key.passphrase ?: ""
        val derived = if (Keygen.checkPrivateKeyIsPuttyKey(privateKey)) {
            Keygen.generateSshKeyFromPuttyKey(privateKey, passphrase, true).publicKey
        } else {
            Keygen.generatePublicFromPrivate(privateKey, passphrase)
        }
        return derived?.let { oneLine(it) }?.takeIf { it.isNotEmpty() }
    }

    private fun oneLine(text: String): String = text.replace("\n", "").replace("\r", "").trim()
}
