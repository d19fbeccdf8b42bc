package storage;

import android.content.SharedPreferences;

/**
 * Connection settings read from the app's key-value repository: the SSH keep-alive interval
 * (0 = off) and whether keep-alive messages ask the server for a reply (0 = no).
 */
public class SecureValueStorage {

    public static final String KEY_KEEP_ALIVE_INTERVAL = "keep_alive_interval";
    public static final String KEY_KEEP_ALIVE_WANT_REPLY = "keep_alive_want_reply";

    private final SharedPreferences mPreferences;

    public SecureValueStorage(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    public int getKeepAliveInterval() {
        return mPreferences.getInt(KEY_KEEP_ALIVE_INTERVAL, 0);
    }

    public int getKeepAliveWantReply() {
        return mPreferences.getInt(KEY_KEEP_ALIVE_WANT_REPLY, 0);
    }
}
