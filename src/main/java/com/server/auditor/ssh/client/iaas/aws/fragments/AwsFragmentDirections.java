/*
 * Builds the navigation action that opens the bucket-list screen with an array of buckets. The
 * action carries its own destination id, and getArguments packs the array into a Bundle under
 * "buckets_array", the key AwsBucketsListScreenArgs.fromBundle reads back. The constructor is
 * private, so the static factory method is the only way to create the action.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.HostBucketWrapper;

import java.util.Arrays;
import java.util.HashMap;

public class AwsFragmentDirections {

    @NonNull
    public static ActionAwsEnterCredentialsToS3BucketsList actionAwsEnterCredentialsToS3BucketsList(@NonNull HostBucketWrapper[] bucketsArray) {
        return new ActionAwsEnterCredentialsToS3BucketsList(bucketsArray);
    }

    public static class ActionAwsEnterCredentialsToS3BucketsList implements NavDirections {
        @NonNull
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionAwsEnterCredentialsToS3BucketsList(@NonNull HostBucketWrapper[] bucketsArray) {
            if (bucketsArray == null) {
                throw new IllegalArgumentException("Argument \"buckets_array\" is marked as non-null but was passed a null value.");
            }
            // The map is private and written only here, so every instance holds exactly this one
            // entry.
            this.arguments.put("buckets_array", bucketsArray);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // Always true for instances built through the constructor, since it stores the key
            // unconditionally.
            if (this.arguments.containsKey("buckets_array")) {
                HostBucketWrapper[] bucketsArray = (HostBucketWrapper[]) this.arguments.get("buckets_array");
                // Stored as a Parcelable array; the receiving side reads it with
                // getParcelableArray and copies it back into a HostBucketWrapper[].
                bundle.putParcelableArray("buckets_array", bucketsArray);
            }
            return bundle;
        }

        @Override
        public int getActionId() {
            // This resource id names the navigation action to follow.
            return R.id.action_aws_enter_credentials_to_s3_buckets_list;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public HostBucketWrapper[] getBucketsArray() {
            return (HostBucketWrapper[]) this.arguments.get("buckets_array");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionAwsEnterCredentialsToS3BucketsList that = (ActionAwsEnterCredentialsToS3BucketsList) object;
            if (this.arguments.containsKey("buckets_array") != that.arguments.containsKey("buckets_array")) {
                return false;
            }
            if (getBucketsArray() != null ? !getBucketsArray().equals(that.getBucketsArray()) : that.getBucketsArray() != null) {
                return false;
            }
            // The action id is compared too, and is the same for every instance of this class.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Worked example for an empty array: 31 * 1 + 1 = 32, then the next line gives 31 * 32
            // + actionId = 992 + actionId.
            result = 31 * result + (getBucketsArray() != null ? Arrays.hashCode(getBucketsArray()) : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionAwsEnterCredentialsToS3BucketsList(actionId=" + getActionId() + "){"
                    + "bucketsArray=" + getBucketsArray()
                    + "}";
        }
    }
}
