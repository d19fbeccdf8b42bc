/*
 * Offers a single-choice list for one string setting, where entries holds the labels shown and
 * entryValues the stored values, matched by index. showDialog preselects the item whose value
 * equals the stored one. Picking an item writes that value under the preference key, puts the
 * matching label in the summary and closes the dialog.
 */
package app.settings.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.preference.Preference;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.KeyValueRepository;

import kotlin.collections.ArraysKt;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class ListPreferenceDialog {
    private final Context context;
    private final KeyValueRepository keyValueRepository;
    private final Preference preference;
    private final String[] entries;
    private final String[] entryValues;
    private final String defaultValue;

    public ListPreferenceDialog(Context context,
                                KeyValueRepository keyValueRepository,
                                Preference preference,
                                String[] entries,
                                String[] entryValues,
                                String defaultValue) {
        this.context = context;
        this.keyValueRepository = keyValueRepository;
        this.preference = preference;
        this.entries = entries;
        this.entryValues = entryValues;
        this.defaultValue = defaultValue;
    }

    /**
     * Stores entryValues[pos], passes the label entries[pos] to setSummary and closes the dialog.
     */
    private static final void onItemSelected(ListPreferenceDialog listPreferenceDialog, DialogInterface dialog, int pos) {
        final String value = listPreferenceDialog.entryValues[pos];

        SharedPreferences.Editor keyValueEditor = listPreferenceDialog.keyValueRepository.edit();
        keyValueEditor.putString(listPreferenceDialog.preference.getKey(), value);
        keyValueEditor.apply();

        // The same index is used into entries, so both arrays must have the same length and order.
        listPreferenceDialog.preference.setSummary(listPreferenceDialog.entries[pos]);
        dialog.dismiss();
    }

    public final void showDialog() {
        final String savedValue = keyValueRepository.getString(preference.getKey(), defaultValue);
        // This falls back again in case the repository returns null, so the lookup below then
        // searches for the default.
        String savedValue2 = savedValue == null ? defaultValue : savedValue;

        // indexOf gives -1 when the value is not in entryValues, and a checked position of -1
        // leaves no item selected.
        final int selectedItemPosition = ArraysKt.indexOf(entryValues, savedValue2);

        new MaterialAlertDialogBuilder(context)
                .setTitle(preference.getTitle())
                .setNegativeButton(R.string.cancel, null)
                .setSingleChoiceItems(entries, selectedItemPosition, (dialogInterface, position) -> onItemSelected(ListPreferenceDialog.this, dialogInterface, position))
                .show();
    }
}
