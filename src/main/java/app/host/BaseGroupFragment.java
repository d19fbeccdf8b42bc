/*
 * Edits one GroupDBModel kept for the fragment's whole life. onCreate loads or creates the group,
 * its SSH settings and its stored chain. onCreateView hands these to a GroupPropertiesEditor, and
 * save reads the title and settings back before calling saveGroupAsync. The chain is kept in
 * chainingHost and is replaced when the picker started through chainLauncher returns. onCreate
 * must run before onCreateView, which reads group and chainingHost.
 */
package app.host;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.properties.SshProperties;

import app.hostgroup.GroupManagerAsyncWrapperKtKt;
import app.hostgroup.GroupSyncController;
import editors.GroupPropertiesEditor;
import groupconfig.GroupConfigs;
import kotlin.Unit;
import titles.TitleProvider;

/**
 * Base of the group editors: the group's title, its SSH settings and host chain (inherited by its
 * hosts) in a form, saved from the options menu through GroupSyncController (stored locally and
 * sent to sync); then the editor leaves the back stack. Arguments: "edit_group_model_id" opens
 * that group for editing; otherwise a new group is made, inside "group_id" when given.
 */
public abstract class BaseGroupFragment extends BaseHostFragment implements TitleProvider {

    private GroupDBModel group;
    private TextInputLayout titleLayout;
    private TextInputEditText titleField;
    private GroupPropertiesEditor sshEditor;
    /**
     * Starts as an empty chain, so the editor gets a non-null chain when no stored one exists.
     */
    private ChainingHost chainingHost = new ChainingHost();
    /**
     * Registered when the field is initialised, because activity-result launchers must be
     * registered before the fragment is started.
     */
    private final ActivityResultLauncher<Intent> chainLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onChainResult);

    /** The title of the screen. */
    public abstract int getTitleRes();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("edit_group_model_id")) {
            group = ServiceLocator.getInstance().getGroupDb().getItemByLocalId(arguments.getLong("edit_group_model_id"));
            if (group != null) {
                // The row holds only the ids of its settings; the editor shows and saves the settings themselves.
                group.setSshConfig(GroupConfigs.sshOf(group));
                group.setTelnetConfig(GroupConfigs.telnetOf(group));
            }
        }
        // This branch covers no arguments, no edit id, and an edit id whose row is missing. A
        // "group_id" with no matching row gives a null parent.
        if (group == null) {
            GroupDBModel parent = arguments != null && arguments.containsKey("group_id")
                    ? ServiceLocator.getInstance().getGroupDb().getItemByLocalId(arguments.getLong("group_id")) : null;
            group = new GroupDBModel("", parent, null, null);
        }
        if (group.getSshConfig() == null) {
            // One set of settings for the screen: the editor of each view made after a picker edits it.
            group.setSshConfig(new SshProperties());
        }
        // A group with no SSH config id keeps the empty chain, and so does a config id with no
        // stored chain.
        ChainingHost stored = group.getSshConfigId() == null ? null
                : ServiceLocator.getInstance().getChainHostsDb().getChainHostAppModelByConfigId(group.getSshConfigId());
        if (stored != null) {
            chainingHost = stored;
        }
    }

    private void onChainResult(ActivityResult result) {
        // A cancelled or other result, or one without a chain extra, leaves chainingHost
        // unchanged.
        if (result.getResultCode() == 2402 && result.getData() != null) {
            ChainingHost chain = result.getData().getParcelableExtra("extraChainKey");
            if (chain != null) {
                chainingHost = chain;
                // The -1 id and false flag show the chain as the group's own rather than
                // inherited.
                sshEditor.setChainingHost(chain, -1L, false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.group_editor_fragment, container, false);
        titleLayout = content.findViewById(R.id.group_name_input_layout);
        titleField = content.findViewById(R.id.group_name_edit_field);
        titleField.setText(group.getTitle());
        sshEditor = new GroupPropertiesEditor(requireActivity(), getParentFragmentManager(), chainLauncher,
                group.getParentGroupDBModel(), content);
        sshEditor.setProperties(group.getSshConfig());
        sshEditor.setExpanded(true);
        sshEditor.updateEditors();
        // chainingHost is applied again on every view creation, so a chain picked earlier survives
        // a recreated view.
        sshEditor.setChainingHost(chainingHost, -1L, false);
        return wrapContent(content);
    }

    @Override
    protected void save() {
        // Surrounding whitespace is trimmed, so a title of only spaces fails the check just like
        // an empty one.
        String title = titleField.getText() == null ? "" : titleField.getText().toString().trim();
        if (title.isEmpty()) {
            titleLayout.setError(getString(R.string.required_field));
            return;
        }
        // The title error is cleared before the settings are checked, so a corrected title stops
        // showing its error even when the settings are still invalid.
        titleLayout.setError(null);
        if (!sshEditor.isDataValid()) {
            return;
        }
        group.setTitle(title);
        group.setSshConfig(sshEditor.getProperties());
        GroupSyncController controller = new GroupSyncController(requireContext(), null,
                ServiceLocator.getInstance().getSyncServiceHelperCache());
        // Saving runs asynchronously, and the success callback may arrive after the fragment has
        // left, so the back stack is popped only while the fragment is still added.
        GroupManagerAsyncWrapperKtKt.saveGroupAsync(controller, group, chainingHost,
                () -> {
                    onSaveFinished();
                    if (isAdded()) getParentFragmentManager().popBackStack();
                    return Unit.INSTANCE;
                },
                chain -> Unit.INSTANCE,
                error -> {
                    // A detached fragment has no context, so the error is dropped then.
                    // String.valueOf turns a null message into the text "null".
                    if (getContext() != null) {
                        Toast.makeText(getContext(), String.valueOf(error.getMessage()), Toast.LENGTH_LONG).show();
                    }
                    return Unit.INSTANCE;
                });
    }
}
