package completion;

import android.content.SharedPreferences;

/**
 * Counts kept for the command completion in the app's preferences: how many typed commands were
 * saved to the completion table so far.
 */
public class CompletionStatistics {

    private static final String KEY_SAVED_COMMANDS = "completion_saved_commands";

    private final SharedPreferences preferences;

    public CompletionStatistics(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public synchronized void addSavedCommands(int count) {
        preferences.edit().putLong(KEY_SAVED_COMMANDS, getSavedCommands() + count).apply();
    }

    public long getSavedCommands() {
        return preferences.getLong(KEY_SAVED_COMMANDS, 0);
    }
}
