/*
 * Builds the navigation requests that lead from the landing screen of this flow to three
 * destinations: choose group, new group and company details. Each static factory calls a private
 * constructor. The constructor rejects null strings and stores the values in a per-instance
 * HashMap. A NavController handed one of these NavDirections calls getActionId to find the
 * nav-graph action and getArguments to turn that map into a Bundle under fixed string keys. The
 * typed getters read the same map, and equals, hashCode and toString are built from those getters,
 * so two requests with equal values match.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.HashMap;

/**
 * Holds only static factories; every action class below has a private constructor, so these
 * methods are the only way for other code to obtain one.
 */
public class IxteLixLandingDirections {
    @NonNull
    public static ChooseGroupAction toChooseGroup(@NonNull String sharingKey, long sharingGroupId, @NonNull String groupNameKey, boolean isExistingGroupForHost) {
        // The NonNull annotations are not enforced at runtime. The constructor's own checks are
        // what throw IllegalArgumentException for a null sharingKey or groupNameKey.
        return new ChooseGroupAction(sharingKey, sharingGroupId, groupNameKey, isExistingGroupForHost);
    }

    @NonNull
    public static NewGroupAction toNewGroup(@NonNull String sharingKey, long sharingGroupId, boolean isExistingGroupForHost) {
        // The new-group request takes no group name, so only the key, the id and the flag reach
        // that screen.
        return new NewGroupAction(sharingKey, sharingGroupId, isExistingGroupForHost);
    }

    @NonNull
    public static CompanyDetailsAction toCompanyDetails(@NonNull String sharingKey, long sharingGroupId, @NonNull String groupNameKey, boolean isExistingGroupForHost) {
        // Same four arguments and checks as toChooseGroup; only the returned class and its action
        // id differ.
        return new CompanyDetailsAction(sharingKey, sharingGroupId, groupNameKey, isExistingGroupForHost);
    }

    public static class ChooseGroupAction implements NavDirections {
        /**
         * Raw map from bundle key to boxed value. The same string keys are used in getArguments,
         * the getters and equals, so renaming a key means changing it in all three places and
         * wherever the destination reads it.
         */
        private final HashMap arguments = new HashMap();

        private ChooseGroupAction(@NonNull String sharingKey, long sharingGroupId, @NonNull String groupNameKey, boolean isExistingGroupForHost) {
            // The null check runs before anything is stored, so a null key leaves no entry behind.
            if (sharingKey == null) {
                throw new IllegalArgumentException("Argument \"sharing_key\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("sharing_key", sharingKey);
                // The long is autoboxed to Long, which the (Long) casts in getArguments and
                // getSharingGroupId rely on; an entry of any other boxed type would fail those
                // casts.
                this.arguments.put("sharingGroupId", sharingGroupId);
                // A null groupNameKey throws after two entries are already in the map, but the
                // exception keeps the partly filled instance from ever reaching a caller.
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
            // A fresh Bundle is built on each call, so changes made to a returned Bundle do not
            // reach this action's map.
            Bundle __result = new Bundle();
            // The constructor puts every key and nothing removes one, so for any instance built by
            // the factory each of these checks passes and the bundle carries all four entries.
            if (this.arguments.containsKey("sharing_key")) {
                __result.putString("sharing_key", (String) this.arguments.get("sharing_key"));
            }

            if (this.arguments.containsKey("sharingGroupId")) {
                // The cast unboxes the stored Long, because putLong takes the primitive.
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
            // Constant id of the nav-graph action from landing to choose group, which the
            // NavController uses to find the target destination.
            return R.id.action_createIxteLixLanding_to_createIxteLixChooseGroup;
        }

        /**
         * Marked Nullable, yet the constructor always stores a non-null string under this key, so
         * a factory-built instance returns the value it was given.
         */
        @SuppressWarnings("unchecked")
        @Nullable
        public String getSharingKey() {
            return (String) this.arguments.get("sharing_key");
        }

        public long getSharingGroupId() {
            // Unboxes the stored Long; since the constructor always stores this key, the unboxing
            // never meets null for a factory-built instance.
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
            // A same-instance check short-circuits. After that, only an object of exactly this
            // class qualifies, so a subclass or another action class with the same fields is never
            // equal.
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                ChooseGroupAction that = (ChooseGroupAction) object;
                // Each field is compared in two steps: first whether both maps hold the key, then
                // the value itself. Strings use null-safe equals.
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

                // The long and the boolean are compared with == on their unboxed values.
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
            // Fields are mixed in the same order equals checks them, using the usual multiplier of
            // 31, so actions that are equal under equals also hash equally.
            int result = 1;
            result = 31 * result + (this.getSharingKey() != null ? this.getSharingKey().hashCode() : 0);
            // Folds the 64-bit id into 32 bits by xoring its high half into its low half. For
            // example, id 5 gives 5, id 4294967296 (1 shifted left by 32) gives 1, and id -1 gives
            // 0.
            result = 31 * result + (int) (this.getSharingGroupId() ^ this.getSharingGroupId() >>> 32);
            result = 31 * result + (this.getGroupNameKey() != null ? this.getGroupNameKey().hashCode() : 0);
            // The flag adds 1 or 0 here, not the larger constants of Boolean.hashCode.
            result = 31 * result + (this.getIsExistingGroupForHost() ? 1 : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The label reads sharingKey, the getter's name, while the bundle key is sharing_key,
            // so text in logs does not match the bundle key.
            return "ActionCreateIxteLixLandingToCreateIxteLixChooseGroup(actionId=" + this.getActionId() + "){sharingKey=" + this.getSharingKey() + ", sharingGroupId=" + this.getSharingGroupId() + ", groupNameKey=" + this.getGroupNameKey() + ", isExistingGroupForHost=" + this.getIsExistingGroupForHost() + "}";
        }
    }

    /**
     * Three-argument variant without a group name. Its map, bundle, equality and hash cover only
     * sharing_key, sharingGroupId and isExistingGroupForHost.
     */
    public static class NewGroupAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Rejects a null sharingKey before storing anything; the other two arguments are
         * primitives, so they need no check.
         */
        private NewGroupAction(@NonNull String sharingKey, long sharingGroupId, boolean isExistingGroupForHost) {
            if (sharingKey == null) {
                throw new IllegalArgumentException("Argument \"sharing_key\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("sharing_key", sharingKey);
                this.arguments.put("sharingGroupId", sharingGroupId);
                this.arguments.put("isExistingGroupForHost", isExistingGroupForHost);
            }
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // Every key is stored by the constructor, so the bundle always holds exactly three
            // entries.
            if (this.arguments.containsKey("sharing_key")) {
                __result.putString("sharing_key", (String) this.arguments.get("sharing_key"));
            }

            if (this.arguments.containsKey("sharingGroupId")) {
                __result.putLong("sharingGroupId", (Long) this.arguments.get("sharingGroupId"));
            }

            if (this.arguments.containsKey("isExistingGroupForHost")) {
                __result.putBoolean("isExistingGroupForHost", (Boolean) this.arguments.get("isExistingGroupForHost"));
            }

            return __result;
        }

        @Override
        public int getActionId() {
            // Action id for the route from landing to the new-group screen.
            return R.id.action_createIxteLixLanding_to_createIxteLixNewGroup;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getSharingKey() {
            return (String) this.arguments.get("sharing_key");
        }

        public long getSharingGroupId() {
            return (Long) this.arguments.get("sharingGroupId");
        }

        public boolean getIsExistingGroupForHost() {
            return (Boolean) this.arguments.get("isExistingGroupForHost");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                NewGroupAction that = (NewGroupAction) object;
                // Same two-step comparison as the choose-group request, minus the group name: key
                // presence first, then the values.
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
                } else if (this.arguments.containsKey("isExistingGroupForHost") != that.arguments.containsKey("isExistingGroupForHost")) {
                    return false;
                } else if (this.getIsExistingGroupForHost() != that.getIsExistingGroupForHost()) {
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
            result = 31 * result + (this.getSharingKey() != null ? this.getSharingKey().hashCode() : 0);
            // Same 64-bit fold as above; for example, id 4294967297 gives 1 xor 1, which is 0.
            result = 31 * result + (int) (this.getSharingGroupId() ^ this.getSharingGroupId() >>> 32);
            result = 31 * result + (this.getIsExistingGroupForHost() ? 1 : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The label again shows sharingKey, while the bundle key is sharing_key.
            return "ActionCreateIxteLixLandingToCreateIxteLixNewGroup(actionId=" + this.getActionId() + "){sharingKey=" + this.getSharingKey() + ", sharingGroupId=" + this.getSharingGroupId() + ", isExistingGroupForHost=" + this.getIsExistingGroupForHost() + "}";
        }
    }

    /**
     * Carries the same four arguments as ChooseGroupAction and differs only in class and action
     * id. Because equals checks getClass, a choose-group request and a company-details request
     * with identical values never compare equal.
     */
    public static class CompanyDetailsAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        private CompanyDetailsAction(@NonNull String sharingKey, long sharingGroupId, @NonNull String groupNameKey, boolean isExistingGroupForHost) {
            if (sharingKey == null) {
                throw new IllegalArgumentException("Argument \"sharing_key\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("sharing_key", sharingKey);
                this.arguments.put("sharingGroupId", sharingGroupId);
                // As in ChooseGroupAction, the throw comes after two entries are stored, but the
                // failed instance is discarded.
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
            // All four keys are always present, so the destination receives every argument.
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
            // Action id for the route from landing straight to company details.
            return R.id.action_createIxteLixLanding_to_createIxteLixCompanyDetails;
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
                CompanyDetailsAction that = (CompanyDetailsAction) object;
                // Key presence is compared before values, so an action that lacks a key never
                // equals one that has it, whatever the value.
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
            // Same fold of the 64-bit id, so ids whose two 32-bit halves xor to the same value
            // collide in this term.
            result = 31 * result + (int) (this.getSharingGroupId() ^ this.getSharingGroupId() >>> 32);
            result = 31 * result + (this.getGroupNameKey() != null ? this.getGroupNameKey().hashCode() : 0);
            result = 31 * result + (this.getIsExistingGroupForHost() ? 1 : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionCreateIxteLixLandingToCreateIxteLixCompanyDetails(actionId=" + this.getActionId() + "){sharingKey=" + this.getSharingKey() + ", sharingGroupId=" + this.getSharingGroupId() + ", groupNameKey=" + this.getGroupNameKey() + ", isExistingGroupForHost=" + this.getIsExistingGroupForHost() + "}";
        }
    }
}
