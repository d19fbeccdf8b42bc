package com.server.auditor.ssh.client.models

import java.io.Serializable

/**
 * What the user chose on the end-of-team-trial screen: buy a Pro plan (with the price shown to
 * them) or downgrade. Passed between screens as a navigation argument.
 */
sealed class EndOfIxteLixTargetAction : Serializable {

    data class BuyProMonthlyPlan(val proPrice: String) : EndOfIxteLixTargetAction()

    data class BuyProYearlyPlan(val proPrice: String) : EndOfIxteLixTargetAction()

    object DowngradeToStarterPlan : EndOfIxteLixTargetAction() {
        private fun readResolve(): Any = DowngradeToStarterPlan
    }

    object DowngradeToProPlan : EndOfIxteLixTargetAction() {
        private fun readResolve(): Any = DowngradeToProPlan
    }
}
