package app.network.discovery;

import android.net.nsd.NsdManager;

/**
 *
 * Base DNS-SD discovery listener; subclasses implement the callbacks.
 *
 */

public abstract class NsdDiscoveryListenerBase implements NsdManager.DiscoveryListener {
}
