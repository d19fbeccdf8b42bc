/*
 * Binds a host's Telnet settings (port, identity, font and charset) to the editor views.
 * loadFromModel fills hints and inherited values from a group's Telnet properties. updateEditors
 * pushes the host's own values into the views. getProperties reads the port back and syncs the
 * identity before returning the shared properties object. The identity editor reports back through
 * setIdentityFromEditor and through the ConfigListener methods, which forward to the
 * HostEditorFragment given to setEditorCallbacks.
 */
package editors;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import app.host.HostEditorFragment;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;
import com.server.auditor.ssh.client.widget.editors.CharsetEditorLayout;
import com.server.auditor.ssh.client.widget.editors.ConfigPortEditorLayout;
import com.server.auditor.ssh.client.widget.editors.FontEditorLayout;
import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout;

import groupconfig.PropertiesLoader;
import credentials.CredentialsMode;

public class TelnetPropertiesEditor extends BasePropertiesEditor<TelnetProperties> implements IdentityEditorLayout.ConfigListener {
    /**
     * Title of the group whose values were last loaded; empty when the host has no group.
     */
    String groupTitle = "";
    /**
     * Receives save-availability, shared-group and credentials-sharing events; it stays null until
     * setEditorCallbacks is called, so it must be set before the listener methods below fire.
     */
    private HostEditorFragment editorCallbacks = null;

    public TelnetPropertiesEditor(Context context, FragmentManager fragmentManager, GroupDBModel groupModel, View layoutContent) {
        super(context, fragmentManager, groupModel, layoutContent);
    }

    /**
     * Writes the port text back into properties and then syncs the identity. Nothing happens while
     * the section is collapsed. When the section is expanded but no properties exist yet, a new
     * TelnetProperties is created first so the port has somewhere to go.
     */
    private void savePort() {
        if (properties == null) {
            if (!isReady())
                return;
            setProperties(new TelnetProperties());
        } else if (!isReady()) {
            return;
        }

        String port = getPort();
        String existingPort = getPortOrDefault();
        // Empty text stores null rather than the default port, and text that is not an integer,
        // such as "abc", also ends as null through the catch below.
        if (TextUtils.isEmpty(port)) {
            properties.setPort(null);
        } else {
            try {
                properties.setPort(Integer.parseInt(existingPort));
            } catch (NumberFormatException e) {
                properties.setPort(null);
            }
        }
        // Reached on every expanded save, whatever the port outcome.
        identityEditor.syncIdentity();
    }

    @NonNull
    private String getPortOrDefault() {
        // Falls back to the Telnet default port string resource when the editor text is empty.
        String port = portEditor.getPort();
        if (TextUtils.isEmpty(port)) {
            port = context.getString(R.string.telnet_port_default_value);
        }
        return port;
    }

    /**
     * The hint shows the effective port, and the inherited group title is set only when isInherit
     * says the value comes from a group.
     */
    private void updatePortHint(int port, String groupTitle, boolean isInherit) {
        this.groupTitle = groupTitle;
        if (portEditor != null) {
            portEditor.setHint(Integer.toString(port));
            if (isInherit) {
                portEditor.setInheritGroupTitle(groupTitle);
            }
        }
    }

    /**
     * Takes inherited values from the group, or defaults when the group is null. For a group whose
     * Telnet port is 2323, the hint becomes "2323" with the group title as its source. With no
     * group port, the hint falls back to 23 and no inherit title is set. The properties field must
     * already be non-null, since its charset and font are read below.
     */
    public void loadFromModel(GroupDBModel groupDBModel) {
        groupTitle = (groupDBModel != null ? groupDBModel.getTitle() : "");
        TelnetProperties modelProperties;
        if (groupDBModel != null) {
            modelProperties = PropertiesLoader.loadTelnetProperties(groupDBModel.getIdInDatabase());
        } else {
            modelProperties = new TelnetProperties();
        }

        updatePortHint((modelProperties.getPort() != null) ? modelProperties.getPort() : 23, groupTitle, groupDBModel != null && modelProperties.getPort() != null);

        // Without a group, group state left in the identity and port editors from an earlier load
        // is cleared.
        if (groupDBModel == null) {
            identityEditor.clearGroup();
            portEditor.setInheritGroupTitle(null);
        }

        Identity identity = modelProperties.getIdentity();
        if (identity != null) {
            // The inherited identity carries the group title before it is merged into the identity
            // editor.
            identity.setGroupTitle(groupTitle);
        }
        identityEditor.setMergeIdentity(identity);

        // The group charset fills in only when the host has none of its own.
        if (TextUtils.isEmpty(properties.getCharset())) {
            charsetEditor.setCharset(modelProperties.getCharset(), true, groupDBModel != null ? groupDBModel.getTitle() : null);
        }

        // The group's values apply when either the host's font size or its color scheme is
        // missing; only the group's color scheme is passed on here.
        if (properties.getFontSize() == null || TextUtils.isEmpty(properties.getColorScheme())) {
            fontEditor.setFontSizeAndColor(modelProperties.getColorScheme(), true, groupDBModel != null ? groupDBModel.getTitle() : null);
        }
    }

    @Override
    public void updateEditors() {
        // Ensures a properties object exists before anything below reads it.
        if (properties == null) {
            properties = new TelnetProperties();
        }

        // A port of 0 is treated like no port, which leaves the editor text empty so the hint
        // shows instead.
        if (properties.getPort() != null && properties.getPort() != 0) {
            setPort(String.format("%s", properties.getPort()));
        }

        super.updateEditors();

        // After the base class has updated its editors, the port editor's enabled state follows
        // isDisabled.
        boolean enabled = !isDisabled();
        portEditor.setEnabled(enabled);

    }

    @Override
    protected void initViews(View view) {
        // Looks up each child editor in the inflated Telnet section and wires it to the fragment
        // manager and group. The identity editor sends its edits to setIdentityFromEditor and its
        // config events to this class as ConfigListener.
        expandableLayout = (ConstraintLayout) view.findViewById(R.id.expandable_telnet);
        portEditor = (ConfigPortEditorLayout) view.findViewById(R.id.telnet_config_port_editor_layout);
        portEditor.setPortLabel(R.string.ssh_default_port_edit_hint);
        portEditor.setPortEditText(true, R.id.telnet_port_edit_text);
        String hint = portEditor.getContext().getString(R.string.telnet_port_edit_hint);
        portEditor.setHint(hint);
        identityEditor = (IdentityEditorLayout) view.findViewById(R.id.telnet_identity_editor_layout);
        identityEditor.attachGroup(fragmentManager, groupModel);
        identityEditor.setSaveStates(true, R.id.telnet_username_edit_text, R.id.telnet_password_edit_text);
        identityEditor.setIdentityChangedListener(this::setIdentityFromEditor);
        identityEditor.setOnConfig(this);
        identityEditor.setTelnet(true);
        fontEditor = (FontEditorLayout) view.findViewById(R.id.telnet_font_editor_layout);
        fontEditor.setManagerAndGroup(fragmentManager, groupModel);
        charsetEditor = (CharsetEditorLayout) view.findViewById(R.id.telnet_charset_editor_layout);
        charsetEditor.setFragmentAndModel(fragmentManager, groupModel);
    }

    /**
     * Flushes the port text and identity into properties before returning it. The result can be
     * null if the section was never expanded and no properties were set.
     */
    public TelnetProperties getProperties() {
        savePort();
        return properties;
    }

    public void refreshIdentityEditor() {
        if (identityEditor != null) {
            identityEditor.disableFields();
        }
    }

    /**
     * Values are read back from the views only while the section is expanded.
     */
    private boolean isReady() {
        return isExpanded();
    }

    /**
     * Each identity edit replaces the identity on the current properties, which must be non-null
     * at that point.
     */
    private void setIdentityFromEditor(Identity identity) {
        properties.setIdentity(identity);
    }

    public void setIdentityEnabled(boolean enable, boolean inherit) {
        identityEditor.setCredentialsVisible(enable, inherit);
    }

    /**
     * The three ConfigListener events are forwarded unchanged to the host editor fragment.
     */
    @Override
    public void onConfigEnabled(boolean enabled) {
        editorCallbacks.setSaveAvailable(enabled);
    }

    @Override
    public void onConfigRequested() {
        editorCallbacks.openSharedGroup();
    }

    @Override
    public void onCredentialsModeChanged(CredentialsMode mode) {
        editorCallbacks.applyCredentialsSharing(mode);
    }

    public void setProperties(TelnetProperties properties) {
        this.properties = properties;
    }

    public void setCredentialsMode(CredentialsMode credentialsMode) {
        identityEditor.setCredentialsModeValue(credentialsMode);
    }

    public void setEditorCallbacks(HostEditorFragment editorCallbacks) {
        this.editorCallbacks = editorCallbacks;
    }
}
