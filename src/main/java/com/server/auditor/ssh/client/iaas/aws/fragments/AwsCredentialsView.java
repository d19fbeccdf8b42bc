/*
 * Declares two callback contracts: a credentials form reports a save with access key, secret key
 * and region, or a cancel, and a nested listener receives bucket results, a loading state, or an
 * offline error.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import com.server.auditor.ssh.client.models.HostBucketWrapper;

import java.util.List;

public interface AwsCredentialsView {
    void saveCredentials(String accessKey, String secretKey, String region);

    void cancel();

    public interface AwsBucketsListener {
        void onBucketsResponse(List<? extends HostBucketWrapper> buckets);

        void onLoading();

        void onOfflineError();
    }
}
