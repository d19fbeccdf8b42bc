/*
 * Lists the S3 buckets reachable with a given access key, secret key and region, and reports the
 * outcome to a listener. An online check runs first; the S3 call then runs on a private
 * single-thread dispatcher, and the result is handed back on the main thread. Each bucket is
 * wrapped with the credentials and region needed to connect to it later. A local flag tells a
 * failed listing apart from an empty one. cancel stops pending work and shuts the worker thread
 * down.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments

import com.server.auditor.ssh.client.sftp.SftpSessionFactory
import android.text.TextUtils
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.server.auditor.ssh.client.models.HostBucketWrapper
import com.server.auditor.ssh.client.sftp.fragments.SftpFragment
import app.util.AsyncOnlineChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.Executors

class AwsS3BucketsInteractorImpl(val callback: AwsCredentialsView.AwsBucketsListener) : AwsCredentialsView {
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    /**
     * One worker thread, so overlapping saveCredentials calls run their S3 listings one after
     * another rather than in parallel.
     */
    private val dispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()

    override fun cancel() {
        // Cancelling the supervisor job drops any listing whose result has not yet been delivered,
        // so the listener gets no callback after cancel.
        job.cancel()
        dispatcher.close()
    }

    override fun saveCredentials(accessKey: String, secretKey: String, regionName: String) {
        AsyncOnlineChecker.checkOnline { isOnline ->
            if (isOnline) {
                callback.onLoading()
                // Cleared when listing fails, so a failure is not shown as an empty bucket list
                var successful = true
                scope.launch {
                    val wrappers = withContext(dispatcher) {
                        val buckets = arrayListOf<HostBucketWrapper>()
                        val awsCredentials = BasicAWSCredentials(accessKey, secretKey)
                        try {
                            // A blank name, or one Region.getRegion does not recognise (returns
                            // null for), falls back to the SDK default region.
                            val region =
                                if (!TextUtils.isEmpty(regionName) && Region.getRegion(regionName) != null) Region.getRegion(
                                    regionName
                                ) else Region.getRegion(
                                    Regions.DEFAULT_REGION
                                )
                            val s3Client = SftpSessionFactory.newS3Client(awsCredentials, region)
                            for (bucket in s3Client.listBuckets()) {
                                // Stores the region's name rather than the requested string, so a
                                // fallback to the default region is what the wrapper records.
                                buckets.add(HostBucketWrapper(SftpFragment.S3Connection(accessKey, secretKey, bucket, region.name)))
                            }
                        } catch (exception: RuntimeException) {
                            successful = false
                        }
                        buckets
                    }
                    // Runs on the main thread after withContext returns; any failed listing is
                    // reported through the same offline error as having no connection.
                    if (successful) callback.onBucketsResponse(wrappers) else callback.onOfflineError()
                }
            } else {
                callback.onOfflineError()
            }
        }
    }
}
