package com.server.auditor.ssh.client.fragments.editors.host;

import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.connections.Connection;

import app.host.CalteRiaFragment;
import app.host.CalteRiaFragment2;

public class EditHostFragment extends CalteRiaFragment2 {


    /**
     * Arguments are built by CalteRiaFragment.withConnectionArguments, not withConnectionArgs.
     */
    public static Fragment createForConnection(Connection connection) {
        return CalteRiaFragment.withConnectionArguments(new EditHostFragment(), connection);
    }

    @Override
    public int getMenuTitleRes() {
        return R.string.edit_host_menu_item;
    }
}
