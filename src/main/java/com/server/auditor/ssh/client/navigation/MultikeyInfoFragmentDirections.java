/*
 * Builds the navigation requests that leave the multikey info screen. One request has no arguments
 * and goes to the unavailable screen. The other goes to the success screen and carries groupName,
 * hostsCount and groupId. That second request is an action object whose getArguments turns its
 * private map into a Bundle and adds a sharingMode string, defaulting to "multikey" when the map
 * holds none. Equality and hashing cover the sharing mode, the three values and the action id, so
 * two requests built from the same values compare equal.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.HashMap;

public class MultikeyInfoFragmentDirections {

    /**
     * Carries only the action id, so the unavailable screen receives no arguments from this
     * request.
     */
    public static NavDirections actionMultikeyInfoToMultikeyUnavailable() {
        return new ActionOnlyNavDirections(R.id.action_multikey_info_to_multikey_unavailable);
    }

    /**
     * Throws IllegalArgumentException when groupName is null; hostsCount and groupId are
     * primitives and pass through unchecked, including zero or negative values.
     */
    public static ActionMultikeyInfoToSuccessCredentialsSharing actionMultikeyInfoToSuccessCredentialsSharing(String groupName, int hostsCount, long groupId) {
        return new ActionMultikeyInfoToSuccessCredentialsSharing(groupName, hostsCount, groupId);
    }

    public static class ActionMultikeyInfoToSuccessCredentialsSharing implements NavDirections {
        /**
         * Filled only by the constructor with groupName, hostsCount and groupId; the getters read
         * from here, not from the Bundle that getArguments builds.
         */
        private final HashMap arguments = new HashMap();

        private ActionMultikeyInfoToSuccessCredentialsSharing(String groupName, int hostsCount, long groupId) {
            if (groupName == null) {
                throw new IllegalArgumentException("Argument \"groupName\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("groupName", groupName);
            this.arguments.put("hostsCount", hostsCount);
            this.arguments.put("groupId", groupId);
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // With no sharingMode entry in the map, the bundle still receives the default below,
            // so the receiving screen always finds that key.
            if (arguments.containsKey("sharingMode")) {
                String sharingMode;
                sharingMode = (String) arguments.get("sharingMode");
                __result.putString("sharingMode", sharingMode);
            } else {
                // Default sharing mode for this action
                __result.putString("sharingMode", "multikey");
            }
            // The constructor always stores these three keys, so each of these branches runs for
            // any instance made through the factory method.
            if (arguments.containsKey("groupName")) {
                String groupName;
                groupName = (String) arguments.get("groupName");
                __result.putString("groupName", groupName);
            }
            if (arguments.containsKey("hostsCount")) {
                int hostsCount;
                hostsCount = (int) arguments.get("hostsCount");
                __result.putInt("hostsCount", hostsCount);
            }
            if (arguments.containsKey("groupId")) {
                long groupId;
                groupId = (long) arguments.get("groupId");
                __result.putLong("groupId", groupId);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_multikey_info_to_success_credentials_sharing;
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionMultikeyInfoToSuccessCredentialsSharing that = (ActionMultikeyInfoToSuccessCredentialsSharing) object;
            if (arguments.containsKey("sharingMode") != that.arguments.containsKey("sharingMode")) {
                return false;
            }
            // getSharingMode reads the map, so this compares map entries (null on both sides when
            // none was stored); the "multikey" default never enters the comparison.
            if (getSharingMode() != null ? !getSharingMode().equals(that.getSharingMode()) : that.getSharingMode() != null) {
                return false;
            }
            if (arguments.containsKey("groupName") != that.arguments.containsKey("groupName")) {
                return false;
            }
            if (getGroupName() != null ? !getGroupName().equals(that.getGroupName()) : that.getGroupName() != null) {
                return false;
            }
            if (arguments.containsKey("hostsCount") != that.arguments.containsKey("hostsCount")) {
                return false;
            }
            if (getHostsCount() != that.getHostsCount()) {
                return false;
            }
            if (arguments.containsKey("groupId") != that.arguments.containsKey("groupId")) {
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
            // Uses the map's sharingMode, which is null and contributes 0 when no entry was
            // stored, matching how equals treats it.
            result = 31 * result + (getSharingMode() != null ? getSharingMode().hashCode() : 0);
            result = 31 * result + (getGroupName() != null ? getGroupName().hashCode() : 0);
            result = 31 * result + getHostsCount();
            // Same 64-bit fold as the args class: groupId -1 XORs all-ones with its shifted low
            // word, leaving only the high 32 bits set, which cast to int gives 0.
            result = 31 * result + (int) (getGroupId() ^ (getGroupId() >>> 32));
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Shows the map's sharingMode, which prints null when the bundle would carry only the
            // "multikey" default.
            return "ActionMultikeyInfoToSuccessCredentialsSharing(actionId=" + getActionId() + "){"
                    + "sharingMode=" + getSharingMode()
                    + ", groupName=" + getGroupName()
                    + ", hostsCount=" + getHostsCount()
                    + ", groupId=" + getGroupId()
                    + "}";
        }

        @SuppressWarnings("unchecked")
        public long getGroupId() {
            return (long) arguments.get("groupId");
        }

        @SuppressWarnings("unchecked")
        public String getGroupName() {
            return (String) arguments.get("groupName");
        }

        @SuppressWarnings("unchecked")
        public int getHostsCount() {
            return (int) arguments.get("hostsCount");
        }

        /**
         * Returns null when the map has no sharingMode entry, even though getArguments writes
         * "multikey" in that case.
         */
        @SuppressWarnings("unchecked")
        public String getSharingMode() {
            return (String) arguments.get("sharingMode");
        }
    }
}
