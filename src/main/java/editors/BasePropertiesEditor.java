/*
 * Abstract base for one connection-properties section of an editor screen, generic over the
 * ConnectionRemoteProperties type it edits. The constructor stores the context, fragment manager
 * and group, then calls the subclass's initViews, which must bind the port, identity, font and
 * charset editor fields that the rest of this class uses. Once a subclass has set properties,
 * updateEditors pushes them into those child editors. The flag setters only record state, which
 * updateEditors and the subclass read later.
 */
package editors;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.properties.ConnectionRemoteProperties;
import com.server.auditor.ssh.client.widget.editors.CharsetEditorLayout;
import com.server.auditor.ssh.client.widget.editors.ConfigPortEditorLayout;
import com.server.auditor.ssh.client.widget.editors.FontEditorLayout;
import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout;

public abstract class BasePropertiesEditor<T extends ConnectionRemoteProperties> {

    protected final KeyValueRepository preferences;
    private boolean groupEditor = false;

    protected Context context;
    protected FragmentManager fragmentManager;

    /**
     * Read through isDisabled; updateEditors turns it into the enabled state of the child editors,
     * so a change shows only after the next updateEditors call.
     */
    protected boolean disabled = false;
    protected boolean readOnly = false;
    protected GroupDBModel groupModel;

    protected ConstraintLayout expandableLayout;
    protected ConfigPortEditorLayout portEditor;
    protected IdentityEditorLayout identityEditor;
    protected FontEditorLayout fontEditor;
    protected CharsetEditorLayout charsetEditor;

    protected T properties;

    /**
     * The subclass saves edits back into properties only while this is true.
     */
    protected boolean expanded;

    protected boolean credentialsSharingEnabled = false;
    protected boolean syncEnabled = false;

    public BasePropertiesEditor(Context context, FragmentManager fragmentManager, GroupDBModel model, View fragmentView) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        // Assigned before initViews runs, because subclasses hand groupModel and fragmentManager
        // to child editors while binding views.
        this.groupModel = model;
        this.preferences = AppStorage.getInstance().getKeyValueRepository();
        // Runs subclass code before the subclass's own field initializers, so any subclass field
        // with an initializer is reset after this returns; initViews should only write fields
        // without one.
        initViews(fragmentView);
    }

    protected void updateEditors() {
        // Requires properties to be non-null. A stored font size of 0 becomes null before it
        // reaches the editors, so 0 and unset are treated the same, while 14 passes through
        // unchanged.
        Integer fontSize = properties.getFontSize();
        if (fontSize != null && fontSize == 0) {
            fontSize = null;
        }

        properties.setFontSize(fontSize);

        fontEditor.setConfig(properties);
        charsetEditor.setConfig(properties);

        fontEditor.setFontSizeAndColor(properties.getColorScheme(), false, null);
        fontEditor.setIsGroupEditor(groupEditor);
        charsetEditor.setCharset(properties.getCharset(), false, null);

        identityEditor.setIdentity(properties.getIdentity(), false, false);

        fontEditor.setEnabled(!isDisabled());
        charsetEditor.setEnabled(!isDisabled());
    }


    protected abstract void initViews(View fragmentView);

    public boolean isDataValid() {
        // Both checks must pass; if the identity check fails, the port check is skipped by
        // short-circuit evaluation.
        return identityEditor.validateTelnetFormat() && portEditor.isPortValid();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setExpanded(boolean value) {
        expanded = value;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setGroupEditor(boolean groupEditor) {
        this.groupEditor = groupEditor;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    protected String getPort() {
        return portEditor.getPort();
    }

    protected void setPort(String port) {
        portEditor.setPort(port);
    }

    /**
     * False while the section was never given properties; getProperties may still create them.
     */
    public boolean hasProperties() {
        return properties != null;
    }

    /**
     * Credentials sharing controls are offered, and can be changed, only for a shared host while
     * sharing is on.
     */
    public void setSharingState(boolean shared, boolean sharingEnabled) {
        // All three flags are required; for example, a shared host with sharing on but
        // credentialsSharingEnabled false still has the controls hidden.
        boolean offered = shared && sharingEnabled && credentialsSharingEnabled;
        identityEditor.setCredentialsVisible(offered, offered);
    }

    public void setCredentialsSharingEnabled(boolean credentialsSharingEnabled) {
        this.credentialsSharingEnabled = credentialsSharingEnabled;
    }

    /**
     * Synced credentials come from the shared group, so the fields are not saved on their own.
     */
    public void setSyncEnabled(boolean syncEnabled) {
        this.syncEnabled = syncEnabled;
        identityEditor.setFieldsSaveEnabled(!syncEnabled);
    }

    /**
     * Drops the references to the fragment's context and fragment manager once its view is gone.
     */
    public void release() {
        context = null;
        fragmentManager = null;
    }
}
