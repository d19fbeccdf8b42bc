/*
 * Collects AWS credentials, a region and an optional bucket name on a Moxy-driven screen, and
 * shows whatever state the presenter pushes back through the BucketSettingsView methods. Each view
 * method wraps its UI work in a whenCreated or whenStarted block rather than touching the binding
 * directly. User actions go straight to the presenter: back, the overflow menu, the connect row,
 * the remember checkbox and the region row. The presenter then either opens the bucket list or
 * returns a host to the calling activity with result code 1002. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import aws.AwsCredentialsModel
import aws.RegionSelectionCallback
import aws.RegionSelectionDialog
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.HostBucketWrapper
import com.server.auditor.ssh.client.presenters.sftp.AwsCredentialsPresenter
import databinding.AwsEnterCredentialsBinding
import app.fragment.lifecycle.whenCreated
import app.fragment.lifecycle.whenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.util.SnackbarUtils
import app.mvp.view.BucketSettingsView

class AwsEnterCredentialsScreen : MvpAppCompatFragment(), BucketSettingsView {

    /**
     * Moxy's delegate creates the presenter from this factory lambda on first access.
     */
    private val presenter by moxyPresenter { AwsCredentialsPresenter() }

    /**
     * Assigned in onCreateView and nulled in onDestroyView; all access goes through the binding
     * getter.
     */
    private var _binding: AwsEnterCredentialsBinding? = null

    /**
     * Called by the presenter; it wires the action bar and the click listeners once the fragment
     * has been created.
     */
    override fun initView() {
        whenCreated {
            setupActionBar()
            setupClickListeners()
        }
    }

    override fun navigateUp() {
        whenCreated {
            // With no previous back stack entry there is nothing to pop, so the hosting activity is
            // closed instead.
            if (findNavController().previousBackStackEntry != null) {
                findNavController().navigateUp()
            } else {
                requireActivity().finish()
            }
        }
    }

    override fun showSecretTokenFieldErrorMessage(errorMessage: String) {
        whenCreated {
            binding.tilSecretToken.error = errorMessage
        }
    }

    override fun showAccessKeyFieldErrorMessage(errorMessage: String) {
        whenCreated {
            binding.tilAccessKey.error = errorMessage
        }
    }

    override fun openClearPopupMenu() {
        whenCreated {
            // The popup is anchored to the action bar's right button, which setClearMenuVisibility
            // shows or hides.
            val menu = PopupMenu(requireContext(), binding.actionBar.actionBarCustomRightButton)
            menu.menuInflater.inflate(R.menu.aws_import_menu, menu.menu)
            menu.setOnMenuItemClickListener { menuItem ->
                if (menuItem.itemId == R.id.forget_aws_credentials) {
                    presenter.onForgetAwsCredentialsButtonClicked()
                }
                // Returns false for every item, so the click is reported as not handled, including
                // the forget item.
                return@setOnMenuItemClickListener false
            }
            menu.show()
        }
    }

    override fun connectToBucket(hostBucketWrapper: HostBucketWrapper) {
        whenCreated {
            // Hand the chosen host back to the calling activity
            val intent = Intent().apply {
                putExtra("selected_aws_host", hostBucketWrapper)
            }
            requireActivity().apply {
                // The caller reads the host from the "selected_aws_host" extra together with this
                // result code; the activity closes right after.
                setResult(1002, intent)
                finish()
            }
        }
    }

    override fun showOfflineError() {
        whenCreated {
            showSnackbar(getString(R.string.aws_network_error))
        }
    }

    /**
     * This method and setLoadingLayoutVisibility wait on whenStarted, while the other view methods
     * use whenCreated.
     */
    override fun setClearMenuVisibility(visible: Boolean) {
        whenStarted {
            binding.actionBar.actionBarCustomRightButton.isVisible = visible
        }
    }

    override fun setSecretTokenValue(secretTokenValue: String) {
        whenCreated {
            // Comparing first leaves the field and its cursor alone when the presenter echoes back
            // the text it already holds; for example, a field holding "abc" sent "abc" is not
            // rewritten.
            if (binding.etvSecretToken.text.toString() != secretTokenValue) {
                binding.etvSecretToken.setText(secretTokenValue)
            }
        }
    }

    override fun showRegionFieldErrorMessage(errorMessage: String) {
        whenCreated {
            // A blank message shows nothing, so passing one cannot clear an earlier snackbar.
            if (errorMessage.isNotBlank()) {
                showSnackbar(errorMessage)
            }
        }
    }

    override fun setAccessKeyValue(accessKeyValue: String) {
        whenCreated {
            if (binding.etvAccessKey.text.toString() != accessKeyValue) {
                binding.etvAccessKey.setText(accessKeyValue)
            }
        }
    }

    override fun navigateToBucketsList(buckets: List<HostBucketWrapper>) {
        whenCreated {
            // The buckets become an array because navigation arguments take arrays, not lists.
            findNavController().navigate(
                AwsFragmentDirections.actionAwsEnterCredentialsToS3BucketsList(
                    buckets.toTypedArray(),
                ),
            )
        }
    }

    override fun setLoadingLayoutVisibility(visible: Boolean) {
        whenStarted {
            binding.loadingLayout.isVisible = visible
        }
    }

    override fun showRegionPickerDialog() {
        whenCreated {
            // The dialog's choice goes straight into the field through regionListener and reaches
            // the presenter only on the next connect click.
            RegionSelectionDialog(requireContext(), regionListener).show()
        }
    }

    override fun setRegionValue(region: String) {
        whenCreated {
            val regionPlaceholder = getString(R.string.choose_region)
            val regionText = binding.etvRegion.text.toString()
            // A blank region shows the placeholder text in the field; buildCredentials reads it as
            // no region.
            when {
                // For example, region "" with the field showing "us-east-1" writes the
                // placeholder, and region "eu-west-1" with "us-east-1" shown writes "eu-west-1"; a
                // value equal to the field writes nothing.
                region.isBlank() && regionPlaceholder != regionText -> binding.etvRegion.setText(
                    regionPlaceholder
                )
                region.isNotBlank() && regionText != region -> binding.etvRegion.setText(region)
            }
        }
    }

    override fun setSpecificBucketValue(specificBucket: String) {
        whenCreated {
            if (binding.etSpecificBucket.text.toString() != specificBucket) {
                binding.etSpecificBucket.setText(specificBucket)
            }
        }
    }

    /**
     * Values are read from the fields at click time; the region placeholder counts as no region,
     * which the presenter reports as an incorrect region.
     */
    private fun buildCredentials() = AwsCredentialsModel(
        binding.etvAccessKey.text.toString(),
        binding.etvSecretToken.text.toString(),
        binding.etvRegion.text.toString().takeIf { it != getString(R.string.choose_region) }.orEmpty(),
        binding.etSpecificBucket.text.toString(),
    )

    private fun setupActionBar() = with(binding.actionBar) {
        tvTitle.text = getString(R.string.aws_credentials_title)
        actionBarCustomRightButton.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_dots_vertical,
            )
        )

        // Back presses go to the presenter, which answers through navigateUp.
        ivBack.setOnClickListener {
            presenter.onBackButtonPressed()
        }

        actionBarCustomRightButton.setOnClickListener {
            presenter.onClearMenuClicked()
        }
    }

    private fun setupClickListeners() {
        // The credentials and the remember flag are read from the fields only when the row is
        // clicked.
        binding.connectLayout.rlConnect.setOnClickListener {
            presenter.onViewBucketsButtonPressed(
                buildCredentials(),
                shouldSave = binding.connectLayout.cbRemember.isChecked,
            )
        }

        // Both listener arguments are ignored; any toggle just calls onEmptyAction.
        binding.connectLayout.cbRemember.setOnCheckedChangeListener { _, _ ->
            presenter.onEmptyAction()
        }

        // The region field only shows the pick: as a text field it would take the touch meant for its row.
        binding.etvRegion.keyListener = null
        binding.etvRegion.movementMethod = null
        binding.llBucketPicker.setOnClickListener {
            presenter.onRegionLayoutPressed()
        }
    }

    /**
     * The callback is built along with the fragment, so each dialog opened by
     * showRegionPickerDialog reports to the same object.
     */
    private val regionListener = object : RegionSelectionCallback {
        override fun onRegionSelected(regionName: String) {
            setRegionValue(regionName)
        }
    }

    private fun showSnackbar(message: String) {
        // With no view, for example after onDestroyView, the message is dropped.
        view?.let {
            SnackbarUtils.makeErrorSnackbar(requireActivity(), it, message, Snackbar.LENGTH_LONG).show()
        }
    }

    private val binding: AwsEnterCredentialsBinding
        get() = _binding ?: throw IllegalStateException()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The root is inflated without attaching it, because the fragment adds the returned view
        // to the container itself.
        _binding = AwsEnterCredentialsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling the binding releases the destroyed view hierarchy while the fragment itself
        // lives on.
        _binding = null
    }
}
