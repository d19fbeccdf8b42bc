/*
 * Wires each terminal setting row to the app key-value repository at init time. List rows show the
 * label of the stored value and open a ListPreferenceDialog, and the font size row opens an
 * EditTextPreferenceDialog bounded to 4 through 40. Switches are written through
 * onPreferenceChange, and the bell row writes three flags from BellSettingsDialog's callback.
 * keyValueRepository, category and context come from BasePreferenceController, and initPreferences
 * needs every key it looks up to exist in the category, because a missing one makes findPreference
 * return null and the setup throw.
 */
package app.settings2;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreferenceCompat;

import com.server.auditor.ssh.client.ManageShortcutsActivity;
import com.server.auditor.ssh.client.R;

import app.dialogs.BellSettingsDialog;
import app.settings.base.BasePreferenceController;
import app.settings.base.EditTextPreferenceDialog;
import app.settings.base.ListPreferenceDialog;

/**
 * Terminal category: font size, font, tabs, the keyboard's extra keys (their own screen), extra-keys
 * popup, bell (its dialog) and hardware-keyboard hotkeys.
 * Every value is written to the app key-value repository under the preference's key, the keys the
 * terminal reads (fontSize, fontTerminal, terminal_tabs_settings, ...).
 */
public class TerminalPreferenceController extends BasePreferenceController
        implements Preference.OnPreferenceChangeListener {

    private static final int MIN_FONT_SIZE = 4;
    private static final int MAX_FONT_SIZE = 40;
    /**
     * This fallback font size is used for the summary when nothing is stored, and it is handed to
     * the dialog as its default.
     */
    private static final int DEFAULT_FONT_SIZE = 8;

    public TerminalPreferenceController(Context context, FragmentManager fragmentManager, PreferenceCategory category) {
        // The terminal settings all open as dialogs on the context, so the fragment manager is
        // not needed.
        super(context, category);
    }

    @Override
    protected void initPreferences() {
        initFontSize();
        // The stored font value is an asset path; this one is used when nothing is stored yet.
        initListPreference(category.findPreference(KEY_FONT), R.array.FontArray, R.array.FontValues,
                "fonts/SourceCodePro-Medium.ttf");
        initListPreference(category.findPreference(KEY_TABS), R.array.terminal_tabs_entries,
                R.array.terminal_tabs_values, "show_always");
        // Entries and values are the same array, so the summary shows the stored value itself; the
        // default comes from a string resource instead of a literal.
        initListPreference(findPreference(R.string.settings_key_hotkeys_settings),
                R.array.terminal_hotkeys_setting_value, R.array.terminal_hotkeys_setting_value,
                context.getString(R.string.settings_hotkeys_default_value));
        initSwitch(KEY_POPUP, true);
        // the extra keys of the terminal keyboard are edited on their own screen
        category.findPreference("manage_shortcuts").setOnPreferenceClickListener(preference -> {
            context.startActivity(new Intent(context, ManageShortcutsActivity.class));
            return true;
        });
        initBell(category.findPreference(KEY_BELL));
    }

    /** The bell row opens BellSettingsDialog, whose OK stores the three keys TerminalSettings reads. */
    private void initBell(Preference bell) {
        // The summary is drawn once here and again after each OK in the dialog, so it follows the
        // stored flags.
        showBellSummary(bell);
        bell.setOnPreferenceClickListener(preference -> {
            BellSettingsDialog dialog = new BellSettingsDialog(context);
            dialog.setCallback((enabled, vibration, sound) -> {
                keyValueRepository.edit().putBoolean(KEY_BELL, enabled).putBoolean("bell_vibration", vibration)
                        .putBoolean("bell_sound", sound).apply();
                showBellSummary(bell);
            });
            dialog.createDialog().show();
            return true;
        });
    }

    private void showBellSummary(Preference bell) {
        // With the bell off, the summary is the off text alone. Otherwise sound, then vibration,
        // fill the on text, each defaulting to true: bell on, sound off and vibration on formats
        // as (off short, on short).
        bell.setSummary(!keyValueRepository.getBoolean(KEY_BELL, true) ? context.getString(R.string.bell_summary_off)
                : context.getString(R.string.bell_summary_on, onOff(keyValueRepository.getBoolean("bell_sound", true)),
                onOff(keyValueRepository.getBoolean("bell_vibration", true))));
    }

    private String onOff(boolean on) {
        return context.getString(on ? R.string.bell_summary_on_short : R.string.bell_summary_off_short);
    }

    private void initFontSize() {
        Preference fontSize = category.findPreference(KEY_FONT_SIZE);
        // The stored size is read as a string, with "8" when nothing is stored, and put into the
        // summary format.
        fontSize.setSummary(String.format(context.getString(R.string.settings_font_size_summary),
                keyValueRepository.getString(KEY_FONT_SIZE, Integer.toString(DEFAULT_FONT_SIZE))));
        fontSize.setOnPreferenceClickListener(preference -> {
            EditTextPreferenceDialog dialog = new EditTextPreferenceDialog(context, preference,
                    R.string.settings_font_size_title, MIN_FONT_SIZE, MAX_FONT_SIZE, DEFAULT_FONT_SIZE);
            // This controller is the dialog's listener, and onPreferenceChange has a fontSize
            // branch for that key.
            dialog.setListener(this);
            dialog.show();
            return true;
        });
    }

    /** The summary shows the label of the stored value; a tap opens the single-choice dialog. */
    private void initListPreference(Preference preference, int entriesRes, int valuesRes, String defaultValue) {
        String[] entries = context.getResources().getStringArray(entriesRes);
        String[] values = context.getResources().getStringArray(valuesRes);
        String stored = keyValueRepository.getString(preference.getKey(), defaultValue);
        // The loop does not stop at a match, and a stored value missing from the array leaves the
        // summary as it was.
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(stored)) {
                preference.setSummary(entries[i]);
            }
        }
        preference.setOnPreferenceClickListener(p -> {
            new ListPreferenceDialog(context, keyValueRepository, p, entries, values, defaultValue).showDialog();
            return true;
        });
    }

    private void initSwitch(String key, boolean defaultValue) {
        SwitchPreferenceCompat switchPreference = category.findPreference(key);
        switchPreference.setChecked(keyValueRepository.getBoolean(key, defaultValue));
        switchPreference.setOnPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Font size goes to validateAndSave with the 4 through 40 bounds and the summary format,
        // and its return value is passed back as is.
        if (KEY_FONT_SIZE.equals(preference.getKey())) {
            return validateAndSave(preference, newValue, MIN_FONT_SIZE, MAX_FONT_SIZE,
                    R.string.settings_font_size_summary);
        }
        // Switches are stored here and set by hand, so the framework's own storage is not used.
        keyValueRepository.edit().putBoolean(preference.getKey(), (boolean) newValue).apply();
        ((SwitchPreferenceCompat) preference).setChecked((boolean) newValue);
        return false;
    }

    private static final String KEY_FONT_SIZE = "fontSize";
    private static final String KEY_FONT = "fontTerminal";
    private static final String KEY_TABS = "terminal_tabs_settings";
    private static final String KEY_POPUP = "additional_popup_showing_settings";
    /**
     * The bell's sound and vibration flags use the literal keys "bell_sound" and "bell_vibration"
     * in initBell and showBellSummary instead of constants here.
     */
    private static final String KEY_BELL = "bell_settings";
}
