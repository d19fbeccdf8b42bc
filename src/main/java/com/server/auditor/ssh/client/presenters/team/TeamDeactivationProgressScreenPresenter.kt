/*
 * Runs a deactivation attempt through the interactor when the view first attaches and again on
 * each retry. A Success result completes the progress view, and any other result sends the view to
 * the error screen. Once the view reports progress completed, the presenter opens the success
 * screen for the two downgrade actions and throws for the two buy actions.
 */
package com.server.auditor.ssh.client.presenters.team

import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.models.EndOfIxteLixTargetAction
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.prefs.EncryptionHelper
import app.prefs.RemoteCryptor
import app.prefs.TeamCryptor
import repositories.team.DeactivateIxteLixRepository
import repositories.team.FetchSharedDataRepository
import app.ixtelix.DeactivateIxteLixInteractor
import app.team.trial.EndOfIxteLixView

class TeamDeactivationProgressScreenPresenter(
    private val ixteLixTargetAction: EndOfIxteLixTargetAction
) : MvpPresenter<EndOfIxteLixView>() {
    /**
     * Built once per presenter and reused by every attempt, with the AppStorage singleton and two
     * cryptors that each get their own EncryptionHelper.
     */
    private val deactivationUseCase = DeactivateIxteLixInteractor(
        FetchSharedDataRepository(),
        DeactivateIxteLixRepository(),
        AppStorage.getInstance(),
        TeamCryptor(EncryptionHelper()),
        RemoteCryptor(EncryptionHelper())
    )

    private suspend fun proceedToDeactivateIxteLix() {
        when (deactivationUseCase.deactivateIxteLix()
        ) {
            is DeactivateIxteLixInteractor.Result.Success ->
                viewState.completeProgressView()

            else ->
                viewState.navigateToErrorScreen()
        }
    }

    fun releaseResources() {}

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.initView()

        // The attempt runs in presenterScope, so it is cancelled if the presenter is destroyed
        // before it finishes.
        presenterScope.launch { proceedToDeactivateIxteLix() }
    }

    fun retryLastRequest() {
        // Each call launches an independent attempt, and nothing here waits for or cancels an
        // earlier one.
        presenterScope.launch { proceedToDeactivateIxteLix() }
    }

    fun onProgressCompleted() {
        presenterScope.launch {
            // Waits 250 ms before choosing where to navigate.
            delay(250L)

            when (ixteLixTargetAction) {

                /* The first two types need a special Success Screen to be shown. */
                EndOfIxteLixTargetAction.DowngradeToStarterPlan,
                EndOfIxteLixTargetAction.DowngradeToProPlan -> {
                    viewState.navigateToSuccessScreen(ixteLixTargetAction)
                }

                /* These types are impossible by the current logic */
                is EndOfIxteLixTargetAction.BuyProMonthlyPlan,
                is EndOfIxteLixTargetAction.BuyProYearlyPlan -> {
                    throw IllegalStateException(
                        "This [TeamDeactivationProgressScreen] shouldn't be shown for these " +
                                "[EndOfIxteLixTargetAction] types. Check your code!"
                    )
                }
            }
        }
    }

    companion object {
        const val maxRetries: Int = 8
    }
}
