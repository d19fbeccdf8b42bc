/*
 * Turns a string into UTF-8 bytes, encrypts them through EncryptionHelper's personal-key call and
 * Base64-encodes the result with EncryptionHelper.codec. Decrypt runs the same chain backwards,
 * and a null from the helper comes back as null.
 */
package app.prefs;

import java.nio.charset.StandardCharsets;

/** Encrypts values with the personal key of the signed-in account, through EncryptionHelper. */
public class RemoteCryptor implements Cryptor {

    private final EncryptionHelper encryptionHelper;

    public RemoteCryptor(EncryptionHelper encryptionHelper) {
        this.encryptionHelper = encryptionHelper;
    }

    @Override
    public String encrypt(String value) {
        if (value == null) {
            return null;
        }
        byte[] cipher = encryptionHelper.encryptPersonal(value.getBytes(StandardCharsets.UTF_8));
        return cipher == null ? null : EncryptionHelper.codec.encodeBase64(cipher);
    }

    @Override
    public String decrypt(String value) {
        // An empty string is handed back unchanged, whereas encrypt still encrypts an empty
        // string.
        if (value == null || value.isEmpty()) {
            return value;
        }
        byte[] plain = encryptionHelper.decryptPersonal(EncryptionHelper.codec.decodeBase64(value));
        return plain == null ? null : new String(plain, StandardCharsets.UTF_8);
    }
}
