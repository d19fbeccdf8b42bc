/*
 * Edits SSH settings by binding child editor views for port, identity, chaining hosts, snippet,
 * proxy, environment variables, font, charset, agent forwarding and mosh, and moving values
 * between them and an SshProperties object. setProperties stores the object, updateEditors fills
 * the views from it, and setGroupModel reads it to show values inherited from the parent group, so
 * it needs one of the other two to have run first. getProperties writes edited values back only
 * while the section is expanded. Identity editor callbacks are passed on to the HostEditorFragment
 * set through setSshListener.
 */
package editors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentManager;

import credentials.CredentialsMode;
import groupconfig.HostNormalizer;
import app.host.HostEditorFragment;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.onboarding.OnboardingActivity;
import com.server.auditor.ssh.client.widget.EditorLayoutListener;
import com.server.auditor.ssh.client.widget.editors.AgentForwardingEditorLayout;
import com.server.auditor.ssh.client.widget.editors.ChainingHostsEditorLayout;
import com.server.auditor.ssh.client.widget.editors.EnvironmentVariablesEditorLayout;
import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout;
import com.server.auditor.ssh.client.widget.editors.MoshEditorLayout;
import com.server.auditor.ssh.client.widget.editors.ProxyEditorLayout;
import com.server.auditor.ssh.client.widget.editors.SnippetEditorLayout;

public class SshPropertiesEditor extends BasePropertiesEditor<SshProperties> implements IdentityEditorLayout.ConfigListener, EditorLayoutListener {

    protected EnvironmentVariablesEditorLayout environmentEditor;

    private SnippetEditorLayout snippetEditor;
    private AgentForwardingEditorLayout agentForwardingEditor;
    private MoshEditorLayout moshEditor;
    private ChainingHostsEditorLayout chainingHostsEditor;
    private ProxyEditorLayout proxyEditor;

    /**
     * Field initializers run after the super constructor, and so after initViews; neither of these
     * fields is written there.
     */
    private String groupTitle = "";
    /**
     * Must be set through setSshListener before any identity config callback arrives, because
     * those overrides call it directly.
     */
    private HostEditorFragment listener = null;

    public SshPropertiesEditor(Context mContext, FragmentManager fm, ActivityResultLauncher<Intent> l,
                               String entityType, GroupDBModel parentGroup, View fragmentView) {
        // initViews has already run inside this call, so chainingHostsEditor is bound when the
        // launcher and entity type are handed to it.
        super(mContext, fm, parentGroup, fragmentView);

        if (chainingHostsEditor != null) {
            chainingHostsEditor.setEntityEditorLauncher(l);
            chainingHostsEditor.setEntityType(entityType);
        }
    }

    @Override
    protected void initViews(View fragmentView) {
        expandableLayout = fragmentView.findViewById(R.id.expandable_ssh);
        portEditor = fragmentView.findViewById(R.id.ssh_config_port_editor_layout);
        portEditor.setPortLabel(R.string.ssh_default_port_edit_hint);
        portEditor.setPortEditText(true, R.id.ssh_port_edit_text);

        identityEditor = fragmentView.findViewById(R.id.ssh_identity_editor_layout);
        identityEditor.attachGroup(fragmentManager, groupModel);
        identityEditor.setSaveStates(true, R.id.ssh_username_edit_text, R.id.ssh_password_edit_text);
        // Identity picks from the editor go straight into properties, so properties must be set
        // before the user can choose one.
        identityEditor.setIdentityChangedListener(this::setIdentity);
        // Routes the identity editor's config callbacks to the overrides at the end of this class.
        identityEditor.setOnConfig(this);

        chainingHostsEditor = fragmentView.findViewById(R.id.ssh_chaining_hosts_editor_layout);
        chainingHostsEditor.setFragmentManager(fragmentManager);


        snippetEditor = fragmentView.findViewById(R.id.ssh_snippet_editor_layout);
        snippetEditor.setGroupContext(fragmentManager, groupModel);
        proxyEditor = fragmentView.findViewById(R.id.ssh_proxy_editor_layout);
        proxyEditor.setGroupContext(fragmentManager, groupModel);
        environmentEditor = fragmentView.findViewById(R.id.ssh_environment_variables);
        environmentEditor.setFragmentManager(fragmentManager);
        fontEditor = fragmentView.findViewById(R.id.ssh_font_editor_layout);
        fontEditor.setManagerAndGroup(fragmentManager, groupModel);
        charsetEditor = fragmentView.findViewById(R.id.ssh_charset_editor_layout);
        charsetEditor.setFragmentAndModel(fragmentManager, groupModel);
        agentForwardingEditor = fragmentView.findViewById(R.id.agent_forwarding_editor_layout);
        moshEditor = fragmentView.findViewById(R.id.mosh_editor_layout);

        // Without premium access, tapping these editors opens the matching onboarding screen.
        if (!AppStorage.getInstance().hasPremiumAccess()){
            snippetEditor.setOnClickListener(SshPropertiesEditor::openSnippetOnboarding);
            agentForwardingEditor.setOnClickListener(SshPropertiesEditor::openAgentForwardingOnboarding);
            chainingHostsEditor.setOnClickListener(SshPropertiesEditor::openChainingHostsOnboarding);
            proxyEditor.setOnClickListener(SshPropertiesEditor::openProxyOnboarding);
            environmentEditor.setOnClickListener(SshPropertiesEditor::openEnvironmentOnboarding);
        }
    }

    @Override
    public void updateEditors() {
        // Creates empty properties when none were set, so after this call hasProperties is true
        // and setGroupModel can read them.
        if (properties == null)
            properties = new SshProperties();

        // Only a stored port other than null or 0 is written into the field; for 2222 the text
        // becomes "2222", while null or 0 leaves the field's current text as it is.
        if (properties.getPort() != null && properties.getPort() != 0)
            setPort(String.format("%s", properties.getPort()));

        snippetEditor.setConfig(properties);
        snippetEditor.setStartupSnippet(properties.getStartupSnippet(), false, false, "");

        proxyEditor.setConfig(properties);
        proxyEditor.setProxy(properties.getProxy(), false, false, "");

        moshEditor.setConfig(properties);
        agentForwardingEditor.setConfig(properties);

        environmentEditor.setConfig(properties);
        environmentEditor.setVariables(properties.getEnvironmentVariables());

        // The base call runs after the SSH-specific editors have their config; it normalizes font
        // size 0 to null and fills the font, charset and identity editors.
        super.updateEditors();

        boolean enabled = !isDisabled();
        portEditor.setEnabled(enabled);
        snippetEditor.setEnabled(enabled);
        agentForwardingEditor.setEnabled(enabled);
        moshEditor.setEnabled(enabled);
        chainingHostsEditor.setEnabled(enabled);
        proxyEditor.setEnabled(enabled);
        environmentEditor.setEnabled(enabled);
        fontEditor.setEnabled(enabled);
        charsetEditor.setEnabled(enabled);
    }

    public boolean canEdit() {
        // Editing, and therefore saving in saveProperties, is allowed only while the section is
        // expanded.
        return isExpanded();
    }

    private String getPortOrDefault() {
        String port = getPort();
        if (TextUtils.isEmpty(port)) {
            // Uses context, so this must not run after release has cleared it.
            port = context.getString(R.string.ssh_port_default_value);
        }

        return port;
    }

    private void setInheritedPort(int inheritedValue, String title, boolean handleTitle) {
        groupTitle = title;
        if (portEditor != null) {
            // The inherited value is only a hint; the field text stays empty, and saveProperties
            // stores an empty field as null.
            portEditor.setHint(Integer.toString(inheritedValue));
            if (handleTitle) {
                portEditor.setInheritGroupTitle(title);
            }
        }
    }

    private void saveProperties() {
        // Both branches return early while collapsed, so a collapsed section neither creates nor
        // changes properties. When expanded with no properties, a new empty set is created first.
        if (properties == null) {
            if (!canEdit())
                return;
            setProperties(new SshProperties());
        } else {
            if (!canEdit())
                return;
        }
        String port = getPort();
        String portStr = getPortOrDefault();
        // Empty text stores null, which leaves the port to be inherited. Non-empty text is parsed:
        // "2222" stores 2222, while "22a" throws NumberFormatException and also stores null.
        if (TextUtils.isEmpty(port)) {
            properties.setPort(null);
        } else {
            try {
                int portNumber = Integer.parseInt(portStr);
                properties.setPort(portNumber);
            }
            catch (NumberFormatException ex) {
                properties.setPort(null);
            }
        }
        // The identity is copied from the editor before the agent forwarding, mosh and identity
        // editors run their own save steps.
        properties.setIdentity(identityEditor.getIdentity());
        agentForwardingEditor.saveConfig();
        moshEditor.saveToProperties();
        identityEditor.syncIdentity();
    }

    public void resetIdentity() {
        if(identityEditor != null) {
            identityEditor.disableFields();
        }
    }

    public void setChainingHost(ChainingHost host, Long rootHostId, boolean invokeChainValidityCheck) {
        if (chainingHostsEditor != null) {
            chainingHostsEditor.setChainingHost(host, rootHostId, invokeChainValidityCheck);
        }
    }

    public void setChainingHostsEnabled(boolean isHostAllowedToChain) {
        // The chaining editor is enabled or disabled here only for a logged-in user with premium
        // access; otherwise the call changes nothing.
        if (AppStorage.getInstance().isLoggedIn() && AppStorage.getInstance().hasPremiumAccess()) {
            if (chainingHostsEditor != null) {
                chainingHostsEditor.setEnabled(isHostAllowedToChain);
            }
        }
    }

    public void setChainingHostName(String chainingHostName) {
        if (chainingHostsEditor != null) {
            chainingHostsEditor.setHost(chainingHostName);
        }
    }

    public void setChainingHostsVisibility(int visibility) {
        if (chainingHostsEditor != null) {
            chainingHostsEditor.setVisibility(visibility);
        }
    }

    public void setGroupModel(final GroupDBModel parentGroup) {
        // With no parent group, the title is empty and the inherited values come from an empty
        // SshProperties.
        groupTitle = parentGroup != null ? parentGroup.getTitle() : "";
        SshProperties groupProperties = parentGroup != null ? HostNormalizer.getMergedSshProperties(parentGroup.getIdInDatabase()) : new SshProperties();
        // The hint falls back to 22 when the merged group properties have no port. The group title
        // is shown beside the port only when a parent group exists and supplies a port. For
        // example, a parent merging to port 2200 gives the hint "2200" with its title, while a
        // parent without a port gives the hint "22" and no title.
        setInheritedPort(
                groupProperties.getPort() != null ? groupProperties.getPort() : 22,
                groupTitle,
                parentGroup != null && groupProperties.getPort() != null
        );

        if (parentGroup != null) {
            agentForwardingEditor.setMergedConfig(groupProperties, groupTitle);
            moshEditor.setMergeConfig(groupProperties, groupTitle);
        } else {
            // Without a parent, inherited state is cleared: mosh reloads from its own properties,
            // agent forwarding is reset, the identity loses its group and the port loses its
            // inherit title.
            moshEditor.loadFromProperties();
            agentForwardingEditor.resetConfig();
            identityEditor.clearGroup();
            portEditor.setInheritGroupTitle(null);
            chainingHostsEditor.updateDisplayedText();
        }

        // The group title is set on the merged identity object itself before that object is passed
        // to the identity editor.
        Identity groupIdentity = groupProperties.getIdentity();
        if (groupIdentity != null)
            groupIdentity.setGroupTitle(groupTitle);
        identityEditor.setMergeIdentity(groupIdentity);

        // Reads properties, which must be non-null. The group charset is shown as inherited only
        // when the host's own charset is empty.
        if (TextUtils.isEmpty(properties.getCharset()))
            charsetEditor.setCharset(groupProperties.getCharset(), true, parentGroup != null ? parentGroup.getTitle() : null);

        // The group font settings are shown as inherited when either the font size or the color
        // scheme is unset.
        if (properties.getFontSize() == null || TextUtils.isEmpty(properties.getColorScheme()))
            fontEditor.setFontSizeAndColor(groupProperties.getColorScheme(), true, parentGroup != null ? parentGroup.getTitle() : null);

        snippetEditor.setMergeStartupSnippet(groupProperties.getStartupSnippet());

        proxyEditor.setMergeProxy(groupProperties.getProxy());

    }

    public void setChainingInheritedTitle(String title) {
        if (chainingHostsEditor != null) {
            chainingHostsEditor.setHostString(title);
        }
    }

    @Override
    public void onCredentialsModeChanged(CredentialsMode mode) {
        // The promotion flag defaults to true when it was never stored.
        boolean showMultikeyPromotion = AppStorage.getInstance()
                .getKeyValueRepository()
                .getBoolean("authorized_feature_show_multikey_promotion", true);

        // Only Multikey mode with the flag on opens the promotion; every other case, including
        // Multikey with the flag off, applies the chosen mode as credentials sharing.
        if (mode == CredentialsMode.Multikey && showMultikeyPromotion){
            listener.openMultikeyPromotion();
        } else {
            listener.applyCredentialsSharing(mode);
        }
    }

    public void updateChainingHost(String host) {
        if (chainingHostsEditor != null) {
            chainingHostsEditor.setHost(host);
        }
    }

    public void resetEditorsIfUnlicensed() {
        // Same steps as resetEditors, taken only when the app is not licensed.
        if (!AppStorage.getInstance().isLicensed()) {
            snippetEditor.enableSnippetEditing();
            agentForwardingEditor.setOnClickListener(null);
            agentForwardingEditor.enableEditing();
            chainingHostsEditor.enableEditing();
            proxyEditor.enableProxyEditing();
            environmentEditor.setOnClickListener(null);
            environmentEditor.enableAddVariable();
        }
    }

    public void resetEditors() {
        // Re-enables editing on five editors and clears the onboarding click listeners of the
        // agent forwarding and environment editors.
        snippetEditor.enableSnippetEditing();
        agentForwardingEditor.setOnClickListener(null);
        agentForwardingEditor.enableEditing();
        chainingHostsEditor.enableEditing();
        proxyEditor.enableProxyEditing();
        environmentEditor.setOnClickListener(null);
        environmentEditor.enableAddVariable();
    }

    public SshProperties getProperties() {
        // Saves first, so the result reflects the current views; while collapsed it returns the
        // stored object unchanged, or null if none was ever set.
        saveProperties();

        return properties;
    }

    private void setIdentity(Identity identity) {
        // Called by the identity editor's change listener; throws NullPointerException if
        // properties is still null.
        properties.setIdentity(identity);
    }

    private static void openSnippetOnboarding(View view) {
        // The view's context must be an Activity, otherwise the cast throws ClassCastException;
        // each onboarding opener passes its own request code.
        OnboardingActivity.Launcher.launch((Activity) view.getContext(), 100);
    }

    private static void openAgentForwardingOnboarding(View view) {
        OnboardingActivity.Launcher.launch((Activity) view.getContext(), 101);
    }

    private static void openChainingHostsOnboarding(View view) {
        OnboardingActivity.Launcher.launch((Activity) view.getContext(), 102);
    }

    private static void openProxyOnboarding(View view) {
        OnboardingActivity.Launcher.launch((Activity) view.getContext(), 103);
    }

    private static void openEnvironmentOnboarding(View view) {
        OnboardingActivity.Launcher.launch((Activity) view.getContext(), 107);
    }

    public void setProperties(SshProperties properties) {
        // Only stores the reference; the views show it after the next updateEditors call.
        this.properties = properties;
    }

    public void setCredentialsMode(CredentialsMode mode) {
        identityEditor.setCredentialsModeValue(mode);

    }

    public void setEditedHost(Host host) {
        chainingHostsEditor.setEditedHost(host);
    }

    public void setSshListener(HostEditorFragment listener) {
        this.listener = listener;
    }

    public void setIdentityFlags(boolean sshPubKeysFeatureEnabled, boolean isDialog) {
        identityEditor.setCredentialsVisible(sshPubKeysFeatureEnabled, isDialog);
    }

    @Override
    public void onConfigEnabled(boolean enabled) {
        listener.setSaveAvailable(enabled);
    }

    @Override
    public void setIdentityCredentialsMode(CredentialsMode mode) {
        identityEditor.onConfigModeChanged(mode);
    }

    @Override
    public void onConfigRequested() {
        listener.openSharedGroup();
    }
}
