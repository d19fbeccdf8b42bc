/*
 * Presenter for the AWS credentials screen: it passes view events to an AwsCredentialsInteractor
 * built with itself as the callback, and turns that helper's callbacks into view-state updates
 * launched on presenterScope. On first attach the view is set up, then saved credentials are
 * loaded and checked. Pressing the buckets button logs an analytics event and asks the helper to
 * validate and optionally save. Valid credentials lead either to the bucket list or to one named
 * bucket, and failures hide the loading layout and set field errors.
 */
package com.server.auditor.ssh.client.presenters.sftp

import app.analytics.AvoAnalytics
import com.server.auditor.ssh.client.models.HostBucketWrapper
import sftp.credentials.AwsCredentialsInteractor
import kotlinx.coroutines.launch
import aws.AwsCredentialsModel
import moxy.MvpPresenter
import moxy.presenterScope
import app.mvp.view.BucketSettingsView

class AwsCredentialsPresenter
    : MvpPresenter<BucketSettingsView>(), AwsCredentialsInteractor.Callback {

    // Despite its name, this holds the analytics instance, which logs when a bucket request
    // starts, finishes or fails.
    private val bucketInteractor = AvoAnalytics.getInstance()
    // Because this presenter is passed in as the callback, every result from the helper comes back
    // through the override methods below.
    private val credentialsHelper = AwsCredentialsInteractor(this)

    companion object {}

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The view is set up before the saved credentials are loaded and checked, so it is ready
        // for the values and flags the helper sends back.
        viewState.initView()
        credentialsHelper.loadSavedCredentials()
        credentialsHelper.checkSavedCredentials()
    }

    override fun onDestroy() {
        // The helper's work is cancelled first, and only then does the base class finish
        // destroying the presenter.
        credentialsHelper.cancel()
        super.onDestroy()
    }

    fun onBackButtonPressed() {
        presenterScope.launch {
            viewState.navigateUp()
        }
    }

    fun onClearMenuClicked() {
        presenterScope.launch {
            viewState.openClearPopupMenu()
        }
    }

    fun onForgetAwsCredentialsButtonClicked() {
        presenterScope.launch {
            credentialsHelper.clearCredentials()
        }
    }

    fun onRegionLayoutPressed() {
        presenterScope.launch {
            viewState.showRegionPickerDialog()
        }
    }

    fun onViewBucketsButtonPressed(awsCredentials: AwsCredentialsModel, shouldSave: Boolean) {
        presenterScope.launch {
            bucketInteractor.logBucketsRequested()
            // The start of the request is logged before validation. The outcome comes back through
            // the Callback overrides, such as onCredentialsValid or the field-error methods.
            credentialsHelper.validateAndSave(awsCredentials, shouldSave)
        }
    }

    fun onEmptyAction() {}

    // This generic field error is shown on the secret token field.
    override fun onFieldError(errorMessage: String) {
        presenterScope.launch {
            viewState.showSecretTokenFieldErrorMessage(errorMessage)
        }
    }

    // A required-field error is shown on the access key field.
    override fun onRequiredFieldError(errorMessage: String) {
        presenterScope.launch {
            viewState.showAccessKeyFieldErrorMessage(errorMessage)
        }
    }

    override fun onRegionError(errorMessage: String) {
        presenterScope.launch {
            viewState.showRegionFieldErrorMessage(errorMessage)
        }
    }

    override fun onCredentialsValid(awsCredentials: AwsCredentialsModel) {
        presenterScope.launch {
            // Without a specific bucket the whole bucket list is requested
            if (awsCredentials.specificBucketName.isBlank()) {
                credentialsHelper.loadBucketsList(awsCredentials)
            } else {
                credentialsHelper.connectToSpecificBucket(awsCredentials)
            }
        }
    }

    override fun onLoading() {
        presenterScope.launch {
            viewState.setLoadingLayoutVisibility(true)
        }
    }

    override fun onClear() {
        presenterScope.launch {
            // Every field is blanked with an empty string, and the clear menu is hidden, because
            // no saved credentials remain to forget.
            viewState.setAccessKeyValue("")
            viewState.setSecretTokenValue("")
            viewState.setRegionValue("")
            viewState.setSpecificBucketValue("")
            viewState.setClearMenuVisibility(false)
        }
    }

    override fun onSavedFlag(saved: Boolean) {
        presenterScope.launch {
            // The clear menu is shown only when the helper reports that credentials are saved.
            viewState.setClearMenuVisibility(saved)
        }
    }

    override fun onBucketsResponse(buckets: List<HostBucketWrapper>) {
        presenterScope.launch {
            // The finish is logged before navigating, so it pairs with the start logged in
            // onViewBucketsButtonPressed.
            bucketInteractor.logRequestFinished()
            viewState.navigateToBucketsList(buckets)
        }
    }

    override fun onBucketConnected(bucket: HostBucketWrapper) {
        presenterScope.launch {
            bucketInteractor.logRequestFinished()
            viewState.connectToBucket(bucket)
        }
    }

    override fun onCredentialsLoaded(awsCredentials: AwsCredentialsModel) {
        presenterScope.launch {
            viewState.setAccessKeyValue(awsCredentials.accessKeyId)
            viewState.setSecretTokenValue(awsCredentials.secretToken)
            viewState.setRegionValue(awsCredentials.regionName)
            viewState.setSpecificBucketValue(awsCredentials.specificBucketName)
        }
    }

    override fun onOfflineError() {
        presenterScope.launch {
            viewState.showOfflineError()
        }
    }

    override fun onBucketsError() {
        presenterScope.launch {
            bucketInteractor.logError("Incorrect credentials to receive buckets")
            // Loading is hidden first, so the error messages are visible. Both key fields are
            // marked invalid, and the region field gets an empty message.
            viewState.setLoadingLayoutVisibility(false)
            viewState.showAccessKeyFieldErrorMessage("The access key is invalid")
            viewState.showSecretTokenFieldErrorMessage("The secret token is invalid")
            viewState.showRegionFieldErrorMessage("")
        }
    }

    // Same as the bucket-list failure, but a snackbar also names the bucket; the bucket field keeps
    // the name the user typed.
    override fun onBucketConnectionFailed() {
        presenterScope.launch {
            // This error text is different from the bucket-list failure text, so analytics can
            // tell the two paths apart.
            bucketInteractor.logError("Incorrect credentials to connect to specific bucket")
            viewState.setLoadingLayoutVisibility(false)
            viewState.showAccessKeyFieldErrorMessage("The access key is invalid")
            viewState.showSecretTokenFieldErrorMessage("The secret token is invalid")
            viewState.showRegionFieldErrorMessage("")
            // This second call with the bucket message replaces the empty message from the line
            // above on the region field.
            viewState.showRegionFieldErrorMessage("The specific bucket name is invalid")
        }
    }
}
