/*
 * Packages four values picked on the group-choosing step (a sharing key, a group id, a group name
 * key and a flag for whether the group already exists for the host) into one navigation action
 * with a fixed action id. The static factory is the only way to build the action, because its
 * constructor is private. The constructor checks both strings for null and puts all four values
 * into one map. That map then backs the Bundle handed to navigation, the typed getters, and the
 * value-based equals, hashCode and toString.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.HashMap;

public class ChooseGroupFragmentDirections {
    /**
     * Does no checking of its own. A null sharingKey or groupNameKey gets through here and fails
     * in the constructor with IllegalArgumentException.
     */
    public static ToCompanyDetailsAction actionToCompanyDetails(@NonNull String sharingKey,
                                                                long sharingGroupId,
                                                                @NonNull String groupNameKey,
                                                                boolean isExistingGroupForHost) {
        return new ToCompanyDetailsAction(sharingKey, sharingGroupId, groupNameKey, isExistingGroupForHost);
    }

    public static class ToCompanyDetailsAction implements NavDirections {
        /**
         * Raw map from argument key to boxed value, shared by getArguments, the getters, equals
         * and hashCode. Any constructor call that returns has put all four keys, so later lookups
         * always find a value.
         */
        private final HashMap arguments = new HashMap();

        private ToCompanyDetailsAction(@NonNull String sharingKey,
                                       long sharingGroupId,
                                       @NonNull String groupNameKey,
                                       boolean isExistingGroupForHost) {
            // sharingKey is checked before anything is stored, and groupNameKey only after two
            // puts. Either failure throws, so no half-filled action ever reaches a caller.
            if (sharingKey == null) {
                throw new IllegalArgumentException("Argument \"sharing_key\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("sharing_key", sharingKey);
                // The long is autoboxed to Long here; getSharingGroupId casts it back to Long and
                // unboxes it.
                this.arguments.put("sharingGroupId", sharingGroupId);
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
            // Builds a fresh Bundle on every call, so a caller that changes the returned Bundle
            // does not change this action. The map keys are also the Bundle keys, so the receiving
            // side must use these exact strings. Note "sharing_key" is not spelled like its
            // getter.
            Bundle __outBundle = new Bundle();
            // The containsKey guards always pass for a built instance, since the constructor
            // stores every key. They only matter if the map is ever filled some other way.
            if (this.arguments.containsKey("sharing_key")) {
                String sharingKey = (String) this.arguments.get("sharing_key");
                __outBundle.putString("sharing_key", sharingKey);
            }

            if (this.arguments.containsKey("sharingGroupId")) {
                // Casts the map value to Long and unboxes it. The key always holds a non-null
                // Long, so the unboxing cannot throw here.
                long sharingGroupId = (Long) this.arguments.get("sharingGroupId");
                __outBundle.putLong("sharingGroupId", sharingGroupId);
            }

            if (this.arguments.containsKey("groupNameKey")) {
                String groupNameKey = (String) this.arguments.get("groupNameKey");
                __outBundle.putString("groupNameKey", groupNameKey);
            }

            if (this.arguments.containsKey("isExistingGroupForHost")) {
                boolean isExistingGroupForHost = (Boolean) this.arguments.get("isExistingGroupForHost");
                __outBundle.putBoolean("isExistingGroupForHost", isExistingGroupForHost);
            }

            return __outBundle;
        }

        @Override
        public boolean equals(@Nullable Object object) {
            // Two actions are equal when they are the same class and all four arguments match.
            // Strings are compared with equals, with null treated as equal only to null; the long
            // and boolean are compared with ==.
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                ToCompanyDetailsAction that = (ToCompanyDetailsAction) object;
                if (this.arguments.containsKey("sharing_key") != that.arguments.containsKey("sharing_key")) {
                    return false;
                } else if (this.getSharingKey() != null ? !this.getSharingKey().equals(that.getSharingKey()) : that.getSharingKey() != null) {
                    return false;
                } else if (this.arguments.containsKey("sharingGroupId") != that.arguments.containsKey("sharingGroupId")) {
                    return false;
                } else if (this.getSharingGroupId() != that.getSharingGroupId()) {
                    return false;
                } else if (this.arguments.containsKey("groupNameKey") != that.arguments.containsKey("groupNameKey")) {
                    return false;
                } else if (this.getGroupNameKey() != null ? !this.getGroupNameKey().equals(that.getGroupNameKey()) : that.getGroupNameKey() != null) {
                    return false;
                } else if (this.arguments.containsKey("isExistingGroupForHost") != that.arguments.containsKey("isExistingGroupForHost")) {
                    return false;
                } else if (this.getIsExistingGroupForHost() != that.getIsExistingGroupForHost()) {
                    return false;
                } else {
                    // Both objects are of the same class, whose action id is a constant, so this
                    // comparison is always true once it is reached.
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Combines the fields in the same order equals checks them, so equal actions get equal
            // hashes.
            result = 31 * result + (this.getSharingKey() != null ? this.getSharingKey().hashCode() : 0);
            // Since >>> binds tighter than ^, this is id ^ (id >>> 32), which folds the high 32
            // bits into the low ones before the int cast. For example, 4294967297 (high word 1,
            // low word 1) folds to 0.
            result = 31 * result + (int) (this.getSharingGroupId() ^ this.getSharingGroupId() >>> 32);
            result = 31 * result + (this.getGroupNameKey() != null ? this.getGroupNameKey().hashCode() : 0);
            // Adds 1 for true and 0 for false.
            result = 31 * result + (this.getIsExistingGroupForHost() ? 1 : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionCreateIxteLixChooseGroupToCreateIxteLixCompanyDetails(actionId=" + this.getActionId() + "){sharingKey=" + this.getSharingKey() + ", sharingGroupId=" + this.getSharingGroupId() + ", groupNameKey=" + this.getGroupNameKey() + ", isExistingGroupForHost=" + this.getIsExistingGroupForHost() + "}";
        }

        @Override
        public int getActionId() {
            // A fixed resource id that is the same for every instance. It is included in equals
            // and hashCode.
            return R.id.action_createIxteLixChooseGroup_to_createIxteLixCompanyDetails;
        }

        public String getSharingKey() {
            return (String) this.arguments.get("sharing_key");
        }

        public long getSharingGroupId() {
            return (Long) this.arguments.get("sharingGroupId");
        }

        public String getGroupNameKey() {
            return (String) this.arguments.get("groupNameKey");
        }

        public boolean getIsExistingGroupForHost() {
            // Unboxes the stored Boolean, which the constructor always puts.
            return (Boolean) this.arguments.get("isExistingGroupForHost");
        }
    }
}
