/*
 * Builds the navigation action from the do-not-share-credentials info screen to the
 * credentials-sharing success screen, carrying a group name, a host count, a group id and a
 * sharingMode argument. The static factory forwards to a private constructor that rejects a null
 * groupName and stores the three values in a map. getArguments later copies them into a Bundle
 * under the key names that DoNotShareCredentialsInfoFragmentArgs also uses. Nothing in this class
 * ever puts sharingMode into the map, so the bundle always gets the default
 * "no_credentials_sharing" while getSharingMode returns null. equals and hashCode also take the
 * action id into account.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.HashMap;

public class DoNotShareCredentialsInfoFragmentDirections {

    /**
     * Only public way to create the action; a null groupName throws here, through the constructor.
     */
    public static ActionDoNotShareCredentialsInfoToSuccessCredentialsSharing actionDoNotShareCredentialsInfoToSuccessCredentialsSharing(String groupName, int hostsCount, long groupId) {
        return new ActionDoNotShareCredentialsInfoToSuccessCredentialsSharing(groupName, hostsCount, groupId);
    }

    public static class ActionDoNotShareCredentialsInfoToSuccessCredentialsSharing implements NavDirections {
        @SuppressWarnings("unchecked")
        private final HashMap values = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionDoNotShareCredentialsInfoToSuccessCredentialsSharing(String groupName, int hostsCount, long groupId) {
            // groupName is rejected here so that the bundle built in getArguments never carries a
            // null name.
            if (groupName == null) {
                throw new IllegalArgumentException("Argument \"groupName\" is marked as non-null but was passed a null value.");
            }
            this.values.put("groupName", groupName);
            this.values.put("hostsCount", hostsCount);
            this.values.put("groupId", groupId);
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // With no sharingMode in the map, which is always the case for instances built by this
            // class, the default "no_credentials_sharing" is written instead.
            if (this.values.containsKey("sharingMode")) {
                String sharingMode;
                sharingMode = (String) this.values.get("sharingMode");
                __result.putString("sharingMode", sharingMode);
            } else {
                __result.putString("sharingMode", "no_credentials_sharing");
            }
            // The constructor always stores these three keys, so each of these branches runs and
            // the bundle ends up with four entries.
            if (this.values.containsKey("groupName")) {
                String groupName;
                groupName = (String) this.values.get("groupName");
                __result.putString("groupName", groupName);
            }
            if (this.values.containsKey("hostsCount")) {
                int hostsCount;
                hostsCount = (int) this.values.get("hostsCount");
                __result.putInt("hostsCount", hostsCount);
            }
            if (this.values.containsKey("groupId")) {
                long groupId;
                groupId = (long) this.values.get("groupId");
                __result.putLong("groupId", groupId);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Resource id of this action in the navigation graph. It is the same for every
            // instance, so the action id check in equals never tells two instances apart.
            return R.id.action_do_not_share_credentials_info_to_success_credentials_sharing;
        }

        @SuppressWarnings("unchecked")
        public String getSharingMode() {
            // Returns null because the constructor never stores this key; the bundle still gets
            // its default value.
            return (String) this.values.get("sharingMode");
        }

        @SuppressWarnings("unchecked")
        public String getGroupName() {
            return (String) this.values.get("groupName");
        }

        @SuppressWarnings("unchecked")
        public int getHostsCount() {
            // Unboxes the stored Integer; the constructor always stores this key, so the unboxing
            // does not meet null.
            return (int) this.values.get("hostsCount");
        }

        @SuppressWarnings("unchecked")
        public long getGroupId() {
            return (long) this.values.get("groupId");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionDoNotShareCredentialsInfoToSuccessCredentialsSharing that = (ActionDoNotShareCredentialsInfoToSuccessCredentialsSharing) object;
            if (this.values.containsKey("sharingMode") != that.values.containsKey("sharingMode")) {
                return false;
            }
            // For instances from this class both sharing modes are null, so this check passes and
            // equality rests on the remaining fields.
            if (getSharingMode() != null ? !getSharingMode().equals(that.getSharingMode()) : that.getSharingMode() != null) {
                return false;
            }
            if (this.values.containsKey("groupName") != that.values.containsKey("groupName")) {
                return false;
            }
            if (getGroupName() != null ? !getGroupName().equals(that.getGroupName()) : that.getGroupName() != null) {
                return false;
            }
            if (this.values.containsKey("hostsCount") != that.values.containsKey("hostsCount")) {
                return false;
            }
            if (getHostsCount() != that.getHostsCount()) {
                return false;
            }
            if (this.values.containsKey("groupId") != that.values.containsKey("groupId")) {
                return false;
            }
            if (getGroupId() != that.getGroupId()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getSharingMode() != null ? getSharingMode().hashCode() : 0);
            result = 31 * result + (getGroupName() != null ? getGroupName().hashCode() : 0);
            result = 31 * result + getHostsCount();
            // Folds the 64-bit group id into 32 bits by XOR-ing its halves, the same way
            // Long.hashCode does.
            result = 31 * result + (int) (getGroupId() ^ (getGroupId() >>> 32));
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Shows the action id followed by the map values read through the getters, so
            // sharingMode prints as null.
            return "ActionDoNotShareCredentialsInfoToSuccessCredentialsSharing(actionId=" + getActionId() + "){"
                    + "sharingMode=" + getSharingMode()
                    + ", groupName=" + getGroupName()
                    + ", hostsCount=" + getHostsCount()
                    + ", groupId=" + getGroupId()
                    + "}";
        }
    }
}
