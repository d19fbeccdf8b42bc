/*
 * A static factory builds the action object, whose constructor stores both arguments in a map.
 * getArguments copies them into a Bundle under the same keys, and getActionId gives the navigation
 * action id. The navigation component reads both when navigating.
 */
package com.server.auditor.ssh.client.fragments.team;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.HashMap;

/**
 * Action from the share-group screen of an expiring team trial to the sharing success screen.
 */
public class IxteLixExpiresShareGroupFragmentDirections {

    @NonNull
    public static ActionIxteLixExpiresShareGroupFragmentToSuccessfulSharing actionIxteLixExpiresShareGroupFragmentToSuccessfulSharing(boolean isNeedInviteMembers, @NonNull long[] sharedGroupsIds) {
        return new ActionIxteLixExpiresShareGroupFragmentToSuccessfulSharing(isNeedInviteMembers, sharedGroupsIds);
    }

    public static class ActionIxteLixExpiresShareGroupFragmentToSuccessfulSharing implements NavDirections {
        /**
         * Argument values keyed by argument name.
         */
        private final HashMap arguments = new HashMap();

        private ActionIxteLixExpiresShareGroupFragmentToSuccessfulSharing(boolean isNeedInviteMembers, @NonNull long[] sharedGroupsIds) {
            this.arguments.put("isNeedInviteMembers", isNeedInviteMembers);
            // Checked after the boolean is stored; a null array throws, so no action object is
            // ever created without both keys.
            if (sharedGroupsIds == null) {
                throw new IllegalArgumentException("Argument \"sharedGroupsIds\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("sharedGroupsIds", sharedGroupsIds);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // The constructor always stores both keys, so both containsKey checks always pass.
            if (this.arguments.containsKey("isNeedInviteMembers")) {
                boolean isNeedInviteMembers = (boolean) this.arguments.get("isNeedInviteMembers");
                __outBundle.putBoolean("isNeedInviteMembers", isNeedInviteMembers);
            }
            if (this.arguments.containsKey("sharedGroupsIds")) {
                long[] sharedGroupsIds = (long[]) this.arguments.get("sharedGroupsIds");
                __outBundle.putLongArray("sharedGroupsIds", sharedGroupsIds);
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_ixteLixExpiresShareGroupFragment_to_successfulSharing;
        }
    }
}
