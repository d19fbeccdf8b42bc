/*
 * Fetches the user's personal key set and team encryption key from the sync API, verifies them,
 * and turns the outcome into a KeyValidationResult. sync first gates on team membership.
 * syncPersonalKeySet then checks the server's public key against the stored team owner key, before
 * syncTeamKey fetches and verifies the team key, or creates and uploads one when the server has
 * none. On failure paths the "has team key" flag is cleared and the sync is marked finished
 * through both preferences and LiveData. Network calls block via execute(), and their IOExceptions
 * propagate to the caller.
 */
package repositories.team;

import androidx.lifecycle.MutableLiveData;

import com.valmenex.termius.libtermius.crypto.KeyPair;
import com.valmenex.termius.libtermius.crypto.Utils;
import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedEncryptionKey;
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedPersonalKeySet;
import com.server.auditor.ssh.client.synchronization.retrofit.NewEncryptedEncryptionKey;
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface;

import app.analytics.AvoAnalytics;
import app.prefs.EncryptionHelper;
import app.prefs.EncryptionKeyGenerator;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.Response;

public final class TeamKeySynchronizer {

    private final KeyValidationRepository keyValidationRepository;

    private final KeyValueRepository preferences;

    private final MutableLiveData<Boolean> syncInProgressLiveData;

    private final AppStorage termiusStorage;
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    public TeamKeySynchronizer(KeyValueRepository sharedPreferences, MutableLiveData<Boolean> syncInProgressLiveData, AppStorage termiusStorage, KeyValidationRepository keyValidationRepository) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        Intrinsics.checkNotNullParameter(syncInProgressLiveData, "syncInProgressLiveData");
        Intrinsics.checkNotNullParameter(termiusStorage, "termiusStorage");
        Intrinsics.checkNotNullParameter(keyValidationRepository, "keyValidationRepository");
        this.preferences = sharedPreferences;
        this.syncInProgressLiveData = syncInProgressLiveData;
        this.termiusStorage = termiusStorage;
        this.keyValidationRepository = keyValidationRepository;
    }

    /**
     * A non-2xx response is rejected and reported. A successful one is valid only if its body has
     * a non-empty public key.
     */
    private final boolean hasValidPersonalKeySet(Response<EncryptedPersonalKeySet> response) {
        EncryptedPersonalKeySet encryptedPersonalKeySet = response.body();
        if (!response.isSuccessful()) {
            reportMissingKey(response.code());
            return false;
        }
        boolean valid = false;
        if (encryptedPersonalKeySet != null) {
            CharSequence publicKey = encryptedPersonalKeySet.getPublicKey();
            if (publicKey != null && publicKey.length() > 0) {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * Valid only for a 2xx response whose body carries both a non-empty encrypted key and a
     * non-empty public key for the key it was encrypted with; failures are reported by status
     * code.
     */
    private final boolean hasValidEncryptionKey(Response<EncryptedEncryptionKey> response) {
        EncryptedEncryptionKey encryptedEncryptionKey = response.body();
        boolean valid = false;
        if (response.isSuccessful()) {
            if (encryptedEncryptionKey != null && encryptedEncryptionKey.getEncryptedKey().length() > 0
                    && encryptedEncryptionKey.getEncryptedWith().getPublicKey().length() > 0) {
                valid = true;
            }
        } else {
            reportMissingKey(response.code());
        }
        return valid;
    }

    /**
     * If the server has no valid key, a team member or a user with no team id gets
     * successWithoutKey; anyone else gets a new key created and uploaded. A valid key that
     * verifies gives withTeamKey. One that fails verification clears the flag and asks for
     * relogin. An exception during verification asks for relogin without clearing the flag.
     */
    private final KeyValidationResult syncTeamKey(SyncRestInterface restInterface) throws IOException {
        Response<EncryptedEncryptionKey> response = restInterface.requestMyEncryptedEncryptionKey().execute();
        if (!hasValidEncryptionKey(response)) {
            if (this.termiusStorage.isTeamMember()) {
                return KeyValidationResult.Companion.successWithoutKey();
            }
            Number teamId = this.termiusStorage.getTeamId();
            if (teamId == null) {
                return KeyValidationResult.Companion.successWithoutKey();
            }
            // Adapts the crypto library's Utils generators to EncryptionKeyGenerator, asserting
            // that each result is non-null.
            EncryptionKeyGenerator encryptionKeyGenerator = new EncryptionKeyGenerator() {
                @Override
                public KeyPair generateKeyPair() {
                    KeyPair keyPair = Utils.generateKeyPair();
                    Intrinsics.checkNotNullExpressionValue(keyPair, "generateKeyPair(...)");
                    return keyPair;
                }

                @Override
                public byte[] generateEncryptionKey() {
                    byte[] encryptionKey = Utils.generateEncryptionKey();
                    Intrinsics.checkNotNullExpressionValue(encryptionKey, "generateEncryptionKey(...)");
                    return encryptionKey;
                }
            };
            byte[] createdKey = createEncryptionKey(teamId.intValue(), restInterface, encryptionKeyGenerator);
            return createdKey != null ? KeyValidationResult.Companion.withTeamKey(createdKey) : KeyValidationResult.Companion.successWithoutKey();
        }
        EncryptedEncryptionKey encryptedEncryptionKeyBody = response.body();
        // Re-checked here because the validity check returns only a boolean.
        if (encryptedEncryptionKeyBody == null) {
            return KeyValidationResult.Companion.reloginKeyMissing();
        }
        byte[] memberKey = this.termiusStorage.getMemberKey();
        // The server sends the team key Base64-encoded, and verification works on the raw bytes.
        byte[] encryptedTeamKey = EncryptionHelper.codec.decodeBase64(encryptedEncryptionKeyBody.getEncryptedKey());
        KeyValidationResult result;
        try {
            byte[] verifiedKey = this.keyValidationRepository.verifyTeamKey(encryptedEncryptionKeyBody, memberKey, encryptedTeamKey);
            if (verifiedKey != null) {
                result = KeyValidationResult.Companion.withTeamKey(verifiedKey);
            } else {
                clearTeamKeyAndFinish();
                result = KeyValidationResult.Companion.reloginKeyMissing();
            }
        } catch (Exception e) {
            result = KeyValidationResult.Companion.reloginKeyMissing();
        }
        return result;
    }

    /**
     * Generates a fresh encryption key, encrypts it with the stored personal key pair and posts it
     * for the team. On success, the current user's public key becomes the stored team owner key,
     * and the encrypted bytes, not the raw key, are returned. Returns null if encryption fails, or
     * if the server rejects the upload and the fallback below does not apply.
     */
    private final byte[] createEncryptionKey(int teamId, SyncRestInterface syncRestInterface, EncryptionKeyGenerator generator) throws IOException {
        byte[] encryptionKey = generator.generateEncryptionKey();
        // Read before the upload so it can be stored as the team owner key. It is non-null
        // whenever encryption succeeded, since TeamKeyCrypto needs both stored keys.
        byte[] publicKey = this.termiusStorage.getPublicKey();
        byte[] encryptedEncryptionKey = TeamKeyCrypto.encrypt(encryptionKey, this.termiusStorage);
        if (encryptedEncryptionKey == null) {
            return null;
        }
        EncryptionHelper.Base64Codec base64Codec = EncryptionHelper.codec;
        NewEncryptedEncryptionKey newEncryptedEncryptionKey = new NewEncryptedEncryptionKey(teamId, base64Codec.encodeBase64(encryptedEncryptionKey));
        Response<EncryptedEncryptionKey> response = syncRestInterface.postNewEncryptedEncryptionKey(newEncryptedEncryptionKey).execute();
        if (response.isSuccessful()) {
            AvoAnalytics.getInstance().trackTeamEncryptionKeyCreated();
            this.termiusStorage.setTeamOwnerPublicKey(publicKey);
            return encryptedEncryptionKey;
        }
        // On a 400 response, fall back to the key already stored on the server
        if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
            Response<EncryptedEncryptionKey> response2 = syncRestInterface.requestMyEncryptedEncryptionKey().execute();
            if (response2.isSuccessful()) {
                EncryptedEncryptionKey encryptedEncryptionKeyBody = response2.body();
                String encryptedKey = encryptedEncryptionKeyBody != null ? encryptedEncryptionKeyBody.getEncryptedKey() : null;
                // An empty or absent key on the re-fetch leaves the owner key unchanged and falls
                // through to null.
                if (encryptedKey != null && encryptedKey.length() > 0) {
                    this.termiusStorage.setTeamOwnerPublicKey(publicKey);
                    return base64Codec.decodeBase64(encryptedKey);
                }
            }
        }
        return null;
    }

    /**
     * Clears the flag that verifyTeamKey sets on success, then ends the sync.
     */
    private final byte[] clearTeamKeyAndFinish() {
        this.preferences.edit().putBoolean("key_account_has_team_key", false).apply();
        markSyncFinished();
        return null;
    }

    /**
     * postValue delivers the value on the main thread, so observers update even though this runs
     * alongside blocking network calls.
     */
    private final void markSyncFinished() {
        this.preferences.edit().putBoolean("sync_in_progress", false).apply();
        this.syncInProgressLiveData.postValue(Boolean.FALSE);
    }

    /**
     * Only a 404 is logged; other failure codes pass silently.
     */
    private final void reportMissingKey(int responseCode) {
        if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
            Logger.INSTANCE.log("Encryption key does not exist");
        }
    }

    /**
     * Users without a team get unchangedWithoutKey with no network call. If the personal key set
     * fails any check, the team key flag is cleared, the sync is marked finished and reloginNoKey
     * is returned. Otherwise the team key step decides the result.
     */
    public final KeyValidationResult sync(SyncRestInterface restInterface) throws IOException {
        Intrinsics.checkNotNullParameter(restInterface, "restInterface");
        AppStorage termiusStorage = this.termiusStorage;
        if (!termiusStorage.hasTeam()) {
            return KeyValidationResult.Companion.unchangedWithoutKey();
        }
        if (syncPersonalKeySet(restInterface)) {
            return syncTeamKey(restInterface);
        }
        clearTeamKeyAndFinish();
        return KeyValidationResult.Companion.reloginNoKey();
    }

    /**
     * True only when the key set response is valid and its public key matches the stored team
     * owner key, or no owner key is stored yet. The mismatch exception from
     * verifyTeamOwnerPublicKey becomes false here.
     */
    private final boolean syncPersonalKeySet(SyncRestInterface restInterface) throws IOException {
        Response<EncryptedPersonalKeySet> response = restInterface.requestMyEncryptedKeySet().execute();
        if (!hasValidPersonalKeySet(response)) {
            return false;
        }
        EncryptedPersonalKeySet encryptedPersonalKeySetBody = response.body();
        if (encryptedPersonalKeySetBody == null) {
            return false;
        }
        try {
            this.keyValidationRepository.verifyTeamOwnerPublicKey(encryptedPersonalKeySetBody.getPublicKey());
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
