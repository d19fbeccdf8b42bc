package drawerevents;

/**
 * Posted on the event bus to lock (enabled false) or unlock the navigation drawer.
 */
public class DrawerLockEvent {

    public final boolean enabled;

    public DrawerLockEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
