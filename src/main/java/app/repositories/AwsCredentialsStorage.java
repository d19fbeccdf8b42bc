/*
 * Stores the four text fields of an AWS credentials model in a key-value store. Each field is kept
 * as UTF-8 bytes under its own fixed key. Saving, loading and clearing all use the same four keys.
 * Loading never fails when entries are absent, because a zero-length byte array is passed as the
 * fallback. hasCredentials builds on loadCredentials, so whatever counts as stored follows the
 * same keys.
 */
package app.repositories;

import aws.AwsCredentialsModel;

import storage.KeyValueStorage;

import kotlin.jvm.internal.Intrinsics;

import java.nio.charset.Charset;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class AwsCredentialsStorage {
    private final KeyValueStorage keyValueStorage;

    public AwsCredentialsStorage(KeyValueStorage keyValueStorage) {
        Intrinsics.checkNotNullParameter(keyValueStorage, "keyValueStorage");
        this.keyValueStorage = keyValueStorage;
    }

    /**
     * Removes all four entries. Afterwards loadCredentials gives an empty string for each field
     * and hasCredentials is false.
     */
    public final void clearCredentials() {
        this.keyValueStorage.remove("613537C447A8182B3109229DB0C8");
        this.keyValueStorage.remove("61CEEB4A59130A82D768BC147474");
        this.keyValueStorage.remove("616613DFAC5909C21F86738B8D3A92E90C2F");
        this.keyValueStorage.remove("61A9B9029B489F613BFA9089891CE7E35377");
    }

    public final AwsCredentialsModel loadCredentials() {
        // Each field is read with an empty byte array as the fallback and decoded as UTF-8. The
        // same key-to-field mapping as saveCredentials must be kept, or values would come back in
        // the wrong fields.
        String accessKeyId = new String(this.keyValueStorage.get("613537C447A8182B3109229DB0C8", new byte[0]), Charsets.UTF_8);
        return new AwsCredentialsModel(accessKeyId, new String(this.keyValueStorage.get("61CEEB4A59130A82D768BC147474", new byte[0]), Charsets.UTF_8), new String(this.keyValueStorage.get("61A9B9029B489F613BFA9089891CE7E35377", new byte[0]), Charsets.UTF_8), new String(this.keyValueStorage.get("616613DFAC5909C21F86738B8D3A92E90C2F", new byte[0]), Charsets.UTF_8));
    }

    public final boolean hasCredentials() {
        AwsCredentialsModel loadCredentials = loadCredentials();
        // True when at least one field has a non-whitespace character. Kotlin isBlank treats an
        // empty or all-whitespace string as blank, so a saved region alone is enough to report
        // true.
        return !StringsKt.isBlank(loadCredentials.getAccessKeyId()) || !StringsKt.isBlank(loadCredentials.getSecretToken()) || !StringsKt.isBlank(loadCredentials.getRegionName()) || !StringsKt.isBlank(loadCredentials.getSpecificBucketName());
    }

    /**
     * Writes the four fields one by one with no rollback. If a put fails midway, earlier fields
     * stay saved while later ones keep their old values.
     */
    public final void saveCredentials(AwsCredentialsModel awsCredentialsModel) {
        Intrinsics.checkNotNullParameter(awsCredentialsModel, "awsCredentials");
        String accessKeyId = awsCredentialsModel.getAccessKeyId();
        Charset charset = Charsets.UTF_8;
        byte[] bytes = accessKeyId.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        this.keyValueStorage.put("613537C447A8182B3109229DB0C8", bytes);
        String secretToken = awsCredentialsModel.getSecretToken();
        byte[] bytes2 = secretToken.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes2, "this as java.lang.String).getBytes(charset)");
        this.keyValueStorage.put("61CEEB4A59130A82D768BC147474", bytes2);
        String regionName = awsCredentialsModel.getRegionName();
        byte[] bytes3 = regionName.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes3, "this as java.lang.String).getBytes(charset)");
        this.keyValueStorage.put("61A9B9029B489F613BFA9089891CE7E35377", bytes3);
        String specificBucketName = awsCredentialsModel.getSpecificBucketName();
        byte[] bytes4 = specificBucketName.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes4, "this as java.lang.String).getBytes(charset)");
        this.keyValueStorage.put("616613DFAC5909C21F86738B8D3A92E90C2F", bytes4);
    }
}
