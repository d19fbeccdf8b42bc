/*
 * Navigation arguments holding one required long array under the key "filtered_hosts_id". The
 * constructor is private, so instances come only from fromBundle. The value is kept in a map keyed
 * by argument name, and the getter, equality and hashing all read it from there.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.Arrays;
import java.util.HashMap;

public class HostSelectionArgs implements NavArgs {
    private final HashMap values = new HashMap();

    private HostSelectionArgs() {
    }

    /**
     * Throws IllegalArgumentException when the key is absent or maps to null; an empty array is
     * accepted.
     */
    public static HostSelectionArgs fromBundle(Bundle bundle) {
        HostSelectionArgs hostSelectionArgs = new HostSelectionArgs();
        // Lets the bundle unpack its contents with this class's loader.
        bundle.setClassLoader(HostSelectionArgs.class.getClassLoader());
        if (!bundle.containsKey("filtered_hosts_id")) {
            throw new IllegalArgumentException("Required argument \"filtered_hosts_id\" is missing and does not have an android:defaultValue");
        }
        long[] longArray = bundle.getLongArray("filtered_hosts_id");
        if (longArray == null) {
            throw new IllegalArgumentException("Argument \"filtered_hosts_id\" is marked as non-null but was passed a null value.");
        }
        hostSelectionArgs.values.put("filtered_hosts_id", longArray);
        return hostSelectionArgs;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        HostSelectionArgs hostSelectionArgs = (HostSelectionArgs) obj;
        // Compares whether the key is present; fromBundle always stores it, so this check only
        // matters in principle.
        if (this.values.containsKey("filtered_hosts_id") != hostSelectionArgs.values.containsKey("filtered_hosts_id")) {
            return false;
        }
        // Compares array contents element by element, not array identity.
        return Arrays.equals(getFilteredHostsId(), hostSelectionArgs.getFilteredHostsId());
    }

    public long[] getFilteredHostsId() {
        return (long[]) this.values.get("filtered_hosts_id");
    }

    public int hashCode() {
        // Content-based hash plus 31, consistent with equals. For an empty array this gives 1 + 31
        // = 32.
        return Arrays.hashCode(getFilteredHostsId()) + 31;
    }

    public String toString() {
        return "HostSelectionArgs{filteredHostsId=" + getFilteredHostsId() + "}";
    }
}
