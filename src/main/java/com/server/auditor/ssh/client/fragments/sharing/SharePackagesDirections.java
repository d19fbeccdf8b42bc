/*
 * Builds the navigation request from the package-sharing screen to the snippet-sharing success
 * screen. It carries two required long arrays, one with snippet ids and one with package ids. Both
 * are stored by reference in a private map at construction and copied into a new Bundle under
 * their argument names whenever getArguments runs. equals and hashCode compare both arrays by
 * content and include the fixed action id.
 */
package com.server.auditor.ssh.client.fragments.sharing;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.Arrays;
import java.util.HashMap;

public class SharePackagesDirections {

    @NonNull
    public static SharePackagesToShareSnippetsSuccessAction actionToShareSnippetsSuccess(@NonNull long[] snippetsIds, @NonNull long[] packagesIds) {
        return new SharePackagesToShareSnippetsSuccessAction(snippetsIds, packagesIds);
    }

    public static class SharePackagesToShareSnippetsSuccessAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        private SharePackagesToShareSnippetsSuccessAction(@NonNull long[] snippetsIds, @NonNull long[] packagesIds) {
            // snippetsIds is checked and stored first, so with both arrays null the message names
            // snippetsIds.
            if (snippetsIds == null) {
                throw new IllegalArgumentException("Argument \"snippetsIds\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("snippetsIds", snippetsIds);
            if (packagesIds == null) {
                throw new IllegalArgumentException("Argument \"packagesIds\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("packagesIds", packagesIds);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("snippetsIds")) {
                // Each array is written only if its key is present, which the constructor
                // guarantees for both.
                __outBundle.putLongArray("snippetsIds", (long[]) this.arguments.get("snippetsIds"));
            }
            if (this.arguments.containsKey("packagesIds")) {
                __outBundle.putLongArray("packagesIds", (long[]) this.arguments.get("packagesIds"));
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            // A separate action id from the snippets screen's own move to the same success screen,
            // so this class never equals that one.
            return R.id.action_sharePackages_to_shareSnippetsSuccess;
        }

        @NonNull
        public long[] getSnippetsIds() {
            return (long[]) this.arguments.get("snippetsIds");
        }

        @NonNull
        public long[] getPackagesIds() {
            return (long[]) this.arguments.get("packagesIds");
        }

        @Override
        public boolean equals(Object object) {
            boolean result = true;
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            SharePackagesToShareSnippetsSuccessAction that = (SharePackagesToShareSnippetsSuccessAction) object;
            if (this.arguments.containsKey("snippetsIds") != that.arguments.containsKey("snippetsIds")) {
                return false;
            }
            // Arrays.equals checks length and each element in order, so {1, 2} and {2, 1} differ.
            if (!Arrays.equals(getSnippetsIds(), that.getSnippetsIds())) {
                return false;
            }
            if (this.arguments.containsKey("packagesIds") != that.arguments.containsKey("packagesIds")) {
                return false;
            }
            if (!Arrays.equals(getPackagesIds(), that.getPackagesIds())) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                result = false;
            }
            return result;
        }

        @Override
        public int hashCode() {
            // Worked example: snippetsIds {1} (hash 32) and an empty packagesIds (hash 1) give
            // ((32 + 31) * 31 + 1) * 31 = 1954 * 31 = 60574, plus the action id.
            return ((((Arrays.hashCode(getSnippetsIds()) + 31) * 31) + Arrays.hashCode(getPackagesIds())) * 31) + getActionId();
        }

        @Override
        public String toString() {
            // Both arrays print in their default type-and-hash form.
            return "ActionSharePackagesToShareSnippetsSuccess(actionId=" + getActionId() + "){snippetsIds=" + getSnippetsIds() + ", packagesIds=" + getPackagesIds() + "}";
        }
    }
}
