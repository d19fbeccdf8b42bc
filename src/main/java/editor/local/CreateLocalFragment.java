/*
 * Editor screen for creating a local connection, optionally placed in a group.
 */
package editor.local;

import android.os.Bundle;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.editors.local.base.LocalHostEditorFragment;

public class CreateLocalFragment extends LocalHostEditorFragment {

    public static CreateLocalFragment newInstance(Long groupId) {
        CreateLocalFragment fragment = new CreateLocalFragment();

        // A null group leaves the fragment without arguments; otherwise the id is stored under
        // "group_id".
        if (groupId != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("group_id", groupId);
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @Override
    public int getTitleRes() {
        return R.string.create_new_local;
    }
}
