/*
 * Builds the group-creation screen, optionally passing a suggested group id under "group_id", and
 * supplies the creation title to the shared group fragment base.
 */
package ui.group;

import android.os.Bundle;

import com.server.auditor.ssh.client.R;

import app.host.BaseGroupFragment;

public class CreateGroupFragment extends BaseGroupFragment {

    public static CreateGroupFragment newInstance(Long hintGroupId) {
        CreateGroupFragment fragment = new CreateGroupFragment();
        // With a null hint no arguments bundle is set, so the fragment's getArguments() returns
        // null rather than an empty bundle.
        if (hintGroupId != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("group_id", hintGroupId);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getTitleRes() {
        return R.string.create_new_group;
    }
}
