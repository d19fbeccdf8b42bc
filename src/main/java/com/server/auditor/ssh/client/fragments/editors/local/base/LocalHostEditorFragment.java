/*
 * Provides the shared editor for a local terminal host. In onCreateView, bindViews and setupViews
 * wire the alias, path and terminal spinner together with the font, charset, snippet, group and
 * tag editors; onViewCreated then copies the HostDraft into them, so any loadConnection call must
 * come before onViewCreated for its values to reach the views. The spinner listener, the path text
 * watcher and setPathValue keep localType in step with the path field. save validates the path,
 * writes it into the draft's LocalProperties, adds or updates the host through the host manager
 * and pops the back stack. Choosing a parent group pulls charset, font and startup-snippet
 * defaults from that group's properties.
 */
package com.server.auditor.ssh.client.fragments.editors.local.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.ConnectionProperties;
import com.server.auditor.ssh.client.models.properties.LocalProperties;
import com.server.auditor.ssh.client.onboarding.OnboardingActivity;
import com.server.auditor.ssh.client.widget.editors.CharsetEditorLayout;
import com.server.auditor.ssh.client.widget.editors.FontEditorLayout;
import com.server.auditor.ssh.client.widget.editors.ParentGroupEditorLayout;
import com.server.auditor.ssh.client.widget.editors.SnippetEditorLayout;
import com.server.auditor.ssh.client.widget.editors.TagsEditorLayout;
import com.server.auditor.ssh.client.widget.editors.GroupSelectionListener;

import connection.ConnectionType;

import titles.TitleProvider;

import groupconfig.ConnectionTypeResolver;
import groupconfig.HostNormalizer;
import groupconfig.PropertiesLoader;

import icons.HostIcons;

import logging.Logger;

import app.exceptions.SyncException;

import validation.FieldValidationRule;
import validation.FieldValidator;

import app.host.BaseHostFragment;
import app.host.HostDraft;

import app.util.SimpleTextWatcher;

/**
 * Acts as the GroupSelectionListener registered on the parent-group editor, so a group pick
 * arrives in applyGroupDefaults.
 */
public abstract class LocalHostEditorFragment extends BaseHostFragment implements TitleProvider, GroupSelectionListener {

    /**
     * Working copy of the host being edited; the parent-group and tags editors receive this same
     * instance. save treats an id of -1 as a host not yet stored.
     */
    protected HostDraft hostEditModel = new HostDraft();

    protected TextInputLayout aliasLayout;
    protected TextInputEditText aliasEdit;
    protected ParentGroupEditorLayout parentGroupEditor;
    protected TagsEditorLayout tagsEditor;

    private FontEditorLayout fontEditor;
    private CharsetEditorLayout charsetEditor;
    private SnippetEditorLayout snippetEditor;

    private TextInputLayout pathLayout;
    private TextInputEditText pathEdit;
    private Spinner terminalSpinner;

    private FieldValidator pathValidator;
    /**
     * Starts as SH to match the spinner's initial position 0. It decides whether the path field is
     * required.
     */
    private LocalPathType localType = LocalPathType.SH;


    /**
     * Nothing is written when validation fails. Otherwise the path is folded into the properties
     * first, then the host is either updated by id (starting a full sync only when the update
     * returns true, and logging a SyncException) or added as new, and the fragment pops itself in
     * either branch.
     */
    @Override
    public void save() {

        if (!validateRequiredFields()) {
            return;
        }

        applyLocalPath();
        // Example: with an empty alias field, both the first argument and the title become the
        // local alias hint string.
        Host host = new Host(getString(R.string.local_alias_hint), TextUtils.isEmpty(getAlias()) ? getString(R.string.local_alias_hint) : getAlias(), null, null,
                hostEditModel.localProperties, getGroup(), hostEditModel.backspaceType);
        // Marks every saved local host with the android OS model type.
        host.setOsModelType(HostIcons.HostOsType.android);
        long hostId = hostEditModel.id;
        if (hostId != -1){
            host.setId(hostId);
            try {
                if (ServiceLocator.getInstance().getHostManager(ServiceLocator.getInstance().getSyncServiceHelperCache()).updateHostWithChain(hostId, host, null, tagsEditor.getTagsList()))
                    ServiceLocator.getInstance().getSyncServiceHelperCache().startFullSync();
            } catch (SyncException e) {
                Logger.INSTANCE.logException(e);
            }

        }else
        ServiceLocator.getInstance().getHostManager(ServiceLocator.getInstance().getSyncServiceHelperCache()).addHost(host, null, tagsEditor.getTagsList());

        // getFragmentManager can return null once the fragment is detached, hence the check before
        // popping.
        FragmentManager fragmentManager = getFragmentManager();
        if(fragmentManager != null) {
            fragmentManager.popBackStack();
        }
    }

    /**
     * Always reports no unsaved changes, whatever has been typed.
     */
    @Override
    public boolean hasUnsavedChanges() {
        return false;
    }

    @Override
    public void onSaveFinished() {

    }

    /**
     * Puts the connection into the fragment's arguments ("connection_bundle"), where onCreate of
     * the local editors reads it back.
     */
    public static <T extends LocalHostEditorFragment> T setArgs(T fragment, Connection connection) {
        // A fresh Bundle replaces any existing arguments, so a "group_id" set earlier is dropped.
        Bundle args = new Bundle();
        args.putParcelable("connection_bundle", connection);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks up the stored host by the connection's local id, then its group. Returns null when
     * either the host row or its group id is missing.
     */
    private GroupDBModel getGroupForConnection(Connection connection) {
        HostDBModel hostDBModel = ServiceLocator.getInstance().getHostsDb().getItemByLocalId(connection.getId());
        if (hostDBModel != null && hostDBModel.getGroupId() != null)
            return ServiceLocator.getInstance().getGroupDb().getItemByLocalId(hostDBModel.getGroupId());
        else return null;
    }

    /**
     * Fills the spinner from the LocalTerminal string array. Each selected position is turned into
     * a LocalPathType by ordinal through getLocalType.
     */
    private void setupTerminalSpinner(){
        ArrayAdapter<CharSequence> spinnerAdapter = new ArrayAdapter<>(getActivity(), R.layout.headerspiner, getActivity().getResources().getStringArray(R.array.LocalTerminal));
        spinnerAdapter.setDropDownViewResource(R.layout.simple_list_item);
        terminalSpinner.setAdapter(spinnerAdapter);
        terminalSpinner.setSelection(0);

        AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder shows the chosen type's path. For SH the typed path is cleared
                // so getLocalPath2 falls back to the default; that setText("") reaches the path
                // watcher with a count of 0, so it does not switch back to CUSTOM.
                localType = LocalPathType.getLocalType(position);
                pathLayout.setPlaceholderText(localType.getPath());
                if (localType != LocalPathType.CUSTOM) {
                    pathEdit.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };

        terminalSpinner.setOnItemSelectedListener(onItemSelectedListener);
    }

    /**
     * Builds the same "connection_bundle" arguments as setArgs but accepts any Fragment and
     * returns it as a plain Fragment.
     */
    protected static Fragment withConnectionArgs(Fragment fragment, Connection connection) {
        Bundle args = new Bundle();
        args.putParcelable("connection_bundle", connection);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pushes the draft into each view. Empty LocalProperties are created first because every
     * editor call below dereferences them.
     */
    protected void applyConfigToViews() {
        if (hostEditModel.localProperties == null) {
            setLocalProperties(new LocalProperties());
        }

        setAlias(hostEditModel.title);
        snippetEditor.setConfig(hostEditModel.localProperties);
        snippetEditor.setStartupSnippet(hostEditModel.localProperties.getStartupSnippet(), false, false, "");
        setColorScheme(hostEditModel.localProperties.getColorScheme());
        // A font size of 0 is stored as unset
        Integer fontSize = hostEditModel.localProperties.getFontSize();
        if (fontSize != null && fontSize == 0) {
            fontSize = null;
        }
        // The normalized value is written back, so the font editor configured below sees null
        // rather than 0.
        hostEditModel.localProperties.setFontSize(fontSize);
        parentGroupEditor.setHostEditModel(hostEditModel);

        charsetEditor.setConfig(hostEditModel.localProperties);
        charsetEditor.setCharset(hostEditModel.localProperties.getCharset(), false, null);

        fontEditor.setConfig(hostEditModel.localProperties);
        fontEditor.setFontSizeAndColor(hostEditModel.localProperties.getColorScheme(), false, null);

        tagsEditor.setTagChips(hostEditModel.tags);

        // An empty path leaves the spinner at its default; setPathValue runs only for a stored
        // path.
        if (!TextUtils.isEmpty(hostEditModel.localPath)) {
            setPathValue(hostEditModel.localPath);
        }

        // Only a non-null group replaces what the parent-group editor shows.
        if (hostEditModel.group != null) {
            parentGroupEditor.setParentGroup(hostEditModel.group);
        }
    }

    /**
     * Looks up every view in the inflated layout and hands the sub-editors the fragment manager
     * and, where taken, the shared draft. It must run before setupViews and applyConfigToViews,
     * which use these fields without null checks.
     */
    protected void bindViews(View root) {
        aliasEdit = root.findViewById(R.id.alias_edit_text);
        aliasLayout = root.findViewById(R.id.alias_layout);

        fontEditor = root.findViewById(R.id.local_font_editor_layout);
        fontEditor.setManagerAndGroup(getFragmentManager(), null);

        charsetEditor = root.findViewById(R.id.local_charset_editor_layout);
        charsetEditor.setFragmentAndModel(getFragmentManager(), null);

        parentGroupEditor = root.findViewById(R.id.parent_group_editor_layout);
        parentGroupEditor.setCallbacks(getFragmentManager(), null, null);
        parentGroupEditor.setHostEditModel(hostEditModel);
        parentGroupEditor.setOnGroupAppliedListener(this);

        tagsEditor = root.findViewById(R.id.tags_editor_layout);
        tagsEditor.setFragmentManager(getFragmentManager());
        tagsEditor.setHostEditModel(hostEditModel);

        snippetEditor = root.findViewById(R.id.snippet_editor_layout);
        snippetEditor.setGroupContext(getFragmentManager(), null);
        // Tapping the snippet editor opens the onboarding screen through startOnboarding.
        snippetEditor.setOnClickListener(view -> startOnboarding(view));
        pathLayout = root.findViewById(R.id.path_local_layout);
        pathEdit = root.findViewById(R.id.path_local_edit_text);

        terminalSpinner = root.findViewById(R.id.localTerminalSpinner);
    }

    /**
     * Writes the resolved path into the draft's LocalProperties, creating them if absent. save
     * calls it only after validation has passed.
     */
    protected void applyLocalPath() {
        if (hostEditModel.localProperties == null) {
            setLocalProperties(new LocalProperties());
        }
        hostEditModel.localProperties.setLocalPath(getLocalPath2());
    }

    /**
     * For an ArrayAdapter the selected id equals the position, so id 0 means SH. Example: an empty
     * field with SH returns the default shell path; an empty field with CUSTOM returns "", which
     * validation has already rejected before save gets here.
     */
    protected String getLocalPath2(){
        String localPath = pathEdit.getEditableText().toString();
        if (TextUtils.isEmpty(localPath) && terminalSpinner.getSelectedItemId() == 0){
            localPath = getString(R.string.path_local_sh_hint);
        }
        return localPath;
    }

    /**
     * Every step uses fields set by bindViews. The validator is built over the path layout and
     * field.
     */
    protected void setupViews() {
        aliasLayout.setHint(R.string.local_alias_hint);
        setupTerminalSpinner();
        setupPathWatcher();
        createPathValidator();
    }

    public void setAlias(String alias) {
        hostEditModel.title = alias;
        aliasEdit.setText(alias);
    }

    /**
     * Reads the text field, not the draft, so save uses whatever is currently typed.
     */
    public String getAlias() {
        return aliasEdit.getText().toString();
    }

    public GroupDBModel getGroup() {
        return hostEditModel.group;
    }

    /**
     * Copies a stored connection into the draft. The id is taken only for Host instances, so other
     * connection types keep the id the draft already had. getLocalProperties must be non-null here
     * because the path is read from it directly.
     */
    public void loadConnection(Connection connection) {
        if (connection instanceof Host)
            hostEditModel.id = connection.getId();
        setLocalProperties(connection.getLocalProperties());
        hostEditModel.title = connection.getAlias();
        hostEditModel.tags = TagsEditorLayout.loadTagsForConnection(connection);
        hostEditModel.localPath = connection.getLocalProperties().getLocalPath();
        hostEditModel.group = getGroupForConnection(connection);
        hostEditModel.backspaceType = connection.getBackspaceType();
    }

    /**
     * Example: the default shell path selects position 0 and leaves the text field alone, while
     * any other path is typed into the field and selects position 1. When the spinner is not bound
     * yet, only the draft is updated.
     */
    protected void setPathValue(String localPathValue) {
        hostEditModel.localPath = localPathValue;
        if (terminalSpinner != null) {
            int targetIndex;
            String defaultPath = getString(R.string.path_local_sh_hint);
            if (defaultPath.equals(localPathValue)) {
                targetIndex = 0;
            } else {
                pathEdit.setText(localPathValue);
                targetIndex = 1;
            }
            terminalSpinner.setSelection(targetIndex);
            localType = LocalPathType.getLocalType(targetIndex);
        }
    }

    /**
     * Bundle.getLong returns 0 when "group_id" is absent, as with arguments from setArgs, so the
     * group lookup then runs with id 0 and its result overwrites the draft's group.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            Long groupId = args.getLong("group_id");
            hostEditModel.group = ServiceLocator.getInstance().getGroupDb().getItemByLocalId(groupId);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Assumes the menu holds at least one item with an icon after the super call. The icon's
        // alpha comes from the save_item_alpha_100 integer resource.
        menu.getItem(0).getIcon().setAlpha(getResources().getInteger(R.integer.save_item_alpha_100));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view built by super is not used; this class inflates its own layout and returns it
        // through wrapContent.
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.local_config_editor_fragment, container, false);

        bindViews(v);
        setupViews();
        return wrapContent(v);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Populating here, after onCreateView, means the spinner listener and path watcher are
        // already attached when setPathValue changes the selection.
        applyConfigToViews();
    }

    /**
     * Resolves the group's connection type and loads its properties: PropertiesLoader for telnet,
     * merged SSH properties for ssh or both_ssh_telnet. A null model or any other type leaves no
     * defaults. Group values fill in only where the local charset, font size or color scheme is
     * missing, while the startup snippet is always passed on for merging.
     */
    public void applyGroupDefaults(GroupDBModel model) {
        String groupTitle = null;
        if (model != null) {
            groupTitle = model.getTitle();
        }
        ConnectionProperties groupProperties = null;
        if (model != null) {
            ConnectionType connectionType = ConnectionTypeResolver.resolve(model.getIdInDatabase());
            switch (connectionType) {
                case telnet:
                    groupProperties = PropertiesLoader.load(model.getIdInDatabase());
                    break;
                case ssh:
                case both_ssh_telnet:
                    groupProperties = HostNormalizer.getMergedSshProperties(model.getIdInDatabase());
                    break;
            }

        }
        if (groupProperties != null) {
            if (TextUtils.isEmpty(hostEditModel.localProperties.getCharset())) {
                charsetEditor.setCharset(groupProperties.getCharset(), true, null);
            }

            // Either a missing font size or an empty color scheme is enough to take the group's
            // color scheme.
            if (hostEditModel.localProperties.getFontSize() == null || TextUtils.isEmpty(hostEditModel.localProperties.getColorScheme())) {
                fontEditor.setFontSizeAndColor(groupProperties.getColorScheme(), true, null);
            }

            snippetEditor.setMergeStartupSnippet(groupProperties.getStartupSnippet());
        }
    }

    @Override
    public void onGroupSelected(GroupDBModel model) {
        applyGroupDefaults(model);
    }

    /**
     * Any insertion into the path field (count > 0) switches to CUSTOM and selects its spinner
     * position; pure deletions leave the type unchanged.
     */
    private void setupPathWatcher(){
        pathEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count > 0){
                    localType = LocalPathType.CUSTOM;
                    terminalSpinner.setSelection(localType.ordinal());
                }
            }
        });
    }
    private void createPathValidator(){
        pathValidator = new FieldValidator(pathLayout, pathEdit);
    }

    private static void startOnboarding(View view) {
        // Casts the view's context to Activity, so the snippet editor must sit in an Activity
        // context. 100 is passed along with the launch.
        Activity activity = (Activity) view.getContext();
        OnboardingActivity.Launcher.launch(activity, 100);
    }

    /**
     * Only the CUSTOM type requires a non-empty path. With SH an empty field passes because
     * getLocalPath2 supplies the default. The required_field string is handed to the validator as
     * the message.
     */
    protected boolean validateRequiredFields() {
        boolean isValid = true;

        {
            // A custom terminal needs a path
            isValid = pathValidator.validate(R.string
                    .required_field, new FieldValidationRule<String>() {
                @Override
                public boolean validate(String value) {
                    return localType != LocalPathType.CUSTOM || !TextUtils.isEmpty(value);
                }
            }) && isValid;
        }

        return isValid;
    }

    public void setColorScheme(String colorScheme) {
        // Requires non-null localProperties; applyConfigToViews creates them before calling this.
        hostEditModel.localProperties.setColorScheme(colorScheme);
    }

    public void setLocalProperties(LocalProperties localProperties) {
        hostEditModel.localProperties = localProperties;
    }
}
