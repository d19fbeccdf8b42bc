/*
 * Forwards user actions to its presenter and carries out what the presenter asks: the view passes
 * on taps, back presses and the keys-and-password checkbox, and the presenter answers by toggling
 * status icons, setting the checkbox, or navigating to the plans, the progress screen, the desktop
 * promo or registration. Registration runs as a LoginActivity launched for a result, and its
 * outcome goes back to the presenter as success or cancellation. The back callback lives from
 * onAttach to onDetach, the binding only between onCreateView and onDestroyView.
 */
package com.server.auditor.ssh.client.fragments.backupandsync

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.analytics.EventTracker
import app.fragment.lifecycle.whenStarted
import app.mvp.view.SyncSetupView
import app.ui.binding.BackUpAndSyncSetupBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity
import com.server.auditor.ssh.client.presenters.backupandsync.BackUpAndSyncSecureSyncSetupScreenPresenter
import insets.InsetsListener
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navargs.LoginFlowArgs

/**
 * Start of the backup and sync flow: the user picks whether keys and passwords are synced too and
 * continues; a logged-out user signs up first.
 */
class BackUpAndSyncSecureSyncSetupScreen : MvpAppCompatFragment(), SyncSetupView {

    companion object {
        private const val BACK_UP_AND_SYNC_FEATURE_TYPE = 124
    }

    private val presenter by moxyPresenter { BackUpAndSyncSecureSyncSetupScreenPresenter() }

    private var _binding: BackUpAndSyncSetupBinding? = null

    private val binding: BackUpAndSyncSetupBinding
        get() = _binding ?: throw IllegalStateException()

    /**
     * Set in onAttach and removed in onDetach, so it must not be read before the fragment is
     * attached.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Registered as a field initializer, before the fragment is created, as the Activity Result
     * API requires; any result other than RESULT_OK, including a LoginActivity finished without a
     * result, counts as cancelled.
     */
    private val authorizationLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                presenter.onAuthorizationSucceeded()
            } else {
                presenter.onAuthorizationCancelled()
            }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Back presses go to the presenter instead of popping the screen; the callback is bound to
        // this fragment's lifecycle.
        onBackPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this) { presenter.onBackButtonPressed() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = BackUpAndSyncSetupBinding.inflate(inflater, container, false)
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root,
            InsetsListener(WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime())
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun initView() {
        whenStarted {
            binding.actionBar.title.text = getString(R.string.back_up_and_sync_button_title)
            binding.actionBar.backButton.setOnClickListener { presenter.onBackButtonPressed() }
            binding.continueButton.setOnClickListener { presenter.onContinueButtonPressed() }
            binding.secureSyncSections.credentialsSyncKeysAndPasswordCheckbox.setOnCheckedChangeListener { _, isChecked ->
                presenter.onSyncKeysAndPasswordCheckboxChecked(isChecked)
            }
        }
    }

    /** Marks the SSH keys as left out of the sync. */
    override fun setAutoSync(value: Boolean) {
        whenStarted {
            // Shows the SSH keys status icon when value is true and hides it otherwise.
            binding.secureSyncSections.credentialsSyncSshKeysStatusIcon.isVisible = value
        }
    }

    /** Marks the identities as left out of the sync. */
    override fun setNotificationsEnabled(value: Boolean) {
        whenStarted {
            // Same for the identities status icon.
            binding.secureSyncSections.credentialsSyncIdentitiesStatusIcon.isVisible = value
        }
    }

    override fun setSyncEnabled(value: Boolean) {
        whenStarted {
            // Setting isChecked fires the listener set in initView when the state changes, handing
            // the value back to the presenter.
            binding.secureSyncSections.credentialsSyncKeysAndPasswordCheckbox.isChecked = value
        }
    }

    /** Logged in without a plan that syncs: the plans come next. */
    override fun navigateToNext() {
        whenStarted {
            // The plan source is passed as the enum constant's name string.
            findNavController().navigate(
                BackUpAndSyncSecureSyncSetupScreenDirections.toEndOfTrialFlow(EventTracker.PlanSource.SYNCHRONIZATION_SCREEN.name)
            )
        }
    }

    override fun finishScreen() {
        whenStarted {
            // Finishes the whole hosting activity, not only this screen.
            requireActivity().finish()
        }
    }

    /** The sync runs while the progress screen shows. */
    override fun showLoadingIndicator() {
        whenStarted {
            findNavController().navigate(BackUpAndSyncSecureSyncSetupScreenDirections.toBackUpAndSyncProgressScreen())
        }
    }

    /** Logged out: the user signs up, syncing keys and passwords as chosen, and comes back here. */
    override fun setRetryVisible(value: Boolean) {
        whenStarted {
            val intent = Intent(requireContext(), LoginActivity::class.java)
            intent.action = LoginActivity.ACTION_REGISTRATION
            // The presenter's value goes in as the second builder argument; the registration
            // outcome returns through authorizationLauncher.
            intent.putExtras(LoginFlowArgs.Builder(BACK_UP_AND_SYNC_FEATURE_TYPE, value, true).build().toBundle())
            authorizationLauncher.launch(intent)
        }
    }

    /** Sync is on already: only the desktop app is left to offer. */
    override fun showSyncDone() {
        whenStarted {
            findNavController().navigate(BackUpAndSyncSecureSyncSetupScreenDirections.toBackUpAndSyncDesktopPromoScreen())
        }
    }
}
