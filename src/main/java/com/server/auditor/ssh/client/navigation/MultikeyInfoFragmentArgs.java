/*
 * Holds the three navigation arguments of the multikey info screen: groupName, hostsCount and
 * groupId, read from a Bundle. fromBundle is the only way to build an instance. It throws unless
 * all three keys are present and groupName is non-null, so every getter always finds its key in
 * the map. equals, hashCode and toString all read through the getters, so two instances are equal
 * exactly when their three values match.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class MultikeyInfoFragmentArgs implements NavArgs {
    /**
     * Maps each argument name to its boxed value; the getters cast and unbox, so a missing key
     * would raise NullPointerException, which fromBundle rules out.
     */
    private final HashMap arguments = new HashMap();

    private MultikeyInfoFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    public static MultikeyInfoFragmentArgs fromBundle(Bundle bundle) {
        MultikeyInfoFragmentArgs __result = new MultikeyInfoFragmentArgs();
        // Makes any parcelled values in the bundle unpack with this app's class loader before the
        // reads below.
        bundle.setClassLoader(MultikeyInfoFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("groupName")) {
            String groupName;
            groupName = bundle.getString("groupName");
            // Bundle.getString also returns null when the key holds a non-String value, so this
            // check rejects a wrongly typed entry as well as an explicit null.
            if (groupName == null) {
                throw new IllegalArgumentException("Argument \"groupName\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("groupName", groupName);
        } else {
            throw new IllegalArgumentException("Required argument \"groupName\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("hostsCount")) {
            int hostsCount;
            // getInt returns 0 instead of failing when the stored value is not an int, so a
            // mistyped hostsCount silently becomes 0.
            hostsCount = bundle.getInt("hostsCount");
            __result.arguments.put("hostsCount", hostsCount);
        } else {
            throw new IllegalArgumentException("Required argument \"hostsCount\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("groupId")) {
            long groupId;
            groupId = bundle.getLong("groupId");
            __result.arguments.put("groupId", groupId);
        } else {
            throw new IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue");
        }
        return __result;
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
        MultikeyInfoFragmentArgs that = (MultikeyInfoFragmentArgs) object;
        // fromBundle always stores all three keys, so for two real instances these presence checks
        // match and the value comparisons decide.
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
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with multiplier 31, using the same three values
        // as equals so equal instances hash alike.
        int result = 1;
        result = 31 * result + (getGroupName() != null ? getGroupName().hashCode() : 0);
        result = 31 * result + getHostsCount();
        // Folds the 64-bit id into 32 bits: groupId 7 gives 7, while 4294967297 (high word 1, low
        // word 1) gives 1 XOR 1 = 0.
        result = 31 * result + (int) (getGroupId() ^ (getGroupId() >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "MultikeyInfoFragmentArgs{"
                + "groupName=" + getGroupName()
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
}
