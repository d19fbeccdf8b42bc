/*
 * Edits one host connection. In onCreate it reads a Connection from the fragment arguments, copies
 * its fields into the inherited draft (hostEditModel) and keeps a Host snapshot of the original;
 * the views are later filled from that draft. The hostname and alias editors feed the SSH chaining
 * title and the share button. Choosing a group decides the sharing flag and the credentials mode,
 * and the backup-and-sync and sharing cards are recomputed whenever the draft or the group
 * changes. Saving validates every editor, builds a fresh Host from the current fields, and then
 * either adds it directly or goes through a shared-host check that may ask for confirmation first;
 * activity results either run a queued action or apply a group picked in the team flow.
 */
package calteria;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.analytics.AvoAnalytics;
import credentials.CredentialsMode;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.hostgroup.ErrorCallback;
import app.hostgroup.HostManager;
import app.hostgroup.HostManagerAsyncWrapperKt;
import app.hostgroup.IdCallback;
import app.util.KeyboardUtils;
import logging.Logger;
import app.repo.PromoPreferences;
import app.interactors.BackUpAndSyncPromoInteractor;
import app.dialogs.PromptDialogs;
import app.host.HostEditorFragment;
import app.host.HostDraft;
import app.repositories.HostDBRepository;
import app.group.sharing.SharingFeatureAvailabilityInteractor;
import app.ixtelix.args.CreateIxteLixLandingArgs;
import app.util.FeatureFlags;
import app.util.SharedIdentities;
import app.util.SimpleTextWatcher;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppComponent2;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.LocalProperties;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;
import com.server.auditor.ssh.client.navigation.CredentialsSharingActivity;
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity;
import com.server.auditor.ssh.client.navigation.GroupSharingActivity;
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity;
import com.server.auditor.ssh.client.widget.CredentialsKindBottomSheetDialog;
import com.server.auditor.ssh.client.widget.UnsyncedBottomSheetDialog;
import com.server.auditor.ssh.client.widget.editors.HostAliasEditorLayout;
import com.server.auditor.ssh.client.widget.editors.HostnameEditorLayout;
import com.server.auditor.ssh.client.widget.editors.TagsEditorLayout;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import java.util.List;

/**
 * Abstract editor built on HostEditorFragment. sshEditor, telnetEditor, tagsEditor,
 * parentGroupEditor, the sharing and sync views and hostEditModel all come from the parent class.
 * The two editors declared here are only assigned in bindChildViews, so any method that
 * dereferences them without a null check depends on that binding having run.
 */
public abstract class HostDetailsEditorFragment extends HostEditorFragment {

    private HostnameEditorLayout hostnameEditor;

    private HostAliasEditorLayout aliasEditor;

    /**
     * Actions waiting for an activity result, keyed by request code. onActivityResult removes the
     * entry for whatever code comes back and posts it only on RESULT_OK, so each queued action
     * runs at most once and is dropped on cancel.
     */
    protected SparseArray<Runnable> pendingResultActions = new SparseArray<>();

    /**
     * Request code for the sharing screen launched before a save; onSharingRequired queues the
     * follow-up save under this key.
     */
    private static final int REQUEST_HOST_SHARING = 778;
    /**
     * Request code for the team-trial landing started from the share button.
     */
    private static final int REQUEST_TEAM_TRIAL = 1001;
    /**
     * A result code, not a request code: it is compared with resultCode when REQUEST_TEAM_TRIAL
     * comes back, and it means the Intent carries the chosen group id.
     */
    private static final int RESULT_TEAM_TRIAL_GROUP_IS_CHOSEN = 1002;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * Posting through it makes a queued result action run after onActivityResult has returned, not
     * inside it.
     */
    private final Handler handler = new Handler();

    /**
     * Stays true only until the first onViewCreated, so the alias field is focused and the
     * keyboard raised once, not again when the view is recreated.
     */
    private boolean firstLaunch = true;

    /**
     * Mirrored into the save menu item's enabled state by onPrepareOptionsMenu. It starts true, so
     * saving is allowed until an editor reports otherwise.
     */
    private boolean saveAvailable = true;

    /**
     * Snapshot of the connection opened for editing, set in onCreate. It is null when no
     * connection argument was given. It drives isReadOnly, the change check for the credentials
     * mode, and the rule that drops sharing when a host leaves a shared group.
     */
    private Host host;

    /**
     * These field initializers run when the fragment is constructed, so the service locator and
     * the app component must already be set up by then. Both interactors below share this
     * repository and the promo preferences.
     */
    private final @NotNull HostDBRepository hostRepository = ServiceLocator.getInstance().getHostDBRepository();
    private final @NotNull PromoPreferences promoPreferences = AppComponent2.INSTANCE.getPromoPreferences();
    private final @NotNull SharingFeatureAvailabilityInteractor sharingFeatureInteractor = new SharingFeatureAvailabilityInteractor(AppStorage.getInstance(), hostRepository, promoPreferences);
    private final @NotNull BackUpAndSyncPromoInteractor backUpAndSyncPromoInteractor = new BackUpAndSyncPromoInteractor(hostRepository, promoPreferences);

    // Blocks screenshots and screen recording while the editor is open, if the user enabled it
    private void enableSecureScreen() {
        Activity activity = getActivity();
        if (activity != null && AppStorage.getInstance().isSecureScreenEnabled()) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Clears the flag whether or not enableSecureScreen set it, so after onDestroy the activity
     * window is no longer marked secure.
     */
    private void clearSecureScreen() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Kept as a single listener instance so bindChildViews attaches the same object every time.
     */
    private final View.OnClickListener backupAndSyncClickListener = this::openBackupAndSync;

    /**
     * Records the open event, then starts NavigationRouterActivity with the backupAndSyncFlow
     * action.
     */
    private void openBackupAndSync(View v) {
        AvoAnalytics.getInstance().trackBackupAndSyncOpened();

        Intent startupIntent = new Intent(requireActivity(), NavigationRouterActivity.class);
        startupIntent.setAction("backupAndSyncFlow");
        startActivity(startupIntent);
    }

    /**
     * Detaches the startup snippet from its package in two places: in memory through clearPackage,
     * which changes the properties about to be saved, and in the stored snippet row, which is then
     * pushed through the snippet API. When there are no properties or no snippet, it returns
     * without doing anything.
     */
    private void clearStartupSnippet(SshProperties properties) {
        if (properties == null) return;
        SnippetItem startupSnippet = properties.getStartupSnippet();
        if (startupSnippet == null) return;
        startupSnippet.clearPackage();
        SnippetDBModel dbModel = ServiceLocator.getInstance().getSnippetDb().getItemByLocalId(startupSnippet.getId());
        dbModel.setPackageId(null);
        ServiceLocator.getInstance().getSnippetApi().putItem(dbModel);
    }

    /**
     * Runs when the group picker applies a group; a null group means the group was cleared. With
     * no original host, the defaults are: not shared, no group, and DoNotShareCredentials.
     * Example: a host that was shared inside a group has its group cleared, so hostIsShared is
     * true and hostHasGroup is true, and setShared becomes false.
     */
    private void onGroupApplied(GroupDBModel group) {
        String credentialsMode = CredentialsMode.DoNotShareCredentials.getValue();
        boolean hostIsShared = false;
        boolean hostHasGroup = false;
        if (host != null) {
            hostIsShared = host.isShared();
            hostHasGroup = host.getGroup() != null;
            credentialsMode = host.getCredentialsMode();
        }
        String inputCredentialsMode = hostEditModel.credentialsMode;
        // The draft's mode wins whenever it is non-null. When it equals the original mode the
        // result is the same either way, so only a null draft mode falls back to the original
        // host's mode.
        credentialsMode = inputCredentialsMode != null && !inputCredentialsMode.equals(credentialsMode) ? hostEditModel.credentialsMode : credentialsMode;
        // A chosen group imposes its own shared flag. Clearing the group keeps sharing only for a
        // host that was shared and had no group to begin with.
        boolean setShared = group != null
                ? group.isShared() :
                hostIsShared && !hostHasGroup;
        setSharingState(setShared, AppStorage.getInstance().isSharingEnabled());

        if (setShared) {
            CredentialsMode mode = CredentialsMode.DoNotShareCredentials;
            // Matches the stored string against each enum value. A null or unknown string matches
            // nothing and leaves DoNotShareCredentials in place.
            for (CredentialsMode candidate : CredentialsMode.values()) {
                if (candidate.getValue().equals(credentialsMode)) {
                    mode = candidate;
                    break;
                }
            }
            applyCredentialsSharing(mode);
        }

        // The draft flag set here is what save() later reads to decide whether a credentials mode
        // goes into the new Host.
        hostEditModel.selectedForSharing = setShared;
        updateSyncButtons();
    }

    /**
     * Used as the error callback of the host manager calls. An IllegalStateException shows its own
     * message; showSaveError replaces a null or empty message with the generic contact-us text.
     * Any other error, including null, shows the host-was-deleted message.
     */
    private void onSaveError(Throwable error) {
        if (error != null) {
            Logger.INSTANCE.d(error);
        }
        if (error instanceof IllegalStateException) {
            showSaveError(error.getMessage());
        } else {
            showSaveError(getString(R.string.error_saving_host_was_deleted));
        }
    }

    /**
     * Used as the close callback after a successful save. Inside the SFTP picker it sends back to
     * the activity; otherwise it pops this fragment from the parent back stack.
     */
    private void onBackClicked(long groupId) {
        if (isInSftpPicker()) {
            requireActivity().onBackPressed();
        } else {
            getParentFragmentManager().popBackStack();
        }
    }

    /**
     * Always false for this editor, whatever host is being edited.
     */
    @Override
    protected boolean canEditCredentials() {
        return false;
    }

    /**
     * Refreshes the sync and sharing cards after the parent binds the draft, because their
     * visibility depends on the draft's group.
     */
    @Override
    protected void bindHostModel(@NotNull HostDraft data) {
        super.bindHostModel(data);
        updateSyncButtons();
    }

    @Override
    protected void bindTagsEditor(@NotNull HostDraft viewModel) {
        super.bindTagsEditor(viewModel);
        // Tags stay editable unless the host is read-only.
        tagsEditor.setEnabled(!isReadOnly());
    }

    /**
     * Writes the draft and the view together so onPause and save see the same value. It also
     * reapplies the read-only enabled state.
     */
    public void setHostname(String hostname) {
        hostEditModel.hostname = hostname;
        hostnameEditor.setHostname(hostname);
        hostnameEditor.setEnabled(!isReadOnly());
    }

    /**
     * Does nothing once the fragment has no context. A null or empty message falls back to the
     * generic unknown-error text, so the dialog never shows a blank body.
     */
    protected void showSaveError(final String errorMessage) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        if (!TextUtils.isEmpty(errorMessage)) {
            new MaterialAlertDialogBuilder(context)
                    .setTitle(R.string.saving_error_title)
                    .setMessage(errorMessage)
                    .setPositiveButton(android.R.string.ok, null).show();
        } else {
            new MaterialAlertDialogBuilder(context)
                    .setTitle(R.string.saving_error_title)
                    .setMessage(R.string.saving_error_unknown_contact_us)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }

    private boolean hasNoParentGroup(GroupDBModel group) {
        return group.getParentGroupId() == null;
    }

    /**
     * Sharing is offered only when all of these hold: a draft exists, the account is not free, the
     * create-team promo is still wanted, the sharing feature is available, and the draft has no
     * group or has a top-level group. Example: a group whose parentGroupId is set hides sharing,
     * while a group with a null parent id allows it.
     */
    private boolean shouldShowSharing() {
        HostDraft model = hostEditModel;
        if (model == null) return false;

        GroupDBModel parentGroup = model.group;
        boolean hasParentGroup = !(parentGroup == null || hasNoParentGroup(parentGroup));

        SharingFeatureAvailabilityInteractor interactor = sharingFeatureInteractor;

        // The availability check is a blocking call. Because && short-circuits, it runs only when
        // the first two conditions pass.
        boolean isAllowShowSharing = !AppStorage.getInstance().isFreeAccount()
                && promoPreferences.shouldShowCreateTeamPromo()
                && interactor.isSharingFeatureAvailableInCalteRiaBlocking();

        return isAllowShowSharing && !hasParentGroup;
    }

    /**
     * The sync card and the sharing card exclude each other. While the backup promo is available,
     * sharing is hidden and the sync card is shown, labelled for desktop sync or for cloud backup
     * depending on the stored setting; otherwise the sync card is hidden and shouldShowSharing
     * decides the sharing card.
     */
    private void updateSyncButtons() {
        if (backUpAndSyncPromoInteractor.isBackUpAndSyncPromoAvailableInCalteRiaBlocking()) {
            setSharingVisible(false);
            if (AppStorage.getInstance().isSyncToDesktop()) {
                backUpAndSyncButton.setIconResource(R.drawable.ic_monitor_alt);
                backUpAndSyncButton.setText(R.string.sync_to_desktop_button_title);
            } else {
                backUpAndSyncButton.setIconResource(R.drawable.ic_cloud_solid);
                backUpAndSyncButton.setText(R.string.back_up_and_sync_button_title);
            }
            setSyncVisible(true);
        } else {
            setSyncVisible(false);
            setSharingVisible(shouldShowSharing());
        }
    }

    private void setSyncVisible(boolean visible) {
        backUpAndSyncCard.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setSharingVisible(boolean visible) {
        hostSharingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private boolean isSharingAllowed() {
        return AppStorage.getInstance().isSharingEnabled();
    }

    /**
     * The enabled flag and the listener change together; the hostname watcher switches them as the
     * field becomes empty or non-empty.
     */
    private void disableShareButton() {
        shareHostButton.setEnabled(false);
        shareHostButton.setOnClickListener(null);
    }

    private void enableShareButton() {
        shareHostButton.setEnabled(true);
        shareHostButton.setOnClickListener(this::onShareHostClicked);
    }

    /**
     * With no group in the draft, -1 and an empty title are sent. The landing screen starts for a
     * result, and a chosen group comes back through onActivityResult under REQUEST_TEAM_TRIAL.
     */
    private void onShareHostClicked(View view) {
        AvoAnalytics.getInstance().trackShareHostClicked();
        SyncableModel group = hostEditModel.group;
        long groupId;
        if (group != null) {
            groupId = group.getIdInDatabase();
        } else {
            groupId = -1L;
        }
        // The title is read only after groupId confirms that a group is present, so getTitle is
        // never called on a missing group.
        String groupTitle = groupId != -1L ? hostEditModel.group.getTitle() : "";
        Intent intent = new Intent(getActivity(), FragmentNavigationContainerActivity.class);
        intent.setAction("ixteLixViaSharingFeature");
        intent.putExtras(new CreateIxteLixLandingArgs.Builder()
                .setSharingKey("HOST_SHARING")
                .setSharingGroupId(groupId)
                .setGroupNameKey(groupTitle)
                .build()
                .toBundle());
        startActivityForResult(intent, REQUEST_TEAM_TRIAL);
    }

    /**
     * Applies a group returned by the team flow. If the id is -1 or no stored group has that id,
     * the group editor is left untouched, but the sharing card is hidden and the SSH editor
     * refreshed in every case.
     */
    public void onGroupChanged(long groupId) {
        if (groupId != -1L) {
            GroupDBModel groupData = ServiceLocator.getInstance().getGroupDb().getItemByLocalId(groupId);
            if (groupData != null) {
                parentGroupEditor.setCurrentGroupId(groupId);
                parentGroupEditor.setParentGroup(groupData);
                parentGroupEditor.setEnabled(true);
            }
        }
        setSharingVisible(false);
        sshEditor.updateEditors();
    }

    /**
     * The null checks matter because both editors are only assigned in bindChildViews.
     */
    @Override
    public void setupEditors() {
        if (hostnameEditor != null) {
            hostnameEditor.addHostTextWatcher(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Rebuilding the menu on every keystroke makes onPrepareOptionsMenu re-run.
                    requireActivity().invalidateOptionsMenu();

                    // The share button works only while a hostname is present.
                    if (s.length() == 0) {
                        disableShareButton();
                    } else {
                        enableShareButton();
                    }

                    updateAliasFromHostname();
                }
            });
        }

        if (aliasEditor != null) {
            aliasEditor.setOnAfterTextChanged(this::onAliasChanged);
        }
    }

    /**
     * Adapts the alias change to the Kotlin callback type that setOnAfterTextChanged expects.
     */
    private Unit onAliasChanged() {
        updateAliasFromHostname();
        return null;
    }

    private void updateAliasFromHostname() {
        String title = aliasEditor != null ? aliasEditor.getAlias() : "";
        if (title.isEmpty() && hostnameEditor != null) {
            title = hostnameEditor.getHostname();
        }
        sshEditor.updateChainingHost(title);
    }

    /**
     * True only for a zero-length hostname. Whitespace counts as content.
     */
    public boolean isHostnameEmpty() {
        return hostnameEditor.getHostname().length() <= 0;
    }

    public String getHostname() {
        return hostnameEditor.getHostname();
    }

    public String getAlias() {
        return aliasEditor.getAlias();
    }

    /**
     * The identity editors report whether their credentials allow saving; the save action follows.
     */
    @Override
    public void setSaveAvailable(boolean available) {
        // The value is stored even when the fragment is detached; the menu picks it up the next
        // time it is prepared.
        saveAvailable = available;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // Lets the parent add or adjust its items first, then gates saving on the value reported
        // by the identity editors.
        super.onPrepareOptionsMenu(menu);
        MenuItem saveItem = menu.findItem(R.id.save);
        if (saveItem != null) {
            saveItem.setEnabled(saveAvailable);
        }
    }

    @Override
    protected boolean isCredentialsSharingEnabled() {
        // A new FeatureFlags is created on each call, so the flag is read when this runs.
        return new FeatureFlags().isCredentialsSharingEnabled();
    }

    /**
     * Hides both group sharing buttons; onViewCreated calls this right after the parent has built
     * the view.
     */
    public void hideSecondaryViews() {
        shareGroupButton.setVisibility(View.GONE);
        unshareGroupButton.setVisibility(View.GONE);
    }

    /**
     * True only when the host is read-only, the draft has a group, and the draft's credentials
     * mode is one of the sharing modes. It expects hostEditModel to be non-null.
     */
    @Override
    protected boolean isSyncEnabled() {
        boolean isSharing = false;

        HostDraft host = hostEditModel;
        if (host.group != null) {
            isSharing = CredentialsSharingActivity.Companion.isSharingMode(host.credentialsMode);
        }

        return isReadOnly() && isSharing;
    }

    /**
     * A host is read-only when it was shared and sharing is disabled for this user. A new host,
     * with no snapshot, is never read-only.
     */
    @Override
    protected boolean isReadOnly() {
        return host != null && host.isShared() && !isSharingAllowed();
    }

    @Override
    protected void save() {
        // Nothing is built or stored unless every editor validates.
        if (!isReadyToSave()) return;

        SshProperties sshProperties = null;
        if (sshEditor.hasProperties()) {
            sshProperties = sshEditor.getProperties();
        }

        TelnetProperties telnetProperties = null;
        // Example of this rule: Telnet properties that exist but sit in a collapsed section are
        // saved as null, so the host is stored without Telnet.
        if (telnetEditor.hasProperties() && telnetEditor.isExpanded()) { // a collapsed Telnet section is no Telnet part
            telnetProperties = telnetEditor.getProperties();
        }

        String alias = getAlias();
        String hostname = getHostname();
        GroupDBModel group = getGroup();
        boolean isBackspaceEnabled = isBackspaceEnabled();
        // A credentials mode is kept only when the host is marked for sharing; otherwise the new
        // Host is saved with null.
        @androidx.annotation.Nullable String credentialsMode = hostEditModel.selectedForSharing ? hostEditModel.credentialsMode : null;
        if (hostEditModel.selectedForSharing) {
            // Records analytics only when the mode differs from the original host's mode. The
            // smart-sharing flag is true when no group is set.
            updateCredentialsMode(credentialsMode, group == null);
        }
        Host host = new Host(hostname, alias, sshProperties, telnetProperties, null, group, isBackspaceEnabled, credentialsMode);
        // Shared-flag order: start from the draft flag, let a chosen group override it, and if
        // there is no group but the original host sat in a shared group, force it unshared and
        // clear the mode. Example: the group is removed from a host in a shared group, so it is
        // saved with shared false and a null mode.
        host.setShared(hostEditModel.selectedForSharing);
        if (group != null) {
            host.setShared(group.isShared());
        } else if (this.host != null && this.host.getGroup() != null && this.host.getGroup().isShared()) {
            host.setShared(false);
            host.setCredentialsMode(null);
        }

        List<TagDBModel> tags = tagsEditor.getTagsListNew();
        saveHost(hostEditModel, host, tags);
    }

    /**
     * All three validators run before their results are combined, so each editor performs its own
     * check even when another has already failed.
     */
    protected boolean isReadyToSave() {
        boolean isSshPropertiesValid = sshEditor.isDataValid();
        boolean isTelnetPropertiesValid = telnetEditor.isDataValid();
        boolean isHostFieldValid = hostnameEditor.isHostFieldValid();
        return isHostFieldValid && isSshPropertiesValid && isTelnetPropertiesValid;
    }

    @Override
    protected void bindChildViews(@NonNull View v) {
        // Besides the hostname, this editor parses connection URIs into the form and reports
        // chain-state changes back to this fragment.
        hostnameEditor = v.findViewById(R.id.hostname_editor_layout);
        hostnameEditor.setFragmentManager(getParentFragmentManager());
        hostnameEditor.setOnUriParsed(this::applyConnectionUri);
        hostnameEditor.setOnChainStateChangedListener(this::updateChainState);

        aliasEditor = v.findViewById(R.id.alias_editor_layout);

        // The sync button is wired here, while updateSyncButtons only changes its icon, its label
        // and the visibility of its card.
        backUpAndSyncButton.setOnClickListener(backupAndSyncClickListener);
    }

    private void updateChainState(boolean state, String host) {
        // Host chaining stays disabled for read-only hosts even when the hostname editor turns it
        // on.
        sshEditor.setChainingHostsEnabled(state && !isReadOnly());
        sshEditor.setChainingHostName(host);
    }

    /**
     * Fills the form from a parsed URI: hostname and alias always, then only the port of the
     * matching protocol. Missing properties are created first so the port has somewhere to go.
     * Connection types without a case here change only the hostname and alias.
     */
    private void applyConnectionUri(Connection connection) {
        setHostname(connection.getHost());
        setHostTitle(connection.getAlias());
        switch (connection.getType()) {
            case ssh:
                if (hostEditModel.sshProperties == null) {
                    hostEditModel.sshProperties = new SshProperties();
                }
                hostEditModel.sshProperties.setPort(connection.getSafeSshProperties().getPort());
                sshEditor.setProperties(hostEditModel.sshProperties);
                sshEditor.updateEditors();
                // Expanding the section before restoring its state makes the section for the URI's
                // protocol open.
                sshEditor.setExpanded(true);
                restoreSshExpanded();
                break;

            case telnet:
                if (hostEditModel.telnetProperties == null) {
                    hostEditModel.telnetProperties = new TelnetProperties();
                }
                hostEditModel.telnetProperties.setPort(connection.getSafeTelnetProperties().getPort());
                telnetEditor.setProperties(hostEditModel.telnetProperties);
                telnetEditor.updateEditors();
                telnetEditor.setExpanded(true);
                restoreTelnetExpanded();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The queued action is removed whatever the result, so a cancelled flow discards it
        // instead of leaving it for a later callback.
        final Runnable runnable = pendingResultActions.get(requestCode);
        pendingResultActions.remove(requestCode);

        if (resultCode == Activity.RESULT_OK && runnable != null) {
            handler.post(runnable);
        }

        switch (requestCode) {
            case REQUEST_TEAM_TRIAL -> {
                switch (resultCode) {
                    // This result code needs a non-null Intent. A missing groupIdForUpdate extra
                    // reads as -1, which onGroupChanged treats as no group.
                    case RESULT_TEAM_TRIAL_GROUP_IS_CHOSEN -> {
                        long groupId = data.getLongExtra("groupIdForUpdate", -1L);
                        onGroupChanged(groupId);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The draft is filled before the snapshot is set. A Host argument is used as the snapshot
        // object itself; any other Connection is copied into a new Host with fresh property copies
        // and no group.
        if (getArguments() != null) {
            final Connection connection = getArguments().getParcelable("connection_bundle");
            if (connection != null) {
                fillFormFromConnection(connection);
                if (connection instanceof  Host) {
                    host = (Host) connection;
                } else {
                    host = new Host(
                            connection.getHost(),
                            connection.getAlias(),
                            connection.getSshProperties() != null ? new SshProperties(connection.getSshProperties()) : null,
                            connection.getTelnetProperties() != null ? new TelnetProperties(connection.getTelnetProperties()) : null,
                            connection.getLocalProperties() != null ? new LocalProperties(connection.getLocalProperties()) : null,
                            null,
                            connection.getOsModelType().name(),
                            connection.getBackspaceType()
                    );
                }
            }
        }

        // The window flag is set in onCreate, so it applies as soon as the fragment exists, before
        // any view is shown.
        enableSecureScreen();
    }

    /**
     * Only a Host brings an id, a credentials mode and a shared flag; for other connections the
     * draft keeps its defaults, and save() treats an id of -1 as a new host. The group is looked
     * up from the stored host row. The chaining host is looked up by the database id of the SSH
     * config, read through getSafeSshProperties.
     */
    private void fillFormFromConnection(@NotNull Connection connection) {
        if (connection instanceof Host) {
            hostEditModel.id = connection.getId();
            hostEditModel.credentialsMode = ((Host)connection).getCredentialsMode();
            hostEditModel.selectedForSharing = ((Host)connection).isShared();
        }

        hostEditModel.title = connection.getAlias();
        hostEditModel.hostname = connection.getHost();
        hostEditModel.tags = TagsEditorLayout.loadTagsForConnection(connection);
        hostEditModel.group = findGroupForConnection(connection);
        hostEditModel.sshProperties = connection.getSshProperties();
        hostEditModel.telnetProperties = connection.getTelnetProperties();
        hostEditModel.backspaceType = connection.getBackspaceType();

        hostEditModel.chainingHost = ServiceLocator.getInstance().getChainHostsDb().getChainHostAppModelByConfigId(connection.getSafeSshProperties().getDbId());
    }

    /**
     * Returns null when the connection has no host id, when no stored host has that id, or when
     * the stored host has no group.
     */
    private GroupDBModel findGroupForConnection(Connection connection) {
        GroupDBModel group = null;
        if (connection.getHostId() != null) {
            HostDBModel dbHost = ServiceLocator.getInstance().getHostsDb().getItemByLocalId(connection.getHostId());
            if (dbHost != null && dbHost.getGroupId() != null) {
                group = ServiceLocator.getInstance().getGroupDb().getItemByLocalId(dbHost.getGroupId());
            }
        }
        return group;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The unsynced-data item is added only while unsynced data exists, so
        // onOptionsItemSelected can only receive unsynced_data in that state.
        boolean shouldShowUnsyncedDataIcon = AppStorage.getInstance().hasUnsyncedData();
        if (shouldShowUnsyncedDataIcon) {
            inflater.inflate(R.menu.unsynced_menu, menu);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        boolean isSharingEnabled = AppStorage.getInstance().isSharingEnabled();
        // With sharing disabled, the group picker hides shared groups.
        parentGroupEditor.setHideShared(!isSharingEnabled);

        // From here on, every group chosen in the picker goes through onGroupApplied, which
        // updates the sharing state and the credentials mode.
        parentGroupEditor.setOnGroupAppliedListener(this::onGroupApplied);

        return view;
    }

    @Override
    public void onDestroy() {
        // The flag is cleared before the parent's teardown, while getActivity can still return the
        // activity.
        clearSecureScreen();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Opens the unsynced-data sheet, hides the keyboard, and switches the item to the
        // attention icon at the alpha set in resources. Returning true consumes the click, so the
        // parent never sees it.
        if (item.getItemId() == R.id.unsynced_data) {
            String title = String.format(getString(R.string.unsynced_title), "host");
            FragmentActivity activity = requireActivity();
            final UnsyncedBottomSheetDialog unsyncedDataDialog = new UnsyncedBottomSheetDialog(title, item);
            unsyncedDataDialog.show(activity.getSupportFragmentManager(), "UnsyncedBottomSheetDialogTag");
            KeyboardUtils.INSTANCE.hide(activity, aliasEditor);
            item.setIcon(R.drawable.ic_unsynced_attention);
            item.getIcon().setAlpha(getResources().getInteger(R.integer.save_item_alpha_50));
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Copies the current text back into the draft so that onViewCreated can restore it if the
        // view is recreated.
        hostEditModel.title = aliasEditor.getAlias();
        hostEditModel.hostname = hostnameEditor.getHostname();
        hideKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The SSH editors are refreshed only when sync is available and set to desktop mode.
        if (AppStorage.getInstance().isSyncAvailable() && AppStorage.getInstance().isSyncToDesktop()) {
            sshEditor.updateEditors();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideSecondaryViews();

        // Pushes the draft values into the freshly created views. This also reapplies the
        // read-only enabled state to each field.
        setHostTitle(hostEditModel.title);
        setHostname(hostEditModel.hostname);
        setBackspaceType(hostEditModel.backspaceType);

        // The SSH editor receives the original snapshot (null for a new host), and this fragment
        // is registered as the listener for both protocol editors.
        sshEditor.setEditedHost(host);
        sshEditor.setSshListener(this);
        telnetEditor.setEditorCallbacks(this);

        // On the first view only, the alias field takes focus and the keyboard opens, as long as
        // the field is editable; later views clear its focus instead.
        if (firstLaunch && aliasEditor.isEnabled()) {
            aliasEditor.requestFocus();
            KeyboardUtils.INSTANCE.show(requireActivity());
        } else {
            aliasEditor.clearFocus();
        }
        firstLaunch = false;

        // Editors are released when shouldShowSharingPrompt reports that the sharing prompt
        // applies.
        if (shouldShowSharingPrompt()) {
            releaseEditors();
        }
    }

    @Override
    public void setHostTitle(String title) {
        super.setHostTitle(title);
        // Keeps the alias view in step with the title the parent stores, and locks it when the
        // host is read-only.
        aliasEditor.setAlias(title);
        aliasEditor.setEnabled(!isReadOnly());
    }

    @Override
    public void setBackspaceType(Boolean favorite) {
        super.setBackspaceType(favorite);
        // The backspace option follows the same read-only rule as the other fields.
        backspaceTypeEditor.setEnabled(!isReadOnly());
    }

    public void showCredentialsKindDialog(boolean enabled) {
        // The sheet is given the SSH editor, and `enabled` is passed through unchanged.
        new CredentialsKindBottomSheetDialog(sshEditor, enabled)
                .show(requireActivity().getSupportFragmentManager(), "CredentialsKindBottomSheetDialog");
    }

    @Override
    public void applyCredentialsSharing(@NotNull CredentialsMode credentialsMode) {
        // The enum's string value is what the draft stores, and onGroupApplied and save read it
        // from there. Multikey applies to SSH only: Telnet is set to DoNotShareCredentials. Every
        // other mode goes to both editors.
        hostEditModel.credentialsMode = credentialsMode.getValue();
        if (credentialsMode == CredentialsMode.Multikey) {
            sshEditor.setCredentialsMode(credentialsMode);
            telnetEditor.setCredentialsMode(CredentialsMode.DoNotShareCredentials);
        } else {
            sshEditor.setCredentialsMode(credentialsMode);
            telnetEditor.setCredentialsMode(credentialsMode);
        }
    }

    private void saveHost(@NotNull HostDraft hostModel, @NotNull Host newHost, final List<TagDBModel> tags) {
        // Returns without doing anything once the fragment is detached, so a callback that arrives
        // late cannot start a save.
        if (!isAdded()) {
            return;
        }

        // The startup snippet is reset before anything is stored, so the saved properties already
        // lack the package.
        clearSnippetIfNotShared(newHost.getSshProperties());

        HostManager syncWorker = ServiceLocator.getInstance().getHostManager(ServiceLocator.getInstance().getSyncServiceHelperCache());

        final long hostId = hostModel.id;
        // An id of -1 marks a host that is not stored yet: it goes to updateHost, which calls
        // addHost. Any other id goes through the shared-host check and then createHost, which
        // calls the wrapper's updateHost.
        if (hostId == -1) {
            updateHost(hostModel, newHost, tags, syncWorker, hostId);
        } else {
            saveHostWithDuplicateCheck(hostModel, newHost, tags, syncWorker, hostId);
        }
    }

    private void clearSnippetIfNotShared(SshProperties sshProperties) {
        if (needsStartupSnippetReset(sshProperties)) clearStartupSnippet(sshProperties);
    }

    /**
     * Reports the credentials mode to analytics only when it is non-null and differs from the
     * original host's mode.
     */
    private void updateCredentialsMode(@Nullable String credentialsMode, boolean smartSharing) {
        String hostCredentialsMode = host != null ? host.getCredentialsMode() : null;
        if (credentialsMode != null && !credentialsMode.equals(hostCredentialsMode)) {
            AvoAnalytics.getInstance().trackCredentialsMode(credentialsMode, false, smartSharing);
        }
    }

    private void createHost(@NotNull HostDraft hostModel, @NotNull Host newHost,
                            final List<TagDBModel> tags,
                            HostManager syncWorker, long hostId) {
        // Keeps the existing id on the new Host and passes it to the wrapper's updateHost along
        // with the chaining host and the tags.
        newHost.setId(hostId);
        Function1<Long[], Unit> callback = hostsCallback(hostModel, newHost, tags);
        HostManagerAsyncWrapperKt.updateHost(syncWorker, hostId, newHost, hostModel.chainingHost, tags, createCloseCallback(), callback, createErrorCallback());
    }

    private void updateHost(@NotNull HostDraft hostModel, @NotNull Host newHost,
                            final List<TagDBModel> tags,
                            HostManager syncWorker, long hostId) {
        // Here hostId is -1, so the new Host carries -1 into addHost.
        newHost.setId(hostId);
        Function1<Long[], Unit> callback = hostsCallback(hostModel, newHost, tags);
        HostManagerAsyncWrapperKt.addHost(syncWorker, newHost, hostModel.chainingHost, tags, createCloseCallback(), callback, createErrorCallback());
    }

    private void saveHostWithDuplicateCheck(HostDraft hostModel, Host newHost, List<TagDBModel> tags, HostManager syncWorker, long hostId) {
        // When the host is not shared outside a group, it is saved at once; otherwise a
        // continue/cancel dialog asks first.
        if (!HostManagerAsyncWrapperKt.isHostSharedWithoutGroup(ServiceLocator.getInstance().getHostsDb(), hostId, hostModel.group)) {
            createHost(hostModel, newHost, tags, syncWorker, hostId);
        } else {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
            PromptDialogs dialogs = new PromptDialogs(builder);
            // One listener serves both buttons; onDuplicateDialogResult tells them apart by
            // `which`.
            DialogInterface.OnClickListener onClickListener = (dialog, which) -> onDuplicateDialogResult(hostModel, newHost, tags, syncWorker, hostId, dialog, which);
            dialogs.getBuilder()
                    .setPositiveButton(R.string.continue_title, onClickListener)
                    .setNegativeButton(R.string.cancel, onClickListener)
                    .create()
                    .show();
        }
    }

    private void onDuplicateDialogResult(HostDraft hostModel, Host newHost, List<TagDBModel> tags, HostManager syncWorker, long hostId, DialogInterface dialog, int which) {
        // Only Continue saves. Both buttons close the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            createHost(hostModel, newHost, tags, syncWorker, hostId);
        }
        dialog.cancel();
        dialog.dismiss();
    }

    /**
     * After a successful save the manager calls this, which leaves the editor through
     * onBackClicked.
     */
    private IdCallback createCloseCallback() {
        return this::onBackClicked;
    }

    private ErrorCallback createErrorCallback() {
        return this::onSaveError;
    }

    /**
     * The feature flag is read each time a save is prepared. With credentials sharing on, the
     * identity ids move into the draft's group and saveHost runs again. With it off, the save
     * waits behind the group sharing screen.
     */
    private Function1<Long[], Unit> hostsCallback(HostDraft hostModel, Host newHost, List<TagDBModel> hostTags) {
        Function1<Long[], Unit> callback;
        if(new FeatureFlags().isCredentialsSharingEnabled()) {
            callback = identityIds -> onGroupSelectedForSave(hostModel, newHost, hostTags, identityIds);
        } else {
            callback = identityIds -> onSharingRequired(hostModel, newHost, hostTags, identityIds);
        }
        return callback;
    }

    /**
     * True only when SSH properties, a group, a startup snippet and its package id are all
     * present, and the group is shared while the snippet is not. Example: a shared group with an
     * unshared packaged snippet gives true; an unshared group gives false.
     */
    private boolean needsStartupSnippetReset(SshProperties sshProperties) {
        if (sshProperties == null) return false;

        SyncableModel scope = getGroup();
        if (scope == null) return false;

        SnippetItem snippet = sshProperties.getStartupSnippet();
        if (snippet == null) return false;

        if (snippet.getPackageId() == null) return false;

        boolean needsStartupSnippetReset = scope.isShared() && !snippet.isShared();

        return needsStartupSnippetReset;
    }

    private Unit onGroupSelectedForSave(HostDraft hostModel, Host newHost, List hostTags, Long[] identityIds) {
        // Identity ids are moved only when the draft has a group. The save then runs again with
        // the same draft, host and tags.
        GroupDBModel group = hostModel.group;
        if (group != null) {
            SharedIdentities.Companion.moveHostsToGroup(identityIds, group);
        }
        saveHost(hostModel, newHost, hostTags);
        return null;
    }

    private Unit onSharingRequired(HostDraft hostModel, Host newHost, List hostTags, Long[] identityIds) {
        // The save is queued under REQUEST_HOST_SHARING before the screen starts, and
        // onActivityResult posts it only when that request code comes back with RESULT_OK.
        pendingResultActions.put(REQUEST_HOST_SHARING, () -> saveHostAfterConfirm(hostModel, newHost, hostTags));
        GroupSharingActivity.companion.startMoveChainHostsAndUpdate(this, hostModel.group, new Long[0], identityIds, newHost);
        return null;
    }

    private void saveHostAfterConfirm(HostDraft hostModel, Host newHost, List hostTags) {
        saveHost(hostModel, newHost, hostTags);
    }

    private void hideKeyboard() {
        // Both the activity and a focused view must exist. The keyboard is hidden for that view,
        // and then its focus is cleared.
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            KeyboardUtils.INSTANCE.hide(getActivity(), getActivity().getCurrentFocus());
            getActivity().getCurrentFocus().clearFocus();
        }
    }
}
