/*
 * Carries one flag as an EventBus event; CommandsFragment acts on it only when the flag is false.
 */
package app.snippets;

public class BooleanHolder {
    private boolean enabled;

    public BooleanHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
