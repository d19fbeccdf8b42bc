/*
 * Opens the remove-team-members confirmation screen from the end-of-trial screen, carrying the
 * target action as its argument.
 */
package com.server.auditor.ssh.client.fragments.trials

import com.server.auditor.ssh.client.models.EndOfIxteLixTargetAction
import androidx.navigation.fragment.NavHostFragment

class NavigateToRemoveTeamMembers(
    private val action: EndOfIxteLixTargetAction,
    private val screen: EndOfTrialScreen
) {

    operator fun invoke() {
        val directions = EndOfTrialScreenDirections
            .actionEndOfTrialScreenToRemoveTeamMembersConfirmationScreen(action)
        // Navigation fails with an exception when the screen has no navigation host.
        NavHostFragment.findNavController(screen).navigate(directions)
    }
}
