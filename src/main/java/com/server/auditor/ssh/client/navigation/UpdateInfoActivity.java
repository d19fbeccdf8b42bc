/*
 * Full-screen notice that hosts a navigation graph and moves straight to the update fragment,
 * which it also makes the graph's start destination. Back presses are ignored, and phones are held
 * in portrait.
 */
package com.server.auditor.ssh.client.navigation;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;

import app.util.ThemeHelper;

public final class UpdateInfoActivity extends TransparentStatusBarActivity {
    private final void configureOrientation() {
        // Phones are locked to portrait. Tablets keep the default orientation.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    // Back navigation is disabled on this screen.
    public void onBackPressed() {
    }

    protected void onCreate(Bundle bundle) {
        configureOrientation();
        // Applies the theme before super.onCreate. The base onCreate applies getStatusBarStyle
        // again, which by default returns this same id.
        ThemeHelper.applyTheme(this, AppStorage.getInstance().getThemeResId());
        super.onCreate(bundle);
        setContentView(R.layout.activity_update_info);
        NavController navController = Navigation.findNavController(this, R.id.main_content);
        navController.getGraph().setStartDestination(R.id.updateTheAppFragment);
        navController.navigate(R.id.updateTheAppFragment);
    }
}
