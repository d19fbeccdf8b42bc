/*
 * Checks AWS credential fields, optionally stores them, and uses them to reach S3, either one
 * named bucket or the full bucket list, reporting every outcome through Callback. The network
 * methods first run an online check, then launch a coroutine in a main-thread scope that moves the
 * blocking S3 work onto a single-thread executor, so requests from one instance run one at a time.
 * A successful result is a HostBucketWrapper around an S3Connection holding the key pair, the
 * bucket and the region name. cancel has to come last, because it cancels the shared job and
 * closes the executor that every later request uses.
 */
package sftp.credentials

import com.server.auditor.ssh.client.sftp.SftpSessionFactory
import android.text.TextUtils
import app.repositories.AwsCredentialsStorage
import aws.AwsCredentialsModel
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.Bucket
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.models.HostBucketWrapper
import com.server.auditor.ssh.client.sftp.fragments.SftpFragment
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.AsyncOnlineChecker

class AwsCredentialsInteractor(private val callback: Callback) {

    /**
     * With a SupervisorJob, one failed request coroutine does not cancel the other requests in the
     * scope; only cancel() stops them all.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * One thread means S3 calls from this instance are serialized; it is closed in cancel().
     */
    private val dispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    private val credentialsStorage: AwsCredentialsStorage =
        AwsCredentialsStorage(AppStorage.getInstance().keyValueStorage)

    /**
     * Each field is checked separately so that every error is reported in one pass. For example, a
     * blank key id and a blank region give onRequiredFieldError and onRegionError, and nothing is
     * saved or confirmed. A region that is not blank but unknown passes this check; the network
     * methods then fall back to the default region.
     */
    fun validateAndSave(awsCredentials: AwsCredentialsModel, saveCredentials: Boolean) {
        var result = true
        if (awsCredentials.accessKeyId.isNullOrBlank()) {
            result = false
            callback.onRequiredFieldError(FIELD_REQUIRED)
        }
        // A blank secret is reported through onFieldError, not onRequiredFieldError.
        if (awsCredentials.secretToken.isNullOrBlank()) {
            result = false
            callback.onFieldError(FIELD_REQUIRED)
        }
        if (awsCredentials.regionName.isNullOrBlank()) {
            result = false
            callback.onRegionError(INCORRECT_REGION)
        }
        if (result) {
            // Storing is optional, but onCredentialsValid fires whenever the fields pass.
            if (saveCredentials) {
                credentialsStorage.saveCredentials(awsCredentials)
            }
            callback.onCredentialsValid(awsCredentials)
        }
    }

    /**
     * Access is proven by listing the objects of the named bucket: success means only that
     * listObjects did not throw. Both outcome callbacks run on the executor thread, not on Main.
     */
    fun connectToSpecificBucket(awsCredentials: AwsCredentialsModel) {
        AsyncOnlineChecker.checkOnline { isOnline ->
            if (isOnline) {
                callback.onLoading()
                scope.launch {
                    withContext(dispatcher) {
                        val credentials =
                            BasicAWSCredentials(
                                awsCredentials.accessKeyId,
                                awsCredentials.secretToken
                            )

                        // getRegion gives null for an unknown name, so "eu-west-1" is used as
                        // given, while an empty or unknown name falls back to
                        // Regions.DEFAULT_REGION.
                        val region =
                            if (!TextUtils.isEmpty(awsCredentials.regionName) && Region.getRegion(
                                    awsCredentials.regionName
                                ) != null
                            ) {
                                Region.getRegion(awsCredentials.regionName)
                            } else {
                                Region.getRegion(Regions.DEFAULT_REGION)
                            }
                        val s3Client = SftpSessionFactory.newS3Client(credentials, region)

                        try {
                            // The listing result is discarded; only whether it throws matters.
                            s3Client.listObjects(awsCredentials.specificBucketName)

                            val s3Connection = SftpFragment.S3Connection(
                                awsCredentials.accessKeyId,
                                awsCredentials.secretToken,
                                Bucket(awsCredentials.specificBucketName),
                                region.name
                            )

                            callback.onBucketConnected(HostBucketWrapper(s3Connection))
                        } catch (exception: RuntimeException) {
                            callback.onBucketConnectionFailed()
                        }
                    }
                }
            } else {
                callback.onOfflineError()
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread: storage is cleared before the callback is told.
     */
    fun clearCredentials() {
        credentialsStorage.clearCredentials()
        callback.onClear()
    }

    /**
     * Builds one wrapper per listed bucket, each carrying the same key pair and the resolved
     * region name.
     */
    fun loadBucketsList(awsCredentials: AwsCredentialsModel) {
        AsyncOnlineChecker.checkOnline { isOnline ->
            if (isOnline) {
                callback.onLoading()
                // Cleared when listing fails so that no bucket list is delivered
                var successful = true
                scope.launch {
                    val buckets = withContext(dispatcher) {
                        val result = ArrayList<HostBucketWrapper>()
                        val credentials =
                            BasicAWSCredentials(
                                awsCredentials.accessKeyId,
                                awsCredentials.secretToken
                            )
                        val region =
                            if (!TextUtils.isEmpty(awsCredentials.regionName) && Region.getRegion(
                                    awsCredentials.regionName
                                ) != null
                            ) {
                                Region.getRegion(awsCredentials.regionName)
                            } else {
                                Region.getRegion(Regions.DEFAULT_REGION)
                            }
                        val s3 = SftpSessionFactory.newS3Client(credentials, region)
                        try {
                            s3.listBuckets().forEach { bucket ->
                                result.add(
                                    HostBucketWrapper(
                                        SftpFragment.S3Connection(
                                            awsCredentials.accessKeyId,
                                            awsCredentials.secretToken,
                                            bucket,
                                            region.name
                                        )
                                    )
                                )
                            }
                        } catch (exception: RuntimeException) {
                            // The partly filled list is still returned but ignored; onBucketsError
                            // fires on the executor thread.
                            successful = false
                            callback.onBucketsError()
                        }
                        return@withContext result
                    }
                    // Read on Main after withContext returns, so a failed listing gives only
                    // onBucketsError and never onBucketsResponse.
                    if (successful) {
                        callback.onBucketsResponse(buckets)
                    }
                }
            } else {
                callback.onOfflineError()
            }
        }
    }

    /**
     * Ends the pending requests and the request thread; the owner calls it once, when it is
     * destroyed.
     */
    fun cancel() {
        job.cancel()
        dispatcher.close()
    }

    /**
     * Reads storage synchronously on the caller's thread.
     */
    fun loadSavedCredentials() {
        callback.onCredentialsLoaded(credentialsStorage.loadCredentials())
    }

    fun checkSavedCredentials() {
        callback.onSavedFlag(credentialsStorage.hasCredentials())
    }

    companion object {
        /**
         * Message texts passed to the field and region error callbacks.
         */
        private const val FIELD_REQUIRED = "Required field"
        private const val INCORRECT_REGION = "Incorrect region"
    }

    /**
     * Receives every result of the interactor; some methods call it on Main and others on the
     * executor thread, as noted above.
     */
    interface Callback {
        fun onClear()
        fun onSavedFlag(isSaved: Boolean)
        fun onFieldError(errorMessage: String)
        fun onRegionError(errorMessage: String)
        fun onRequiredFieldError(errorMessage: String)
        fun onOfflineError()
        fun onBucketsError()
        fun onLoading()
        fun onCredentialsLoaded(awsCredentials: AwsCredentialsModel)
        fun onCredentialsValid(awsCredentials: AwsCredentialsModel)
        fun onBucketsResponse(hostBucketWrappers: List<HostBucketWrapper>)
        fun onBucketConnected(hostBucketWrapper: HostBucketWrapper)
        fun onBucketConnectionFailed()
    }
}
