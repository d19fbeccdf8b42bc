/*
 * Editor screen that saves the host being edited as a new host. save reads the SSH and Telnet
 * settings from the editors, clears the ids on their identity and proxy objects, and builds a Host
 * from the entered hostname, alias, group and backspace setting. It passes that host and the tags
 * to saveHost, which adds it through HostManager's async wrapper with three callbacks: one for the
 * new id, one taking a list of ids that opens the group sharing screen, and one for errors. Before
 * opening that screen, startGroupSharing registers a retry of saveHost with the same arguments.
 */
package app.host.duplicate;

import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;
import com.server.auditor.ssh.client.navigation.GroupSharingActivity;
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;

import com.server.auditor.ssh.client.fragments.editors.host.EditHostFragment;
import app.host.HostDraft;
import app.host.HostEditorFragment;

import app.hostgroup.ErrorCallback;
import app.hostgroup.HostManager;
import app.hostgroup.HostManagerAsyncWrapperKt;
import app.hostgroup.IdCallback;

import java.util.List;

import kotlin.Unit;

public class DuplicateHostFragment extends EditHostFragment {

    /**
     * Each call looks up the SyncServiceHelper cache and a HostManager from ServiceLocator, and
     * reads chainingHost from the current hostEditModel rather than from hostDraft, so a retry
     * uses the chaining host present at retry time.
     */
    private void saveHost(HostDraft hostDraft, Host host, List<TagDBModel> list) {
        SyncServiceHelper syncServiceHelper = ServiceLocator.getInstance().getSyncServiceHelperCache();
        HostManager hostManager = ServiceLocator.getInstance().getHostManager(syncServiceHelper);

        IdCallback idCallback = id ->
                popBackStackOnSaved(id);
        ErrorCallback errorCallback = throwable ->
                showDuplicateError(throwable);
        HostManagerAsyncWrapperKt.addHost(hostManager, host, hostEditModel.chainingHost, list, idCallback,
                ids -> startGroupSharing(hostDraft, host, list, ids), errorCallback);
    }

    /**
     * Closes this screen by popping the parent fragment manager's back stack once the copy is
     * saved.
     */
    private void popBackStackOnSaved(long id) {
        getParentFragmentManager().popBackStack();
    }

    /**
     * A null throwable falls back to the generic duplicating-error string; otherwise the
     * throwable's message is shown as it is.
     */
    private void showDuplicateError(Throwable t) {
        if (t != null) {
            showSaveError(t.getMessage());
        } else {
            showSaveError(getString(R.string.saving_error_unknown_duplicating_host));
        }
    }

    /**
     * The retry is registered before the activity starts so it is in place before any result can
     * arrive. The activity gets the draft's group, an empty array, the ids from addHost and the
     * host.
     */
    private Unit startGroupSharing(HostDraft hostDraft, Host host, List<TagDBModel> list, Long[] ids) {
        // Retry the duplication when the group sharing screen returns its result
        pendingResultActions.put(778, (Runnable) () -> {
            retryDuplicateHost(hostDraft, host, list);
        });
        GroupSharingActivity.companion.startMoveChainHostsAndUpdate(
                this,
                hostDraft.group,
                new Long[] {},
                ids,
                host);
        return null;
    }

    /**
     * Returns a new instance whose arguments carry the connection, as set by
     * HostEditorFragment.withConnectionArguments.
     */
    public static Fragment newInstance(Connection connection) {
        Fragment fragment = new DuplicateHostFragment();

        return HostEditorFragment.withConnectionArguments(fragment, connection);
    }

    @Override
    public void save() {
        // Nothing is saved until the base editor reports the input ready.
        if (!isReadyToSave()) {
            return;
        }

        //Define edited SSH properties and reset identification for the duplicate option
        SshProperties sshProperties = null;
        // An editor without properties leaves its value null, and the host is then built with null
        // SSH properties.
        if (sshEditor.hasProperties()) {
            sshProperties = sshEditor.getProperties();
        }
        if (sshProperties != null && sshProperties.getIdentity() != null) {
            sshProperties.getIdentity().setId(null);
        }
        if (sshProperties != null && sshProperties.getProxy() != null) {
            sshProperties.getProxy().setId(null);
            if (sshProperties.getProxy().getIdentity() != null) {
                sshProperties.getProxy().getIdentity().setId(null);
            }
        }

        // Define edited Telnet properties and reset identification
        TelnetProperties telnetProperties = null;
        if (telnetEditor.hasProperties()) {
            telnetProperties = telnetEditor.getProperties();
        }
        if (telnetProperties != null && telnetProperties.getIdentity() != null) {
            telnetProperties.getIdentity().setId(null);
        }

        //Save duplicated host properties
        Host host = new Host(getHostname(),
                getAlias(),
                sshProperties,
                telnetProperties,
                null,
                getGroup(),
                isBackspaceEnabled());
        List<TagDBModel> tags = tagsEditor.getTagsListNew();
        // hostEditModel is passed as the draft, so a retry reuses its group for the sharing
        // screen.
        saveHost(hostEditModel, host, tags);
    }

    private void retryDuplicateHost(HostDraft hostDraft, Host host, List<TagDBModel> list) {
        saveHost(hostDraft, host, list);
    }

    @Override
    public int getTitleRes() {
        return R.string.duplicate;
    }

}
