package team.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

public class InviteColleaguesDirections {

    /**
     * The action passes no arguments; only its action id is used.
     */
    public static NavDirections actionGlobalToInviteColleagues() {
        return new ActionOnlyNavDirections(R.id.action_global_to_inviteColleaguesScreen);
    }
}
