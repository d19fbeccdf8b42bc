/*
 * Reads terminal preferences from a KeyValueRepository once, at construction, and keeps them as a
 * snapshot. Later changes to the repository show up only in a new instance. The stored shake
 * slider value is turned into a threshold value instead of being kept as read.
 */
package terminal;

import actions.TerminalAction;

import com.server.auditor.ssh.client.app.KeyValueRepository;

public class TerminalSettings {
    /**
     * Holds the derived threshold, not the raw 1 to 100 style slider value.
     */
    private double shakeSensitivity;
    private TerminalAction volumeUpAction;
    private TerminalAction volumeDownAction;
    private TerminalAction shakeAction;
    private boolean preventSleeping;
    private boolean additionalPopupShowing;
    private boolean bellEnabled = false;
    private boolean bellVibration = false;
    private boolean bellSound = false;
    private String tabsSettings;
    private String terminalStyle;

    public TerminalSettings(KeyValueRepository repo) {
        // Each key falls back to "Disabled" when it has no stored action name.
        volumeUpAction = new TerminalAction(repo.getString("volumeUp", "Disabled"));
        volumeDownAction = new TerminalAction(repo.getString("volumeDown", "Disabled"));
        shakeAction = new TerminalAction(repo.getString("shake_action", "Disabled"));
        // Stored as an int with a default of 50. Values below 1 are raised to 1, and nothing caps
        // the top of the range.
        double shakeSensitivity = repo.getInt("shake_sensitivity", 50);

        if (shakeSensitivity < 1.0) {
            shakeSensitivity = 1.0;
        }

        // Higher sensitivity setting gives a lower shake threshold
        this.shakeSensitivity = (101.0 - shakeSensitivity + 20.0) / 100.0 * 5.4;
        preventSleeping = repo.getBoolean("preventSleeping", false);
        additionalPopupShowing = repo.getBoolean("additional_popup_showing_settings", true);
        // The three bell flags default to true when their keys are missing. This replaces the
        // false field initializers, which are always overwritten here.
        bellEnabled = repo.getBoolean("bell_settings", true);
        bellVibration = repo.getBoolean("bell_vibration", true);
        bellSound = repo.getBoolean("bell_sound", true);
        tabsSettings = repo.getString("terminal_tabs_settings", "show_always");
        terminalStyle = repo.getString("terminal_style_setting", "Material Light");
    }

    public TerminalAction getShakeAction() {
        return shakeAction;
    }

    public double getShakeSensitivity() {
        return shakeSensitivity;
    }

    public TerminalAction getVolumeDownAction() {
        return volumeDownAction;
    }

    public TerminalAction getVolumeUpAction() {
        return volumeUpAction;
    }

    public boolean isBellEnabled() {
        return bellEnabled;
    }

    public boolean isPreventSleeping() {
        return preventSleeping;
    }

    public boolean isBellSound() {
        return bellSound;
    }

    public boolean isBellVibration() {
        return bellVibration;
    }
}
