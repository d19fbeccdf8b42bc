package app.garlato

import logging.Logger
import app.repositories.RequestCustomerSurveyInitializationRepository
import app.repositories.RequestCustomerSurveyInitializationRepository.SurveyInitializationResult
import kotlin.coroutines.resume
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

class RequestCustomerSurveyInitializationInteractor(
    private val requestCustomerSurveyInitializationRepository: RequestCustomerSurveyInitializationRepository
) {

    sealed class Result {
        object Success : Result()
        object Error : Result()
    }

    suspend fun requestCustomerSurveyInitialization(): Result {
        val result = requestCustomerSurveyInitializationRepository.requestCustomerSurveyInitialization()
        // The repository call finishes before this block runs, and every branch resumes at once,
        // so this never actually suspends.
        return suspendCancellableCoroutine { continuation ->
            when (result) {
                SurveyInitializationResult.Success ->
                    continuation.resume(Result.Success)
                // Unsuccessful and NetworkError both become Error, so callers cannot tell them
                // apart. Only ExceptionError gets logged.
                SurveyInitializationResult.Unsuccessful,
                SurveyInitializationResult.NetworkError ->
                    continuation.resume(Result.Error)
                is SurveyInitializationResult.ExceptionError -> {
                    Logger.d(result.e)
                    continuation.resume(Result.Error)
                }
            }
        }
    }

    /**
     * Blocks the calling thread until the repository returns, for callers that are not coroutines.
     */
    fun requestCustomerSurveyInitializationBlocking(): Result = runBlocking {
        return@runBlocking requestCustomerSurveyInitialization()
    }
}
