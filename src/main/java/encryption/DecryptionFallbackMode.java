/*
 * The two values that EncryptedFieldWithFallback's decryptionFallback element can take.
 */
package encryption;

public enum DecryptionFallbackMode {
    CLEAR,
    UNCHANGED
}
