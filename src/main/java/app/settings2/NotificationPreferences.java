/*
 * Handles the two notification switches. The main switch moves SessionManager in and out of
 * foreground mode and controls the expanded-notification switch, which is enabled only while the
 * main switch is on.
 */
package app.settings2;

import android.content.Context;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreferenceCompat;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.server.auditor.ssh.client.R;

import app.settings.base.BasePreferenceController;

public class NotificationPreferences extends BasePreferenceController implements Preference.OnPreferenceChangeListener {

    private SwitchPreferenceCompat notificationPreference;
    private SwitchPreferenceCompat expandedNotificationPreference;

    private void initExpandedNotification() {
        expandedNotificationPreference = (SwitchPreferenceCompat)
                findPreference(R.string.settings_key_expanded_notification);
        expandedNotificationPreference.setOnPreferenceChangeListener(this);
    }

    private void initNotification() {
        notificationPreference = (SwitchPreferenceCompat) findPreference(R.string.settings_key_notification);
        notificationPreference.setOnPreferenceChangeListener(this);
    }

    /**
     * Each switch is set by hand and false is returned, so the framework does not apply the value
     * a second time; newValue is cast to boolean because both preferences are switches.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        ((SwitchPreferenceCompat) preference).setChecked((boolean) newValue);

        if (preference == notificationPreference) {
            // Any change of the main switch, on or off, unchecks the expanded switch, so the user
            // must turn it on again after re-enabling notifications.
            expandedNotificationPreference.setChecked(false);
            expandedNotificationPreference.setEnabled((boolean) newValue);
            if ((boolean) newValue) {
                SessionManager.getInstance().startForeground();
            } else {
                SessionManager.getInstance().stopForeground();
            }
        }

        return false;
    }

    @Override
    public void initPreferences() {
        // Both lookups run before the user can change anything, so onPreferenceChange always has
        // expandedNotificationPreference set.
        initNotification();
        initExpandedNotification();
    }

    public NotificationPreferences(Context context, PreferenceCategory category) {
        super(context, category);
    }
}
