/*
 * Drives a bucket list view. create stores the view, onResume remembers the credentials and passes
 * them to the interactor's saveCredentials, and onRefresh repeats that with the remembered ones.
 * The interactor is built with this object as its bucket listener, and the listener callbacks
 * forward loading, results and offline errors to the view. onCleared cancels the interactor.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import androidx.lifecycle.ViewModel;

import com.server.auditor.ssh.client.models.HostBucketWrapper;

import java.util.List;

public final class S3BucketsPresenterImpl extends ViewModel implements S3BucketsPresenter, AwsCredentialsView.AwsBucketsListener {
    public static final int $stable = 8;
    private final AwsCredentialsView s3BucketsInteractor = new AwsS3BucketsInteractorImpl(this);
    private S3BucketsPresenter.S3BucketsView view;
    /**
     * All three credentials stay null until onResume sets them.
     */
    private String accessKey;
    private String secretKey;
    private String regionName;

    /**
     * Must be called before any listener callback, because those use the view without a null
     * check.
     */
    @Override
    public void create(S3BucketsPresenter.S3BucketsView s3BucketsView) {
        this.view = s3BucketsView;
    }

    @Override
    public void onRefresh() {
        String accessKey = this.accessKey;
        String secretKey = this.secretKey;
        String regionName = this.regionName;
        // A refresh before any onResume does nothing.
        if ((accessKey != null) && (secretKey != null) && (regionName != null)) {
            this.refreshing(accessKey, secretKey, regionName);
        }
    }

    @Override
    public void onResume(String accessKey, String secretKey, String regionName) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.regionName = regionName;
        refreshing(accessKey, secretKey, regionName);
    }

    private final void refreshing(String accessKey, String secretKey, String regionName) {
        s3BucketsInteractor.saveCredentials(accessKey, secretKey, regionName);
    }

    @Override
    public void onLoading() {
        this.view.showLoading();
    }

    @Override
    public void onBucketsResponse(List<? extends HostBucketWrapper> list) {
        // An empty result shows the no-buckets state instead of an empty list.
        if (list.isEmpty()) {
            this.view.onNoBuckets();
            return;
        }
        this.view.showBuckets(list);
    }

    /**
     * Shows the network error and also the no-buckets state.
     */
    @Override
    public void onOfflineError() {
        this.view.showNetworkUnreachable();
        this.view.onNoBuckets();
    }

    @Override
    protected void onCleared() {
        this.s3BucketsInteractor.cancel();
        super.onCleared();
    }
}
