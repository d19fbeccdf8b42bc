package app.repositories

import app.repositories.SendGarlaToDataApiRepository.SendGarlaToDataResult.Error
import app.repositories.SendGarlaToDataApiRepository.SendGarlaToDataResult.NetworkFailure
import app.repositories.SendGarlaToDataApiRepository.SendGarlaToDataResult.Success
import app.repositories.SendGarlaToDataApiRepository.SendGarlaToDataResult.Unavailable
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.api.models.user.CustomerSurveyAction
import com.server.auditor.ssh.client.synchronization.api.models.user.CustomerSurveyPayload
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.util.formatIsoDateTime
import java.io.IOException
import java.util.Date

class SendGarlaToDataApiRepository(
    private val apiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher
) {
    /**
     * Only Error carries the caught exception; the other outcomes carry no detail.
     */
    sealed class SendGarlaToDataResult {
        data class Error(val exception: Exception) : SendGarlaToDataResult()
        object NetworkFailure : SendGarlaToDataResult()
        object Unavailable : SendGarlaToDataResult()
        object Success : SendGarlaToDataResult()
    }

    suspend fun sendGarlaToInteractionData(
        action: CustomerSurveyAction?,
        data: Int?,
        date: Date?,
        caller: String?
    ): SendGarlaToDataResult {
        // The payload is built before the client lookup, so the date is formatted even when
        // nothing is sent.
        val payload = CustomerSurveyPayload(action, data, date?.formatIsoDateTime(), caller)
        // A missing client and a non-2xx response both give Unavailable, so callers cannot tell
        // them apart.
        val sri = apiClientFactory.nullSerializingRestInterfaceFromStorage
            ?: return SendGarlaToDataResult.Unavailable
        return try {
            val response = withContext(networkDispatcher) { sri.postGarlaToInteractionData(payload) }
            if (response.isSuccessful) {
                Success
            } else {
                Unavailable
            }
        } catch (e: IOException) {
            NetworkFailure
        } catch (e: Exception) {
            Error(e)
        }
    }
}
