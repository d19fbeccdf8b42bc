/*
 * Gathers theme helpers. They resolve color attributes from a context's theme, tint menu item
 * icons and titles by enabled state, pick the light or dark app theme, read the system night-mode
 * bits, name a theme code, and set AppCompat's default night mode. Theme codes use 0 for light and
 * 1 for dark, and setNightMode also accepts 2 to follow the system.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.MenuItem;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatDelegate;

import com.server.auditor.ssh.client.R;

public class ThemeHelper {

    public static void tintMenuItemIcon(Context context, MenuItem item) {
        final Drawable drawable = item.getIcon();
        // Items without an icon are left unchanged.
        if (drawable == null) return;

        @ColorInt int color = resolveThemeColor(context, R.attr.toolbarElementColor);
        @ColorInt int inactiveColor = resolveThemeColor(context, R.attr.colorInactive);
        // SRC_ATOP paints the chosen color over the drawable's opaque pixels, keeping its shape.
        // Disabled items get colorInactive.
        drawable.setColorFilter(item.isEnabled() ? color : inactiveColor, PorterDuff.Mode.SRC_ATOP);
    }

    public static int resolveThemeColor(Context context, @AttrRes int attrRes) {
        // A null context returns 0, which as a color int is fully transparent.
        if (context == null) {
            return 0;
        }
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, an attribute pointing to a resource is followed to its final
        // value, so data holds the actual color.
        context.getTheme().resolveAttribute(attrRes, typedValue, true);
        return typedValue.data;
    }

    public static void applyTheme(Context context, int theme) {
        // Any code other than 0 falls back to the dark theme, so 1 and unknown values behave the
        // same. Like any setTheme call, it must run before views are inflated to take effect.
        if (theme == 0) {
            context.setTheme(R.style.TermiusLight);
        } else if (theme == 1) {
            context.setTheme(R.style.TermiusDark);
        } else context.setTheme(R.style.TermiusDark);
    }

    public static void tintMenuItemTitle(Context context, MenuItem item) {
        @ColorInt final int color = resolveThemeColor(context, android.R.attr.textColor);
        @ColorInt final int inactiveColor = resolveThemeColor(context, R.attr.colorInactive);

        // The icon is tinted first, then the title gets one foreground span over its whole length.
        tintMenuItemIcon(context, item);

        final SpannableString string = new SpannableString(item.getTitle());
        string.setSpan(new ForegroundColorSpan(
                        item.isEnabled() ? color : inactiveColor), 0,
                string.length(), 0);
        item.setTitle(string);
    }

    public static int getNightModeFlags(Context context) {
        // Masking keeps only the night bits, giving UI_MODE_NIGHT_YES, UI_MODE_NIGHT_NO or
        // UI_MODE_NIGHT_UNDEFINED.
        return context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    public static String getThemeName(int theme) {
        String nightMode;

        // Uses the same 0 and 1 codes as applyTheme, but unknown codes give "Unknown" here instead
        // of falling back to dark.
        switch (theme) {
            case 1:
                nightMode = "Dark";
                break;

            case 0:
                nightMode = "Light";
                break;

            default:
                nightMode = "Unknown";
                break;
        }

        return nightMode;
    }

    public static void setNightMode(int nightMode) {
        int mode = AppCompatDelegate.MODE_NIGHT_NO;

        switch (nightMode) {
            case 0:
                mode = AppCompatDelegate.MODE_NIGHT_NO;
                break;

            case 1:
                mode = AppCompatDelegate.MODE_NIGHT_YES;
                break;

            case 2:
                mode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
                break;

            // Unknown codes fall back to MODE_NIGHT_NO, the same as 0.
            default:
                mode = AppCompatDelegate.MODE_NIGHT_NO;
        }

        // This default applies to the whole app, and AppCompat may recreate started activities to
        // apply it.
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
