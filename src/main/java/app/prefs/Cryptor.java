package app.prefs;

/**
 * Turns one string value into its ciphertext (Base64) and back. A value that cannot be encrypted
 * or decrypted gives null.
 */
public interface Cryptor {

    String encrypt(String value);

    String decrypt(String value);
}
