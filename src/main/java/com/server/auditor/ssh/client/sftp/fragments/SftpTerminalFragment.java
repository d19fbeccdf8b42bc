/*
 * Dual-pane file browser shown inside the terminal screen, always with tabs and without the
 * close-all menu item. openInTerminal turns a command from either pane into a new terminal
 * session. It clones the host's active connection when one exists, or else the connection itself.
 * The fragment is registered on EventBus from onStart to onStop, so permission results arrive only
 * while it is started. SftpStartedEvent is posted once per instance, on the first start.
 */
package com.server.auditor.ssh.client.sftp.fragments;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.connections.Connection;

import org.greenrobot.eventbus.Subscribe;
import app.panel.ListFragmentHost;
import events.PermissionResultEvent;
import terminal.SftpStartedEvent;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SftpTerminalFragment extends SftpFragment implements ListFragmentHost {

    private boolean mIsFirstStart = true;

    /**
     * Builds a short title from the program name and the last path segment. For "sftp
     * /home/user/file.txt; exit", "; exit" is removed, the space split gives "sftp" and
     * "/home/user/file.txt", and the slash split ends in "file.txt", so the result is "sftp
     * file.txt". It needs at least two space-separated tokens. A trailing slash is dropped by
     * split, so "/home/user/" yields "user".
     */
    private String buildSftpTitle(String command) {
        String noPrefixCommand = command.replace("; exit", "");
        String[] splitted = noPrefixCommand.split(" ");
        String sftp = splitted[0];
        String paths[] = splitted[1].split("/");
        return sftp + " " + paths[paths.length - 1];
    }

    /**
     * Reloads both panes.
     */
    @Override
    public void onRetry() {
        leftFragment.refreshList();
        rightFragment.refreshList();
    }

    @Override
    public void openInTerminal(String path, int fsIndex) {
        // Index 0 is the left pane and 1 the right; any other value keeps the previously selected
        // connection.
        switch (fsIndex) {
            case 0:
                selectedConnection = leftConnection;
                break;
            case 1:
                selectedConnection = rightConnection;
                break;
        }

        Connection connection = selectedConnection.getConnection();

        final List<ActiveConnection> connections = SessionManager.getInstance().getActiveTerminalConnection();
        ActiveConnection activeConnection = null;
        // Looks for an open terminal of the same host by matching the host id against the
        // connection id. The first match wins.
        for (ActiveConnection conn : connections)
            if (conn.getHostId() != null && conn.getHostId().equals(connection.getId())) {
                activeConnection = conn;
                break;
            }

        // A clone is always used, so the edits below never touch the stored or active connection.
        connection = activeConnection != null ? activeConnection.cloneConnection() : connection.cloneConnection();
        connection.setUUID(null);

        SnippetItem sftpScriptCmd = new SnippetItem(path, -1L);
        // The startup snippet is set only for connections with SSH properties. Others still get
        // the title and edit flags.
        if (connection.getSshProperties() != null)
            connection.getSshProperties().setStartupSnippet(sftpScriptCmd);

        connection.setSftpCommand(buildSftpTitle(path));
        connection.setSftpEdit(true);
        connection.setQuickSftpEdit(true);

        // Set before the terminal session is enqueued.
        enabled = true;
        TerminalConnectionManager.enqueueStartTerminalSession(connection);
    }

    /**
     * Forwards permission results posted on the bus to the fragment's own permission handler.
     */
    @Subscribe
    public void onPermissionResult(PermissionResultEvent event) {
        onRequestPermissionsResult(event.getRequestCode(), event.getPermissions(), event.getGrantResults());
    }

    @Override
    public boolean canSelect(int direction) {
        // False when there is no view pager, so no selection is possible before the pager exists.
        return viewPager != null ? viewPager.canScrollHorizontally(direction) : false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enabled = false;
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the close-all item from the menu that super fills in.
        menu.findItem(R.id.close_all_sftp).setVisible(false);
    }

    @Override
    protected boolean shouldShowTabs() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // The tab layout belongs to the hosting activity and is made visible each time the
        // fragment starts.
        getActivity().findViewById(R.id.tabLayout).setVisibility(View.VISIBLE);
        // The flag makes SftpStartedEvent fire only on the first start of this instance, not when
        // it returns from the background.
        if (mIsFirstStart) {
            mIsFirstStart = false;
            EventBus.getDefault().post(new SftpStartedEvent());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void clearSelection() {
    }
}
