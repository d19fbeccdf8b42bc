package app.prefs;

import java.nio.charset.StandardCharsets;

/**
 * Encrypts values with the team key, which EncryptionHelper fetches from the server and checks
 * against the stored keys. Without a team key nothing can be encrypted or decrypted (null).
 */
public class TeamCryptor implements Cryptor {

    private final EncryptionHelper encryptionHelper;

    public TeamCryptor(EncryptionHelper encryptionHelper) {
        this.encryptionHelper = encryptionHelper;
    }

    @Override
    public String encrypt(String value) {
        if (value == null) {
            return null;
        }
        byte[] teamKey = encryptionHelper.requestActualTeamKey();
        if (teamKey == null) {
            return null;
        }
        byte[] cipher = encryptionHelper.encryptWithTeamKey(value.getBytes(StandardCharsets.UTF_8), teamKey);
        return cipher == null ? null : EncryptionHelper.codec.encodeBase64(cipher);
    }

    @Override
    public String decrypt(String value) {
        if (value == null || value.isEmpty()) {
            return value;
        }
        byte[] teamKey = encryptionHelper.requestActualTeamKey();
        if (teamKey == null) {
            return null;
        }
        byte[] plain = encryptionHelper.decryptWithTeamKey(EncryptionHelper.codec.decodeBase64(value), teamKey);
        return plain == null ? null : new String(plain, StandardCharsets.UTF_8);
    }
}
