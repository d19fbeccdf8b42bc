/*
 * Holds three optional navigation arguments for a landing destination, each with a default, and
 * converts them between a Bundle and a private map in both directions. fromBundle and the Builder
 * fill the map; toBundle writes it back, using the same defaults as fromBundle for any key the map
 * lacks: sharing_key "GROUP_SHARING", sharingGroupId -1 and groupNameKey "". The two String keys
 * reject explicit nulls both when read from a bundle and when set on the Builder.
 */
package app.ixtelix.args;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CreateIxteLixLandingArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private CreateIxteLixLandingArgs() {
    }

    /**
     * Used only by Builder.build; putAll copies the entries, so later Builder calls do not change
     * an instance already built.
     */
    private CreateIxteLixLandingArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    public static CreateIxteLixLandingArgs fromBundle(Bundle bundle) {
        CreateIxteLixLandingArgs __result = new CreateIxteLixLandingArgs();
        bundle.setClassLoader(CreateIxteLixLandingArgs.class.getClassLoader());
        // A present but null value throws, while an absent key takes the default, so a bundle
        // mapping sharing_key to null is rejected rather than given "GROUP_SHARING".
        if (bundle.containsKey("sharing_key")) {
            String sharingKey;
            sharingKey = bundle.getString("sharing_key");
            if (sharingKey != null) {
                __result.arguments.put("sharing_key", sharingKey);
            } else {
                throw new IllegalArgumentException("Argument \"sharing_key\" is marked as non-null but was passed a null value.");
            }
        } else {
            __result.arguments.put("sharing_key", "GROUP_SHARING");
        }
        if (bundle.containsKey("sharingGroupId")) {
            long sharingGroupId = bundle.getLong("sharingGroupId");
            __result.arguments.put("sharingGroupId", sharingGroupId);
        } else {
            // -1 is the value stored when no id is passed; toBundle writes the same value for a
            // missing entry.
            __result.arguments.put("sharingGroupId", -1L);
        }
        if (bundle.containsKey("groupNameKey")) {
            String groupNameKey;
            groupNameKey = bundle.getString("groupNameKey");
            if (groupNameKey != null) {
                __result.arguments.put("groupNameKey", groupNameKey);
            } else {
                throw new IllegalArgumentException("Argument \"groupNameKey\" is marked as non-null but was passed a null value.");
            }
        } else {
            __result.arguments.put("groupNameKey", "");
        }
        return __result;
    }

    public String getGroupNameKey() {
        return (String) this.arguments.get("groupNameKey");
    }

    public long getSharingGroupId() {
        return (long) this.arguments.get("sharingGroupId");
    }

    public String getSharingKey() {
        return (String) this.arguments.get("sharing_key");
    }

    /**
     * For an instance from fromBundle all three entries exist, so only the first branches run; the
     * else branches matter for Builder instances whose setters were not all called. Example: new
     * Builder().setSharingGroupId(42).build().toBundle() gives sharing_key "GROUP_SHARING",
     * sharingGroupId 42 and groupNameKey "".
     */
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("sharing_key")) {
            String sharingKey = (String) this.arguments.get("sharing_key");
            __result.putString("sharing_key", sharingKey);
        } else {
            __result.putString("sharing_key", "GROUP_SHARING");
        }
        if (this.arguments.containsKey("sharingGroupId")) {
            long sharingGroupId = (long) this.arguments.get("sharingGroupId");
            __result.putLong("sharingGroupId", sharingGroupId);
        } else {
            __result.putLong("sharingGroupId", -1L);
        }
        if (this.arguments.containsKey("groupNameKey")) {
            String groupNameKey = (String) this.arguments.get("groupNameKey");
            __result.putString("groupNameKey", groupNameKey);
        } else {
            __result.putString("groupNameKey", "");
        }
        return __result;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        CreateIxteLixLandingArgs that = (CreateIxteLixLandingArgs) object;
        // These presence checks make a Builder instance with unset keys unequal to a fromBundle
        // instance holding the defaults: new Builder().build() lacks sharing_key while fromBundle
        // of an empty bundle has it, so equals returns false even though both convert to the same
        // bundle.
        if (this.arguments.containsKey("sharing_key") != that.arguments.containsKey("sharing_key")) {
            return false;
        }
        if (getSharingKey() != null ? !getSharingKey().equals(that.getSharingKey()) : that.getSharingKey() != null) {
            return false;
        }
        if (this.arguments.containsKey("sharingGroupId") != that.arguments.containsKey("sharingGroupId")) {
            return false;
        }
        if (getSharingGroupId() != that.getSharingGroupId()) {
            return false;
        }
        if (this.arguments.containsKey("groupNameKey") != that.arguments.containsKey("groupNameKey")) {
            return false;
        }
        if (getGroupNameKey() != null ? !getGroupNameKey().equals(that.getGroupNameKey()) : that.getGroupNameKey() != null) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result = 1;
        result = 31 * result + (getSharingKey() != null ? getSharingKey().hashCode() : 0);
        // The long is folded to an int as Long.hashCode does, so the default -1 contributes 0.
        result = 31 * result + (int) (getSharingGroupId() ^ (getSharingGroupId() >>> 32));
        result = 31 * result + (getGroupNameKey() != null ? getGroupNameKey().hashCode() : 0);
        return result;
    }

    public String toString() {
        return "CreateIxteLixLandingArgs{" +
                "sharingKey=" + getSharingKey() +
                ", sharingGroupId=" + getSharingGroupId() +
                ", groupNameKey=" + getGroupNameKey() +
                "}";
    }

    /**
     * Collects arguments before build; each setter returns this for chaining, a key set twice
     * keeps the last value, and each build call copies the current map.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        public Builder() {
        }

        public CreateIxteLixLandingArgs build() {
            CreateIxteLixLandingArgs result = new CreateIxteLixLandingArgs(this.arguments);
            return result;
        }

        public Builder setGroupNameKey(String groupNameKey) {
            if (groupNameKey != null) {
                this.arguments.put("groupNameKey", groupNameKey);
            } else {
                throw new IllegalArgumentException("Argument \"groupNameKey\" is marked as non-null but was passed a null value.");
            }
            return this;
        }

        public Builder setSharingGroupId(long sharingGroupId) {
            // No range check: any long, including -1, is stored as given.
            this.arguments.put("sharingGroupId", sharingGroupId);
            return this;
        }

        public Builder setSharingKey(String sharingKey) {
            if (sharingKey != null) {
                this.arguments.put("sharing_key", sharingKey);
            } else {
                throw new IllegalArgumentException("Argument \"sharing_key\" is marked as non-null but was passed a null value.");
            }
            return this;
        }
    }
}
