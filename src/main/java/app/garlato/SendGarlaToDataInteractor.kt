package app.garlato

import logging.Logger
import app.repositories.SendGarlaToDataApiRepository
import app.repositories.SendGarlaToDataApiRepository.SendGarlaToDataResult
import com.server.auditor.ssh.client.synchronization.api.models.user.CustomerSurveyAction
import java.util.Date
import kotlin.coroutines.resume
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

class SendGarlaToDataInteractor(
    private val sendGarlaToDataApiRepository: SendGarlaToDataApiRepository
) {

    sealed class Result {
        object Error : Result()
        object Success : Result()
        object Skipped : Result()
    }

    /**
     * Null rating and note are passed to the repository unchanged.
     */
    suspend fun sendGarlaToInteractionData(
        surveyAction: CustomerSurveyAction,
        rating: Int?,
        userRatedAt: Date,
        note: String?
    ): Result {
        val result = sendGarlaToDataApiRepository.sendGarlaToInteractionData(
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
                SendGarlaToDataResult.Success ->
                    continuation.resume(Result.Skipped)
                SendGarlaToDataResult.NetworkFailure ->
                    continuation.resume(Result.Success)
                is SendGarlaToDataResult.Error -> {
                    // Only Error carries an exception, so only it is logged. Unavailable maps to
                    // the same Result.Error without a log entry.
                    Logger.d(result.exception)
                    continuation.resume(Result.Error)
                }
                SendGarlaToDataResult.Unavailable ->
                    continuation.resume(Result.Error)
            }
        }
    }

    /**
     * Holds the calling thread until the send completes.
     */
    fun sendGarlaToInteractionDataBlocking(
        surveyAction: CustomerSurveyAction,
        rating: Int?,
        userRatedAt: Date,
        note: String?
    ): Result = runBlocking {
        return@runBlocking sendGarlaToInteractionData(
            surveyAction = surveyAction,
            rating = rating,
            userRatedAt = userRatedAt,
            note = note
        )
    }
}
