package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.text.TextUtils;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.a0_2;

import com.amazonaws.regions.Regions;
import com.server.auditor.ssh.client.app.AppStorage;

import storage.KeyValueStorage;

import java.nio.charset.Charset;

/**
 * Holds the AWS credential fields as observable values. They are loaded from key-value storage on
 * creation and written back only on request.
 */
public final class AwsCredentialsViewModel extends ViewModel {
    public static final int $stable = 8;
    private final a0_2<String> accessKeyLiveData;
    private final a0_2<String> secretKeyLiveData;
    private final a0_2<String> regionLiveData;
    private final a0_2<String> specificBucketLiveData;
    private boolean isKeepCredentials;

    public AwsCredentialsViewModel() {
        a0_2<String> secretKeyLiveData;
        a0_2<String> regionLiveData;
        a0_2<String> liveData;
        this.accessKeyLiveData = new a0_2<>();
        this.secretKeyLiveData = new a0_2<>();
        this.regionLiveData = new a0_2<>();
        this.specificBucketLiveData = new a0_2<>();
        this.isKeepCredentials = true;
        // A missing entry reads as an empty byte array, so each field starts as "" rather than
        // null.
        KeyValueStorage keyValueStorage = AppStorage.getInstance().getKeyValueStorage();
        Charset charset = ro.d_2.b;
        byte[] byArray = keyValueStorage.get("6177735F6163636573735F6B6579", new byte[0]);

        String string = new String(byArray, charset);

        String string2 = new String(keyValueStorage.get("6177735F7365637265745F6B6579", new byte[0]), charset);

        String string3 = new String(keyValueStorage.get("6177735F73335F6275636B65745F6E616D65", new byte[0]), charset);

        String string4 = new String(keyValueStorage.get("6177735F73335F726567696F6E5F6E616D65", new byte[0]), charset);

        liveData = this.accessKeyLiveData;
        liveData.p(string);

        secretKeyLiveData = this.secretKeyLiveData;
        secretKeyLiveData.p(string2);

        liveData = this.specificBucketLiveData;
        liveData.p(string3);

        // An empty stored region falls back to the SDK default region name.
        if (!TextUtils.isEmpty(string4)) {

            liveData = this.regionLiveData;
            liveData.p(string4);
        } else {
            regionLiveData = this.regionLiveData;
            regionLiveData.p(Regions.DEFAULT_REGION.getName());
        }
    }

    public final a0_2<String> getAccessKeyLiveData() {
        return this.accessKeyLiveData;
    }

    public final a0_2<String> getSecretKeyLiveData() {
        return this.secretKeyLiveData;
    }

    public final a0_2<String> getRegionLiveData() {
        return this.regionLiveData;
    }

    public final a0_2<String> getSpecificBucketLiveData() {
        return this.specificBucketLiveData;
    }

    public final boolean isKeepCredentials() {
        return this.isKeepCredentials;
    }

    public final void setKeepCredentials(boolean isKeepCredentials) {
        this.isKeepCredentials = isKeepCredentials;
    }

    /**
     * Writes access key, secret and region but leaves the stored bucket as it was. The storage
     * keys are the same as in keepAwsS3Credentials, so both flows share one set of values.
     */
    public final void keepAwsEc2Credentials(String accessKeyPlain, String secretTokenPlain, String regionNamePlain) {
        KeyValueStorage keyValueStorage = AppStorage.getInstance().getKeyValueStorage();
        Charset charset = ro.d_2.b;
        // Encoded with the same charset the constructor decodes with, so the values round-trip.
        byte[] bytes = accessKeyPlain.getBytes(charset);
        keyValueStorage.put("6177735F6163636573735F6B6579", bytes);
        byte[] bytes2 = secretTokenPlain.getBytes(charset);
        keyValueStorage.put("6177735F7365637265745F6B6579", bytes2);
        byte[] bytes3 = regionNamePlain.getBytes(charset);
        keyValueStorage.put("6177735F73335F726567696F6E5F6E616D65", bytes3);
    }

    public final void keepAwsS3Credentials(String accessKeyPlain, String secretTokenPlain, String bucketNamePlain,
            String regionNamePlain) {
        KeyValueStorage keyValueStorage = AppStorage.getInstance().getKeyValueStorage();
        Charset charset = ro.d_2.b;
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
     * Region becomes "" here, not the default region. The default applies only when a new instance
     * reads empty storage.
     */
    public final void clearAwsCredentials() {
        a0_2<String> secretKeyLiveData;
        a0_2<String> regionLiveData;
        a0_2<String> specificBucketLiveData;
        // Stored values are removed first; the observable values are blanked after.
        AwsCredentialsHelper.clearStoredCredentials();
        a0_2<String> accessKeyLiveData = this.accessKeyLiveData;
        accessKeyLiveData.p("");

        secretKeyLiveData = this.secretKeyLiveData;
        secretKeyLiveData.p("");

        regionLiveData = this.regionLiveData;
        regionLiveData.p("");

        specificBucketLiveData = this.specificBucketLiveData;
        specificBucketLiveData.p("");

        this.isKeepCredentials = true;
    }
}
