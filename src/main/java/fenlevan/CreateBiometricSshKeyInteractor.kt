/*
 * Creates a hardware-backed key pair, turns its public half into an SSH key, saves it through the
 * API adapter, then reports key counts to analytics and the outcome to the callback. A call to
 * createKey passes through requestGeneration and generateKey, which rejects an empty name before
 * startKeyGeneration runs. Key creation and SSH conversion run on genDispatcher, while posting and
 * counting run on ioDispatcher. Each of the four handled generation results leads to exactly one
 * callback method.
 */
package fenlevan

import android.security.keystore.KeyInfo
import app.analytics.AvoAnalytics
import app.analytics.EventTracker.KeySource
import app.analytics.EventTracker.KeychainItem
import app.analytics.EventTracker.KeychainItemLocation
import com.valmenex.termius.libtermius.Keygen
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.synchronization.api.adapters.SshKeyApiAdapter
import logging.Logger
import keymanager.KeyPairCreator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.security.KeyFactory
import java.security.spec.InvalidKeySpecException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class CreateBiometricSshKeyInteractor(
    private val generator: KeyPairCreator,
    private val sshKeyApiAdapter: SshKeyApiAdapter,
    private val sshKeyDBAdapter: SshKeyDBAdapter,
    private val identityDBAdapter: IdentityDBAdapter,
    private val certificateDBAdapter: SshCertificateDBAdapter,
    private val genDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    private val avoAnalytics: AvoAnalytics,
    private val callback: CreateKeyCallback,
) {

    suspend fun createKey(name: String){
        requestGeneration(name)
    }

    /**
     * Key counts sent with the key-created analytics event, in the order biometric keys, plain SSH
     * keys, identities, certificates.
     */
    data class Quadruple(val biometricKeys: Int, val sshKeys: Int, val identities: Int, val certificates: Int)

    /**
     * Not-deleted SSH keys are split by whether biometricAlias is set: for example three keys with
     * one alias give biometricKeys 1 and sshKeys 2.
     */
    private suspend fun countKeys(): Quadruple {
        val identities = identityDBAdapter.itemsCountWhichNotDeleted
        val certificates = certificateDBAdapter.itemsCountWhichNotDeleted

        val keys = sshKeyDBAdapter.itemListWhichNotDeleted
        var sshCount = 0
        var biometricCount = 0

        keys.forEach {
            if (it.biometricAlias != null){
                biometricCount++
            }else{
                sshCount++
            }
        }
        return Quadruple(biometricCount, sshCount, identities, certificates)
    }

    private suspend fun requestGeneration(name: String){
        generateKey(name)
    }

    private suspend fun generateKey(name: String) {
        when{
            // Only a zero-length name is rejected here; a name of spaces goes on to generation.
            name.isEmpty() -> {
                callback.onEmptyName()
            }
            else -> {
                startKeyGeneration(name)
            }
        }
    }

    private suspend fun startKeyGeneration(label: String) {
        when (val result = withContext(genDispatcher) { generator.createHardwareKey() }) {
            is KeyPairCreator.KeyPairResult.Success -> {
                // Stays null if the key spec cannot be read, and the key is then saved without an
                // alias, so countKeys counts it as a plain SSH key.
                var alias: String? = null
                try {
                    val keyFactory = KeyFactory.getInstance(
                        result.keyPair.private.algorithm,
                        TermiusApplication.KEYSTORE_PROVIDER
                    )
                    // Reading KeyInfo through a KeyFactory from the keystore provider is how the
                    // keystore alias of the new private key is obtained.
                    val preKeySpec = keyFactory.getKeySpec(result.keyPair.private, KeyInfo::class.java) as KeyInfo
                    alias = preKeySpec.keystoreAlias
                } catch (e: InvalidKeySpecException) {
                    Logger.d(e)
                }

                // The DER-encoded public key is converted on genDispatcher, and the result is
                // stored as the model's fourth argument.
                val ciphertext = withContext(genDispatcher){Keygen.generateSshKeyFromDERPublicKey(result.keyPair.public.encoded)}

                // The creation time uses local time with an English locale, so the date digits
                // stay ASCII whatever the device locale.
                val sshKeyBean = SshKeyDBModel(
                    label,
                    null,
                    null,
                    ciphertext,
                    "EC",
                    alias,
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(
                        Date()
                    )
                )


                // Counting runs after postItem in the same IO block, so it sees whatever postItem
                // has stored.
                val keys = withContext(ioDispatcher) {
                    sshKeyApiAdapter.postItem(sshKeyBean)
                    countKeys()

                }
                avoAnalytics.trackKeyCreated(
                    keys.biometricKeys,
                    keys.sshKeys,
                    keys.identities,
                    keys.certificates,
                    KeychainItemLocation.SEPKEY,
                    KeySource.GENERATED,
                    KeychainItem.BIOMETRIC_KEY
                )

                callback.onSuccess()
            }
            // AlreadyExists reports onFailure, Failure reports onCancelled, and Disabled reports
            // onKeyGenerationError.
            KeyPairCreator.KeyPairResult.AlreadyExists.INSTANCE -> {
                callback.onFailure()
            }
            KeyPairCreator.KeyPairResult.Failure.INSTANCE -> {
                callback.onCancelled()
            }
            KeyPairCreator.KeyPairResult.Disabled.INSTANCE -> {
                callback.onKeyGenerationError()
            }
        }
    }

    companion object


    interface CreateKeyCallback {
        fun onSuccess()
        fun onKeyGenerationError()
        fun onFailure()
        fun onEmptyName()
        fun onCancelled()
    }
}
