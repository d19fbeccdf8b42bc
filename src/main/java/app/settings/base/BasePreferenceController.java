/*
 * Base for settings controllers that each bind one PreferenceCategory: the constructor stores the
 * context and category, takes the key-value repository from the AppStorage singleton, then calls
 * the subclass's initPreferences. Subclasses look items up by string-resource key with
 * findPreference and use validateAndSave to check an integer entry, persist it and refresh its
 * summary.
 */
package app.settings.base;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.KeyValueRepository;

public abstract class BasePreferenceController {
    protected final PreferenceCategory category;
    protected final KeyValueRepository keyValueRepository;
    protected final Context context;

    protected BasePreferenceController(
            Context context,
            PreferenceCategory category
    ) {
        this.context = context;
        this.category = category;
        this.keyValueRepository = AppStorage.getInstance().getKeyValueRepository();

        // This runs before the subclass constructor body, so subclass fields assigned in that
        // constructor are still unset inside initPreferences.
        initPreferences();
    }

    protected abstract void initPreferences();

    /**
     * @param minValue included lower value
     * @param maxValue included upper value
     */
    protected boolean validateAndSave(Preference preference, Object o, int minValue, int maxValue, int stringResId) {
        String value = (String) o;
        // Every rejection shows the same invalid_params toast and returns false, which tells the
        // caller the new value was not accepted.
        if (value.length() == 0) {
            Toast.makeText(context, R.string.invalid_params, Toast.LENGTH_LONG).show();
            return false;
        }

        int intValue;
        try {
            intValue = Integer.parseInt(value);
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.invalid_params, Toast.LENGTH_LONG).show();
            return false;
        }

        if (intValue < minValue || intValue > maxValue) {
            Toast.makeText(context, R.string.invalid_params, Toast.LENGTH_LONG).show();
            return false;
        }

        // The reparsed number is saved, not the raw text. With range 1..10, the input "007" is
        // stored as "7" and the summary shows 7.
        keyValueRepository
                .edit()
                .putString(preference.getKey(), Integer.toString(intValue))
                .apply();
        preference.setSummary(String.format(context.getString(stringResId), Integer.toString(intValue)));

        return true;
    }

    protected Preference findPreference(@StringRes int resId) {
        return category.findPreference(context.getString(resId));
    }
}
