/*
 * Generates an ECDSA key pair on the nistp521 curve with the public key included, running on one
 * dedicated daemon thread. A blocking wrapper lets callers outside coroutines wait for the result.
 */
package keymanager

import android.text.TextUtils
import com.valmenex.termius.libtermius.Keygen
import com.valmenex.termius.libtermius.SshKey
import com.valmenex.termius.libtermius.wrappers.options.KeygenOptions
import logging.Logger
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class SshTeamKeyPairGenerator {
    // Single-threaded dispatcher, so key generations run one at a time
    private val dispatcher = Executors.newFixedThreadPool(1) { runnable ->
        Thread(runnable).apply { isDaemon = true }
    }.asCoroutineDispatcher()

    /**
     * Blocks the calling thread until generation finishes; a null result means generation failed.
     */
    fun generateSshTeamKeyPairBlocking(): SshKey? {
        return runBlocking {
            withContext(dispatcher) {
                generateSshKey()
            }
        }
    }

    suspend fun generateSshKey(): SshKey? {
        var key: SshKey? = null

        try {
            key = Keygen.generateSshKey(KeygenOptions().apply {
                setIncludePublicKey(true)
                setKeyType(KeygenOptions.KEY_TYPE_ECDSA)
                setCurve("nistp521")
                setEncoding(0)
            })
            // A result with an empty public or private part is treated as a failure, like a thrown
            // exception, and returns null.
            if (!TextUtils.isEmpty(key.publicKey) && !TextUtils.isEmpty(key.privateKey)) {
                return key
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }

        return null
    }

    companion object

}
