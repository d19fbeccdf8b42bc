package prefs;

import java.nio.charset.StandardCharsets;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import events.ErrorEvent;

/**
 * Encrypts and decrypts stored text values. Subclasses bind the key; decryptBytes is the AES-CBC
 * step they share.
 */
public abstract class KeyValueCipher {

    protected final Key key;

    protected KeyValueCipher(Key key) {
        this.key = key;
    }

    public abstract String encrypt(String value);

    public abstract String decrypt(String encValue);

    public abstract void logError(ErrorEvent errorEvent);

    /**
     * AES/CBC/PKCS5Padding with the bytes of ivSpec as the IV; the plain text is UTF-8.
     */
    protected static String decryptBytes(byte[] data, SecretKeySpec keySpec, SecretKeySpec ivSpec) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(ivSpec.getEncoded()));
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }
}
