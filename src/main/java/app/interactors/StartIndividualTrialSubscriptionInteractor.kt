package app.interactors

import logging.Logger
import app.twofactor.StartIndividualTrialSubscriptionRepository
import app.twofactor.StartIndividualTrialSubscriptionRepository.SubscriptionResult
import kotlinx.coroutines.coroutineScope

internal class StartIndividualTrialSubscriptionInteractor(
    private val repository: StartIndividualTrialSubscriptionRepository
) {

    /**
     * Outcomes carry no data, so callers can branch but not show details.
     */
    sealed class Result {
        object Failed : Result()
        object AlreadyUsed : Result()
        object NotEligible : Result()
        object Started : Result()
    }

    /**
     * Unknown and Error both map to Failed, but only Error is logged, and NotEligible's payload is
     * dropped.
     */
    suspend fun startIndividualTrialSubscription(): Result = coroutineScope {
        when (val result = repository.startIndividualTrialSubscription()) {
            SubscriptionResult.Started -> Result.Started
            is SubscriptionResult.NotEligible -> Result.NotEligible
            SubscriptionResult.AlreadyUsed -> Result.AlreadyUsed
            SubscriptionResult.Unknown -> Result.Failed
            is SubscriptionResult.Error -> {
                Logger.logException(result.error)
                Result.Failed
            }
        }
    }
}
