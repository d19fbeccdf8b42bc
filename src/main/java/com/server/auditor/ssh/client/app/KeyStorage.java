package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;

import java.nio.charset.StandardCharsets;

import javax.crypto.SecretKey;

import storage.KeyValueStorage;

/**
 * The account's key material in the encrypted key-value storage: the personal key pair and keys,
 * the team key state and the API key. AppStorage is the implementation; the members it lacks are
 * kept here over its encrypted storage.
 */
public interface KeyStorage {

    String ENCRYPTED_KEY = "encrypted_key";
    String ENCRYPTED_PRIVATE_KEY = "encrypted_private_key";
    String LEGACY_MASTER_KEY = "legacy_master_key";
    String LEGACY_ENCRYPTION_KEY = "legacy_encryption_key";
    String ENCRYPTED_WITH_PUBLIC_KEY = "encrypted_with_public_key";
    String TEAM_KEY_SYNCED = "team_key_synced";
    String TEAM_KEY_VERSION = "team_key_version";

    KeyValueStorage getKeyValueStorage();

    boolean isTeamOwner();

    ApiKey getApiKey();

    byte[] getPublicKey();

    KeyStorage setPublicKey(byte[] key);

    KeyStorage setSignature(byte[] signature);

    KeyStorage setNonce(byte[] nonce);

    byte[] getSignature();

    byte[] getNonce();

    byte[] getPersonalPrivateKey();

    byte[] getSalt();

    byte[] getEncryptionKey();

    /** The public key the team key was encrypted with (see setEncryptedWithPublicKey). */
    default byte[] getEncryptedKey() {
        byte[] value = getKeyValueStorage().get(ENCRYPTED_WITH_PUBLIC_KEY, new byte[0]);
        return value == null || value.length == 0 ? null : value;
    }

    default void setEncryptedKey(byte[] key) {
        putOrRemove(ENCRYPTED_WITH_PUBLIC_KEY, key);
    }

    /** Keeps the Base64 text of the personal private key encrypted with the password. */
    default void setUsername(String encodedKey) {
        putOrRemove(ENCRYPTED_PRIVATE_KEY, encodedKey == null ? null : encodedKey.getBytes(StandardCharsets.UTF_8));
    }

    default void setMasterKey(SecretKey key) {
        putOrRemove(LEGACY_MASTER_KEY, key == null ? null : key.getEncoded());
    }

    default void setEncryptionKey(SecretKey key) {
        putOrRemove(LEGACY_ENCRYPTION_KEY, key == null ? null : key.getEncoded());
    }

    /** The public key the team key was encrypted with. */
    default void setEncryptedWithPublicKey(byte[] key) {
        putOrRemove(ENCRYPTED_WITH_PUBLIC_KEY, key);
    }

    default boolean isSynced() {
        byte[] value = getKeyValueStorage().get(TEAM_KEY_SYNCED, new byte[0]);
        return value != null && value.length == 1 && value[0] == 1;
    }

    default void setSynced(boolean synced) {
        getKeyValueStorage().put(TEAM_KEY_SYNCED, new byte[]{(byte) (synced ? 1 : 0)});
    }

    /** True when this account owns the team (it creates the team key). */
    default boolean isEnabled() {
        return isTeamOwner();
    }

    /** The team key size stored with the team key, or null. */
    default Integer getVersion() {
        byte[] value = getKeyValueStorage().get(TEAM_KEY_VERSION, new byte[0]);
        if (value == null || value.length == 0) {
            return null;
        }
        try {
            return Integer.valueOf(new String(value, StandardCharsets.UTF_8));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    default void putOrRemove(String key, byte[] value) {
        if (value == null) {
            getKeyValueStorage().remove(key);
        } else {
            getKeyValueStorage().put(key, value);
        }
    }
}
