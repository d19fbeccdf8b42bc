/*
 * Backs an AWS credentials form. The constructor loads access key, secret key, bucket name and
 * region from the app's key-value storage, where each is held as UTF-8 bytes under a fixed key
 * string. It publishes them through four LiveData fields. The keep methods write form values back
 * under the same keys without touching the LiveData; the EC2 variant leaves the bucket entry
 * alone. clearAwsCredentials delegates the storage reset to AwsCredentialsHelper and empties all
 * four fields. The keep-credentials flag is only held here for callers.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.text.TextUtils;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.amazonaws.regions.Regions;
import com.server.auditor.ssh.client.app.AppStorage;

import storage.KeyValueStorage;

import java.nio.charset.Charset;

public final class AwsCredentialsViewModel extends ViewModel {
    public static final int $stable = 8;
    private final MutableLiveData<String> accessKeyLiveData;
    private final MutableLiveData<String> secretKeyLiveData;
    private final MutableLiveData<String> regionLiveData;
    private final MutableLiveData<String> specificBucketLiveData;
    /**
     * Starts true and returns to true after clearAwsCredentials.
     */
    private boolean isKeepCredentials;

    public AwsCredentialsViewModel() {
        MutableLiveData<String> secretKeyLiveData;
        MutableLiveData<String> regionLiveData;
        MutableLiveData<String> liveData;
        this.accessKeyLiveData = new MutableLiveData<>();
        this.secretKeyLiveData = new MutableLiveData<>();
        this.regionLiveData = new MutableLiveData<>();
        this.specificBucketLiveData = new MutableLiveData<>();
        this.isKeepCredentials = true;
        KeyValueStorage keyValueStorage = AppStorage.getInstance().getKeyValueStorage();
        Charset charset = kotlin.text.Charsets.UTF_8;
        // An empty array is passed as the fallback for get; decoding an empty array gives an empty
        // string.
        byte[] byArray = keyValueStorage.get("6177735F6163636573735F6B6579", new byte[0]);

        String string = new String(byArray, charset);

        // Each read uses the same key string that the keep methods write for that value.
        String string2 = new String(keyValueStorage.get("6177735F7365637265745F6B6579", new byte[0]), charset);

        String string3 = new String(keyValueStorage.get("6177735F73335F6275636B65745F6E616D65", new byte[0]), charset);

        String string4 = new String(keyValueStorage.get("6177735F73335F726567696F6E5F6E616D65", new byte[0]), charset);

        liveData = this.accessKeyLiveData;
        // LiveData.setValue must run on the main thread, so this view model has to be created
        // there.
        liveData.setValue(string);

        secretKeyLiveData = this.secretKeyLiveData;
        secretKeyLiveData.setValue(string2);

        liveData = this.specificBucketLiveData;
        liveData.setValue(string3);

        // An empty stored region, for example when none has been saved yet, falls back to the
        // SDK's default region name. The form therefore never starts without a region, while the
        // other fields may start empty.
        if (!TextUtils.isEmpty(string4)) {

            liveData = this.regionLiveData;
            liveData.setValue(string4);
        } else {
            regionLiveData = this.regionLiveData;
            regionLiveData.setValue(Regions.DEFAULT_REGION.getName());
        }
    }

    /**
     * The getters expose the mutable LiveData, so the form can both observe and set these values.
     */
    public final MutableLiveData<String> getAccessKeyLiveData() {
        return this.accessKeyLiveData;
    }

    public final MutableLiveData<String> getSecretKeyLiveData() {
        return this.secretKeyLiveData;
    }

    public final MutableLiveData<String> getRegionLiveData() {
        return this.regionLiveData;
    }

    public final MutableLiveData<String> getSpecificBucketLiveData() {
        return this.specificBucketLiveData;
    }

    public final boolean isKeepCredentials() {
        return this.isKeepCredentials;
    }

    public final void setKeepCredentials(boolean isKeepCredentials) {
        this.isKeepCredentials = isKeepCredentials;
    }

    /**
     * Arguments must be non-null, since getBytes is called on each. The stored bucket name is kept
     * as it was.
     */
    public final void keepAwsEc2Credentials(String accessKeyPlain, String secretTokenPlain, String regionNamePlain) {
        KeyValueStorage keyValueStorage = AppStorage.getInstance().getKeyValueStorage();
        Charset charset = kotlin.text.Charsets.UTF_8;
        byte[] bytes = accessKeyPlain.getBytes(charset);
        keyValueStorage.put("6177735F6163636573735F6B6579", bytes);
        byte[] bytes2 = secretTokenPlain.getBytes(charset);
        keyValueStorage.put("6177735F7365637265745F6B6579", bytes2);
        byte[] bytes3 = regionNamePlain.getBytes(charset);
        keyValueStorage.put("6177735F73335F726567696F6E5F6E616D65", bytes3);
    }

    /**
     * Writes all four entries; the region and bucket keys match those read in the constructor.
     */
    public final void keepAwsS3Credentials(String accessKeyPlain, String secretTokenPlain, String bucketNamePlain,
            String regionNamePlain) {
        KeyValueStorage keyValueStorage = AppStorage.getInstance().getKeyValueStorage();
        Charset charset = kotlin.text.Charsets.UTF_8;
        byte[] bytes = accessKeyPlain.getBytes(charset);
        keyValueStorage.put("6177735F6163636573735F6B6579", bytes);
        byte[] bytes2 = secretTokenPlain.getBytes(charset);
        keyValueStorage.put("6177735F7365637265745F6B6579", bytes2);
        byte[] bytes3 = bucketNamePlain.getBytes(charset);
        keyValueStorage.put("6177735F73335F6275636B65745F6E616D65", bytes3);
        byte[] bytes4 = regionNamePlain.getBytes(charset);
        keyValueStorage.put("6177735F73335F726567696F6E5F6E616D65", bytes4);
    }

    /**
     * Storage is reset by AwsCredentialsHelper first, then every field is emptied. Unlike in the
     * constructor, the region becomes an empty string rather than the default region.
     */
    public final void clearAwsCredentials() {
        MutableLiveData<String> secretKeyLiveData;
        MutableLiveData<String> regionLiveData;
        MutableLiveData<String> specificBucketLiveData;
        AwsCredentialsHelper.clearStoredCredentials();
        MutableLiveData<String> accessKeyLiveData = this.accessKeyLiveData;
        accessKeyLiveData.setValue("");

        secretKeyLiveData = this.secretKeyLiveData;
        secretKeyLiveData.setValue("");

        regionLiveData = this.regionLiveData;
        regionLiveData.setValue("");

        specificBucketLiveData = this.specificBucketLiveData;
        specificBucketLiveData.setValue("");

        this.isKeepCredentials = true;
    }
}
