package app.host;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.ChainingHost;

import app.hostgroup.GroupManagerAsyncWrapperKtKt;
import app.hostgroup.GroupSyncController;
import kotlin.Unit;

/**
 * Base of the group editors: the group's title in a form, saved from the options menu through
 * GroupSyncController (stored locally and sent to sync). Arguments: "edit_group_model_id" opens
 * that group for editing; otherwise a new group is made, inside "group_id" when given.
 */
public abstract class BaseGroupFragment extends BaseHostFragment {

    private GroupDBModel group;
    private TextInputLayout titleLayout;
    private TextInputEditText titleField;

    /** The title of the screen. */
    public abstract int getTitleRes();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("edit_group_model_id")) {
            group = ServiceLocator.getInstance().getGroupDb().getItemByLocalId(arguments.getLong("edit_group_model_id"));
        }
        if (group == null) {
            GroupDBModel parent = arguments != null && arguments.containsKey("group_id")
                    ? ServiceLocator.getInstance().getGroupDb().getItemByLocalId(arguments.getLong("group_id")) : null;
            group = new GroupDBModel("", parent, null, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.group_editor_fragment, container, false);
        titleLayout = content.findViewById(R.id.group_name_input_layout);
        titleField = content.findViewById(R.id.group_name_edit_field);
        titleField.setText(group.getTitle());
        requireActivity().setTitle(getTitleRes());
        return wrapContent(content);
    }

    @Override
    protected void save() {
        String title = titleField.getText() == null ? "" : titleField.getText().toString().trim();
        if (title.isEmpty()) {
            titleLayout.setError(getString(R.string.required_field));
            return;
        }
        titleLayout.setError(null);
        group.setTitle(title);
        GroupSyncController controller = new GroupSyncController(requireContext(), null,
                ServiceLocator.getInstance().getSyncServiceHelperCache());
        GroupManagerAsyncWrapperKtKt.saveGroupAsync(controller, group, new ChainingHost(),
                () -> {
                    onSaveFinished();
                    FragmentActivity activity = getActivity();
                    if (activity != null) activity.finish();
                    return Unit.INSTANCE;
                },
                chain -> Unit.INSTANCE,
                error -> {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), String.valueOf(error.getMessage()), Toast.LENGTH_LONG).show();
                    }
                    return Unit.INSTANCE;
                });
    }
}
