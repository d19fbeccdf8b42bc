/*
 * Checks team key material fetched from the server against what the app holds locally.
 * verifyTeamOwnerPublicKey compares a server-supplied Base64 public key with the stored team owner
 * key and throws on mismatch. verifyTeamKey runs the encrypted team key through the crypto library
 * and records success in a key-value flag. Both methods use an AppStorage and a key-value
 * repository, either injected or taken from the AppStorage singleton.
 */
package repositories.team;

import com.valmenex.termius.libtermius.crypto.Crypto;
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedEncryptionKey;
import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.app.AppStorage;

import app.prefs.EncryptionHelper;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger;
import kotlin.text.StringsKt;

public final class KeyValidationRepository {
    private final KeyValueRepository preferences;

    private final AppStorage storage;
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    public KeyValidationRepository() {
        // Mask 3 sets both bits, so both dependencies come from AppStorage.getInstance().
        this(null, null, 3, null);
    }

    public KeyValidationRepository(AppStorage termiusStorage, KeyValueRepository sharedPreferences) {
        Intrinsics.checkNotNullParameter(termiusStorage, "termiusStorage");
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        this.storage = termiusStorage;
        this.preferences = sharedPreferences;
    }

    // Bit 1 of defaultsMask selects the default storage, bit 2 the default key-value repository.
    public KeyValidationRepository(AppStorage termiusStorage, KeyValueRepository keyValueRepository, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        this((defaultsMask & 1) != 0 ? AppStorage.getInstance() : termiusStorage, (defaultsMask & 2) != 0 ? AppStorage.getInstance().getInsensitiveKeyValueRepository() : keyValueRepository);
    }

    /**
     * When no owner key is stored, this only logs and returns normally, so a missing key is not
     * treated as a mismatch. Otherwise the stored bytes are Base64-encoded and trimmed before an
     * exact string comparison, and any difference throws IllegalStateException.
     */
    public final void verifyTeamOwnerPublicKey(String publicKeyFromServer) {
        Intrinsics.checkNotNullParameter(publicKeyFromServer, "publicKeyFromServer");
        byte[] teamOwnerPublicKey = this.storage.getTeamOwnerPublicKey();
        if (teamOwnerPublicKey == null) {
            Logger.INSTANCE.log("Public Team Owner key does not exist in storage");
        } else if (!Intrinsics.areEqual(publicKeyFromServer, StringsKt.trim(EncryptionHelper.codec.encodeBase64(teamOwnerPublicKey)).toString())) {
            Logger.INSTANCE.log("Public Team Owner key is not correct");
            throw new IllegalStateException("Public Team Owner key is not correct");
        }
    }

    /**
     * Returns the same encryptedTeamKey array it was given when the crypto check reports error
     * code zero. It returns null when the code is non-zero or any exception is thrown, so callers
     * read null as failed verification.
     */
    public final byte[] verifyTeamKey(EncryptedEncryptionKey encryptedEncryptionKey, byte[] memberKey, byte[] encryptedTeamKey) {
        Intrinsics.checkNotNullParameter(encryptedEncryptionKey, "encryptedEncryptionKey");
        Intrinsics.checkNotNullParameter(encryptedTeamKey, "encryptedTeamKey");
        byte[] verifiedKey = null;
        try {
            // The verifying system is built from the Base64-decoded public key the team key was
            // encrypted with, the member key and the encrypted team key, and only a zero code
            // counts as success.
            int lastErrorAndDispose = Crypto.Systems.ForMember(EncryptionHelper.codec.decodeBase64(encryptedEncryptionKey.getEncryptedWith().getPublicKey()), memberKey, encryptedTeamKey).getLastErrorAndDispose();
            if (lastErrorAndDispose != 0) {
                Logger.INSTANCE.log("Error during key verification. Error code: " + lastErrorAndDispose);
                encryptedTeamKey = null;
            } else {
                // Written only on success; TeamKeySynchronizer writes the same flag as false when
                // it clears the team key.
                this.preferences.edit().putBoolean("key_account_has_team_key", true).apply();
            }
            verifiedKey = encryptedTeamKey;
        } catch (Exception e) {
            Logger.INSTANCE.log("Public Team Owner key is not correct");
        }
        return verifiedKey;
    }
}
