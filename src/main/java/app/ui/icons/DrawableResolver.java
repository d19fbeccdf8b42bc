/*
 * Resolves a drawable resource from a dotted class name by looking up its last segment,
 * lowercased, among the app's drawables. getDrawableId returns 0 for a null name, a null context
 * or any exception. A name with no matching drawable resolves to the blank drawable.
 */
package app.ui.icons;

import android.content.Context;

import com.server.auditor.ssh.client.R;

import java.util.Locale;

public class DrawableResolver {

    private static int findDrawableByName(Context context, String name) {
        // getIdentifier returns 0 when nothing matches, which the check below turns into the blank
        // drawable.
        int id = context.getResources().getIdentifier(name.toLowerCase(Locale.US), "drawable", context.getPackageName());
        // ids below the application package range mean "not found"
        if (id < 0x7F000000) {
            return R.drawable.blank;
        } else {
            return id;
        }
    }

    public static int getDrawableId(Context ctx, String className) {
        if (className == null) {
            return 0;
        }

        if (ctx == null) {
            return 0;
        }

        try {
            return getDrawableIdFromPath(ctx, className);
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }

    private static int getDrawableIdFromPath(Context ctx, String model) {
        // The -1 limit keeps trailing empty strings, so "x.y.Server" gives "Server" and a name
        // without dots is used whole.
        String[] drawableName = model.split("\\.", -1);
        int last = drawableName.length - 1;
        if (last >= 0) {
            return findDrawableByName(ctx, drawableName[last]);
        }
        return 0;
    }

}
