/*
 * Posts one customer survey interaction to the server and reports how it went as a sealed result.
 * The payload is built from the nullable inputs, with the date formatted by formatIsoDateTime, and
 * is sent through the null-serializing REST interface on the network dispatcher. A missing
 * interface or an unsuccessful response gives Unavailable, an I/O exception gives NetworkFailure,
 * and any other exception gives Error carrying that exception.
 */
package app.repositories

import app.repositories.SendCustomerSurveyDataApiRepository.SendCustomerSurveyDataResult.Error
import app.repositories.SendCustomerSurveyDataApiRepository.SendCustomerSurveyDataResult.NetworkFailure
import app.repositories.SendCustomerSurveyDataApiRepository.SendCustomerSurveyDataResult.Success
import app.repositories.SendCustomerSurveyDataApiRepository.SendCustomerSurveyDataResult.Unavailable
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.api.models.user.CustomerSurveyAction
import com.server.auditor.ssh.client.synchronization.api.models.user.CustomerSurveyPayload
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.util.formatIsoDateTime
import java.io.IOException
import java.util.Date

class SendCustomerSurveyDataApiRepository(
    private val apiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher
) {
    sealed class SendCustomerSurveyDataResult {
        data class Error(val exception: Exception) : SendCustomerSurveyDataResult()
        object NetworkFailure : SendCustomerSurveyDataResult()
        object Unavailable : SendCustomerSurveyDataResult()
        object Success : SendCustomerSurveyDataResult()
    }

    suspend fun sendCustomerSurveyInteractionData(
        action: CustomerSurveyAction?,
        data: Int?,
        date: Date?,
        caller: String?
    ): SendCustomerSurveyDataResult {
        // The payload is built before the interface lookup, so it is created even when the method
        // then returns Unavailable. A null date is passed on as null rather than formatted.
        val payload = CustomerSurveyPayload(action, data, date?.formatIsoDateTime(), caller)
        val sri = apiClientFactory.nullSerializingRestInterfaceFromStorage
            ?: return SendCustomerSurveyDataResult.Unavailable
        return try {
            val response = withContext(networkDispatcher) { sri.postCustomerSurveyInteractionData(payload) }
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
