package app.garlato

import logging.Logger
import app.repositories.SendCustomerSurveyDataApiRepository
import app.repositories.SendCustomerSurveyDataApiRepository.SendCustomerSurveyDataResult
import com.server.auditor.ssh.client.synchronization.api.models.user.CustomerSurveyAction
import java.util.Date
import kotlin.coroutines.resume
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

class SendCustomerSurveyDataInteractor(
    private val sendCustomerSurveyDataApiRepository: SendCustomerSurveyDataApiRepository
) {

    sealed class Result {
        object Error : Result()
        object Success : Result()
        object Skipped : Result()
    }

    /**
     * Null rating and note are passed to the repository unchanged.
     */
    suspend fun sendCustomerSurveyInteractionData(
        surveyAction: CustomerSurveyAction,
        rating: Int?,
        userRatedAt: Date,
        note: String?
    ): Result {
        val result = sendCustomerSurveyDataApiRepository.sendCustomerSurveyInteractionData(
            action = surveyAction,
            data = rating,
            date = userRatedAt,
            caller = note
        )
        // The result is already known here and each branch resumes immediately, so this never
        // suspends.
        return suspendCancellableCoroutine { continuation ->
            // Used as an expression so that every result type must be handled
            when (result) {
                SendCustomerSurveyDataResult.Success ->
                    continuation.resume(Result.Success)
                SendCustomerSurveyDataResult.NetworkFailure ->
                    continuation.resume(Result.Skipped)
                is SendCustomerSurveyDataResult.Error -> {
                    // Only Error carries an exception, so only it is logged. Unavailable maps to
                    // the same Result.Error without a log entry.
                    Logger.d(result.exception)
                    continuation.resume(Result.Error)
                }
                SendCustomerSurveyDataResult.Unavailable ->
                    continuation.resume(Result.Error)
            }
        }
    }

    /**
     * Holds the calling thread until the send completes.
     */
    fun sendCustomerSurveyInteractionDataBlocking(
        surveyAction: CustomerSurveyAction,
        rating: Int?,
        userRatedAt: Date,
        note: String?
    ): Result = runBlocking {
        return@runBlocking sendCustomerSurveyInteractionData(
            surveyAction = surveyAction,
            rating = rating,
            userRatedAt = userRatedAt,
            note = note
        )
    }
}
