/*
 * Holds the navigation arguments of the credentials-sharing success screen, which fromBundle reads
 * from a Bundle into a map keyed by argument name. The constructor is private, so fromBundle is
 * the only way to build one, and it either stores both sharingMode and groupId or throws. The
 * getters cast the map values back, and equals, hashCode and toString work from those getters.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SuccessCredentialsSharingFragmentArgs
        implements NavArgs {
    private final HashMap arguments = new HashMap();

    private SuccessCredentialsSharingFragmentArgs() {
    }

    public static SuccessCredentialsSharingFragmentArgs fromBundle(Bundle bundle) {
        SuccessCredentialsSharingFragmentArgs returnedObject = new SuccessCredentialsSharingFragmentArgs();
        // The class loader is set before any read so the bundle can unparcel its values with this
        // class's loader.
        bundle.setClassLoader(SuccessCredentialsSharingFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("sharingMode")) {
            String sharingMode = bundle.getString("sharingMode");
            if (sharingMode != null) {
                returnedObject.arguments.put("sharingMode", sharingMode);
            } else {
                throw new IllegalArgumentException("Argument \"sharingMode\" is marked as non-null but was passed a null value.");
            }
        } else {
            // A missing sharingMode defaults to "multikey", while a key that is present with a
            // null value throws above.
            returnedObject.arguments.put("sharingMode", "multikey");
        }
        if (bundle.containsKey("groupId")) {
            long groupId = bundle.getLong("groupId");
            returnedObject.arguments.put("groupId", groupId);
            return returnedObject;
        }
        // groupId has no default, so a bundle without it cannot produce arguments.
        throw new IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || this.getClass() != object.getClass()) {
            return false;
        }
        SuccessCredentialsSharingFragmentArgs that = (SuccessCredentialsSharingFragmentArgs) object;
        if (this.arguments.containsKey("sharingMode") != that.arguments.containsKey("sharingMode")) {
            return false;
        }
        if (this.getSharingMode() != null ? !this.getSharingMode().equals(that.getSharingMode()) : that.getSharingMode() != null) {
            return false;
        }
        if (this.arguments.containsKey("groupId") != that.arguments.containsKey("groupId")) {
            return false;
        }
        return this.getGroupId() == that.getGroupId();
    }

    public long getGroupId() {
        return (Long) this.arguments.get("groupId");
    }

    public String getSharingMode() {
        return (String) this.arguments.get("sharingMode");
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (this.getSharingMode() != null ? this.getSharingMode().hashCode() : 0);
        // Folds the 64-bit id into an int by XOR of its high and low halves, because >>> binds
        // tighter than ^. For example, groupId 5 gives 5, and groupId 4294967296 (1 shifted left
        // by 32) gives 1.
        result = 31 * result + (int) (this.getGroupId() ^ this.getGroupId() >>> 32);
        return result;
    }

    @Override
    public String toString() {
        return "SuccessCredentialsSharingFragmentArgs{sharingMode=" + this.getSharingMode() + ", groupId=" + this.getGroupId() + "}";
    }
}
