/*
 * Builds NavDirections for the three navigation actions that lead from choosing a sharing mode to
 * the share-credentials, multikey and do-not-share-credentials info screens. Each static factory
 * builds an action object that stores groupName, hostsCount and groupId in a private HashMap under
 * those key names. The object returns them either as a fresh Bundle for the navigation component
 * or through typed getters. The three nested classes have identical logic and differ only in their
 * class and the action id resource they return. equals and hashCode compare the three arguments
 * plus the action id.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.HashMap;

/**
 * Holds only static factories; each returns a new, independent action object on every call.
 */
public class GroupSharingModeDirections {
    @NonNull
    public static ActionChooseSharingModeToShareCredentialsInfo actionToShareCredentials(@NonNull String groupName, int hostsCount, long groupId) {
        return new ActionChooseSharingModeToShareCredentialsInfo(groupName, hostsCount, groupId);
    }

    @NonNull
    public static ActionChooseSharingModeToMultikeyInfo actionToMultikey(@NonNull String groupName, int hostsCount, long groupId) {
        return new ActionChooseSharingModeToMultikeyInfo(groupName, hostsCount, groupId);
    }

    @NonNull
    public static ActionChooseSharingModeToDoNotShareCredentialsInfo actionToDoNotShareCredentials(@NonNull String groupName, int hostsCount, long groupId) {
        return new ActionChooseSharingModeToDoNotShareCredentialsInfo(groupName, hostsCount, groupId);
    }

    /**
     * Navigation action to the share-credentials info screen. Its arguments are fixed at
     * construction, because the map is written only in the constructor.
     */
    public static class ActionChooseSharingModeToShareCredentialsInfo implements NavDirections {
        /**
         * Raw map from argument name to boxed value. The constructor always puts all three keys,
         * so the containsKey checks below are true for every instance.
         */
        private final HashMap arguments = new HashMap();

        private ActionChooseSharingModeToShareCredentialsInfo(@NonNull String groupName, int hostsCount, long groupId) {
            if (groupName == null) {
                throw new IllegalArgumentException("Argument \"groupName\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("groupName", groupName);
            // Primitives are boxed for the map; getHostsCount and getGroupId cast back to Integer
            // and Long and unbox them.
            this.arguments.put("hostsCount", Integer.valueOf(hostsCount));
            this.arguments.put("groupId", Long.valueOf(groupId));
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // Builds a new Bundle on each call with putString, putInt and putLong under the same
            // key names. A caller that edits the returned Bundle does not change this object.
            Bundle result = new Bundle();
            if (this.arguments.containsKey("groupName")) {
                result.putString("groupName", (String) this.arguments.get("groupName"));
            }
            if (this.arguments.containsKey("hostsCount")) {
                result.putInt("hostsCount", ((Integer) this.arguments.get("hostsCount")).intValue());
            }
            if (this.arguments.containsKey("groupId")) {
                result.putLong("groupId", ((Long) this.arguments.get("groupId")).longValue());
            }
            return result;
        }

        @Override
        public int getActionId() {
            // The navigation component uses this resource id to find which action in the
            // navigation graph to run.
            return R.id.action_choose_sharing_mode_to_share_credentials_info;
        }

        @NonNull
        public String getGroupName() {
            return (String) this.arguments.get("groupName");
        }

        public int getHostsCount() {
            return ((Integer) this.arguments.get("hostsCount")).intValue();
        }

        public long getGroupId() {
            return ((Long) this.arguments.get("groupId")).longValue();
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Comparing getClass() makes instances of the three action classes, or of any
            // subclass, never equal to each other, even with identical arguments.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionChooseSharingModeToShareCredentialsInfo that = (ActionChooseSharingModeToShareCredentialsInfo) object;
            if (this.arguments.containsKey("groupName") != that.arguments.containsKey("groupName")) {
                return false;
            }
            // Compares group names with a null-safe String.equals. The constructor rejects null,
            // so the null branch is only a guard.
            if (getGroupName() != null ? !getGroupName().equals(that.getGroupName()) : that.getGroupName() != null) {
                return false;
            }
            if (this.arguments.containsKey("hostsCount") != that.arguments.containsKey("hostsCount")) {
                return false;
            }
            if (getHostsCount() != that.getHostsCount()) {
                return false;
            }
            if (this.arguments.containsKey("groupId") != that.arguments.containsKey("groupId")) {
                return false;
            }
            // Two actions are equal only when all three arguments and the action id match.
            return getGroupId() == that.getGroupId() && getActionId() == that.getActionId();
        }

        public int hashCode() {
            int result = 1;
            // Folds the fields in the order name, hostsCount, groupId, actionId, with a factor of
            // 31 at each step, starting from 1. The long groupId is reduced to an int by XOR-ing
            // its high and low 32 bits. For example, groupId 5 adds 5, and groupId 2^32 gives 1 ^
            // 0 = 1.
            return 31 * ((31 * ((31 * ((31 * result) + (getGroupName() != null ? getGroupName().hashCode() : 0))) + getHostsCount())) + ((int) (getGroupId() ^ (getGroupId() >>> 32)))) + getActionId();
        }

        public String toString() {
            // Debug text showing the action id followed by each argument, in the same order as
            // hashCode.
            return "ActionChooseSharingModeToShareCredentialsInfo(actionId=" + getActionId() + "){groupName=" + getGroupName() + ", hostsCount=" + getHostsCount() + ", groupId=" + getGroupId() + "}";
        }
    }

    /**
     * Navigation action to the multikey info screen. Its argument handling, equality and hashing
     * work exactly as in ActionChooseSharingModeToShareCredentialsInfo.
     */
    public static class ActionChooseSharingModeToMultikeyInfo implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Only actionToMultikey creates these. A null groupName throws before anything is stored.
         */
        private ActionChooseSharingModeToMultikeyInfo(@NonNull String groupName, int hostsCount, long groupId) {
            if (groupName == null) {
                throw new IllegalArgumentException("Argument \"groupName\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("groupName", groupName);
            this.arguments.put("hostsCount", Integer.valueOf(hostsCount));
            this.arguments.put("groupId", Long.valueOf(groupId));
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // Returns a new Bundle each time, holding groupName as a String, hostsCount as an int
            // and groupId as a long.
            Bundle result = new Bundle();
            if (this.arguments.containsKey("groupName")) {
                result.putString("groupName", (String) this.arguments.get("groupName"));
            }
            if (this.arguments.containsKey("hostsCount")) {
                result.putInt("hostsCount", ((Integer) this.arguments.get("hostsCount")).intValue());
            }
            if (this.arguments.containsKey("groupId")) {
                result.putLong("groupId", ((Long) this.arguments.get("groupId")).longValue());
            }
            return result;
        }

        @Override
        public int getActionId() {
            // This action id is the only value that sets this class apart in equals and hashCode
            // from the other two action classes.
            return R.id.action_choose_sharing_mode_to_multikey_info;
        }

        @NonNull
        public String getGroupName() {
            return (String) this.arguments.get("groupName");
        }

        public int getHostsCount() {
            return ((Integer) this.arguments.get("hostsCount")).intValue();
        }

        public long getGroupId() {
            return ((Long) this.arguments.get("groupId")).longValue();
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Exact class match, so a share-credentials action with the same arguments is not
            // equal to this one.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionChooseSharingModeToMultikeyInfo that = (ActionChooseSharingModeToMultikeyInfo) object;
            if (this.arguments.containsKey("groupName") != that.arguments.containsKey("groupName")) {
                return false;
            }
            if (getGroupName() != null ? !getGroupName().equals(that.getGroupName()) : that.getGroupName() != null) {
                return false;
            }
            if (this.arguments.containsKey("hostsCount") != that.arguments.containsKey("hostsCount")) {
                return false;
            }
            if (getHostsCount() != that.getHostsCount()) {
                return false;
            }
            if (this.arguments.containsKey("groupId") != that.arguments.containsKey("groupId")) {
                return false;
            }
            return getGroupId() == that.getGroupId() && getActionId() == that.getActionId();
        }

        public int hashCode() {
            int result = 1;
            // Same 31-based combination as the share-credentials action, but it ends with this
            // class's own action id.
            return 31 * ((31 * ((31 * ((31 * result) + (getGroupName() != null ? getGroupName().hashCode() : 0))) + getHostsCount())) + ((int) (getGroupId() ^ (getGroupId() >>> 32)))) + getActionId();
        }

        public String toString() {
            return "ActionChooseSharingModeToMultikeyInfo(actionId=" + getActionId() + "){groupName=" + getGroupName() + ", hostsCount=" + getHostsCount() + ", groupId=" + getGroupId() + "}";
        }
    }

    /**
     * Navigation action to the do-not-share-credentials info screen. It carries the same three
     * arguments, with the same checks and equality rules, as the other two actions.
     */
    public static class ActionChooseSharingModeToDoNotShareCredentialsInfo implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Only actionToDoNotShareCredentials creates these. The null check runs before any
         * argument is stored.
         */
        private ActionChooseSharingModeToDoNotShareCredentialsInfo(@NonNull String groupName, int hostsCount, long groupId) {
            if (groupName == null) {
                throw new IllegalArgumentException("Argument \"groupName\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("groupName", groupName);
            this.arguments.put("hostsCount", Integer.valueOf(hostsCount));
            this.arguments.put("groupId", Long.valueOf(groupId));
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // Converts the stored boxed values back to primitives for the typed Bundle setters.
            Bundle result = new Bundle();
            if (this.arguments.containsKey("groupName")) {
                result.putString("groupName", (String) this.arguments.get("groupName"));
            }
            if (this.arguments.containsKey("hostsCount")) {
                result.putInt("hostsCount", ((Integer) this.arguments.get("hostsCount")).intValue());
            }
            if (this.arguments.containsKey("groupId")) {
                result.putLong("groupId", ((Long) this.arguments.get("groupId")).longValue());
            }
            return result;
        }

        @Override
        public int getActionId() {
            // Identifies the do-not-share-credentials action in the navigation graph.
            return R.id.action_choose_sharing_mode_to_do_not_share_credentials_info;
        }

        @NonNull
        public String getGroupName() {
            return (String) this.arguments.get("groupName");
        }

        public int getHostsCount() {
            return ((Integer) this.arguments.get("hostsCount")).intValue();
        }

        public long getGroupId() {
            return ((Long) this.arguments.get("groupId")).longValue();
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Rejects null and any other class before the cast below, so the cast cannot fail.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionChooseSharingModeToDoNotShareCredentialsInfo that = (ActionChooseSharingModeToDoNotShareCredentialsInfo) object;
            if (this.arguments.containsKey("groupName") != that.arguments.containsKey("groupName")) {
                return false;
            }
            if (getGroupName() != null ? !getGroupName().equals(that.getGroupName()) : that.getGroupName() != null) {
                return false;
            }
            if (this.arguments.containsKey("hostsCount") != that.arguments.containsKey("hostsCount")) {
                return false;
            }
            if (getHostsCount() != that.getHostsCount()) {
                return false;
            }
            if (this.arguments.containsKey("groupId") != that.arguments.containsKey("groupId")) {
                return false;
            }
            return getGroupId() == that.getGroupId() && getActionId() == that.getActionId();
        }

        public int hashCode() {
            int result = 1;
            // Combines group name hash, hosts count, folded group id and action id with factor 31;
            // a group name hash of 0 is treated like a missing name.
            return 31 * ((31 * ((31 * ((31 * result) + (getGroupName() != null ? getGroupName().hashCode() : 0))) + getHostsCount())) + ((int) (getGroupId() ^ (getGroupId() >>> 32)))) + getActionId();
        }

        public String toString() {
            // Debug text naming this action class, its action id and the three argument values.
            return "ActionChooseSharingModeToDoNotShareCredentialsInfo(actionId=" + getActionId() + "){groupName=" + getGroupName() + ", hostsCount=" + getHostsCount() + ", groupId=" + getGroupId() + "}";
        }
    }
}
