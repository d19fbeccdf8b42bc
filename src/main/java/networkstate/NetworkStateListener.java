package networkstate;

/**
 * Told by NetworkBroadcastReceiver when connectivity comes back or goes away.
 */
public interface NetworkStateListener {

    void onNetworkAvailable();

    void onNetworkLost();
}
