/*
 * Shows the desktop app promo at the end of the backup and sync flow, driven by a Moxy presenter
 * through ProgressView callbacks that each take a job of their own here. hideSpinner wires up the
 * screen and showSpinner copies the link. setButtonState and applyButtonState set the copy and
 * e-mail buttons, and showRetry, resetButton and showIdle handle the e-mail error snackbar. Every
 * callback does its view work inside whenStarted, and user actions go back to the presenter as
 * calls. The view binding exists only between onCreateView and onDestroyView.
 */
package com.server.auditor.ssh.client.fragments.backupandsync

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import app.fragment.lifecycle.whenStarted
import app.mvp.view.ProgressView
import app.ui.binding.BackUpAndSyncDesktopPromoScreenBinding
import app.util.SnackbarUtils
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.backupandsync.BackUpAndSyncDesktopPromoScreenPresenter
import com.server.auditor.ssh.client.widget.ProgressButton
import com.server.auditor.ssh.client.widget.ProgressButton.ButtonState
import helpdesk.ContextHelper
import insets.InsetsListener
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * End of the backup and sync flow: offers the desktop app, by copying its download link or by
 * e-mailing it to the account's address.
 */
class BackUpAndSyncDesktopPromoScreen : MvpAppCompatFragment(), ProgressView {

    private val presenter by moxyPresenter { BackUpAndSyncDesktopPromoScreenPresenter() }

    private var _binding: BackUpAndSyncDesktopPromoScreenBinding? = null

    /**
     * Throws IllegalStateException when used outside the view's lifetime, so every access must
     * happen while the view exists.
     */
    private val binding: BackUpAndSyncDesktopPromoScreenBinding
        get() = _binding ?: throw IllegalStateException()

    /**
     * Kept so that showRetry can dismiss the last error, and replaced by showError with each new
     * one.
     */
    private var snackbar: Snackbar? = null

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so a system back press reaches the
        // presenter while the fragment is started. The handle is kept so onDetach can remove it.
        onBackPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this) { presenter.onSystemBackButtonPressed() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = BackUpAndSyncDesktopPromoScreenBinding.inflate(inflater, container, false)
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root,
            InsetsListener(WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime())
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed views be collected. The binding getter then
        // throws until the next onCreateView.
        _binding = null
    }

    override fun onDetach() {
        onBackPressedCallback.remove()
        super.onDetach()
    }

    /** Sets the screen up with both buttons idle; replayed to a re-created view. */
    override fun hideSpinner() {
        whenStarted {
            binding.actionBar.title.text = getString(R.string.back_up_and_sync_desktop_promo_title)
            binding.actionBar.backButton.setOnClickListener { presenter.onBackButtonPressed() }
            binding.copyDownloadLinkButton.setOnClickListener { presenter.onCopyDownloadLinkButtonClicked() }
            binding.sendLinkViaEmailButton.setOnClickListener { presenter.onSendLinkViaEmailButtonClicked() }
            binding.copyDownloadLinkButton.setDefaultButtonState()
            binding.sendLinkViaEmailButton.setDefaultButtonState()
        }
    }

    /** Runs while the copy button spins: puts the download link on the clipboard. */
    override fun showSpinner() {
        whenStarted {
            try {
                // A RuntimeException from the copy is caught and reported as not copied, so the
                // presenter gets exactly one outcome call either way.
                ContextHelper(requireContext()).copyToClipboard(
                    getString(R.string.copy_desktop_download_link),
                    getString(R.string.desktop_download_link_url)
                )
                presenter.onDownloadLinkCopied()
            } catch (e: RuntimeException) {
                presenter.onDownloadLinkNotCopied()
            }
        }
    }

    override fun onClick() {
        whenStarted {
            // Clicks the copy button in code, which runs the listener set in hideSpinner, so this
            // does nothing until hideSpinner has run for the current view.
            binding.copyDownloadLinkButton.performClick()
        }
    }

    /** State of the copy link button. */
    override fun setButtonState(state: ButtonState) {
        whenStarted {
            applyState(binding.copyDownloadLinkButton, state)
        }
    }

    /** State of the e-mail link button. */
    override fun applyButtonState(state: ButtonState) {
        whenStarted {
            applyState(binding.sendLinkViaEmailButton, state)
        }
    }

    /** A new send clears the message of the last one. */
    override fun showRetry() {
        whenStarted {
            snackbar?.dismiss()
        }
    }

    override fun showErrorMessage(message: String) {
        whenStarted {
            showError(message)
        }
    }

    /** The e-mail was not sent for a network error. */
    override fun resetButton() {
        whenStarted {
            showError(getString(R.string.promo_email_network_error))
        }
    }

    /** The e-mail was not sent for an unknown error. */
    override fun showIdle() {
        whenStarted {
            showError(getString(R.string.promo_email_unknown_error))
        }
    }

    override fun navigateBack() {
        whenStarted {
            findNavController().popBackStack()
        }
    }

    private fun applyState(button: ProgressButton, state: ButtonState) {
        // Maps the ButtonState to the matching ProgressButton call. It is shared by both button
        // callbacks, which differ only in the button they pass.
        when (state) {
            ButtonState.DefaultState -> button.setDefaultButtonState()
            ButtonState.IndeterminateState -> button.setIndeterminateButtonState()
            ButtonState.CompleteState -> button.setCompleteButtonState()
        }
    }

    private fun showError(message: String) {
        // Shows a long error snackbar on the root and keeps it, so the next showRetry can dismiss
        // it.
        snackbar = SnackbarUtils.makeErrorSnackbar(requireContext(), binding.root, message, Snackbar.LENGTH_LONG)
            .also { it.show() }
    }
}
