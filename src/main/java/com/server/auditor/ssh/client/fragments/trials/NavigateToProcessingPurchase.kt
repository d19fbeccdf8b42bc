/*
 * Navigates from the end-of-trial screen to the processing-purchase screen, handing over the
 * subscription acknowledgement info as the destination argument.
 */
package com.server.auditor.ssh.client.fragments.trials

import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo
import androidx.navigation.fragment.NavHostFragment

class NavigateToProcessingPurchase(
    private val info: AcknowledgeSubscriptionInfo,
    private val screen: EndOfTrialScreen
) {

    operator fun invoke() {
        val directions = EndOfTrialScreenDirections
            .actionEndOfTrialScreenToProcessingPurchaseScreen(info)
        // Throws if the screen lacks a navigation host.
        NavHostFragment.findNavController(screen).navigate(directions)
    }
}
