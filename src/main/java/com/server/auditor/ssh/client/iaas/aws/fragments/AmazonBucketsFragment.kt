/*
 * Collects an S3 access key, secret key, optional bucket name and region, checks them against S3
 * on a background thread, then either opens the full bucket list or hands the one named bucket
 * straight to the caller's listener. The edit fields and the activity-scoped
 * AwsCredentialsViewModel stay in step both ways: text watchers push typed text into its LiveData,
 * and observers write LiveData values back into the fields only when they differ, which ends the
 * loop after one round. The view model is fetched in onCreate, and the binding and validators
 * exist only after onCreateView and onViewCreated, so next and validateInputs rely on that order.
 * Credentials are stored only after a successful check and only while the keep switch is on.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments

import com.server.auditor.ssh.client.sftp.SftpSessionFactory
import app.analytics.AvoAnalytics
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.Bucket
import com.google.android.material.button.MaterialButton
import com.google.android.material.materialswitch.MaterialSwitch
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.models.HostBucketWrapper
import com.server.auditor.ssh.client.sftp.fragments.SftpFragment
import app.ui.binding.FragmentImportBinding
import aws.RegionPickerDialog
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.dalvorio.HostListFragment
import timber.log.Timber
import app.ui.layout.ScrollBgLayoutFragment
import app.util.SimpleTextWatcher
import validation.FieldValidator

/**
 * Built through create so the bucket listener is attached; every use of callback goes through a
 * safe call, so a null listener makes a successful single-bucket check do nothing beyond saving
 * and tracking.
 */
class AmazonBucketsFragment : ScrollBgLayoutFragment() {

    /**
     * Assigned in onViewCreated; used by validateInputs to flag an empty access key field.
     */
    private lateinit var accessKeyValidationManager: FieldValidator
    private lateinit var secretTokenValidationManager: FieldValidator
    /**
     * Backing field for binding, set in onCreateView.
     */
    private var _binding: FragmentImportBinding? = null
    private var callback: HostListFragment.BucketChosenListener? = null
    /**
     * A single worker thread, so S3 checks started by repeated taps run one after another, never
     * in parallel. SupervisorJob keeps one failed launch from cancelling the scope for later taps;
     * onDestroy cancels the job and closes the dispatcher.
     */
    private val executor = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    /**
     * Cancelled in onDestroy, which ends the coroutine of an S3 check still in flight.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(executor + job)
    private lateinit var awsCredentialsViewModel: AwsCredentialsViewModel

    /**
     * Throws when read before onCreateView has set the binding.
     */
    private val binding: FragmentImportBinding
        get() = _binding ?: throw IllegalStateException()

    companion object {
        fun create(callback: HostListFragment.BucketChosenListener?): AmazonBucketsFragment =
                AmazonBucketsFragment().apply {
                    this.callback = callback
                }
    }

    /**
     * Called by the secret key observer. setText fires the text watcher, which sets the LiveData
     * again and calls back here; the inequality check turns that second call into a no-op.
     */
    private fun setSecretKeyText(secretKey: String) {
        if (binding.awsCredentialsLayout.editForSecretKey.text.toString() != secretKey) {
            binding.awsCredentialsLayout.editForSecretKey.setText(secretKey)
            updateSwitchVisibility()
        }
    }

    /**
     * Same loop guard as setSecretKeyText, for the bucket field.
     */
    private fun setBucketText(bucket: String) {
        if (binding.editForSpecificBucket.text.toString() != bucket) {
            binding.editForSpecificBucket.setText(bucket)
        }
    }

    /**
     * Values come from the view model, not the fields. An empty key or secret only shows
     * validation errors and starts no network call. Otherwise one S3 call serves as the credential
     * check: listBuckets when no bucket is named, listObjects on the bucket when one is; its
     * result is ignored and only whether it throws picks the path.
     */
    private fun next() {
        AvoAnalytics.getInstance().trackConnectClicked()
        // Null LiveData values become empty strings, so an untouched field counts as empty.
        val accessKey = awsCredentialsViewModel.accessKeyLiveData.value ?: ""
        val secretKey = awsCredentialsViewModel.secretKeyLiveData.value ?: ""
        val specificBucket = awsCredentialsViewModel.specificBucketLiveData.value ?: ""
        val regionName = awsCredentialsViewModel.regionLiveData.value ?: ""
        if (TextUtils.isEmpty(accessKey) || TextUtils.isEmpty(secretKey)) {
            validateInputs()
        } else {
            // Clears errors from an earlier failed attempt before the new check starts.
            binding.awsCredentialsLayout.accessKeyLayout.error = null
            binding.awsCredentialsLayout.secretKeyLayout.error = null
            // An empty region name falls back to Regions.DEFAULT_REGION, so a check can run
            // without a region being chosen.
            val region = if (regionName.isNotEmpty())
                Region.getRegion(regionName) as Region
            else
                Region.getRegion(Regions.DEFAULT_REGION)
            val credentials = BasicAWSCredentials(accessKey, secretKey)
            // Only the S3 calls run on the worker thread; each UI step is moved to
            // Dispatchers.Main with withContext.
            scope.launch {
                val amazonS3Client = SftpSessionFactory.newS3Client(credentials, region)
                //Check validation of user credentials
                if (specificBucket.isEmpty()) {
                    try {
                        amazonS3Client.listBuckets()
                        withContext(Dispatchers.Main) {
                            //keep aws s3 credentials if it needed then open screen with all buckets
                            keepS3Credentials(accessKey, secretKey, specificBucket, region.name)
                            openBucketsScreen()
                        }
                        // Tracked only after the main-thread block has returned without throwing.
                        AvoAnalytics.getInstance().trackSuccess()
                    } catch (e: RuntimeException) {
                        // Amazon client and service exceptions are RuntimeExceptions, so rejected
                        // keys and network failures alike land here and mark both key fields
                        // invalid.
                        AvoAnalytics.getInstance().trackError(e.message)
                        withContext(Dispatchers.Main) {
                            Timber.e(e)
                            // Errors are shown only while the fragment is resumed, so a result
                            // that arrives after the user has moved on changes nothing.
                            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                binding.awsCredentialsLayout.accessKeyLayout.error = getString(R.string.aws_s3_access_key_invalid)
                                binding.awsCredentialsLayout.secretKeyLayout.error = getString(R.string.aws_s3_secret_token_invalid)
                            }
                        }
                    }
                } else {
                    try {
                        amazonS3Client.listObjects(specificBucket)
                        withContext(Dispatchers.Main) {
                            keepS3Credentials(accessKey, secretKey, specificBucket, region.name)
                            AvoAnalytics.getInstance().trackSuccess()
                            // Skips the bucket list screen: keys, a Bucket built from the typed
                            // name and the region name go directly to the listener.
                            callback?.onBucketChosen(HostBucketWrapper(SftpFragment.S3Connection(accessKey, secretKey, Bucket(specificBucket), region.name)))
                        }
                    } catch (e: RuntimeException) {
                        AvoAnalytics.getInstance().trackError(e.message)
                        withContext(Dispatchers.Main) {
                            Timber.e(e)
                            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                binding.awsCredentialsLayout.accessKeyLayout.error = getString(R.string.aws_s3_access_key_invalid)
                                binding.awsCredentialsLayout.secretKeyLayout.error = getString(R.string.aws_s3_secret_token_invalid)
                                // The bucket field is marked too, because a failed listObjects
                                // does not say which of the three inputs was wrong.
                                binding.specificBucketLayout.error = getString(R.string.aws_s3_specific_bucket_name_invalid)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reached only when the key or secret is empty. Each validator marks its field with the
     * required-field message when empty; a missing region only adds a toast.
     */
    private fun validateInputs() {
        accessKeyValidationManager.validate(R.string.required_field) { !TextUtils.isEmpty(it) }
        secretTokenValidationManager.validate(R.string.required_field) { !TextUtils.isEmpty(it) }
        if (TextUtils.isEmpty(awsCredentialsViewModel.regionLiveData.value)) {
            Toast.makeText(activity, R.string.incorrect_region, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Same loop guard as setSecretKeyText, for the access key field; both also refresh the switch
     * visibility after a rewrite.
     */
    private fun setAccessKeyText(accessKey: String) {
        if (binding.awsCredentialsLayout.editForAccessKey.text.toString() != accessKey) {
            binding.awsCredentialsLayout.editForAccessKey.setText(accessKey)
            updateSwitchVisibility()
        }
    }

    /**
     * Null or empty region shows the choose-region label; a name such as the one picked in the
     * dialog replaces the label. Each branch writes only when the text would change.
     */
    private fun updateRegionText(region: String?) {
        val regionText = getString(R.string.choose_region)
        if (TextUtils.isEmpty(region) && regionText != binding.regionButton.text.toString()) {
            binding.regionButton.setText(R.string.choose_region)
        } else if (!TextUtils.isEmpty(region) && binding.regionButton.text.toString() != region) {
            binding.regionButton.setText(region)
        }
    }

    /**
     * Replaces this fragment in R.id.container with the bucket list, passing the same listener on.
     * Skipped below STARTED, since the S3 check may finish after the user has left.
     */
    private fun openBucketsScreen() {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            activity?.supportFragmentManager?.beginTransaction()
                    ?.replace(R.id.container, S3BucketsFragment.Companion.newInstance(callback))
                    ?.commit()
        }
    }

    private fun showHelpDialog() {
        RegionPickerDialog(activity).show()
    }

    /**
     * Called only from the success branches, so credentials that failed the check are never
     * stored.
     */
    private fun keepS3Credentials(accessKey: String, secretKey: String, specificBucket: String, region: String) {
        if (awsCredentialsViewModel.isKeepCredentials) {
            awsCredentialsViewModel.keepAwsS3Credentials(accessKey, secretKey, specificBucket, region)
        }
    }

    /**
     * Inflates the keep switch and the view-buckets button into import_action_container, clearing
     * it first so a repeat call does not stack a second copy; both are found by id through
     * binding.root since they are not in the binding.
     */
    private fun setupActionViews() {
        val container = binding.root.findViewById<FrameLayout>(R.id.import_action_container)
        val inflater = LayoutInflater.from(container.context)
        container.removeAllViews()
        inflater.inflate(R.layout.aws_view_buckets_action_layout, container, true)
        val keepCredentialsSwitch = binding.root.findViewById<MaterialSwitch>(R.id.save_credentials_switch)
        val viewBucketsButton = binding.root.findViewById<MaterialButton>(R.id.view_buckets_button)
        // The switch starts from the view model's flag and writes changes back, so
        // keepS3Credentials reads the current choice.
        keepCredentialsSwitch.isChecked = awsCredentialsViewModel.isKeepCredentials
        keepCredentialsSwitch.setOnCheckedChangeListener { _, isChecked ->
            awsCredentialsViewModel.isKeepCredentials = isChecked
        }
        viewBucketsButton.setOnClickListener { next() }
    }

    /**
     * Reads the keys from the view model; called after a key field is rewritten and after
     * credentials are forgotten.
     */
    private fun updateSwitchVisibility() {
        val keepCredentialsSwitch = binding.root.findViewById<MaterialSwitch>(R.id.save_credentials_switch)
        val accessKey = awsCredentialsViewModel.accessKeyLiveData.value
        val secretKey = awsCredentialsViewModel.secretKeyLiveData.value
        if (!TextUtils.isEmpty(accessKey) && !TextUtils.isEmpty(secretKey)) {
            keepCredentialsSwitch.visibility = View.GONE
        } else {
            keepCredentialsSwitch.visibility = View.VISIBLE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated, so the binding and view model are ready.
        setupActionViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so the values outlive this fragment being replaced by the bucket
        // list.
        activity?.let {
            awsCredentialsViewModel =
                    ViewModelProvider(it).get(AwsCredentialsViewModel::class.java)
        }
        val keyValueStorage = AppStorage.getInstance().keyValueStorage
        // Checked once at creation: the forget menu is offered only when either stored entry is
        // non-empty, so credentials saved later appear in the menu only after the fragment is
        // created again.
        setHasOptionsMenu(
                keyValueStorage.getBytes("6177735F6163636573735F6B6579", ByteArray(0)).isNotEmpty() ||
                        keyValueStorage.getBytes("6177735F7365637265745F6B6579", ByteArray(0)).isNotEmpty()
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.aws_import_menu, menu)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentImportBinding.inflate(inflater, container, false)
        return wrapContent(binding.root)
    }

    override fun onDestroy() {
        // Cancel first so pending coroutines stop, then close the dispatcher to release its
        // thread.
        job.cancel()
        executor.close()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the forget item is handled. After the dialog is confirmed, stored credentials are
        // cleared and the item is hidden so it cannot be chosen again.
        if (item.itemId == R.id.forget_aws_credentials) {
            AwsCredentialsHelper.showForgetCredentialsDialog(activity,
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        awsCredentialsViewModel.clearAwsCredentials()
                        updateSwitchVisibility()
                        item.isVisible = false
                    })
            return true
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.helpButton.setOnClickListener { showHelpDialog() }
        // Fields are filled before the watchers attach, so these first setText calls do not push
        // values back into the view model.
        binding.awsCredentialsLayout.editForAccessKey.setText(awsCredentialsViewModel.accessKeyLiveData.value)
        binding.awsCredentialsLayout.editForSecretKey.setText(awsCredentialsViewModel.secretKeyLiveData.value)
        binding.editForSpecificBucket.setText(awsCredentialsViewModel.specificBucketLiveData.value)
        binding.awsCredentialsLayout.editForAccessKey.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                binding.awsCredentialsLayout.accessKeyLayout.error = null
                awsCredentialsViewModel.accessKeyLiveData.setValue(s.toString())
            }
        })
        binding.awsCredentialsLayout.editForSecretKey.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                binding.awsCredentialsLayout.secretKeyLayout.error = null
                awsCredentialsViewModel.secretKeyLiveData.setValue(s.toString())
            }
        })
        binding.editForSpecificBucket.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                binding.specificBucketLayout.error = null
                awsCredentialsViewModel.specificBucketLiveData.setValue(s.toString())
            }
        })
        // Created here because they need the binding's layouts; next relies on them through
        // validateInputs.
        accessKeyValidationManager = FieldValidator(binding.awsCredentialsLayout.accessKeyLayout, binding.awsCredentialsLayout.editForAccessKey)
        secretTokenValidationManager = FieldValidator(binding.awsCredentialsLayout.secretKeyLayout, binding.awsCredentialsLayout.editForSecretKey)
        // Observers tied to viewLifecycleOwner stop with the view. LiveData sends its current
        // value on start, which re-runs the setters; their equality checks make that a no-op after
        // the fill above.
        awsCredentialsViewModel.accessKeyLiveData.observe(viewLifecycleOwner, Observer<String> { setAccessKeyText(it) })
        awsCredentialsViewModel.secretKeyLiveData.observe(viewLifecycleOwner, Observer<String> { setSecretKeyText(it) })
        awsCredentialsViewModel.regionLiveData.observe(viewLifecycleOwner, Observer<String> { updateRegionText(it) })
        awsCredentialsViewModel.specificBucketLiveData.observe(viewLifecycleOwner, Observer<String> { bucket ->
            setBucketText(bucket)
            // A specific bucket makes the region choice irrelevant
            binding.regionButton.isEnabled = TextUtils.isEmpty(bucket)
        })
    }
}
