/*
 * Reads the bucket-list screen's navigation arguments from a Bundle into a private map under the
 * key "buckets_array" and exposes them as a typed HostBucketWrapper array. fromBundle is the only
 * way to build an instance, and it fails unless the key is present and holds a non-null array.
 * Equality and hashing compare the array element by element.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.models.HostBucketWrapper;

import java.util.Arrays;
import java.util.HashMap;

public class AwsBucketsListScreenArgs implements NavArgs {
    @NonNull
    private final HashMap arguments = new HashMap();

    private AwsBucketsListScreenArgs() {
    }

    @NonNull
    public static AwsBucketsListScreenArgs fromBundle(@NonNull Bundle bundle) {
        AwsBucketsListScreenArgs __result = new AwsBucketsListScreenArgs();
        // The class loader must be set before reading parcelables, or the bundle could not
        // recreate HostBucketWrapper objects when unmarshalling.
        bundle.setClassLoader(AwsBucketsListScreenArgs.class.getClassLoader());
        if (bundle.containsKey("buckets_array")) {
            HostBucketWrapper[] bucketsArray;
            // getParcelableArray returns Parcelable[], which cannot be cast to HostBucketWrapper[]
            // directly, so the elements are copied into a new array of the right type; an element
            // of another type makes arraycopy throw ArrayStoreException.
            Parcelable[] __array = bundle.getParcelableArray("buckets_array");
            if (__array != null) {
                bucketsArray = new HostBucketWrapper[__array.length];
                System.arraycopy(__array, 0, bucketsArray, 0, __array.length);
            } else {
                bucketsArray = null;
            }
            // A missing key and a null value both throw, while an empty array of length 0 is
            // accepted, so every instance holds a non-null array.
            if (bucketsArray == null) {
                throw new IllegalArgumentException("Argument \"buckets_array\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("buckets_array", bucketsArray);
        } else {
            throw new IllegalArgumentException("Required argument \"buckets_array\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public HostBucketWrapper[] getBucketsArray() {
        return (HostBucketWrapper[]) arguments.get("buckets_array");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        AwsBucketsListScreenArgs that = (AwsBucketsListScreenArgs) object;
        // Both instances come from fromBundle, so both hold the key and this check passes in
        // practice; the array comparison below decides.
        if (arguments.containsKey("buckets_array") != that.arguments.containsKey("buckets_array")) {
            return false;
        }
        // Arrays.equals compares element by element with each element's equals, so two separately
        // unparcelled arrays with equal wrappers compare equal.
        if (!Arrays.equals(getBucketsArray(), that.getBucketsArray())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // The array is never null here, so the result is 31 + Arrays.hashCode(array); for an empty
        // array that is 31 + 1 = 32.
        result = 31 * result + (getBucketsArray() != null ? Arrays.hashCode(getBucketsArray()) : 0);
        return result;
    }

    @Override
    public String toString() {
        // Concatenating an array gives its type and identity hash, not its elements.
        return "AwsBucketsListScreenArgs{"
                + "bucketsArray=" + getBucketsArray()
                + "}";
    }
}
