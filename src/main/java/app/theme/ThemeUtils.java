/*
 * Resolves a theme attribute in a context's theme to the resource id it points to, or returns a
 * fallback when the theme does not define it.
 */
package app.theme;

import android.content.Context;
import android.util.TypedValue;

public class ThemeUtils {
    public static int resolveAttributeResourceId(Context context, int attrId, int defaultValue) {
        TypedValue typedValue = new TypedValue();
        // Passing true follows attribute references to the final value; the default is returned
        // only when resolution fails.
        boolean resolved = context.getTheme().resolveAttribute(attrId, typedValue, true);
        if (resolved) {
            return typedValue.resourceId;
        } else {
            return defaultValue;
        }
    }

    public static int getAttributeResourceId(Context context, int attrId) {
        // Uses 0 as the fallback, which callers can treat as no resource.
        return resolveAttributeResourceId(context, attrId, 0);
    }
}
