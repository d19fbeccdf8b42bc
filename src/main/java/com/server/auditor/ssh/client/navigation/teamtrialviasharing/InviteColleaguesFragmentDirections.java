/*
 * Wraps one group id into the navigation action from the invite step to the success step. The
 * static factory builds it, and getArguments writes the id as a long under "sharingGroupId".
 * Equality and hashing depend on that id and the fixed action id.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.HashMap;

public class InviteColleaguesFragmentDirections {
    public static ToCreateIxteLixSuccessAction actionToCreateIxteLixSuccess(long sharingGroupId) {
        return new ToCreateIxteLixSuccessAction(sharingGroupId);
    }

    public static class ToCreateIxteLixSuccessAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Needs no null check because a primitive long cannot be null. It is autoboxed to Long in
         * the map.
         */
        private ToCreateIxteLixSuccessAction(long sharingGroupId) {
            this.arguments.put("sharingGroupId", sharingGroupId);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("sharingGroupId")) {
                // Always present and non-null, so the unboxing cannot throw.
                long sharingGroupId = (Long) this.arguments.get("sharingGroupId");
                __outBundle.putLong("sharingGroupId", sharingGroupId);
            }

            return __outBundle;
        }

        @Override
        public boolean equals(@Nullable Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                ToCreateIxteLixSuccessAction that = (ToCreateIxteLixSuccessAction) object;
                if (this.arguments.containsKey("sharingGroupId") != that.arguments.containsKey("sharingGroupId")) {
                    return false;
                } else if (this.getSharingGroupId() != that.getSharingGroupId()) {
                    return false;
                } else {
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Folds the high word into the low word: for example, an id of 4294967296 (high 1, low
            // 0) contributes 1 before the multiply.
            result = 31 * result + (int) (this.getSharingGroupId() ^ this.getSharingGroupId() >>> 32);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionInviteColleaguesToCreateIxteLixSuccess(actionId=" + this.getActionId() + "){sharingGroupId=" + this.getSharingGroupId() + "}";
        }

        @Override
        public int getActionId() {
            // A constant per class, so two actions of this class differ only by the group id.
            return R.id.action_inviteColleagues_to_createIxteLixSuccess;
        }

        public long getSharingGroupId() {
            // Unboxes the Long the constructor always stores.
            return (Long) this.arguments.get("sharingGroupId");
        }
    }
}
