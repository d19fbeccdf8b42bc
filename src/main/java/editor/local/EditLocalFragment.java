/*
 * Editor for an existing local connection that reuses the create screen, but fills the form from a
 * Connection passed through newInstance and shows its own title.
 */
package editor.local;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.editors.local.base.LocalHostEditorFragment;
import com.server.auditor.ssh.client.models.connections.Connection;

public class EditLocalFragment extends CreateLocalFragment {

    public static Fragment newInstance(Connection connection) {
        return LocalHostEditorFragment.setArgs(new EditLocalFragment(), connection);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parent onCreate runs first; the form is then loaded from the "connection_bundle"
        // argument, which must be present.
        super.onCreate(savedInstanceState);
        loadConnection((Connection) getArguments().getParcelable("connection_bundle"));
    }

    @Override
    public int getTitleRes() {
        return R.string.edit_local;
    }
}
