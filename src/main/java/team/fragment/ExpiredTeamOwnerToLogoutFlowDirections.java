/*
 * Gives the navigation action from the expired team owner screen into the account logout flow; it
 * passes no arguments.
 */
package team.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

public class ExpiredTeamOwnerToLogoutFlowDirections {

    public static NavDirections actionToAccountLogoutFlow() {
        return new ActionOnlyNavDirections(R.id.action_expiredTeamOwnerScreen_to_account_logout_flow);
    }
}
