/*
 * Moves secrets and account values from the main key-value repository into encrypted storage, one
 * entry at a time: each non-empty string is converted to bytes, written with putEncrypted, and its
 * old entry queued for removal. Secret keys are stored as hex text and are decoded to raw bytes.
 * Three storage settings were encrypted with the local secret key and are first decrypted through
 * a private AES cipher built from that key. Every other value is stored as its UTF-8 bytes.
 * Removals from the main repository are committed together by one apply at the end.
 */
package app.migration;

import android.content.SharedPreferences;
import android.util.Base64;

import prefs.KeyValueCipher;
import com.server.auditor.ssh.client.app.KeyValueRepository;
import storage.KeyValueStorage;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import events.ErrorEvent;
import kotlin.text.Charsets;
import logging.Logger;

import java.nio.charset.Charset;
import java.security.KeyStore;

import javax.crypto.spec.SecretKeySpec;

public final class SecretKeysMigration implements KeyMigration {

    /**
     * Holds only the hex decoder, shared by the key moves and the cipher construction below.
     */
    public static final Companion Companion = new Companion(null);

    @Override
    public void migrate(KeyStore keyStore,
                        KeyValueStorage encryptedKeyValueStorage,
                        KeyValueRepository mainKeyValueRepository) {
        Intrinsics.checkNotNullParameter(encryptedKeyValueStorage, "encryptedKeyValueStorage");
        Intrinsics.checkNotNullParameter(mainKeyValueRepository, "mainKeyValueRepository");

        // Removals are only queued on this editor; if anything throws before the final apply,
        // every old entry stays in the main repository, whatever was already written to encrypted
        // storage.
        SharedPreferences.Editor editor = mainKeyValueRepository.edit();
        // SECRET KEY MIGRATION
        String localSecretKey = mainKeyValueRepository.getString("local_secret_key", "");
        // The empty default makes a missing entry and an empty one alike: both are skipped and
        // nothing is written.
        if (!(localSecretKey == null || localSecretKey.length() == 0)) {
            // decodeHex turns the stored text into raw bytes, so the encrypted entry holds the key
            // itself, with half as many bytes as hex digits.
            encryptedKeyValueStorage.putEncrypted("local_secret_key", Companion.decodeHex(localSecretKey));
            editor.remove("local_secret_key");
        }
        String remoteSecretKey = mainKeyValueRepository.getString("remote_secret_key", "");
        if (!(remoteSecretKey == null || remoteSecretKey.length() == 0)) {
            encryptedKeyValueStorage.putEncrypted("remote_secret_key", Companion.decodeHex(remoteSecretKey));
            editor.remove("remote_secret_key");
        }
        String remoteHmacSecretKey = mainKeyValueRepository.getString("remote_hmac_secret_key", "");
        if (!(remoteHmacSecretKey == null || remoteHmacSecretKey.length() == 0)) {
            encryptedKeyValueStorage.putEncrypted("remote_hmac_secret_key", Companion.decodeHex(remoteHmacSecretKey));
            editor.remove("remote_hmac_secret_key");
        }
        // API STORAGE MIGRATION
        String saKey = mainKeyValueRepository.getString("SA_KEY", "");
        // These values move under new lower-case names and keep their text, stored as UTF-8 bytes
        // with no decoding.
        if (!(saKey == null || saKey.length() == 0)) {
            String value = saKey;
            Charset charset = Charsets.UTF_8;
            byte[] bytes = value.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            encryptedKeyValueStorage.putEncrypted("api_authorization", bytes);
            editor.remove("SA_KEY");
        }
        String saUserName = mainKeyValueRepository.getString("SA_USERNAME", "");
        if (!(saUserName == null || saUserName.length() == 0)) {
            String value = saUserName;
            Charset charset = Charsets.UTF_8;
            byte[] bytes = value.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            encryptedKeyValueStorage.putEncrypted("api_username", bytes);
            editor.remove("SA_USERNAME");
        }
        String saSalt = mainKeyValueRepository.getString("SA_SALT", "");
        if (!(saSalt == null || saSalt.length() == 0)) {
            String value = saSalt;
            Charset charset = Charsets.UTF_8;
            byte[] bytes = value.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            encryptedKeyValueStorage.putEncrypted("api_salt", bytes);
            editor.remove("SA_SALT");
        }
        String saHmacSalt = mainKeyValueRepository.getString("SA_HMAC_SALT", "");
        if (!(saHmacSalt == null || saHmacSalt.length() == 0)) {
            String value = saHmacSalt;
            Charset charset = Charsets.UTF_8;
            byte[] bytes = value.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            encryptedKeyValueStorage.putEncrypted("api_hmac_salt", bytes);
            editor.remove("SA_HMAC_SALT");
        }
        // The PIN screen codes keep their old names in encrypted storage.
        String pinScreenIntentCode = mainKeyValueRepository.getString("pin_screen_intent_code", "");
        if (!(pinScreenIntentCode == null || pinScreenIntentCode.length() == 0)) {
            String value = pinScreenIntentCode;
            Charset charset = Charsets.UTF_8;
            byte[] bytes = value.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            encryptedKeyValueStorage.putEncrypted("pin_screen_intent_code", bytes);
            editor.remove("pin_screen_intent_code");
        }
        String pinScreenLockCode = mainKeyValueRepository.getString("pin_screen_lock_code", "");
        if (!(pinScreenLockCode == null || pinScreenLockCode.length() == 0)) {
            String value = pinScreenLockCode;
            Charset charset = Charsets.UTF_8;
            byte[] bytes = value.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            encryptedKeyValueStorage.putEncrypted("pin_screen_lock_code", bytes);
            editor.remove("pin_screen_lock_code");
        }
        // Values below were stored encrypted with the local secret key
        if (!(localSecretKey == null || localSecretKey.length() == 0)) {
            // Without a local secret key the three storage settings cannot be decrypted, so they
            // are left untouched in the main repository. The local key string is still the value
            // read earlier, since its queued removal has not been applied yet.
            AesKeyValueCipher aesKeyValueCipher = new AesKeyValueCipher(Companion.decodeHex(localSecretKey));
            String keyAccessS3 = mainKeyValueRepository.getString("key_access_s3", "");
            if (!(keyAccessS3 == null || keyAccessS3.length() == 0)) {
                // decrypt returns an empty string on any failure, so a value that fails to decrypt
                // is stored as zero bytes and its old entry is still removed.
                String value = aesKeyValueCipher.decrypt(keyAccessS3);
                Charset charset = Charsets.UTF_8;
                byte[] bytes = value.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                encryptedKeyValueStorage.putEncrypted("aws_access_key", bytes);
                editor.remove("key_access_s3");
            }
            String keySecretS3 = mainKeyValueRepository.getString("key_secret_s3", "");
            if (!(keySecretS3 == null || keySecretS3.length() == 0)) {
                String value = aesKeyValueCipher.decrypt(keySecretS3);
                Charset charset = Charsets.UTF_8;
                byte[] bytes = value.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                encryptedKeyValueStorage.putEncrypted("aws_secret_key", bytes);
                editor.remove("key_secret_s3");
            }
            String awsBucketName = mainKeyValueRepository.getString("key_aws_bucket_name", "");
            if (!(awsBucketName == null || awsBucketName.length() == 0)) {
                String value = aesKeyValueCipher.decrypt(awsBucketName);
                Charset charset = Charsets.UTF_8;
                byte[] bytes = value.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                encryptedKeyValueStorage.putEncrypted("aws_s3_bucket_name", bytes);
                editor.remove("key_aws_bucket_name");
            }
        }
        // The push token keeps its name and is moved whether or not a local key exists.
        String fcmToken = mainKeyValueRepository.getString("fcm_push_token", "");
        if (!(fcmToken == null || fcmToken.length() == 0)) {
            String value = fcmToken;
            Charset charset = Charsets.UTF_8;
            byte[] bytes = value.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            encryptedKeyValueStorage.putEncrypted("fcm_push_token", bytes);
            editor.remove("fcm_push_token");
        }
        // A single apply commits all queued removals at once, asynchronously.
        editor.apply();
    }

    /**
     * Decrypt-only cipher over a fixed raw key; the superclass gets null for its constructor
     * argument, and encrypt always throws.
     */
    private final static class AesKeyValueCipher extends KeyValueCipher {

        private final byte[] keyBytes;

        public AesKeyValueCipher(byte[] keyBytes) {
            super(null);
            Intrinsics.checkNotNullParameter(keyBytes, "key");
            this.keyBytes = keyBytes;
        }

        @Override
        public String encrypt(String value) {
            Intrinsics.checkNotNullParameter(value, "text");
            throw new IllegalStateException("Local encryption is not available.");
        }

        @Override
        public String decrypt(String encValue) {
            Intrinsics.checkNotNullParameter(encValue, "text");
            String result;
            try {
                // The raw key bytes are wrapped as an AES key spec, and the same spec is passed
                // for both key arguments of decryptBytes.
                SecretKeySpec secretKeySpec = new SecretKeySpec(this.keyBytes, "AES");
                // The stored text is Base64 decoded with default flags before decryption.
                String decrypted = decryptBytes(Base64.decode(encValue, Base64.DEFAULT), secretKeySpec, secretKeySpec);
                Intrinsics.checkNotNull(decrypted);
                result = decrypted;
            } catch (Exception e) {
                result = "";
            }
            return result;
        }

        @Override
        public void logError(ErrorEvent errorEvent) {
            // Errors are wrapped in a new ErrorEvent built from the given one and sent to the
            // shared logger.
            Logger.INSTANCE.logException(new ErrorEvent(errorEvent));
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Each pair of hex digits becomes one byte, the high digit shifted four bits and added to
         * the low one: "1f" gives 1 * 16 + 15 = 31.
         */
        public final byte[] decodeHex(String hex) {
            Intrinsics.checkNotNullParameter(hex, "hex");
            int length = hex.length();
            byte[] bytes = new byte[(length / 2)];
            int i = 0;
            // An odd-length string throws when charAt reads past the end; a non-hex character
            // gives digit -1 and a wrong byte without any error, so "g0" becomes -16.
            while (i < length) {
                bytes[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
                i += 2;
            }
            return bytes;
        }
    }
}
