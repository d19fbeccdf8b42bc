/*
 * Shows the target action on the view when it first attaches. When Done is pressed, it applies
 * that action's side effect and then tells the view to finish. Only DowngradeToStarterPlan has a
 * side effect, which marks the trial promo as shown.
 */
package com.server.auditor.ssh.client.presenters.team

import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.models.EndOfIxteLixTargetAction
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.ixtelix.TrialPromoPreferences
import app.team.trial.EndOfTrialActionView

class TeamSuccessfullyDeactivatedScreenPresenter(
    private val ixteLixTargetAction: EndOfIxteLixTargetAction
): MvpPresenter<EndOfTrialActionView>() {
    /**
     * Wraps AppStorage's insensitive key-value repository and is used only to store the
     * trial-promo flag.
     */
    private val settingsCleaner =
        TrialPromoPreferences(AppStorage.getInstance().getInsensitiveKeyValueRepository())

    private suspend fun applyPlanSideEffects() = when (ixteLixTargetAction) {

        /* This one needs a side effect */
        EndOfIxteLixTargetAction.DowngradeToStarterPlan ->
            settingsCleaner.markTrialPromoShown()

        /* These don't need a side effect */
        EndOfIxteLixTargetAction.DowngradeToProPlan,
        is EndOfIxteLixTargetAction.BuyProMonthlyPlan,
        is EndOfIxteLixTargetAction.BuyProYearlyPlan -> Unit
    }


    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.showTrialAction(ixteLixTargetAction)
    }

    fun releaseResources() = Unit

    fun onDoneButtonClicked() {
        presenterScope.launch {
            // Runs in the same coroutine before onFinish, so the view finishes only after this
            // returns.
            applyPlanSideEffects()

            viewState.onFinish()
        }
    }
}
