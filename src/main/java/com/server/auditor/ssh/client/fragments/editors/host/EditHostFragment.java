/*
 * Creates an editor fragment for an existing connection by passing a new instance through
 * HostEditorFragment.withConnectionArguments, and supplies the edit-host title resource.
 */
package com.server.auditor.ssh.client.fragments.editors.host;

import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.connections.Connection;

import app.host.HostEditorFragment;
import calteria.HostDetailsEditorFragment;

public class EditHostFragment extends HostDetailsEditorFragment {


    public static Fragment createForConnection(Connection connection) {
        return HostEditorFragment.withConnectionArguments(new EditHostFragment(), connection);
    }

    @Override
    public int getTitleRes() {
        return R.string.edit_host_menu_item;
    }
}
