/*
 * Builds the three navigation requests that leave the multiple-group sharing process screen. They
 * go to a success screen, a team-members screen and an invitations screen, each with its own fixed
 * action id. Each class collects its arguments in a private map at construction: primitives are
 * boxed, and long arrays and the member list are checked for null. getArguments copies them into a
 * new Bundle using typed put methods. equals and hashCode compare long arrays by content and the
 * member list through its own equals, so two requests built from equal data match.
 */
package com.server.auditor.ssh.client.fragments.sharing;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.teams.TeamMemberItemList;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Stateless factory holder; each method only forwards its parameters to a private constructor.
 */
public class MultipleGroupSharingProcessDirections {

    @NonNull
    public static ToGroupsSuccessfullySharedAction actionToGroupsSuccessfullyShared(boolean isNeedInviteMembers, @NonNull long[] sharedGroupsIds) {
        return new ToGroupsSuccessfullySharedAction(isNeedInviteMembers, sharedGroupsIds);
    }

    @NonNull
    public static ToManyGroupsSharedMembersAction actionToManyGroupsSharedMembers(@NonNull long[] sharedGroupIds, @NonNull TeamMemberItemList teamMembers) {
        return new ToManyGroupsSharedMembersAction(sharedGroupIds, teamMembers);
    }

    @NonNull
    public static ToManyGroupsSharedInvitationsAction actionToManyGroupsSharedInvitations(int slotsCount, @NonNull long[] sharedGroupIds) {
        return new ToManyGroupsSharedInvitationsAction(slotsCount, sharedGroupIds);
    }

    public static class ToGroupsSuccessfullySharedAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * The argument name here is sharedGroupsIds, with an s after Group, unlike the other two
         * actions' sharedGroupIds; the reading side must use this exact spelling.
         */
        private ToGroupsSuccessfullySharedAction(boolean isNeedInviteMembers, @NonNull long[] sharedGroupsIds) {
            // Autoboxed to Boolean so it fits the map; the getter unboxes it again.
            this.arguments.put("isNeedInviteMembers", isNeedInviteMembers);
            if (sharedGroupsIds == null) {
                throw new IllegalArgumentException("Argument \"sharedGroupsIds\" is marked as non-null but was passed a null value.");
            }
            // The array reference itself is stored, not a copy, so later changes by the caller
            // show up in the getter, equals and hashCode.
            this.arguments.put("sharedGroupsIds", sharedGroupsIds);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("isNeedInviteMembers")) {
                // The unboxing is safe because the constructor always puts this key with a
                // non-null Boolean.
                __outBundle.putBoolean("isNeedInviteMembers", ((Boolean) this.arguments.get("isNeedInviteMembers")).booleanValue());
            }
            if (this.arguments.containsKey("sharedGroupsIds")) {
                // Goes into the Bundle as a long array under the same key the map uses.
                __outBundle.putLongArray("sharedGroupsIds", (long[]) this.arguments.get("sharedGroupsIds"));
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_multipleGroupSharingProcessFragment_to_groupsSuccessfullyShared;
        }

        public boolean isNeedInviteMembers() {
            // The key is always present after construction, so this never unboxes null.
            return ((Boolean) this.arguments.get("isNeedInviteMembers")).booleanValue();
        }

        @NonNull
        public long[] getSharedGroupsIds() {
            return (long[]) this.arguments.get("sharedGroupsIds");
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
            ToGroupsSuccessfullySharedAction that = (ToGroupsSuccessfullySharedAction) object;
            // The flag is compared by value. The arrays further down are compared by content.
            if (this.arguments.containsKey("isNeedInviteMembers") != that.arguments.containsKey("isNeedInviteMembers") || isNeedInviteMembers() != that.isNeedInviteMembers() || this.arguments.containsKey("sharedGroupsIds") != that.arguments.containsKey("sharedGroupsIds")) {
                return false;
            }
            // Arrays.equals compares element by element, so two distinct arrays holding the same
            // ids in the same order are equal.
            if (!Arrays.equals(getSharedGroupsIds(), that.getSharedGroupsIds())) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                result = false;
            }
            return result;
        }

        @Override
        public int hashCode() {
            // Worked example: flag true and an empty array (Arrays.hashCode gives 1) yield ((1 +
            // 31) * 31 + 1) * 31 = 993 * 31 = 30783, plus the action id.
            return (((((isNeedInviteMembers() ? 1 : 0) + 31) * 31) + Arrays.hashCode(getSharedGroupsIds())) * 31) + getActionId();
        }

        @Override
        public String toString() {
            // Arrays are concatenated directly, so the output shows the array's default
            // type-and-hash form rather than its ids.
            return "ActionMultipleGroupSharingProcessFragmentToGroupsSuccessfullyShared(actionId=" + getActionId() + "){isNeedInviteMembers=" + isNeedInviteMembers() + ", sharedGroupsIds=" + getSharedGroupsIds() + "}";
        }
    }

    /**
     * Carries both the shared group ids and the team members to the members screen.
     */
    public static class ToManyGroupsSharedMembersAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ToManyGroupsSharedMembersAction(@NonNull long[] sharedGroupIds, @NonNull TeamMemberItemList teamMembers) {
            // The array is checked and stored before the member list is checked.
            if (sharedGroupIds == null) {
                throw new IllegalArgumentException("Argument \"sharedGroupIds\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("sharedGroupIds", sharedGroupIds);
            if (teamMembers == null) {
                throw new IllegalArgumentException("Argument \"teamMembers\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("teamMembers", teamMembers);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("sharedGroupIds")) {
                __outBundle.putLongArray("sharedGroupIds", (long[]) this.arguments.get("sharedGroupIds"));
            }
            if (this.arguments.containsKey("teamMembers")) {
                TeamMemberItemList teamMemberItemList = (TeamMemberItemList) this.arguments.get("teamMembers");
                // Whether putParcelable or putSerializable runs depends only on the interfaces
                // TeamMemberItemList implements.
                if (Parcelable.class.isAssignableFrom(TeamMemberItemList.class) || teamMemberItemList == null) {
                    __outBundle.putParcelable("teamMembers", Parcelable.class.cast(teamMemberItemList));
                } else if (Serializable.class.isAssignableFrom(TeamMemberItemList.class)) {
                    __outBundle.putSerializable("teamMembers", Serializable.class.cast(teamMemberItemList));
                } else {
                    // Fails on every call if TeamMemberItemList implements neither interface.
                    throw new UnsupportedOperationException(TeamMemberItemList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_multipleGroupSharingProcessFragment_to_manyGroupsSharedMembersFragment;
        }

        @NonNull
        public long[] getSharedGroupIds() {
            // The same array instance the factory received.
            return (long[]) this.arguments.get("sharedGroupIds");
        }

        @NonNull
        public TeamMemberItemList getTeamMembers() {
            return (TeamMemberItemList) this.arguments.get("teamMembers");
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
            ToManyGroupsSharedMembersAction that = (ToManyGroupsSharedMembersAction) object;
            if (this.arguments.containsKey("sharedGroupIds") != that.arguments.containsKey("sharedGroupIds")) {
                return false;
            }
            // Arrays.equals also returns true when both sides are null, but the constructor never
            // stores null.
            if (!Arrays.equals(getSharedGroupIds(), that.getSharedGroupIds())) {
                return false;
            }
            if (this.arguments.containsKey("teamMembers") != that.arguments.containsKey("teamMembers")) {
                return false;
            }
            // Defers to TeamMemberItemList's equals, so list equality decides whether two members
            // actions match.
            if (getTeamMembers() != null) {
                if (!getTeamMembers().equals(that.getTeamMembers())) {
                    return false;
                }
            } else if (that.getTeamMembers() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                result = false;
            }
            return result;
        }

        @Override
        public int hashCode() {
            // Worked example: an empty id array (hash 1), a member list with hash m and action id
            // a give ((1 + 31) * 31 + m) * 31 + a = (992 + m) * 31 + a.
            return (((((Arrays.hashCode(getSharedGroupIds()) + 31) * 31) + (getTeamMembers() != null ? getTeamMembers().hashCode() : 0)) * 31) + getActionId());
        }

        @Override
        public String toString() {
            return "ActionMultipleGroupSharingProcessFragmentToManyGroupsSharedMembersFragment(actionId=" + getActionId() + "){sharedGroupIds=" + getSharedGroupIds() + ", teamMembers=" + getTeamMembers() + "}";
        }
    }

    /**
     * Carries how many invitation slots are available along with the shared group ids.
     */
    public static class ToManyGroupsSharedInvitationsAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ToManyGroupsSharedInvitationsAction(int slotsCount, @NonNull long[] sharedGroupIds) {
            // Boxed explicitly to Integer; getArguments and getSlotsCount unbox it again.
            this.arguments.put("slotsCount", Integer.valueOf(slotsCount));
            if (sharedGroupIds == null) {
                throw new IllegalArgumentException("Argument \"sharedGroupIds\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("sharedGroupIds", sharedGroupIds);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("slotsCount")) {
                // The constructor always stores this key, so the unboxing never sees null.
                __outBundle.putInt("slotsCount", ((Integer) this.arguments.get("slotsCount")).intValue());
            }
            if (this.arguments.containsKey("sharedGroupIds")) {
                __outBundle.putLongArray("sharedGroupIds", (long[]) this.arguments.get("sharedGroupIds"));
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_multipleGroupSharingProcessFragment_to_manyGroupsSharedInvitationsFragment;
        }

        public int getSlotsCount() {
            // Returns the count exactly as given to the factory, including zero or negative
            // values.
            return ((Integer) this.arguments.get("slotsCount")).intValue();
        }

        @NonNull
        public long[] getSharedGroupIds() {
            return (long[]) this.arguments.get("sharedGroupIds");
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
            ToManyGroupsSharedInvitationsAction that = (ToManyGroupsSharedInvitationsAction) object;
            // The slot count is compared by value before the array check below.
            if (this.arguments.containsKey("slotsCount") != that.arguments.containsKey("slotsCount") || getSlotsCount() != that.getSlotsCount() || this.arguments.containsKey("sharedGroupIds") != that.arguments.containsKey("sharedGroupIds")) {
                return false;
            }
            // Content comparison of the ids, in order.
            if (!Arrays.equals(getSharedGroupIds(), that.getSharedGroupIds())) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                result = false;
            }
            return result;
        }

        @Override
        public int hashCode() {
            // Worked example: three slots and an empty array give ((3 + 31) * 31 + 1) * 31 = 1055
            // * 31 = 32705, plus the action id.
            return (((((getSlotsCount() + 31) * 31) + Arrays.hashCode(getSharedGroupIds())) * 31) + getActionId());
        }

        @Override
        public String toString() {
            return "ActionMultipleGroupSharingProcessFragmentToManyGroupsSharedInvitationsFragment(actionId=" + getActionId() + "){slotsCount=" + getSlotsCount() + ", sharedGroupIds=" + getSharedGroupIds() + "}";
        }
    }
}
