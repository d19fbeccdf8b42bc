/*
 * Asks the repository for a trial extension and maps its TrialExtensionResult onto the smaller
 * ExtensionResult set returned to the caller. Success keeps validUntil and extendedTimes, and
 * InvalidRequest becomes Declined. Failed keeps its message, while Error, Pending and Unknown all
 * collapse into Unknown.
 */
package app.ixtelix

import kotlinx.coroutines.coroutineScope
import repositories.team.RequestIxteLixExtensionRepository
import repositories.team.RequestIxteLixExtensionRepository.TrialExtensionResult

class RequestIxteLixExtensionInteractor(
    private val requestIxteLixExtensionRepository: RequestIxteLixExtensionRepository
) {
    suspend fun requestIxteLixExtension(): ExtensionResult =
        coroutineScope {
            when (val result = requestIxteLixExtensionRepository.requestIxteLixExtension()) {
                is TrialExtensionResult.Success -> {
                    // The labelled return and the plain branch values below both end
                    // coroutineScope with the mapped result.
                    return@coroutineScope ExtensionResult.Success(result.validUntil, result.extendedTimes)
                }
                TrialExtensionResult.InvalidRequest -> ExtensionResult.Declined
                is TrialExtensionResult.Failed -> ExtensionResult.Failed(result.message)
                is TrialExtensionResult.Error,
                TrialExtensionResult.Pending,
                TrialExtensionResult.Unknown -> ExtensionResult.Unknown
            }
        }

    sealed class ExtensionResult {
        object Unknown : ExtensionResult()

        object Declined : ExtensionResult()

        data class Success(
            val validUntil: String,
            val extendedTimes: Int
        ) : ExtensionResult()

        data class Failed(val errorMessage: String) : ExtensionResult()
    }
}
