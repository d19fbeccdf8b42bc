package app.settings2;

import android.content.Context;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreferenceCompat;

import com.server.auditor.ssh.client.R;

import app.settings.base.BasePreferenceController;
import app.settings.base.ListPreferenceDialog;

import java.util.Arrays;

/**
 * Session category: keep the screen on while a session is open (preventSleeping), autocomplete
 * for new connections (switches) and the background session timeout (timeClosing), all stored in
 * the app key-value repository.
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
        initCloseTimeout(category.findPreference(KEY_TIME_CLOSING));
    }

    /**
     * Seconds after which sessions left in the background are closed ("-1" never); the app's
     * activities read "timeClosing" when they go to the background.
     */
    private void initCloseTimeout(Preference preference) {
        String[] entries = context.getResources().getStringArray(R.array.settings_close_sessions_entries);
        String[] values = context.getResources().getStringArray(R.array.settings_close_sessions_values);
        int index = Arrays.asList(values).indexOf(keyValueRepository.getString(KEY_TIME_CLOSING, "-1"));
        preference.setSummary(index < 0 ? null : entries[index]);
        preference.setOnPreferenceClickListener(p -> {
            new ListPreferenceDialog(context, keyValueRepository, p, entries, values, "-1").showDialog();
            return true;
        });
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
    private static final String KEY_TIME_CLOSING = "timeClosing";
}
