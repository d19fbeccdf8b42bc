package com.server.auditor.ssh.client.fragments.trials

import com.server.auditor.ssh.client.models.EndOfIxteLixTargetAction
import v3.d_2

class NavigateToIxteLixExtension(
    private val isTrialExtended: Boolean,
    private val action: EndOfIxteLixTargetAction,
    private val screen: EndOfTrialScreen
) {

    operator fun invoke() {
        // Both the extension flag and the target action are passed on as destination arguments.
        val directions = EndOfTrialScreenDirections
            .actionEndOfTrialScreenToIxteLixPromoExtensionScreen(isTrialExtended, action)
        d_2.a(screen).R(directions)
    }
}
