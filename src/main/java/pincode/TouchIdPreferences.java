/*
 * Reads whether Touch ID unlock is turned on from a ToggleCrypto-encoded entry in key-value
 * storage.
 */
package pincode;

import com.server.auditor.ssh.client.app.AppStorage;

import java.nio.charset.Charset;

import storage.KeyValueStorage;

import kotlin.text.Charsets;

public final class TouchIdPreferences {
    private final KeyValueStorage keyValueStorage;

    public TouchIdPreferences(KeyValueStorage keyValueStorage) {
        this.keyValueStorage = keyValueStorage;
    }

    public boolean isTouchIdEnabled() {
        String key = "7573655F746F7563685F6964";
        String defaultValue = ToggleCrypto.encode(false, key);
        Charset charset = Charsets.UTF_8;
        byte[] defaultBytes = defaultValue.getBytes(charset);
        // Reads from AppStorage's shared key-value storage; the default is encoded false, so a
        // missing entry decodes as off.
        byte[] storedValue = AppStorage.getInstance().getKeyValueStorage().get(key, defaultBytes);

        return ToggleCrypto.decode(new String(storedValue, charset), key, false);
    }
}
