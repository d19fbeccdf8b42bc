/*
 * Gives the navigation action from the owner awaiting downgrade screen to its oops screen; it
 * passes no arguments.
 */
package team.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

public class IxteLixOwnerAwaitingDowngradeDirections {

    public static NavDirections actionToOopsScreen() {
        return new ActionOnlyNavDirections(R.id.action_ixteLixOwnerAwaitingDowngradeScreen_to_ixteLixOwnerAwaitingDowngradeOopsScreen);
    }
}
