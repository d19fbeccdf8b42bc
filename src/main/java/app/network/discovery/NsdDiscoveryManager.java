/*
 * Runs DNS-SD discovery for one fixed set of service types by delegating to an NsdDiscovery
 * scanner built from the given context. startDiscovery passes the caller's listener and the type
 * list to the scanner, and stopDiscovery stops it.
 */
package app.network.discovery;

import android.content.Context;
import android.net.nsd.NsdManager;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Discovers services of common types (SSH, IPP, Telnet, workstation)
 * in the local network via DNS-SD.
 *
 */

public class NsdDiscoveryManager {

    /**
     * Filled once by the static block and shared by every instance; the same list object is handed
     * to the scanner on each start.
     */
    private static final List<String> SERVICE_TYPES = new ArrayList<>();

    static {
        // Service types to discover
        SERVICE_TYPES.add("_ssh._tcp");
        SERVICE_TYPES.add("_ipp._tcp");
        SERVICE_TYPES.add("_telnet._tcp");
        SERVICE_TYPES.add("_workstation._tcp");
    }

    private final NsdDiscovery scanner;

    public NsdDiscoveryManager(Context context) {
        this.scanner = new NsdDiscovery(context);
    }

    private void startServiceDiscovery(NsdManager.DiscoveryListener callback) {
        this.scanner.start(callback, SERVICE_TYPES);
    }

    public void stopDiscovery() {
        this.scanner.stop();
    }

    public void startDiscovery(NsdManager.DiscoveryListener callback) {
        this.startServiceDiscovery(callback);
    }

}
