/*
 * Fetches the current user's encrypted encryption key from the key sync API on the background
 * executor and maps the outcome to a Result. Success carries the key. NotAvailable covers a
 * missing interface and a failed or empty response. NetworkError covers I/O failures, and Error
 * covers anything else.
 */
package repositories.team

import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedEncryptionKey
import java.io.IOException
import kotlinx.coroutines.withContext

class EncryptedEncryptionKeyRepository {

    sealed class Result {
        data class Success(val encryptedEncryptionKey: EncryptedEncryptionKey) : Result()
        object NotAvailable : Result()
        object NetworkError : Result()
        data class Error(val e: Exception) : Result()
    }

    suspend fun requestEncryptedEncryptionKey(): Result {
        val keySyncRestInterface =
            AppComponent2.getApiKeyState().getKeySyncRestInterface() ?: return Result.NotAvailable
        val result: Result? = try {
            val response = withContext(AppComponent2.getBackgroundExecutor()) {
                // execute() runs the call synchronously, which is why it is wrapped in
                // withContext.
                keySyncRestInterface.requestMyEncryptedEncryptionKey().execute()
            }
            val encryptedEncryptionKey = response.body()
            if (response.isSuccessful && encryptedEncryptionKey != null) {
                Result.Success(encryptedEncryptionKey)
            } else {
                Result.NotAvailable
            }
        } catch (_: IOException) {
            Result.NetworkError
        } catch (e: Exception) {
            Result.Error(e)
        }
        return result ?: Result.NotAvailable
    }
}
