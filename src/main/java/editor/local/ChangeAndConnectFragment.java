/*
 * Editor screen for a local connection that saves the edited settings as a new local host and then
 * leaves. It is created through newInstance with a Connection, which onCreate reads back from the
 * arguments to fill the form.
 */
package editor.local;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.fragments.editors.local.base.LocalHostEditorFragment;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.Connection;

public class ChangeAndConnectFragment extends LocalHostEditorFragment {

    public static Fragment newInstance(Connection connection) {
        return LocalHostEditorFragment.setArgs(new ChangeAndConnectFragment(), connection);
    }

    @Override
    public void save() {
        // Runs before hostEditModel.localProperties is read below.
        applyLocalPath();
        // The first Host value is always the local alias hint. The second is the typed alias, or
        // the same hint when the alias is empty.
        Host hostModel = new Host(
                getString(R.string.local_alias_hint),
                TextUtils.isEmpty(getAlias()) ? getString(R.string.local_alias_hint) : getAlias(),
                null,
                null,
                hostEditModel.localProperties,
                getGroup(),
                hostEditModel.backspaceType
        );
        ServiceLocator.getInstance().getHostManager(ServiceLocator.getInstance().getSyncServiceHelperCache())
                .addHost(hostModel, hostEditModel.chainingHost, tagsEditor.getTagsList());

        // Leaves the screen right after the host is added, which is why onSaveFinished is empty.
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments holding a Connection under "connection_bundle"; if the fragment has no
        // arguments, getArguments() returns null and this line throws.
        loadConnection((Connection) getArguments().getParcelable("connection_bundle"));
    }

    @Override
    public boolean hasUnsavedChanges() {
        return super.hasUnsavedChanges();
    }

    @Override
    public void onSaveFinished() {
        //Do nothing
    }

    @Override
    public int getTitleRes() {
        return R.string.change_and_connect_fragment;
    }
}
