/*
 * Carries one required argument, a non-null long array of package ids, in both directions.
 * fromBundle reads it out of a Bundle, and toBundle writes it back under the same key, so the two
 * round-trip. Builder is the other way to create an instance: it rejects a null array when
 * constructed, and build hands its map to a private constructor that copies the entries. Both
 * paths ensure the key is present, and equals and hashCode compare the array contents.
 */
package app.navigation.args;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.Arrays;
import java.util.HashMap;

@SuppressWarnings("unchecked")
public class SharePackagesArgs implements NavArgs {
    public static SharePackagesArgs fromBundle(Bundle bundle) {
        SharePackagesArgs __result = new SharePackagesArgs();
        bundle.setClassLoader(SharePackagesArgs.class.getClassLoader());
        if (bundle.containsKey("packageIds")) {
            long[] packageIds;
            packageIds = bundle.getLongArray("packageIds");
            // Empty arrays pass; only null is refused, along with a missing key below.
            if (packageIds == null) {
                throw new IllegalArgumentException("Argument \"packageIds\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("packageIds", packageIds);
        } else {
            throw new IllegalArgumentException("Required argument \"packageIds\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // True for every instance from fromBundle or Builder; the key is skipped only if the map
        // lacks it.
        if (arguments.containsKey("packageIds")) {
            long[] packageIds = (long[]) arguments.get("packageIds");
            __result.putLongArray("packageIds", packageIds);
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
        SharePackagesArgs that = (SharePackagesArgs) object;
        if (arguments.containsKey("packageIds") != that.arguments.containsKey("packageIds")) {
            return false;
        }
        if (!Arrays.equals(getPackageIds(), that.getPackageIds())) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "SharePackagesArgs{"
                + "packageIds=" + getPackageIds()
                + "}";
    }

    private SharePackagesArgs() {
    }

    private SharePackagesArgs(HashMap argumentsMap) {
        // putAll copies the map entries, not the arrays, so the built instance and the builder
        // share the same long[].
        this.arguments.putAll(argumentsMap);
    }

    /**
     * Declared after the constructors but initialised before their bodies run, so putAll in the
     * constructor writes into a ready map.
     */
    private final HashMap arguments = new HashMap();

    public long[] getPackageIds() {
        return (long[]) arguments.get("packageIds");
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + Arrays.hashCode(getPackageIds());
        return result;
    }

    public static final class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(long[] packageIds) {
            // Rejecting null here means build never yields an instance without packageIds.
            if (packageIds == null) {
                throw new IllegalArgumentException("Argument \"packageIds\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("packageIds", packageIds);
        }

        public SharePackagesArgs build() {
            SharePackagesArgs result = new SharePackagesArgs(arguments);
            return result;
        }
    }
}
