/*
 * Drives a host editor screen whose state lives in one HostDraft shared with the SSH, Telnet,
 * tags, backspace and parent-group editors. onCreate fills the draft from fragment arguments and
 * registers the chain-host result launcher. onCreateView inflates the layout, binds views, builds
 * both property editors with that launcher and wires the password lock buttons. onViewCreated
 * replaces missing properties with empty ones, pushes the draft into the editors and applies the
 * sharing mode and chaining host. A chosen chaining host comes back through the launcher and may
 * be swapped for a chain inherited from the parent group. Subclasses supply save, read-only and
 * sharing behaviour.
 */
package app.host;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.chaining.ChainResolver;
import editors.SshPropertiesEditor;
import editors.TelnetPropertiesEditor;
import app.repositories.HostDBRepository;
import credentials.CredentialsMode;
import titles.TitleProvider;
import app.util.FeatureFlags;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;
import com.server.auditor.ssh.client.navigation.CredentialsSharingActivity;
import com.server.auditor.ssh.client.pincode.PinScreenActivity;
import com.server.auditor.ssh.client.sftp.RefreshListener;
import com.server.auditor.ssh.client.sftp.SftpConnectionPickerActivity;
import com.server.auditor.ssh.client.widget.editors.BackspaceTypeEditorLayout;
import com.server.auditor.ssh.client.widget.editors.ParentGroupEditorLayout;
import com.server.auditor.ssh.client.widget.editors.TagsEditorLayout;

import keymanager.SshMultiKeyItem;

import fragments.sshkeys.EditSshMultiKeyFragment;

import pincode.AppLockManager;

import java.util.List;

public abstract class HostEditorFragment extends BaseHostFragment implements
        TitleProvider, ChainResolver.ChainCallback, RefreshListener {

    /**
     * True until the end of the first onViewCreated, so sections with existing properties are
     * forced open only on the first view creation.
     */
    private boolean firstCreation = true;

    protected HostDraft hostEditModel = new HostDraft();
    /**
     * Set only when the arguments name a "telnet" host; restoreSshExpanded then collapses the SSH
     * section instead of opening it.
     */
    private boolean isTelnetHost = false;

    //shares
    protected MaterialButton shareGroupButton;
    protected AppCompatButton unshareGroupButton;
    protected FrameLayout hostSharingLayout;
    protected MaterialButton shareHostButton;
    protected FrameLayout backUpAndSyncCard;
    protected MaterialButton backUpAndSyncButton;

    //SSH
    protected SshPropertiesEditor sshEditor;
    private ConstraintLayout sshExpandable;
    /**
     * Mirrors the SSH checkbox; onResume and restoreSshExpanded use it to re-check the box after
     * the view is rebuilt.
     */
    private boolean sshExpanded;
    private CheckBox sshCheckBox;
    private TextInputEditText sshPasswordInput;
    private ToggleButton sshPassLockButton;

    /**
     * Read once when the fragment is constructed; it decides whether a returned chaining host may
     * be resolved against the group chain.
     */
    private final boolean chainingEnabled = new FeatureFlags().isChainsForGroupsEnabled();

    /**
     * Registered in onCreate and handed to the SSH editor in onCreateView, so picking a chain host
     * reports back to onChainHostResult.
     */
    private ActivityResultLauncher<Intent> chainHostLauncher;

    //TELNET
    protected TelnetPropertiesEditor telnetEditor;
    private ConstraintLayout telnetExpandable;
    private boolean telnetExpanded;
    private CheckBox telnetCheckBox;
    private TextInputEditText telnetPasswordInput;
    private ToggleButton telnetPassLockButton;

    protected ParentGroupEditorLayout parentGroupEditor;
    protected TagsEditorLayout tagsEditor;
    protected BackspaceTypeEditorLayout backspaceTypeEditor;

    /**
     * Built in the constructor with this fragment as its callback; used to build the chain that a
     * group passes down.
     */
    ChainResolver chainHostResolver;
    /**
     * A null host, or a host that lists hosts, goes straight to applySingleHost. An empty host
     * list means nothing was picked directly, so the draft keeps that empty host and the chain is
     * built from the parent group's id (-1 with no group). For example, with group id 7 and a
     * chain resolved for it, the editor shows that chain flagged as inherited, with the chain's
     * header as title; if nothing resolves, the empty host is applied as a direct one.
     */
    private void applyChainingHost(ChainingHost chainingHost) {
        if (chainingHost == null || !chainingHost.getHostList().isEmpty()) {
            applySingleHost(chainingHost);
        } else {
            hostEditModel.chainingHost = chainingHost;
            SyncableModel currentGroup = hostEditModel.group;
            Long parentGroupId = currentGroup == null ? -1L : currentGroup.getIdInDatabase();
            ChainingHost resolved = chainHostResolver.buildGroupChain(parentGroupId);
            if (resolved != null) {
                sshEditor.setChainingHost(resolved, parentGroupId, true);
                sshEditor.setChainingInheritedTitle(resolved.getHeader());
            } else {
                applySingleHost(chainingHost);
            }
        }
    }

    /**
     * A null host is ignored and the draft stays as it was; -1 and false mark the host as chosen
     * directly rather than inherited from a group.
     */
    private void applySingleHost(ChainingHost chainingHost) {
        if (chainingHost != null) {
            sshEditor.setChainingHost(chainingHost, -1L, false);
            this.hostEditModel.chainingHost = chainingHost;
        }
    }

    private void onChainHostResult(ActivityResult result) {
        // Any other result code, or a result with no intent, is ignored and the draft is left
        // unchanged.
        if (result.getResultCode() == 2402 && result.getData() != null) {
            ChainingHost chainingHost = result.getData().getParcelableExtra("extraChainKey");

            if (chainingEnabled) {
                applyChainingHost(chainingHost);
            } else {
                applySingleHost(chainingHost);
            }
        }
    }

    /**
     * Uses the draft's group as it is at creation time, so onCreate must have set it before
     * onCreateView calls this.
     */
    private TelnetPropertiesEditor createTelnetEditor(View rootView) {
        return new TelnetPropertiesEditor(
                getActivity(),
                getParentFragmentManager(),
                hostEditModel.group,
                rootView
        );
    }

    /**
     * Looks up the parent group, tags and backspace editors and gives the tags and backspace
     * editors the shared draft; parentGroupEditor gets its draft later, in bindHostModel.
     */
    protected void bindEditorLayouts(View rootView) {
        parentGroupEditor = rootView.findViewById(R.id.parent_group_item_layout);

        tagsEditor = rootView.findViewById(R.id.tag_editor_layout);
        tagsEditor.setFragmentManager(getParentFragmentManager());
        bindTagsEditor(hostEditModel);

        backspaceTypeEditor = rootView.findViewById(R.id.backspace_type_editor_layout);
        backspaceTypeEditor.setHostEditModel(hostEditModel);
        backspaceTypeEditor.setBackspaceType(hostEditModel.backspaceType);
    }

    /**
     * Overridable hook; the base version only passes the draft to the tags editor.
     */
    protected void bindTagsEditor(HostDraft model) {
        this.tagsEditor.setHostEditModel(model);
    }

    protected SshPropertiesEditor createSshEditor(View parent, ActivityResultLauncher<Intent> chainHostLauncher) {
        return new SshPropertiesEditor(
                getActivity(),
                getParentFragmentManager(),
                chainHostLauncher,
                null,
                hostEditModel.group,
                parent
        );
    }

    /**
     * Locates the sharing views and the SSH and Telnet section widgets, disables the headers and
     * checkboxes in read-only mode, and gives both sections a 200 ms linear CHANGING transition.
     * One checkbox listener serves both sections and tells them apart by view id; a click on a
     * section header toggles its checkbox.
     */
    private void bindViews(View parent) {
        // layouts and shares
        hostSharingLayout = parent.findViewById(R.id.host_sharing_layout);
        shareHostButton = parent.findViewById(R.id.share_host_button);
        backUpAndSyncCard = parent.findViewById(R.id.back_up_and_sync_card);
        backUpAndSyncButton = parent.findViewById(R.id.back_up_and_sync_button);
        shareGroupButton = parent.findViewById(R.id.share_group_button);
        unshareGroupButton = parent.findViewById(R.id.unshare_group_button);

        //SSH
        sshCheckBox = parent.findViewById(R.id.show_hide_ssh);
        AppCompatTextView sshMoshTitle = parent.findViewById(R.id.ssh_mosh_title);

        //TELNET
        telnetCheckBox = parent.findViewById(R.id.show_hide_telnet);
        AppCompatTextView telnetTitle = parent.findViewById(R.id.telnet_title);

        sshCheckBox.setEnabled(!isReadOnly());
        telnetCheckBox.setEnabled(!isReadOnly());
        sshMoshTitle.setEnabled(!isReadOnly());
        telnetTitle.setEnabled(!isReadOnly());

        // animations
        ViewGroup sshViewGroup = parent.findViewById(R.id.ssh_layout);
        ViewGroup telnetViewGroup = parent.findViewById(R.id.telnet_layout);
        sshViewGroup.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        sshViewGroup.getLayoutTransition().setDuration(200);
        sshViewGroup.getLayoutTransition().setInterpolator(LayoutTransition.CHANGING, new LinearInterpolator());
        telnetViewGroup.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        telnetViewGroup.getLayoutTransition().setDuration(200);
        telnetViewGroup.getLayoutTransition().setInterpolator(LayoutTransition.CHANGING, new LinearInterpolator());

        //expandable
        sshExpandable = parent.findViewById(R.id.expandable_ssh);
        telnetExpandable = parent.findViewById(R.id.expandable_telnet);

        //listeners
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (checkBox, isChecked) -> onExpandToggled(sshMoshTitle, checkBox, isChecked);
        sshCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
        telnetCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
        View.OnClickListener onHeadClickListener = this::onHeadClicked;

        View sshHeadLayout = parent.findViewById(R.id.ssh_head_layout);
        sshHeadLayout.setOnClickListener(onHeadClickListener);
        View telnetHeadLayout = parent.findViewById(R.id.telnet_head_layout);
        telnetHeadLayout.setOnClickListener(onHeadClickListener);

        sshHeadLayout.setEnabled(!isReadOnly());
        telnetHeadLayout.setEnabled(!isReadOnly());
    }

    /**
     * Dependencies come from the service locator, so it must be ready by the time the fragment is
     * instantiated.
     */
    public HostEditorFragment() {
        HostDBRepository hostDBRepository = ServiceLocator.getInstance().getHostDBRepository();

        chainHostResolver = new ChainResolver(hostDBRepository, ServiceLocator.getInstance().getGroupDb(), ServiceLocator.getInstance().getChainHostsDb(), this);
    }

    /**
     * Credentials count as shared only when the host is selected for sharing and its stored mode
     * is one of the sharing modes.
     */
    private boolean isCredentialsShared() {
        return hostEditModel.selectedForSharing && CredentialsSharingActivity.Companion.isSharingMode(hostEditModel.credentialsMode);
    }

    /**
     * Section expansion on check box toggle.
     */
    private void onExpandToggled(AppCompatTextView title, CompoundButton compoundButton, boolean isChecked) {
        // Both branches show or hide the expandable part and pass the state to the matching
        // property editor; the SSH branch also switches the title between its collapsed and
        // expanded wording.
        switch (compoundButton.getId()) {
            case R.id.show_hide_ssh:
                sshExpanded = isChecked;
                if (!sshExpanded) {
                    title.setText(getString(R.string.ssh_mosh));
                    sshExpandable.setVisibility(View.GONE);
                } else {
                    title.setText(getString(R.string.ssh));
                    sshExpandable.setVisibility(View.VISIBLE);
                }
                sshEditor.setExpanded(sshExpanded);
                break;
            case R.id.show_hide_telnet:
                telnetExpanded = isChecked;
                if (!telnetExpanded) {
                    telnetExpandable.setVisibility(View.GONE);
                } else {
                    telnetExpandable.setVisibility(View.VISIBLE);
                }
                telnetEditor.setExpanded(telnetExpanded);
                break;
        }
    }

    /**
     * Expand ssh or telnet section action on layout click.
     */
    private void onHeadClicked(View view) {
        int id = view.getId();
        if (id == R.id.ssh_head_layout) {
            // toggle() changes the checked state, which fires the shared listener and so reaches
            // onExpandToggled.
            sshCheckBox.toggle();
        } else if (id == R.id.telnet_head_layout) {
            telnetCheckBox.toggle();
        }
    }

    protected static Fragment withConnectionArguments(
            Fragment hostFragment,
            Connection connection
    ) {
        SshProperties sshProperties = connection.getSafeSshProperties();
        SnippetItem snippetItem = sshProperties.getStartupSnippet();
        // A startup snippet whose id is -1 is removed from the SSH properties before the
        // connection goes into the arguments.
        if (snippetItem != null && snippetItem.getId() == -1) {
            connection.getSafeSshProperties().setStartupSnippet(null);
        }
        Bundle args = new Bundle();
        // The same key is read back in updateActivityTitle to tell editing from creating.
        args.putParcelable("connection_bundle", connection);
        hostFragment.setArguments(args);
        return hostFragment;
    }

    public abstract void applyCredentialsSharing(CredentialsMode mode);

    public abstract void setSaveAvailable(boolean available);

    public void updateActivityTitle() {
        // Applies only inside the SFTP picker, whose exact class name makes the cast below hold;
        // the title then shows editing when a connection argument is present and creation when it
        // is not.
        if (!isInSftpPicker()) return;
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        SftpConnectionPickerActivity sftpConnectionPickerActivity = (SftpConnectionPickerActivity) activity;
        sftpConnectionPickerActivity.setClickListener(this);
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        Connection connection = arguments.getParcelable("connection_bundle");
        if (connection != null) {
            sftpConnectionPickerActivity.showTitle(getString(R.string.edit_host_menu_item));
        } else {
            sftpConnectionPickerActivity.showTitle(getString(R.string.sftp_host_creation_title));
        }
    }

    /**
     * Subclasses override this; it is read while views and editors are set up, so its answer must
     * not change during the fragment's life.
     */
    protected boolean isReadOnly() {
        return false;
    }

    protected void bindHostModel(HostDraft hostEditModel) {
        this.parentGroupEditor.setHostEditModel(hostEditModel);
        this.parentGroupEditor.setEnabled(!isReadOnly());
    }

    protected abstract boolean isCredentialsSharingEnabled();

    protected boolean shouldShowSharingPrompt() {
        // The prompt is due once credentials are shared and the app has not yet recorded showing
        // it.
        return isCredentialsShared() && !AppStorage.getInstance().isSharingPromptShown();
    }

    public void openMultikeyPromotion() {
        Intent sharingActivityIntent = new Intent(requireActivity(), CredentialsSharingActivity.class);
        sharingActivityIntent.setAction("promoteMultikeyFeature");
        startActivity(sharingActivityIntent);
    }

    /**
     * Forwards to both editors, so it can only be called after onCreateView has created them.
     */
    public void setSharingState(boolean shared, boolean sftpEnabled) {
        this.sshEditor.setSharingState(shared, sftpEnabled);
        this.telnetEditor.setSharingState(shared, sftpEnabled);
    }

    private void hideSshSection() {
        sshCheckBox.setChecked(false);
    }

    private void showSshSection() {
        sshCheckBox.setChecked(true);
    }

    private void showTelnetSection() {
        telnetCheckBox.setChecked(true);
    }

    /**
     * The checkbox change is posted to the view's queue and applied later on the UI thread, where
     * its listener updates visibility and the SSH editor.
     */
    protected void restoreSshExpanded() {
        //hide SSH because of telnet host
        if (isTelnetHost) {
            sshExpanded = false;
            sshCheckBox.post(this::hideSshSection);
        } else {
            sshExpanded = true;
            sshCheckBox.post(this::showSshSection);
        }
    }

    protected void restoreTelnetExpanded() {
        telnetExpanded = true;
        telnetCheckBox.post(this::showTelnetSection);
    }

    protected abstract boolean isSyncEnabled();

    protected abstract void bindChildViews(View parent);

    /**
     * When the button becomes checked and an app lock is set, the button is turned back off and
     * the PIN screen starts with the given request code; onActivityResult unmasks the field only
     * after a successful confirmation. Without a lock the field is unmasked at once. Unchecking
     * masks it again.
     */
    private void bindPassLock(ToggleButton passButton, TextInputEditText passwordTextInput,
                              int requestCodeConfirmPin) {
        passButton.setOnClickListener(v -> {
            if (passButton.isChecked()) {
                AppLockManager appLockManager = new AppLockManager();
                if (appLockManager.isLockSet(AppStorage.getInstance().getPinSettings())) {
                    Intent intent = new Intent(getActivity(), PinScreenActivity.class);
                    intent.setAction("pin_screen_action_confirm_4");
                    ((ToggleButton) v).setChecked(false);
                    startActivityForResult(intent, requestCodeConfirmPin);
                } else {
                    passButton.setBackgroundResource(R.drawable.btn_pass_unlock);
                    passwordTextInput.setTransformationMethod(null);
                }
            } else {
                passButton.setBackgroundResource(R.drawable.btn_pass_lock);
                PasswordTransformationMethod passwordTransformationMethod = new PasswordTransformationMethod();
                passwordTextInput.setTransformationMethod(passwordTransformationMethod);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 100 and 110 are the ones onCreateView passes to bindPassLock for the SSH and
        // Telnet buttons.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                sshPassLockButton.setChecked(true);
                sshPassLockButton.setBackgroundResource(R.drawable.btn_pass_unlock);
                sshPasswordInput.setTransformationMethod(null);
            }
        } else if (requestCode == 110) {
            if (resultCode == Activity.RESULT_OK) {
                telnetPassLockButton.setChecked(true);
                telnetPassLockButton.setBackgroundResource(R.drawable.btn_pass_unlock);
                telnetPasswordInput.setTransformationMethod(null);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing "group_id" reads as 0, and the group found for it is stored in the draft.
            long groupId = arguments.getLong("group_id");
            hostEditModel.group = ServiceLocator.getInstance().getGroupDb().getItemByLocalId(groupId);

            String hostType = arguments.getString("host_connection_type");
            String hostPassword = arguments.getString("host_password");
            String hostAddress = arguments.getString("host_address");
            String hostUsername = arguments.getString("host_username");
            // A missing port reads as 0; host types other than "ssh" and "telnet" leave both
            // property objects null until onViewCreated fills them in.
            int hostPort = arguments.getInt("host_port");

            hostEditModel.hostname = hostAddress;

            if ("ssh".equals(hostType)) {
                SshProperties sshProperties = new SshProperties();
                sshProperties.setPort(hostPort);
                sshProperties.setUser(hostUsername);
                sshProperties.setPassword(hostPassword);
                hostEditModel.sshProperties = sshProperties;
            } else if ("telnet".equals(hostType)) {
                TelnetProperties telnetProperties = new TelnetProperties();
                telnetProperties.setPort(hostPort);
                telnetProperties.setUser(hostUsername);
                telnetProperties.setPassword(hostPassword);
                hostEditModel.telnetProperties = telnetProperties;
                isTelnetHost = true;
            }
        }

        // Registered in onCreate because the activity result API requires registration before the
        // fragment starts.
        chainHostLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onChainHostResult);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is discarded; this layout is inflated instead and returned through
        // wrapContent.
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(
                R.layout.config_editor_base_fragment,
                container,
                false
        );

        // Order matters: bindViews sets the expandable sections searched below, and
        // bindEditorLayouts sets parentGroupEditor, which gets its callbacks further down.
        bindViews(rootView);
        bindEditorLayouts(rootView);
        bindChildViews(rootView);

        sshEditor = createSshEditor(rootView, chainHostLauncher);
        telnetEditor = createTelnetEditor(rootView);

        sshEditor.setReadOnly(isReadOnly());
        sshEditor.setSyncEnabled(isSyncEnabled());

        telnetEditor.setReadOnly(isReadOnly());
        telnetEditor.setSyncEnabled(isSyncEnabled());

        // The password field is looked up inside each section's own expandable view, because both
        // sections share the same child ids.
        TextInputLayout sshTextInputLayout = sshExpandable.findViewById(R.id.text_input_layout_pass);
        sshPasswordInput = (TextInputEditText) sshTextInputLayout.getEditText();

        sshPassLockButton = sshExpandable.findViewById(R.id.pass_lock_button);
        bindPassLock(sshPassLockButton, sshPasswordInput, 100);

        TextInputLayout telnetTextInputLayout = telnetExpandable.findViewById(R.id.text_input_layout_pass);
        telnetPasswordInput = (TextInputEditText) telnetTextInputLayout.getEditText();

        telnetPassLockButton = telnetExpandable.findViewById(R.id.pass_lock_button);
        bindPassLock(telnetPassLockButton, telnetPasswordInput, 110);

        // The parent group editor receives both property editors, which exist only from this
        // point.
        parentGroupEditor.setCallbacks(getParentFragmentManager(),
                sshEditor,
                telnetEditor
        );

        bindHostModel(hostEditModel);
        return wrapContent(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();

        // After a resume the sections that were open are re-checked through a posted call, so the
        // expandable views match the saved flags.
        if (sshExpanded) {
            restoreSshExpanded();
        }

        if (telnetExpanded) {
            restoreTelnetExpanded();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.tagsEditor.setTagChips(hostEditModel.tags);

        // A draft with id -1 is new: its SSH section opens, unless the arguments made it a Telnet
        // host.
        if (hostEditModel.id == -1) {
            restoreSshExpanded();
        }

        // Missing properties are replaced with empty ones; properties that already exist open
        // their section on the first view creation only.
        if (hostEditModel.sshProperties == null) {
            hostEditModel.sshProperties = new SshProperties();
        } else if (firstCreation) {
            sshExpanded = true;
        }

        if (hostEditModel.telnetProperties == null) {
            hostEditModel.telnetProperties = new TelnetProperties();
        } else if (firstCreation) {
            telnetExpanded = true;
        }

        // An empty chaining host stands in for none, so the getHostList call below always has a
        // host to ask.
        if (hostEditModel.chainingHost == null) {
            hostEditModel.chainingHost = new ChainingHost();
        }

        this.sshEditor.setProperties(hostEditModel.sshProperties);
        this.sshEditor.setCredentialsSharingEnabled(isCredentialsSharingEnabled());
        this.sshEditor.updateEditors();
        this.telnetEditor.setProperties(hostEditModel.telnetProperties);
        this.telnetEditor.setCredentialsSharingEnabled(isCredentialsSharingEnabled());
        this.telnetEditor.updateEditors();

        // The stored credentials mode is matched against each enum value's getValue; with no
        // match, for example an unknown string, DoNotShareCredentials is applied.
        if (hostEditModel.selectedForSharing) {
            CredentialsMode mode = CredentialsMode.DoNotShareCredentials;
            for (CredentialsMode candidate : CredentialsMode.values()) {
                if (candidate.getValue().equals(hostEditModel.credentialsMode)) {
                    mode = candidate;
                    break;
                }
            }

            applyCredentialsSharing(mode);
        }

        SyncableModel currentGroup = hostEditModel.group;
        // With no group the id is -1; an empty host list marks the chain as inherited from the
        // group rather than picked for this host.
        Long parentGroupId = currentGroup == null ? -1L : currentGroup.getIdInDatabase();
        sshEditor.setChainingHost(hostEditModel.chainingHost, parentGroupId,
                hostEditModel.chainingHost.getHostList().isEmpty());

        this.parentGroupEditor.setParentGroup(hostEditModel.group);

        // Cleared so that later view re-creations leave the expanded flags as the checkboxes last
        // set them.
        firstCreation = false;
        updateActivityTitle();
    }

    /**
     * Null checks are needed because the editors exist only after onCreateView has run.
     */
    protected void releaseEditors() {
        if (sshEditor != null) {
            sshEditor.release();
        }
        if (telnetEditor != null) {
            telnetEditor.release();
        }
    }

    public void openSharedGroup() {
        // The stored email bytes are decoded with the platform default charset; a missing value
        // becomes an empty string and nothing opens.
        byte[] bytes = AppStorage.getInstance().getUserEmail();
        if (bytes == null) {
            bytes = new byte[] {};
        }
        final String ownerEmail = new String(bytes);
        if (!TextUtils.isEmpty(ownerEmail)) {
            List<SshMultiKeyItem> multiKeyItemList = ServiceLocator.getInstance().getMultiKeyDb().getItemsForBaseAdapter(ownerEmail);
            // Only the first multi-key item is edited; it replaces the content frame and is added
            // to the back stack so Back returns here.
            if (!multiKeyItemList.isEmpty()) {
                EditSshMultiKeyFragment editSshMultiKeyFragment = new EditSshMultiKeyFragment();
                editSshMultiKeyFragment.setMultiKey(multiKeyItemList.get(0));
                getParentFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_frame, editSshMultiKeyFragment)
                        .addToBackStack(null)
                        .commit();
            }
        }
    }

    protected boolean isInSftpPicker() {
        FragmentActivity activity = getActivity();
        // Class names are compared exactly, so a subclass of the picker activity does not count as
        // the picker.
        return activity != null && SftpConnectionPickerActivity.class.getName().equals(activity.getClass().getName());
    }

    public void setHostTitle(String title) {
        this.hostEditModel.title = title;
    }

    public void setBackspaceType(Boolean isDelBackspace) {
        // Both the draft and the backspace editor widget are updated so they stay in step.
        hostEditModel.backspaceType = isDelBackspace;
        backspaceTypeEditor.setBackspaceType(isDelBackspace);
    }

    @Override
    public void onRefresh() { save(); }

    public boolean isBackspaceEnabled() {
        // A null backspace type counts as disabled.
        return hostEditModel.backspaceType != null && hostEditModel.backspaceType;
    }

    public GroupDBModel getGroup() {
        return hostEditModel.group;
    }
}
