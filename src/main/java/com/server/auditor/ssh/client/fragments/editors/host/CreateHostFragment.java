/*
 * Builds new-host editor fragments. Their arguments are seeded either with connection fields
 * copied from a HostData or with a target group id, and the class supplies the new-host title
 * resource.
 */
package com.server.auditor.ssh.client.fragments.editors.host;

import android.os.Bundle;

import com.server.auditor.ssh.client.R;

import hosts.HostData;

import calteria.HostDetailsEditorFragment;

public class CreateHostFragment extends HostDetailsEditorFragment {


    /**
     * When hostData is null no Bundle is attached, so the fragment has no arguments. Otherwise the
     * port is stored as an int and every other field as a string.
     */
    public static CreateHostFragment createForHost(HostData hostData) {
        CreateHostFragment fragment = new CreateHostFragment();
        if (hostData != null) {
            Bundle bundle = new Bundle();
            bundle.putString("host_connection_type", hostData.getConnectionType());
            bundle.putString("host_password", hostData.getPassword());
            bundle.putString("host_address", hostData.getAddress());
            bundle.putString("host_username", hostData.getUsername());
            bundle.putInt("host_port", hostData.getPort());
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * A null groupId leaves the fragment without arguments. A non-null id is unboxed into the
     * "group_id" long.
     */
    public static CreateHostFragment createForGroup(Long groupId){
        CreateHostFragment fragment = new CreateHostFragment();
        if (groupId != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("group_id", groupId);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getTitleRes() {
        return R.string.new_host_menu_item;
    }
}
