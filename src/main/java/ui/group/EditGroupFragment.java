/*
 * Builds the group-editing screen with a required group id and an optional host id in its
 * arguments, and supplies the edit title to the shared base.
 */
package ui.group;

import android.os.Bundle;

import com.server.auditor.ssh.client.R;

import app.host.BaseGroupFragment;

public class EditGroupFragment extends BaseGroupFragment {

    public static EditGroupFragment newInstance(Long hintGroupId, Long hintHostId) {
        EditGroupFragment fragment = new EditGroupFragment();
        Bundle bundle = new Bundle();
        // putLong takes a primitive, so a null hintGroupId throws NullPointerException while
        // unboxing; only the host id may be null.
        bundle.putLong("edit_group_model_id", hintGroupId);
        if (hintHostId != null) {
            // The host id is added only when it is given; otherwise that key is absent from the
            // bundle.
            bundle.putLong("chainhosts_sshconfig_id", hintHostId);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getTitleRes() {
        return R.string.edit_group_fragment;
    }
}
