package com.server.auditor.ssh.client.fragments.trials

import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo
import v3.d_2

class NavigateToProcessingPurchase(
    private val info: AcknowledgeSubscriptionInfo,
    private val screen: EndOfTrialScreen
) {

    operator fun invoke() {
        // The acknowledge info is passed as the argument to the processing purchase destination.
        val directions = EndOfTrialScreenDirections
            .actionEndOfTrialScreenToProcessingPurchaseScreen(info)
        d_2.a(screen).R(directions)
    }
}
