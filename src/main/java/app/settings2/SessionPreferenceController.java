package app.settings2;

import android.content.Context;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreferenceCompat;

import com.server.auditor.ssh.client.R;

import app.settings.base.BasePreferenceController;

/**
 * Session category: keep the screen on while a session is open (preventSleeping) and autocomplete
 * for new connections. Both are switches stored in the app key-value repository.
 */
public class SessionPreferenceController extends BasePreferenceController
        implements Preference.OnPreferenceChangeListener {

    public SessionPreferenceController(Context context, PreferenceCategory category) {
        super(context, category);
    }

    @Override
    protected void initPreferences() {
        initSwitch(category.findPreference(KEY_PREVENT_SLEEPING), false);
        initSwitch(findPreference(R.string.settings_key_enable_ac_for_new_connection), true);
    }

    private void initSwitch(Preference preference, boolean defaultValue) {
        SwitchPreferenceCompat switchPreference = (SwitchPreferenceCompat) preference;
        switchPreference.setChecked(keyValueRepository.getBoolean(preference.getKey(), defaultValue));
        switchPreference.setOnPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        keyValueRepository.edit().putBoolean(preference.getKey(), (boolean) newValue).apply();
        ((SwitchPreferenceCompat) preference).setChecked((boolean) newValue);
        return false;
    }

    private static final String KEY_PREVENT_SLEEPING = "preventSleeping";
}
