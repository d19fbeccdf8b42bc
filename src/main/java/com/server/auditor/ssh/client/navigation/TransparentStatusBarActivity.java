/*
 * Base activity that applies the stored theme before creation and lets content draw behind the
 * system bars. StatusBarHelper, reached through Companion, sets or clears window flags. It also
 * picks a light or dark look for the status and navigation bars, based either on the system night
 * mode or on the luminance of a given color.
 */
package com.server.auditor.ssh.client.navigation;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.server.auditor.ssh.client.app.AppStorage;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.util.ThemeHelper;

public abstract class TransparentStatusBarActivity extends TermiusBasicActivity {

    public static final StatusBarHelper Companion = new StatusBarHelper((DefaultConstructorMarker) null);

    protected void onCreate(Bundle bundle) {
        // The theme must be applied before super.onCreate so that the views created afterwards use
        // it. Subclasses change it by overriding getStatusBarStyle.
        ThemeHelper.applyTheme(this, getStatusBarStyle());
        super.onCreate(bundle);
        // With the decor no longer fitting the system windows, content extends under the bars and
        // layouts handle the insets themselves.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
    }

    /**
     * Defaults to the theme resource id stored in AppStorage.
     */
    protected int getStatusBarStyle() {
        return AppStorage.getInstance().getThemeResId();
    }

    public static final class StatusBarHelper {
        public StatusBarHelper(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private final boolean isDarkColor(int color) {
            // Dark when the luminance is at most 0.5. Black (luminance 0) gives 1.0, which is
            // dark; white (luminance 1) gives 0.0, which is not.
            return (1.0f - ColorUtils.calculateLuminance(color)) >= 0.5d;
        }

        public final void setWindowFlag(Window window, int flags, boolean enabled) {
            Intrinsics.checkNotNullParameter(window, "win");
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (enabled) {
                // OR sets the given bits; the else branch clears only those bits. Example: flags
                // 0b1010 with 0b0010 cleared become 0b1000.
                attributes.flags = attributes.flags | flags;
            } else {
                attributes.flags = (~flags) & attributes.flags;
            }
            // The changed attributes take effect only once they are written back to the window.
            window.setAttributes(attributes);
        }

        public final void setStatusBarAppearance(AppCompatActivity appCompatActivity, boolean useSystemTheme, int color) {
            Intrinsics.checkNotNullParameter(appCompatActivity, "activity");
            WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(appCompatActivity.getWindow(), appCompatActivity.getWindow().getDecorView());
            Intrinsics.checkNotNullExpressionValue(insetsController, "getInsetsController(...)");
            // With the system theme the color is ignored: only non-night mode gets the light-bar
            // look with dark icons, and night mode gets the dark-bar look.
            if (useSystemTheme) {
                if ((appCompatActivity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
                    insetsController.setAppearanceLightStatusBars(true);
                    insetsController.setAppearanceLightNavigationBars(true);
                    return;
                }
                insetsController.setAppearanceLightStatusBars(false);
                insetsController.setAppearanceLightNavigationBars(false);
            } else if (!isDarkColor(color)) {
                insetsController.setAppearanceLightStatusBars(true);
                insetsController.setAppearanceLightNavigationBars(true);
            } else {
                insetsController.setAppearanceLightStatusBars(false);
                insetsController.setAppearanceLightNavigationBars(false);
            }
        }

        private StatusBarHelper() {
        }
    }
}
