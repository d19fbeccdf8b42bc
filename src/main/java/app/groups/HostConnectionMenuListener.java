/*
 * The popup is built on every click, so it always reflects the current active sessions. The list
 * starts with a Connect entry with id -1, then one entry for each active session of this host,
 * using the session's connection id as the menu id. A Close entry with id -2 is added when at
 * least one session exists. The chosen id is then dispatched: -1 queues a new session, -2
 * disconnects the host's sessions, and any other id opens the session with that id.
 */
package app.groups;

import android.content.Context;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.Host;

/**
 * Shows a popup menu to connect to a host, open one of its active sessions or close them
 */
public class HostConnectionMenuListener implements View.OnClickListener {

    private final Host host;

    public HostConnectionMenuListener(Host host) {
        this.host = host;
    }

    /**
     * Always returns true, which tells PopupMenu the click was handled.
     */
    private boolean onConnectionMenuItemSelected(Context context, MenuItem item) {
        switch (item.getItemId()) {
            case -1: // Connect to: Host
                TerminalConnectionManager.enqueueStartTerminalSession(host);
                break;
            case -2: // Close connection
                SessionManager.getInstance().disconnectTerminalSession(host);
                break;
            default:
                TerminalConnectionManager.openActiveTerminalSession(context, item.getItemId());
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        var popupMenu = new PopupMenu(context, v);

        var connectionsMenuItems = popupMenu.getMenu();

        // The counter goes up once for each matching session, so after the loop it equals the
        // session count plus one.
        int counter = 1;
        connectionsMenuItems.add(Menu.NONE, -1, Menu.NONE, context.getString(R.string.connect)); // Connect to: host
        for (ActiveConnection conn : SessionManager.getInstance().getActiveTerminalConnection()) {
            if (host != null && conn.getHostId() != null && conn.getHostId().equals(host.getId())) {
                String connName = conn.getAlias();

                // Without an alias, ssh sessions show user@host when the URI has user info, and
                // telnet sessions show the host. For example, user "dev" on host "box" gives
                // "dev@box".
                if (TextUtils.isEmpty(connName)) {
                    switch (conn.getType()) {
                        case ssh:
                        case both_ssh_telnet:
                            if (conn.getUri() != null && !TextUtils.isEmpty(conn.getUri().getUserInfo())) {
                                connName = String.format("%s@%s", conn.getUri().getUserInfo(), conn.getHost());
                            } else {
                                connName = conn.getHost();
                            }
                            break;
                        case telnet:
                            connName = conn.getHost();
                            break;
                    }
                }
                // The first session is unnumbered, the second reads "name  (2)", the third "name
                // (3)", and so on.
                String connection_name = counter > 1 ?
                        String.format("%s  (%d)", connName, counter) : String.format("%s", connName); // Numbered when the host has several sessions
                connectionsMenuItems.add(Menu.NONE, (int) conn.getId(), Menu.NONE, connection_name); // bind with active connection
                counter++;
            }
        }
        // A counter of 2 means exactly one session, so the singular label is used. Higher counts
        // use the close-all label.
        if (counter != 1) { // Close connection
            connectionsMenuItems.add(Menu.NONE, -2, Menu.NONE, counter == 2 ? context.getString(R.string.close_connection) :
                    context.getString(R.string.close_all_connection));
        }

        popupMenu.setOnMenuItemClickListener((item) -> onConnectionMenuItemSelected(context, item));
        popupMenu.show();
    }
}
