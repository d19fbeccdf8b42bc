package listeners;

import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.server.auditor.ssh.client.models.connections.Connection;

/**
 * The terminal side of a terminal session: gets what the peer sends, with the settings, assets and
 * screen density the terminal draws with, for the connection the session belongs to.
 */
public class TerminalSessionListener {

    private final SharedPreferences mPreferences;
    private final AssetManager mAssets;
    private final Connection mConnection;
    private final float mScaledDensity;

    public TerminalSessionListener(SharedPreferences preferences, AssetManager assets, Connection connection,
                                   float scaledDensity) {
        mPreferences = preferences;
        mAssets = assets;
        mConnection = connection;
        mScaledDensity = scaledDensity;
    }

    public Connection getConnection() {
        return mConnection;
    }

    /**
     * Bytes received from the peer. The terminal emulator that draws them (buffer.TerminalBuffer)
     * is not in the tree yet, so here they end.
     */
    public void onDataReceived(byte[] data, int offset, int length) {
    }
}
