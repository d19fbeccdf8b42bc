/*
 * Builds the single navigation request from the new-group screen to the company-details screen. It
 * carries the sharing key, sharing group id, group name key and existing-group flag. The factory
 * passes these to a private constructor, which rejects null strings and fills a HashMap.
 * getArguments copies that map into a Bundle under the same four keys that
 * IxteLixLandingDirections.CompanyDetailsAction uses, and getActionId supplies the action id for
 * this route.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.HashMap;

/**
 * Holds one factory; the private constructor leaves it as the only way to create this request.
 */
public class NewGroupDirections {
    @NonNull
    public static NewGroupCompanyDetailsAction toCompanyDetails(@NonNull String sharingKey, long sharingGroupId, @NonNull String groupNameKey, boolean isExistingGroupForHost) {
        // A null sharingKey or groupNameKey makes the constructor throw IllegalArgumentException,
        // since the annotations are not checked at runtime.
        return new NewGroupCompanyDetailsAction(sharingKey, sharingGroupId, groupNameKey, isExistingGroupForHost);
    }

    /**
     * This is a different class with a different action id from
     * IxteLixLandingDirections.CompanyDetailsAction. Because equals checks getClass, the two
     * never compare equal even with identical values.
     */
    public static class NewGroupCompanyDetailsAction implements NavDirections {
        /**
         * Raw map keyed by the same strings that getArguments writes into the Bundle. A key
         * renamed here must be renamed in the getters, in equals and on the receiving side.
         */
        private final HashMap arguments = new HashMap();

        private NewGroupCompanyDetailsAction(@NonNull String sharingKey, long sharingGroupId, @NonNull String groupNameKey, boolean isExistingGroupForHost) {
            // The sharing key is checked before anything is stored.
            if (sharingKey == null) {
                throw new IllegalArgumentException("Argument \"sharing_key\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("sharing_key", sharingKey);
                // Autoboxed to Long, which the later (Long) casts depend on.
                this.arguments.put("sharingGroupId", sharingGroupId);
                // Throws after two entries are already stored, but the instance is never returned,
                // so no caller sees a half-filled map.
                if (groupNameKey == null) {
                    throw new IllegalArgumentException("Argument \"groupNameKey\" is marked as non-null but was passed a null value.");
                } else {
                    this.arguments.put("groupNameKey", groupNameKey);
                    this.arguments.put("isExistingGroupForHost", isExistingGroupForHost);
                }
            }
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // The constructor stores all four keys, so each check passes and the bundle always
            // carries every argument.
            if (this.arguments.containsKey("sharing_key")) {
                __result.putString("sharing_key", (String) this.arguments.get("sharing_key"));
            }

            if (this.arguments.containsKey("sharingGroupId")) {
                __result.putLong("sharingGroupId", (Long) this.arguments.get("sharingGroupId"));
            }

            if (this.arguments.containsKey("groupNameKey")) {
                __result.putString("groupNameKey", (String) this.arguments.get("groupNameKey"));
            }

            if (this.arguments.containsKey("isExistingGroupForHost")) {
                __result.putBoolean("isExistingGroupForHost", (Boolean) this.arguments.get("isExistingGroupForHost"));
            }

            return __result;
        }

        @Override
        public int getActionId() {
            // Action id for the route from the new-group screen to company details; it is distinct
            // from the landing screen's action id.
            return R.id.action_createIxteLixNewGroup_to_createIxteLixCompanyDetails;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getSharingKey() {
            return (String) this.arguments.get("sharing_key");
        }

        public long getSharingGroupId() {
            return (Long) this.arguments.get("sharingGroupId");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getGroupNameKey() {
            return (String) this.arguments.get("groupNameKey");
        }

        public boolean getIsExistingGroupForHost() {
            return (Boolean) this.arguments.get("isExistingGroupForHost");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                NewGroupCompanyDetailsAction that = (NewGroupCompanyDetailsAction) object;
                // Key presence is compared first, then the value with null-safe equals. The long
                // and the boolean are compared unboxed with ==.
                if (this.arguments.containsKey("sharing_key") != that.arguments.containsKey("sharing_key")) {
                    return false;
                } else if (this.getSharingKey() != null) {
                    if (!this.getSharingKey().equals(that.getSharingKey())) {
                        return false;
                    }
                } else {
                    if (that.getSharingKey() != null) {
                        return false;
                    }

                }

                if (this.arguments.containsKey("sharingGroupId") != that.arguments.containsKey("sharingGroupId")) {
                    return false;
                } else if (this.getSharingGroupId() != that.getSharingGroupId()) {
                    return false;
                } else if (this.arguments.containsKey("groupNameKey") != that.arguments.containsKey("groupNameKey")) {
                    return false;
                } else if (this.getGroupNameKey() != null) {
                    if (!this.getGroupNameKey().equals(that.getGroupNameKey())) {
                        return false;
                    }
                } else {
                    if (that.getGroupNameKey() != null) {
                        return false;
                    }

                }

                if (this.arguments.containsKey("isExistingGroupForHost") != that.arguments.containsKey("isExistingGroupForHost")) {
                    return false;
                } else if (this.getIsExistingGroupForHost() != that.getIsExistingGroupForHost()) {
                    return false;
                } else {
                    // Reached only after all four fields have matched.
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (this.getSharingKey() != null ? this.getSharingKey().hashCode() : 0);
            // Folds the high 32 bits of the id into the low 32 bits; for example, id 4294967296
            // contributes 1 and id -1 contributes 0.
            result = 31 * result + (int) (this.getSharingGroupId() ^ this.getSharingGroupId() >>> 32);
            result = 31 * result + (this.getGroupNameKey() != null ? this.getGroupNameKey().hashCode() : 0);
            // The flag contributes 1 or 0.
            result = 31 * result + (this.getIsExistingGroupForHost() ? 1 : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Shows sharingKey as the label, while the Bundle uses sharing_key as the key.
            return "ActionCreateIxteLixNewGroupToCreateIxteLixCompanyDetails(actionId=" + this.getActionId() + "){sharingKey=" + this.getSharingKey() + ", sharingGroupId=" + this.getSharingGroupId() + ", groupNameKey=" + this.getGroupNameKey() + ", isExistingGroupForHost=" + this.getIsExistingGroupForHost() + "}";
        }
    }
}
