package actions;

/**
 * The action bound to a hardware trigger (volume up, volume down, shake), as stored in the
 * settings: the stored text is the action's name, and "Disabled" binds nothing. The names offered
 * are the volume_key_actions and shake_actions arrays.
 */
public final class TerminalAction {
    public static final String DISABLED = "Disabled";

    private final String name;

    public TerminalAction(String name) {
        this.name = name == null ? DISABLED : name;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return !DISABLED.equals(name);
    }
}
