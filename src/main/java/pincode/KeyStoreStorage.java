/*
 * Stores KeyValueStorage values in the key-value repository, encrypted with an AES key from the
 * keystore. initialize, or the first get or put, loads the key and creates it if the alias is
 * absent. put encrypts with an IV the cipher picks and stores IV plus ciphertext; get splits the
 * decoded bytes at IV_LENGTH to decrypt them.
 */
package pincode;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.server.auditor.ssh.client.app.KeyValueRepository;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import keyvalue.StorageException;
import storage.KeyValueStorage;

/**
 * Keeps each value AES-GCM encrypted with a key held in the keystore, stored as NO_WRAP Base64 of
 * the IV followed by the ciphertext.
 */
public class KeyStoreStorage extends KeyValueStorage {

    static final String KEY_ALIAS = "key_value_storage_aes";

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    /**
     * get takes the first 12 bytes of a stored entry as the IV, so an entry reads back only when
     * put's cipher produced a 12-byte IV.
     */
    private static final int IV_LENGTH = 12;

    /**
     * A 128-bit tag adds 16 bytes to each ciphertext: a 5-byte value is stored as 12 + 5 + 16 = 33
     * bytes, which Base64 turns into 44 characters.
     */
    private static final int TAG_LENGTH_BITS = 128;

    protected final KeyStore keyStore;

    private final KeyValueRepository repository;

    /**
     * Cached key; null until initialize or the first get or put, and null again after clear.
     */
    private SecretKey secretKey;

    public KeyStoreStorage(KeyStore keyStore, KeyValueRepository repository) {
        this.keyStore = keyStore;
        this.repository = repository;
    }

    /**
     * Loads the storage key, creating it in the keystore on first use.
     */
    @Override
    public void initialize() {
        try {
            secretKey = loadKey();
        } catch (GeneralSecurityException e) {
            // Wraps the checked keystore error in the unchecked StorageException, so callers of
            // initialize need no throws clause.
            throw new StorageException("The storage key is not available", e);
        }
    }

    protected SecretKey loadKey() throws GeneralSecurityException {
        if (!keyStore.containsAlias(KEY_ALIAS)) {
            // Generated through the keystore's own provider, for encryption and decryption in GCM
            // mode without padding, matching TRANSFORMATION.
            KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, keyStore.getProvider());
            generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build());
            return generator.generateKey();
        }
        return (SecretKey) keyStore.getKey(KEY_ALIAS, null);
    }

    protected SecretKey getSecretKey() throws GeneralSecurityException {
        // Loading the key here lets get and put work even when initialize was not called first or
        // clear has reset the key.
        if (secretKey == null) {
            secretKey = loadKey();
        }
        return secretKey;
    }

    /**
     * A missing value, or one that fails to decode or decrypt, yields defaultValue.
     */
    @Override
    public byte[] get(String key, byte[] defaultValue) {
        String stored = repository.getString(entryName(key), null);
        if (stored == null) {
            return defaultValue;
        }
        try {
            byte[] data = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // An entry shorter than 12 bytes makes GCMParameterSpec throw
            // IllegalArgumentException, bad Base64 makes decode throw the same, and a failed tag
            // check throws a GeneralSecurityException; each of these returns defaultValue.
            cipher.init(Cipher.DECRYPT_MODE, getSecretKey(), new GCMParameterSpec(TAG_LENGTH_BITS, data, 0, IV_LENGTH));
            return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return defaultValue;
        }
    }

    @Override
    public void put(String key, byte[] value) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getSecretKey());
            // The IV is read only after init, because the cipher chooses it there and put never
            // supplies one.
            byte[] iv = cipher.getIV();
            byte[] encrypted = cipher.doFinal(value);
            byte[] data = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, data, 0, iv.length);
            System.arraycopy(encrypted, 0, data, iv.length, encrypted.length);
            repository.edit().putString(entryName(key), Base64.encodeToString(data, Base64.NO_WRAP)).apply();
        } catch (GeneralSecurityException e) {
            // Unlike get, put does not swallow a failure: it surfaces as StorageException and
            // nothing is written.
            throw new StorageException("Cannot encrypt a value", e);
        }
    }

    @Override
    public void remove(String key) {
        repository.edit().remove(entryName(key)).apply();
    }

    /**
     * Also forgets the loaded key, so a storage that keeps its key among the values makes a new one.
     */
    @Override
    public void clear() {
        removeAllValues();
        secretKey = null;
    }

    @Override
    public KeyValueRepository getRepository() {
        return repository;
    }
}
