/*
 * Controls the theme list. Its summary shows the stored theme name, "Light" when none is stored. A
 * change writes the name to preferences and to AppStorage. The host is then recreated if it is
 * exactly the navigation drawer activity.
 */
package app.settings2;

import android.content.Context;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;

import app.settings.base.BasePreferenceController;

public class ThemePreferences extends BasePreferenceController implements Preference.OnPreferenceChangeListener {

    private ListPreference themePreference;

    private void initTheme() {
        themePreference = (ListPreference) findPreference(R.string.settings_key_theme);
        themePreference.setSummary(keyValueRepository.getString(context.getString(R.string.settings_key_theme),
                "Light"));
        themePreference.setOnPreferenceChangeListener(this);
    }

    public ThemePreferences(Context context, PreferenceCategory category) {
        super(context, category);
    }

    @Override
    public void initPreferences() {
        initTheme();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (preference == themePreference) {
            // The value is stored and set on the list by hand, and false is returned, so the
            // framework does not store it again.
            keyValueRepository.edit().putString(preference.getKey(), ((String) newValue)).apply();
            ((ListPreference) preference).setValue((String) newValue);
            AppStorage.getInstance().setThemeName(((String) newValue));
            themePreference.setSummary((String) newValue);

            // The class names are compared exactly, so a subclass of the drawer activity is not
            // recreated; the recreate-required flag is set before recreate runs.
            if (SshNavigationDrawerActivity.class.getName().equals(context.getClass().getName())) {
                AppStorage.setRecreateRequired(true);
                ((SshNavigationDrawerActivity) context).recreate();
            }
        }

        return false;
    }
}
