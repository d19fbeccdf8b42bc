/*
 * Reads two required long arrays from a Bundle into a private map: snippet ids first, then package
 * ids. The class has no toBundle or Builder, and the constructor is private, so fromBundle is the
 * only way to obtain an instance. Each key must be present with a non-null array, or
 * IllegalArgumentException names the first one that fails. equals and hashCode compare both arrays
 * by content, in that order.
 */
package app.navigation.args;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.Arrays;
import java.util.HashMap;

@SuppressWarnings("unchecked")
public class ShareSnippetsSuccessArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private ShareSnippetsSuccessArgs() {

    }

    public static ShareSnippetsSuccessArgs fromBundle(Bundle bundle) {
        ShareSnippetsSuccessArgs __result = new ShareSnippetsSuccessArgs();
        // Set before reading, so anything the bundle unparcels resolves against this app's
        // classes.
        bundle.setClassLoader(ShareSnippetsSuccessArgs.class.getClassLoader());
        if (bundle.containsKey("snippetsIds")) {
            long[] snippetsIds;
            snippetsIds = bundle.getLongArray("snippetsIds");
            // An empty snippet list is accepted; only null is refused.
            if (snippetsIds == null) {
                throw new IllegalArgumentException("Argument \"snippetsIds\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("snippetsIds", snippetsIds);
        } else {
            throw new IllegalArgumentException("Required argument \"snippetsIds\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("packagesIds")) {
            long[] packagesIds;
            packagesIds = bundle.getLongArray("packagesIds");
            // Checked only after snippetsIds passed, so a bundle lacking both reports snippetsIds.
            if (packagesIds == null) {
                throw new IllegalArgumentException("Argument \"packagesIds\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("packagesIds", packagesIds);
        } else {
            throw new IllegalArgumentException("Required argument \"packagesIds\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ShareSnippetsSuccessArgs that = (ShareSnippetsSuccessArgs) object;
        // Key presence is compared before contents, so an instance holding a key and one lacking
        // it are never equal.
        if (arguments.containsKey("snippetsIds") != that.arguments.containsKey("snippetsIds")) {
            return false;
        }
        if (!Arrays.equals(getSnippetsIds(), that.getSnippetsIds())) {
            return false;
        }
        if (arguments.containsKey("packagesIds") != that.arguments.containsKey("packagesIds")) {
            return false;
        }
        if (!Arrays.equals(getPackagesIds(), that.getPackagesIds())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + Arrays.hashCode(getSnippetsIds());
        // Example: snippets {2} and packages {3} give 31*1+33 = 64, then 31*64+34 = 2018.
        result = 31 * result + Arrays.hashCode(getPackagesIds());
        return result;
    }

    @Override
    public String toString() {
        return "ShareSnippetsSuccessArgs{"
                + "snippetsIds=" + getSnippetsIds()
                + ", packagesIds=" + getPackagesIds()
                + "}";
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public long[] getPackagesIds() {
        return (long[]) arguments.get("packagesIds");
    }

    public long[] getSnippetsIds() {
        return (long[]) arguments.get("snippetsIds");
    }
}
