package quickconnect;

import android.view.View;

/**
 * Told by the active connections screen when the user asks for a quick connect (from the given
 * input view, or null) or for a serial connection.
 */
public interface QuickConnectListener {

    void onQuickConnect(View view);

    void onSerialConnect();
}
