/*
 * Runs an S3Proxy server over an in-memory jclouds blob store that holds a "photos" bucket with
 * one file, and points the app at it through a system property before each test. The pane tests
 * open the SFTP section, connect the first pane to the bucket through the picker's credentials
 * form, and move files between that pane and a local one. The picker tests drive the credentials
 * screen alone, covering an untouched region, a missing bucket, no network, leftover threads and
 * the back button. The last two tests show the buckets list fragment in the host picker activity.
 * waitUntil and idle let background work and the main looper run between steps.
 */
package com.server.auditor.ssh.client.sftp

import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import app.dialogs.KnownHostsAdapter
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.iaas.aws.fragments.AwsCredentialsViewModel
import com.server.auditor.ssh.client.iaas.aws.fragments.S3BucketsFragment
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.sftp.adapters.SftpDalvoRioActivity
import com.server.auditor.ssh.client.sftp.fragments.SftpBrowserFragment
import com.valmenex.termius.libtermius.wrappers.ConnectionTestState
import org.gaul.s3proxy.AuthenticationType
import org.gaul.s3proxy.S3Proxy
import org.jclouds.ContextBuilder
import org.jclouds.blobstore.BlobStoreContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import java.net.URI

/** A bucket as an SFTP pane, through the credentials screen, against the S3 server that the s3.endpoint setting names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class S3PaneTest {
    /**
     * The transient provider keeps blobs in memory. Each test instance gets an empty store, which
     * setUp then fills.
     */
    private val store = ContextBuilder.newBuilder("transient").build(BlobStoreContext::class.java).blobStore
    /**
     * Port 0 lets the system choose a free port, read back later through server.port. Only
     * requests signed with the key pair given here are accepted.
     */
    private val server = S3Proxy.builder().blobStore(store).endpoint(URI.create("http://127.0.0.1:0"))
        .awsAuthentication(AuthenticationType.AWS_V2_OR_V4, "AKIDLOCAL", "local-secret").build()

    /**
     * Ends the connection test state, stops the server and clears the endpoint property, so no
     * value from this test carries into the next one.
     */
    @After fun tearDown() { ConnectionTestState.end(); server.stop(); System.clearProperty(SftpSessionFactory.S3_ENDPOINT_PROPERTY) }

    @Before fun setUp() {
        // Seeds the bucket with in-bucket.txt, whose text "from s3" is what the download check
        // reads back from disk.
        store.createContainerInLocation(null, "photos")
        store.putBlob("photos", store.blobBuilder("in-bucket.txt").payload("from s3".toByteArray()).build())
        server.start()
        // Polls until the server reports "STARTED"; only then does server.port hold the real port
        // chosen for port 0.
        while (server.state != "STARTED") Thread.sleep(10)
        // The endpoint is set after start because the port exists only once the server runs.
        System.setProperty(SftpSessionFactory.S3_ENDPOINT_PROPERTY, "http://127.0.0.1:${server.port}")
    }

    /** The first pane connected to the bucket through the S3 row of its picker: keys, region and bucket typed, then Connect. */
    private fun connectBucket(main: SshNavigationDrawerActivity): SftpBrowserFragment {
        // Pane 0 becomes the bucket side; the callers use pane 1 as the local side.
        val bucket = panes(main)[0]
        // The keys match the pair the server was built with, and the region is filled in so
        // Connect is not refused for an untouched region.
        pick(main, bucket, 7) { picker ->
            picker.findViewById<EditText>(R.id.etv_access_key).setText("AKIDLOCAL")
            picker.findViewById<EditText>(R.id.etv_secret_token).setText("local-secret")
            picker.findViewById<EditText>(R.id.etv_region).setText("us-east-1")
            picker.findViewById<EditText>(R.id.et_specific_bucket).setText("photos")
            picker.findViewById<View>(R.id.rl_connect).performClick()
        }
        // row gives a negative index when the name is not listed, so >= 0 means the bucket's file
        // is shown.
        assertTrue(waitUntil { row(bucket, "in-bucket.txt") >= 0 && bucket.childFragmentManager.fragments.none { it is KnownHostsAdapter } }) // its "Connecting…" dialog closed
        return bucket
    }

    @Test fun bucketIsListedAndFilesGoBothWays() {
        AppStorage.getInstance().setSyncEnabled(true) // the panes offer the Cloud (S3) row to a synced account
        val main = openSftpSection()
        val bucket = connectBucket(main)
        val local = panes(main)[1]
        // The local pane is set to its default folder; the checks below read and write files in
        // filesDir/private.
        pick(main, local, 6) { it.findViewById<View>(R.id.default_local_button).performClick() }

        // Sends the bucket's file to the other pane; the wait then polls the local disk until the
        // file exists with the same text.
        act(bucket, "in-bucket.txt", R.id.send)
        val privateDir = File(RuntimeEnvironment.getApplication().filesDir, "private")
        assertTrue(waitUntil { File(privateDir, "in-bucket.txt").let { it.exists() && it.readText() == "from s3" } })
        // A file written straight to disk shows in the pane only after refreshList reads the
        // folder again.
        File(privateDir, "up.txt").writeText("to s3")
        local.refreshList()
        assertTrue(waitUntil { row(local, "up.txt") >= 0 })
        act(local, "up.txt", R.id.send)
        // The upload is checked on the blob store itself rather than through the app. A missing
        // blob yields null, which keeps the wait going.
        assertTrue(waitUntil { store.getBlob("photos", "up.txt")?.payload?.openStream()?.readBytes()?.decodeToString() == "to s3" })
        assertTrue(waitUntil { row(bucket, "up.txt") >= 0 }) // the bucket is listed again, before the server stops
    }

    @Test fun failedListingShowsTheServersError() {
        AppStorage.getInstance().setSyncEnabled(true)
        val bucket = connectBucket(openSftpSection())
        // With the file and then the bucket gone, the refresh's listing fails on the server.
        store.removeBlob("photos", "in-bucket.txt")
        store.deleteContainer("photos") // the bucket goes away on the server
        bucket.refreshList()
        // The dialog's message is the server's own text for a missing bucket, shown unchanged.
        val error = shownDialog(R.string.sftp_exception_dialog_title)
        assertEquals("The specified bucket does not exist", error.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The negative button dismisses the dialog, and idle lets the dismissal run before
        // isShowing is checked.
        error.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(error.isShowing)
    }

    @Test fun regionPlaceholderIsNoRegion() {
        // This action opens the picker directly on the S3 credentials form, so its fields can be
        // found without choosing a row.
        val picker = Robolectric.buildActivity(SftpConnectionPickerActivity::class.java, Intent("s3FromMainScreen")).setup().get()
        idle()
        picker.findViewById<EditText>(R.id.etv_access_key).setText("AKIDLOCAL")
        picker.findViewById<EditText>(R.id.etv_secret_token).setText("local-secret")
        picker.findViewById<EditText>(R.id.et_specific_bucket).setText("photos")
        // An untouched region field holds the choose_region text. Connect refuses it as an
        // incorrect region instead of sending it as a region name.
        assertEquals(picker.getString(R.string.choose_region), picker.findViewById<EditText>(R.id.etv_region).text.toString())
        picker.findViewById<View>(R.id.rl_connect).performClick()
        assertTrue(waitUntil { picker.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == "Incorrect region" })
        // The picker stays open so another region can be entered.
        assertFalse(picker.isFinishing)
    }

    /** A bucket the server lacks: the keys are marked, and the bucket field keeps the typed name for another try. */
    @Test fun missingBucketKeepsItsName() {
        val picker = Robolectric.buildActivity(SftpConnectionPickerActivity::class.java, Intent("s3FromMainScreen")).setup().get()
        idle()
        picker.findViewById<EditText>(R.id.etv_access_key).setText("AKIDLOCAL")
        picker.findViewById<EditText>(R.id.etv_secret_token).setText("local-secret")
        picker.findViewById<EditText>(R.id.etv_region).setText("us-east-1")
        // The server holds only "photos", so this bucket does not exist.
        picker.findViewById<EditText>(R.id.et_specific_bucket).setText("albums")
        picker.findViewById<View>(R.id.rl_connect).performClick()
        // The failure is marked on the access key field, while the bucket field keeps the name
        // that was typed.
        assertTrue(waitUntil { picker.findViewById<TextInputLayout>(R.id.til_access_key).error != null })
        assertEquals("albums", picker.findViewById<EditText>(R.id.et_specific_bucket).text.toString())
    }

    /** The credentials screen's request thread ends once its picker is closed. */
    @Test fun closedPickerLeavesNoRequestThread() {
        // Threads that exist before the picker opens are excluded, so only threads started after
        // this point count.
        val before = Thread.getAllStackTraces().keys
        val controller = Robolectric.buildActivity(SftpConnectionPickerActivity::class.java, Intent("s3FromMainScreen")).setup()
        val picker = controller.get()
        idle()
        picker.findViewById<EditText>(R.id.etv_access_key).setText("AKIDLOCAL")
        picker.findViewById<EditText>(R.id.etv_secret_token).setText("local-secret")
        picker.findViewById<EditText>(R.id.etv_region).setText("us-east-1")
        picker.findViewById<EditText>(R.id.et_specific_bucket).setText("photos")
        picker.findViewById<View>(R.id.rl_connect).performClick()
        // A successful connect finishes the picker.
        assertTrue(waitUntil { picker.isFinishing })
        // After the lifecycle reaches destroy, no new thread with the default thread pool's
        // "pool-" name prefix may remain.
        controller.pause().stop().destroy()
        assertTrue(waitUntil { Thread.getAllStackTraces().keys.none { it !in before && it.name.startsWith("pool-") } })
    }

    @Test fun bucketWhileOfflineShowsTheNetworkError() {
        val picker = Robolectric.buildActivity(SftpConnectionPickerActivity::class.java, Intent("s3FromMainScreen")).setup().get()
        idle()
        // With no active network, Connect shows the aws_network_error snackbar text.
        shadowOf(TermiusApplication.getAppContext().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null) // no network
        picker.findViewById<EditText>(R.id.etv_access_key).setText("AKIDLOCAL")
        picker.findViewById<EditText>(R.id.etv_secret_token).setText("local-secret")
        picker.findViewById<EditText>(R.id.etv_region).setText("us-east-1")
        picker.findViewById<EditText>(R.id.et_specific_bucket).setText("photos")
        picker.findViewById<View>(R.id.rl_connect).performClick()
        assertTrue(waitUntil { picker.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == picker.getString(R.string.aws_network_error) })
    }

    @Test fun backOnCredentialsScreenClosesThePicker() {
        val picker = Robolectric.buildActivity(SftpConnectionPickerActivity::class.java, Intent("s3FromMainScreen")).setup().get()
        idle()
        picker.findViewById<View>(R.id.iv_back).performClick() // the screen is the flow's start, with nothing to go back to
        idle()
        assertTrue(picker.isFinishing)
    }

    /** The buckets list of the host picker's S3 tab offers to forget the AWS keys in its toolbar. */
    @Test fun bucketsListOffersToForgetTheKeys() {
        // The buckets fragment is placed in the content frame by hand, with null passed to
        // newInstance.
        val activity = Robolectric.buildActivity(SftpDalvoRioActivity::class.java).setup().visible().get()
        activity.supportFragmentManager.beginTransaction().replace(R.id.content_frame, S3BucketsFragment.Companion.newInstance(null)).commit()
        idle()
        // Only the presence of the forget item in the toolbar menu is checked; it is not clicked.
        assertNotNull(activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.forget_aws_credentials))
    }

    /** The buckets list, with the S3 server out of reach, says the network failed instead of showing no buckets. */
    @Test fun bucketsListThatCannotBeFetchedSaysSo() {
        val activity = Robolectric.buildActivity(SftpDalvoRioActivity::class.java).setup().visible().get()
        // The keys and region go into the activity-scoped view model before the fragment is added,
        // so the fragment loads buckets with them.
        ViewModelProvider(activity)[AwsCredentialsViewModel::class.java].run {
            accessKeyLiveData.value = "AKIDLOCAL"; secretKeyLiveData.value = "local-secret"; regionLiveData.value = "us-east-1"
        }
        // Stopping the server before the fragment is added makes its bucket fetch fail.
        server.stop()
        activity.supportFragmentManager.beginTransaction().replace(R.id.content_frame, S3BucketsFragment.Companion.newInstance(null)).commit()
        // The failure shows as a toast with the network_is_unreachable text rather than an empty
        // list.
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.network_is_unreachable) })
    }
}
