/*
 * Implements HistoryConnectionHandler.Listener and holds a reference to the drawer activity's
 * ListenerManager; it declares no methods of its own.
 */
package com.server.auditor.ssh.client.navigation;

import history.HistoryConnectionHandler;

public final class NavigationDrawerListener implements HistoryConnectionHandler.Listener {
    public final SshNavigationDrawerActivity.ListenerManager listenerManager;

    public NavigationDrawerListener(SshNavigationDrawerActivity.ListenerManager listenerManager) {
        this.listenerManager = listenerManager;
    }
}
