/*
 * Single callback that reports where a keychain item was used and what type it is.
 */
package identity.select;

import app.analytics.EventTracker;

public interface InteractListener {
    void onInteract(EventTracker.KeychainItemLocation location, EventTracker.KeychainItem itemType);
}
