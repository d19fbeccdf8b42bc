/*
 * Navigates from the end-of-trial screen to the IxteLix promo extension screen, passing the
 * extension flag and target action as destination arguments.
 */
package com.server.auditor.ssh.client.fragments.trials

import com.server.auditor.ssh.client.models.EndOfIxteLixTargetAction
import androidx.navigation.fragment.NavHostFragment

class NavigateToIxteLixExtension(
    private val isTrialExtended: Boolean,
    private val action: EndOfIxteLixTargetAction,
    private val screen: EndOfTrialScreen
) {

    operator fun invoke() {
        val directions = EndOfTrialScreenDirections
            .actionEndOfTrialScreenToIxteLixPromoExtensionScreen(isTrialExtended, action)
        // findNavController throws if the screen has no navigation host.
        NavHostFragment.findNavController(screen).navigate(directions)
    }
}
