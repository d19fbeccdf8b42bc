/*
 * Builds navigation directions, with no arguments, for the move from rule creation to the
 * intermediate host selector.
 */
package com.server.auditor.ssh.client.navigation;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

public class NavigationActions {
    public static NavDirections createIntermediateHostSelectorAction() {
        return new ActionOnlyNavDirections(R.id.action_createRule_to_intermediateHostSelector);
    }
}
