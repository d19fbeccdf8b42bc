/*
 * Wraps a single immutable boolean flag so it can be passed around as an object.
 */
package app.zentevel;

public class BooleanHolder {
    public final boolean enabled;

    public BooleanHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
