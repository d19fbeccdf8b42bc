/*
 * Holds the display fields of one stored SSH key, copied once from its database model, plus a
 * selection flag that callers set separately.
 */
package keymanager;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

public class SshKeyItem {

    private int keyId;
    private String label;
    private String keyType;
    /**
     * False until setSelected is called; this flag is never read from the model.
     */
    private boolean selected;
    private boolean shared;
    private final String biometricAlias;

    /**
     * The database id is cast to int. An empty or null key type is stored as Unknown, so
     * getKeyType never returns an empty string.
     */
    public SshKeyItem(SshKeyDBModel key) {
        this.keyId = (int) key.getIdInDatabase();
        this.label = key.getLabel();
        String type = key.getKeyType();
        if (TextUtils.isEmpty(type)) {
            type = "Unknown";
        }
        this.keyType = type;
        this.shared = key.isShared();
        this.biometricAlias = key.getBiometricAlias();
    }

    @Nullable
    public String getBiometricAlias() {
        // Returned exactly as the model supplied it, which may be null.
        return this.biometricAlias;
    }

    public int getKeyId() {
        return keyId;
    }

    public String getLabel() {
        return label;
    }

    public String getKeyType() {
        return keyType;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isShared() {
        return shared;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
