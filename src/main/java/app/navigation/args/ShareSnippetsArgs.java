/*
 * Wraps one required argument, a non-null long array of snippet ids, and converts it between a
 * Bundle and a typed object. fromBundle and toBundle use the same key, so an instance survives a
 * round trip. Builder gives a second entry point: its constructor refuses null, and build copies
 * its map into a new instance through a private constructor. Equality and hashing use the array's
 * contents, so equal ids in the same order give equal objects.
 */
package app.navigation.args;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.Arrays;
import java.util.HashMap;

@SuppressWarnings("unchecked")
public class ShareSnippetsArgs implements NavArgs {
    public static ShareSnippetsArgs fromBundle(Bundle bundle) {
        ShareSnippetsArgs __result = new ShareSnippetsArgs();
        // Set before reading, so anything the bundle unparcels resolves against this app's
        // classes.
        bundle.setClassLoader(ShareSnippetsArgs.class.getClassLoader());
        if (bundle.containsKey("snippetsIds")) {
            long[] snippetsIds;
            snippetsIds = bundle.getLongArray("snippetsIds");
            // A zero-length array is allowed; only null fails.
            if (snippetsIds == null) {
                throw new IllegalArgumentException("Argument \"snippetsIds\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("snippetsIds", snippetsIds);
        } else {
            throw new IllegalArgumentException("Required argument \"snippetsIds\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Every instance from fromBundle or Builder holds the key, so the array is always written.
        if (arguments.containsKey("snippetsIds")) {
            long[] snippetsIds = (long[]) arguments.get("snippetsIds");
            __result.putLongArray("snippetsIds", snippetsIds);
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
        ShareSnippetsArgs that = (ShareSnippetsArgs) object;
        if (arguments.containsKey("snippetsIds") != that.arguments.containsKey("snippetsIds")) {
            return false;
        }
        if (!Arrays.equals(getSnippetsIds(), that.getSnippetsIds())) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "ShareSnippetsArgs{"
                + "snippetsIds=" + getSnippetsIds()
                + "}";
    }

    private ShareSnippetsArgs() {
    }

    private ShareSnippetsArgs(HashMap argumentsMap) {
        // The entries are copied, but each long[] is shared by reference with the builder.
        this.arguments.putAll(argumentsMap);
    }

    /**
     * Field initialisers run before constructor bodies, so the map exists when putAll is called
     * even though it is declared lower down.
     */
    private final HashMap arguments = new HashMap();

    public long[] getSnippetsIds() {
        return (long[]) arguments.get("snippetsIds");
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + Arrays.hashCode(getSnippetsIds());
        return result;
    }

    public static final class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(long[] snippetsIds) {
            // Guarding here lets build skip any further check.
            if (snippetsIds == null) {
                throw new IllegalArgumentException("Argument \"snippetsIds\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("snippetsIds", snippetsIds);
        }

        public ShareSnippetsArgs build() {
            ShareSnippetsArgs result = new ShareSnippetsArgs(arguments);
            return result;
        }
    }
}
