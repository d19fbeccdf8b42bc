package controls;

import android.content.Context;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SeekBarPreference;

import com.server.auditor.ssh.client.R;

import actions.TerminalAction;
import app.settings.base.BasePreferenceController;
import app.settings.base.ListPreferenceDialog;

/**
 * Shake category: the terminal action run on a shake ("shake_action", from shake_actions) and the
 * shake sensitivity ("shake_sensitivity", an int from 1 to 100, 50 when unset; higher means a
 * lighter shake is enough).
 */
public class ShakePreferenceController extends BasePreferenceController {

    private static final String KEY_ACTION = "shake_action";
    private static final String KEY_SENSITIVITY = "shake_sensitivity";
    private static final int MIN_SENSITIVITY = 1;
    private static final int MAX_SENSITIVITY = 100;
    private static final int DEFAULT_SENSITIVITY = 50;

    public ShakePreferenceController(Context context, PreferenceCategory category) {
        super(context, category);
    }

    @Override
    protected void initPreferences() {
        String[] actions = context.getResources().getStringArray(R.array.shake_actions);
        Preference action = category.findPreference(KEY_ACTION);
        action.setSummary(keyValueRepository.getString(KEY_ACTION, TerminalAction.DISABLED));
        action.setOnPreferenceClickListener(p -> {
            new ListPreferenceDialog(context, keyValueRepository, p, actions, actions, TerminalAction.DISABLED).showDialog();
            return true;
        });

        SeekBarPreference sensitivity = category.findPreference(KEY_SENSITIVITY);
        sensitivity.setMin(MIN_SENSITIVITY);
        sensitivity.setMax(MAX_SENSITIVITY);
        sensitivity.setValue(keyValueRepository.getInt(KEY_SENSITIVITY, DEFAULT_SENSITIVITY));
        sensitivity.setOnPreferenceChangeListener((p, newValue) -> {
            // The sensitivity is read back with getInt, so it is stored as an int, not as text.
            keyValueRepository.edit().putInt(KEY_SENSITIVITY, (int) newValue).apply();
            return true;
        });
    }
}
