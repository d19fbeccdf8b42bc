package app.sidepanel;

import android.content.Context;
import android.view.View;

import com.server.auditor.ssh.client.models.connections.Connection;

/**
 * What a terminal side panel works with: the screen's context, the session it acts on with that
 * session's connection, and the listener that closes the panel.
 */
public class SidePanelManager {
    private final Context context;
    private final int sessionId;
    private final Connection connection;
    private final View.OnClickListener closeClickListener;

    public SidePanelManager(Context context, int sessionId, Connection connection,
                            View.OnClickListener closeClickListener) {
        this.context = context;
        this.sessionId = sessionId;
        this.connection = connection;
        this.closeClickListener = closeClickListener;
    }

    public Context getContext() {
        return context;
    }

    public int getSessionId() {
        return sessionId;
    }

    public Connection getConnection() {
        return connection;
    }

    public View.OnClickListener getCloseClickListener() {
        return closeClickListener;
    }
}
