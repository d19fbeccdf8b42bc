/*
 * Sets up the two volume key preferences: each shows its stored action as its summary and, on
 * click, opens a list dialog over the volume_key_actions array.
 */
package controls;

import android.content.Context;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.server.auditor.ssh.client.R;

import actions.TerminalAction;
import app.settings.base.BasePreferenceController;
import app.settings.base.ListPreferenceDialog;

/**
 * Volume keys category: the terminal action bound to volume up ("volumeUp") and volume down
 * ("volumeDown"), chosen from volume_key_actions; "Disabled" when nothing is stored.
 */
public class VolumePreferenceController extends BasePreferenceController {

    public VolumePreferenceController(Context context, PreferenceCategory category) {
        super(context, category);
    }

    @Override
    protected void initPreferences() {
        initAction(category.findPreference("volumeUp"));
        initAction(category.findPreference("volumeDown"));
    }

    private void initAction(Preference preference) {
        String[] actions = context.getResources().getStringArray(R.array.volume_key_actions);
        // The preference's own key is its storage key, so the layout keys volumeUp and volumeDown
        // are also the stored names.
        preference.setSummary(keyValueRepository.getString(preference.getKey(), TerminalAction.DISABLED));
        preference.setOnPreferenceClickListener(p -> {
            // The same array fills both array arguments, with the same DISABLED fallback that the
            // summary uses.
            new ListPreferenceDialog(context, keyValueRepository, p, actions, actions, TerminalAction.DISABLED).showDialog();
            return true;
        });
    }
}
