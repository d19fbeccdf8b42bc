/*
 * Reads the three required navigation arguments of the do-not-share-credentials info screen from a
 * Bundle into a map and exposes them through typed getters. fromBundle is the only way to build an
 * instance. It throws IllegalArgumentException when groupName, hostsCount or groupId is missing,
 * or when groupName is null, so every instance it returns holds all three keys. equals, hashCode
 * and toString all read the same map through the getters.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class DoNotShareCredentialsInfoFragmentArgs implements NavArgs {
    @SuppressWarnings("unchecked")
    private final HashMap values = new HashMap();

    private DoNotShareCredentialsInfoFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    public static DoNotShareCredentialsInfoFragmentArgs fromBundle(Bundle bundle) {
        DoNotShareCredentialsInfoFragmentArgs __result = new DoNotShareCredentialsInfoFragmentArgs();
        // Makes the bundle load any parcelled contents with this app's class loader before values
        // are read.
        bundle.setClassLoader(DoNotShareCredentialsInfoFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("groupName")) {
            String groupName;
            groupName = bundle.getString("groupName");
            if (groupName == null) {
                throw new IllegalArgumentException("Argument \"groupName\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("groupName", groupName);
        } else {
            throw new IllegalArgumentException("Required argument \"groupName\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("hostsCount")) {
            int hostsCount;
            // The key was checked just above, so getInt's fallback of 0 is not what is returned
            // here.
            hostsCount = bundle.getInt("hostsCount");
            __result.values.put("hostsCount", hostsCount);
        } else {
            throw new IllegalArgumentException("Required argument \"hostsCount\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("groupId")) {
            long groupId;
            groupId = bundle.getLong("groupId");
            __result.values.put("groupId", groupId);
        } else {
            throw new IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public String getGroupName() {
        return (String) values.get("groupName");
    }

    @SuppressWarnings("unchecked")
    public int getHostsCount() {
        // Unboxes the stored Integer. fromBundle always stores this key, so the cast does not meet
        // null.
        return (int) values.get("hostsCount");
    }

    @SuppressWarnings("unchecked")
    public long getGroupId() {
        return (long) values.get("groupId");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        DoNotShareCredentialsInfoFragmentArgs that = (DoNotShareCredentialsInfoFragmentArgs) object;
        // Key presence is compared before values, so a missing key and a stored null would not
        // count as equal.
        if (values.containsKey("groupName") != that.values.containsKey("groupName")) {
            return false;
        }
        if (getGroupName() != null ? !getGroupName().equals(that.getGroupName()) : that.getGroupName() != null) {
            return false;
        }
        if (values.containsKey("hostsCount") != that.values.containsKey("hostsCount")) {
            return false;
        }
        if (getHostsCount() != that.getHostsCount()) {
            return false;
        }
        if (values.containsKey("groupId") != that.values.containsKey("groupId")) {
            return false;
        }
        if (getGroupId() != that.getGroupId()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getGroupName() != null ? getGroupName().hashCode() : 0);
        result = 31 * result + getHostsCount();
        // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves, the same way
        // Long.hashCode does.
        result = 31 * result + (int) (getGroupId() ^ (getGroupId() >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "DoNotShareCredentialsInfoFragmentArgs{"
                + "groupName=" + getGroupName()
                + ", hostsCount=" + getHostsCount()
                + ", groupId=" + getGroupId()
                + "}";
    }
}
