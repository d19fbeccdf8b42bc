/*
 * Decides whether a key event counts as a terminal hotkey under the user's hotkeys setting. The
 * stored setting string is looked up in the terminal_hotkeys_setting_value array, and its position
 * selects the rule. Index 1 needs Ctrl alone, index 2 needs Ctrl+Shift, and any other index,
 * including -1 for a value not in the array, matches nothing.
 */
package app.util;

import android.content.Context;
import android.view.KeyEvent;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.app.AppStorage;

import java.util.Arrays;
import java.util.List;

public class HotkeyUtils {
    private static boolean matchesCtrl(KeyEvent event) {
        // Alt must be up for both rules, so any combination that includes Alt never matches.
        return event.isCtrlPressed() && !event.isShiftPressed() && !event.isAltPressed();
    }

    private static boolean matchesCtrlShift(KeyEvent event) {
        return event.isCtrlPressed() && event.isShiftPressed() && !event.isAltPressed();
    }

    public static boolean matchesHotkey(KeyEvent event) {
        Context context = TermiusApplication.getAppContext();

        String hotkeysSettingKey = context.getString(R.string.settings_key_hotkeys_settings);
        String hotkeysSettingValue = context.getString(R.string.settings_hotkeys_default_value);
        // Falls back to the default value from resources when the preference has never been
        // stored.
        String hotkeysOption = AppStorage.getInstance().getPreferences().getString(hotkeysSettingKey, hotkeysSettingValue);

        List<String> hotkeyOptions = Arrays.asList(context.getResources().getStringArray(R.array.terminal_hotkeys_setting_value));
        int hotkeyOptionIndex = hotkeyOptions.indexOf(hotkeysOption);

        switch (hotkeyOptionIndex) {
            case 1:
                return matchesCtrl(event);
            case 2:
                return matchesCtrlShift(event);
            default:
                return false;
        }
    }
}
