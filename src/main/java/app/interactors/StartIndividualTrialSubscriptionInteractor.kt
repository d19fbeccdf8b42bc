/*
 * Turns the repository's trial-start outcome into one of four results for the caller, logging only
 * unexpected exceptions.
 */
package app.interactors

import logging.Logger
import app.twofactor.StartIndividualTrialSubscriptionRepository
import app.twofactor.StartIndividualTrialSubscriptionRepository.SubscriptionResult
import kotlinx.coroutines.coroutineScope

internal class StartIndividualTrialSubscriptionInteractor(
    private val repository: StartIndividualTrialSubscriptionRepository
) {

    /**
     * Failed collapses several repository failure kinds, so callers cannot tell a network error
     * from a server failure.
     */
    sealed class Result {
        object Failed : Result()
        object AlreadyUsed : Result()
        object NotEligible : Result()
        object Started : Result()
    }

    /**
     * Failure, NetworkError and Error all map to Failed, but only Error is logged; a 403 (Forbidden)
     * means the account is not eligible.
     */
    suspend fun startIndividualTrialSubscription(): Result = coroutineScope {
        // Binding result in the when lets the Error branch read its exception; coroutineScope
        // makes the call finish before the function returns.
        when (val result = repository.startIndividualTrialSubscription()) {
            SubscriptionResult.Success -> Result.Started
            SubscriptionResult.Forbidden -> Result.NotEligible
            SubscriptionResult.Failure -> Result.Failed
            SubscriptionResult.NetworkError -> Result.Failed
            is SubscriptionResult.Error -> {
                Logger.logException(result.exception)
                Result.Failed
            }
        }
    }
}
