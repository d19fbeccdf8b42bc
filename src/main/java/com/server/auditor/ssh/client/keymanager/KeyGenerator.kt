package com.server.auditor.ssh.client.keymanager

import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.valmenex.termius.libtermius.Keygen
import com.valmenex.termius.libtermius.wrappers.options.KeygenOptions
import crypto.KeyType
import logging.Logger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Generates an SSH key pair of the chosen type and stores it as a new key named keyName. A
 * non-empty passphrase encrypts the private key; it is kept with the key only when
 * savePassphrase is set. For ECDSA the key size picks the curve (256, 384 or 521); the other
 * types use the library's size. rounds is the KDF rounds count of the encrypted key format, which
 * the library fixes. Runs blocking: call it off the main thread. Returns false when generation
 * or storing fails.
 */
class KeyGenerator(
    private val keyName: String,
    private val passphrase: String?,
    private val keySize: Int,
    private val keyType: KeyType,
    @Suppress("unused") private val rounds: Int,
    private val savePassphrase: Boolean
) {

    fun generate(): Boolean {
        return try {
            val options = KeygenOptions().apply {
                setIncludePublicKey(true)
                setKeyType(
                    when (this@KeyGenerator.keyType) {
                        KeyType.RSA -> KeygenOptions.KEY_TYPE_RSA
                        KeyType.DSA -> KeygenOptions.KEY_TYPE_DSA
                        KeyType.ECDSA -> KeygenOptions.KEY_TYPE_ECDSA
                        else -> KeygenOptions.KEY_TYPE_ED25519
                    }
                )
                if (this@KeyGenerator.keyType == KeyType.ECDSA) setCurve("nistp$keySize")
                setEncoding(0)
            }
            var key = Keygen.generateSshKey(options)
            if (!passphrase.isNullOrEmpty()) {
                key = Keygen.resetPrivateKeyPassword(key.privateKey, null, passphrase)
            }
            if (key.privateKey.isNullOrEmpty() || key.publicKey.isNullOrEmpty()) return false

            val dateTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date())
            val model = SshKeyDBModel(
                keyName,
                if (savePassphrase) passphrase else null,
                key.privateKey,
                key.publicKey,
                (if (keyType == KeyType.NONE) KeyType.ED25519 else keyType).name,
                null,
                dateTime
            )
            ServiceLocator.getInstance().sshKeyApi.postItem(model) != null
        } catch (e: Exception) {
            Logger.logException(e)
            false
        }
    }
}
