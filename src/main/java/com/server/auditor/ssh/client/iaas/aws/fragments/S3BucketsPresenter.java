/*
 * Defines the contract between the S3 bucket screen and its presenter. create registers the view,
 * onResume supplies three non-null credential strings, and onRefresh is called on
 * swipe-to-refresh. Results come back through the nested view interface as loading, empty, bucket
 * list, or unreachable network.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import androidx.annotation.NonNull;

import com.server.auditor.ssh.client.models.HostBucketWrapper;

import java.util.List;

public interface S3BucketsPresenter {


    void create(@NonNull S3BucketsView view);

    void onResume(@NonNull String accessKey, @NonNull String secretKey, @NonNull String region);

    void onRefresh();

    interface S3BucketsView {
        void showLoading();

        void onNoBuckets();

        void showBuckets(List<? extends HostBucketWrapper> buckets);

        void showNetworkUnreachable();
    }

}
