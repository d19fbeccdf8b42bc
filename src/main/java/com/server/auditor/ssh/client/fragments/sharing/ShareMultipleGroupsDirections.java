/*
 * Builds the single navigation request from the group search screen to the multiple-group sharing
 * process. It carries the chosen group ids as a long array. The array is stored by reference in a
 * private map, copied into a new Bundle on each getArguments call, and compared by content in
 * equals and hashCode.
 */
package com.server.auditor.ssh.client.fragments.sharing;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.Arrays;
import java.util.HashMap;

public class ShareMultipleGroupsDirections {

    @NonNull
    public static ToMultipleGroupSharingProcessAction actionToMultipleGroupSharingProcess(@NonNull long[] groupIds) {
        return new ToMultipleGroupSharingProcessAction(groupIds);
    }

    public static class ToMultipleGroupSharingProcessAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * The array is kept as given, not copied, so the caller should not modify it afterwards.
         */
        private ToMultipleGroupSharingProcessAction(@NonNull long[] groupIds) {
            if (groupIds == null) {
                throw new IllegalArgumentException("Argument \"groupIds\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("groupIds", groupIds);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("groupIds")) {
                // The next screen must read the ids under the key groupIds.
                __outBundle.putLongArray("groupIds", (long[]) this.arguments.get("groupIds"));
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_shareMultipleGroupsWithSearch_to_multipleGroupSharingProcessFragment;
        }

        @NonNull
        public long[] getGroupIds() {
            return (long[]) this.arguments.get("groupIds");
        }

        @Override
        public boolean equals(Object object) {
            boolean result = true;
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ToMultipleGroupSharingProcessAction that = (ToMultipleGroupSharingProcessAction) object;
            if (this.arguments.containsKey("groupIds") != that.arguments.containsKey("groupIds")) {
                return false;
            }
            // Element-by-element comparison of the ids.
            if (!Arrays.equals(getGroupIds(), that.getGroupIds())) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                result = false;
            }
            return result;
        }

        @Override
        public int hashCode() {
            // Worked example: ids {5} hash to 31 * 1 + 5 = 36, so the result is (36 + 31) * 31 =
            // 2077, plus the action id.
            return ((Arrays.hashCode(getGroupIds()) + 31) * 31) + getActionId();
        }

        @Override
        public String toString() {
            // The array appears in its default type-and-hash form, not as a list of ids.
            return "ActionShareMultipleGroupsWithSearchToMultipleGroupSharingProcessFragment(actionId=" + getActionId() + "){groupIds=" + getGroupIds() + "}";
        }
    }
}
