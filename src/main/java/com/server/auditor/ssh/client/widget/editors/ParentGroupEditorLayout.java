/*
 * Lets a host editor choose the host's parent group and shows the choice as a path from the root
 * group down. The non-deleted groups are loaded once when the view is built, and the row is
 * disabled, with its click handlers removed, when there are none. Choosing opens
 * GroupSelectFragment through the supplied fragment manager. The picked group, or null on detach,
 * goes through setParentGroup, which stores it in the HostDraft, hands it to the SSH and Telnet
 * property editors and notifies the applied listener. setHostEditModel and setCallbacks must run
 * before a group is set or the chooser opens.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.models.GroupDBModel;

import app.groups.GroupSelectFragment;

import app.host.HostDraft;

import java.util.ArrayList;
import java.util.List;

import editors.SshPropertiesEditor;
import editors.TelnetPropertiesEditor;

public class ParentGroupEditorLayout extends LinearLayout {

    private LinearLayout rootLayout;

    private ImageButton chooserButton;

    private ImageButton detachButton;

    private AppCompatTextView groupText;

    private AppCompatTextView groupHintText;

    private View underline;

    private FragmentManager fragmentManager;

    /**
     * Passed to GroupSelectFragment as its first argument; set by setCurrentGroupId.
     */
    private Long currentGroupId = null;

    /**
     * Snapshot taken in initViews; collectParentChain looks up parents only in this list.
     */
    private List<GroupDBModel> groups;

    /**
     * Passed on to GroupSelectFragment; true unless setHideShared changes it.
     */
    private boolean hideShared = true;

    /**
     * Paired with groupChangeListener; setParentGroup updates the two only when both are set.
     */
    private SshPropertiesEditor groupSelectionListener;

    private TelnetPropertiesEditor groupChangeListener;

    /**
     * Receives the chosen group in setParentGroup and supplies the host's own group id to the
     * chooser.
     */
    private HostDraft hostEditModel;

    private GroupSelectionListener appliedListener;

    private Context context;

    public ParentGroupEditorLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ParentGroupEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public ParentGroupEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void onRootClick(View v) {
        openGroupChooser();
    }

    private void onChooserButtonClick(View v) {
        openGroupChooser();
    }

    private void onDetachClick(View v) {
        detachGroup();
    }

    private void onGroupTextClick(View v) {
        openGroupChooser();
    }

    /**
     * Clears the group through setParentGroup, which also notifies the applied listener, then
     * notifies it once more with null.
     */
    private void detachGroup() {
        setParentGroup(null);
        if (appliedListener != null) {
            appliedListener.onGroupSelected(null);
        }
    }

    // Prepends the group and its ancestors so the list runs from the root group down.
    private void collectParentChain(GroupDBModel groupDbModel, List<GroupDBModel> list) {
        // Parents are matched by parent id against groups; e.g. A(id 1), B(id 2, parent 1), C(id
        // 3, parent 2) gives [C], then [B, C], then [A, B, C]. A parent absent from groups ends
        // the chain.
        if (groups != null && groupDbModel != null) {
            list.add(0, groupDbModel);
            for (GroupDBModel model : groups) {
                if ((groupDbModel.getParentGroupId() != null) &&
                        (model.getIdInDatabase() == groupDbModel.getParentGroupId())) {
                    collectParentChain(model, list);
                }
            }
        }
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        rootLayout = (LinearLayout) inflater.inflate(R.layout.parent_group_item_layout, this);
        chooserButton = (ImageButton) rootLayout.findViewById(R.id.group_chooser_image_button);
        detachButton = (ImageButton) rootLayout.findViewById(R.id.detach_group_button);
        groupText = (AppCompatTextView) rootLayout.findViewById(R.id.group_text_view);
        groupHintText = (AppCompatTextView) rootLayout.findViewById(R.id.group_hint_text_view);
        underline = rootLayout.findViewById(R.id.group_underline);
        groups = ServiceLocator.getInstance().getGroupDb().getItemListWhichNotDeleted();
        // An empty list disables the row, which also removes its click handlers.
        boolean areGroupsAvailable = groups.size() > 0;
        setEnabled(areGroupsAvailable);
    }

    /**
     * Pops the chooser off the back stack after applying the group, returning to the editor.
     */
    private void onGroupChosen(GroupDBModel group) {
        setParentGroup(group);
        fragmentManager.popBackStack();
    }

    private void openGroupChooser() {
        Long hostGroupId = null;
        // A host group with database id 0 is treated as none, so hostGroupId stays null.
        if (hostEditModel.group != null && hostEditModel.group.getIdInDatabase() != 0) {
            hostGroupId = hostEditModel.group.getIdInDatabase();
        }
        GroupSelectFragment f = GroupSelectFragment.newInstance(currentGroupId, hostGroupId, hideShared, false);
        f.setSelectionListener(model -> onGroupChosen(model));
        fragmentManager.beginTransaction().replace(R.id.content_frame, f).addToBackStack(null).commit();
    }

    public void setOnGroupAppliedListener(GroupSelectionListener listener) {
        appliedListener = listener;
    }

    /**
     * Click handlers are attached or removed along with the enabled state, so a disabled row
     * ignores taps.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            rootLayout.setOnClickListener(v -> onRootClick(v));
            chooserButton.setOnClickListener(v -> onChooserButtonClick(v));
            detachButton.setOnClickListener(v -> onDetachClick(v));
            groupText.setOnClickListener(v -> onGroupTextClick(v));
        } else {
            rootLayout.setOnClickListener(null);
            chooserButton.setOnClickListener(null);
            detachButton.setOnClickListener(null);
            groupText.setOnClickListener(null);
        }
        chooserButton.setEnabled(enabled);
        detachButton.setEnabled(enabled);
        groupText.setEnabled(enabled);
        groupHintText.setEnabled(enabled);
        underline.setEnabled(enabled);
    }

    public void setParentGroup(GroupDBModel group) {
        if (groupText != null) {
            // The chosen model is kept as the text view's tag, null after a detach.
            groupText.setTag(group);
            if (group == null) {
                groupText.setText("");
                // Without a group the chooser button shows; with one, the detach button takes its
                // place.
                chooserButton.setVisibility(VISIBLE);
                detachButton.setVisibility(GONE);
            } else {
                // Titles are joined with " ❯ ", e.g. [A, B, C] shows "A ❯ B ❯ C".
                List<GroupDBModel> list = new ArrayList<>();
                collectParentChain(group, list);
                StringBuffer sb = new StringBuffer();
                for (GroupDBModel model : list) {
                    if (sb.length() != 0) {
                        sb.append(" ❯ ");
                    }
                    sb.append(model.getTitle());
                }
                groupText.setText(sb);
                chooserButton.setVisibility(GONE);
                detachButton.setVisibility(VISIBLE);
            }
        }
        // Runs even when groupText is null; hostEditModel must already be set.
        hostEditModel.group = group;
        if (context != null) {
            // The two property editors are refreshed only as a pair and only when context is
            // non-null.
            if (groupSelectionListener != null && groupChangeListener != null) {
                groupSelectionListener.setGroupModel(group);
                groupChangeListener.loadFromModel(group);
            }
        }
        if (appliedListener != null) {
            appliedListener.onGroupSelected(group);
        }
    }

    public void setCurrentGroupId(Long currentGroupId) {
        this.currentGroupId = currentGroupId;
    }

    public void setHideShared(boolean hide) {
        hideShared = hide;
    }

    public void setCallbacks(FragmentManager fragmentManager, SshPropertiesEditor sshPropertiesEditor, TelnetPropertiesEditor telnetPropertiesEditor) {
        this.fragmentManager = fragmentManager;
        groupSelectionListener = sshPropertiesEditor;
        groupChangeListener = telnetPropertiesEditor;
    }

    public void setHostEditModel(HostDraft hostEditModel) {
        this.hostEditModel = hostEditModel;
    }
}
