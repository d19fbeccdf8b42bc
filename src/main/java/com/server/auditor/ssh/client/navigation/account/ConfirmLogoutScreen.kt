/*
 * Moxy fragment whose buttons and system back all go to ConfirmLogoutPresenter. The presenter
 * answers through KeysFlowView with a back navigation, the progress dialog, the logged-out result
 * or the move to the keep-biometric-keys screen. UI work in every callback waits for whenStarted.
 * The binding lives from onCreateView to onDestroyView, and the back callback lives from onAttach
 * to onDetach.
 */
package com.server.auditor.ssh.client.navigation.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import app.fragment.lifecycle.whenStarted
import app.mvp.views.KeysFlowView
import app.ui.binding.LogoutConfirmationScreenBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.account.ConfirmLogoutPresenter
import insets.InsetsListener
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * Asks before logging out of the account. A confirmed logout goes back to the screen below with
 * true under "CONFIRM_LOGOUT_SCREEN_RESULT_KEY"; opened on its own, the activity finishes with
 * the logged-out result code 1001.
 */
class ConfirmLogoutScreen : MvpAppCompatFragment(), KeysFlowView {

    private var binding: LogoutConfirmationScreenBinding? = null
    /**
     * Throws IllegalStateException when read outside the view's lifetime.
     */
    private val requireBinding get() = binding ?: throw IllegalStateException()

    private val presenter by moxyPresenter { ConfirmLogoutPresenter() }

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Built on first use, once per fragment instance, and then reused by both the show and the
     * hide calls.
     */
    private val progressDialog: AlertDialog by lazy {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.processing_continuation_title)
            .create()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so the callback only takes back
        // presses while the fragment is started. System back then no longer pops the stack by
        // itself; it asks the presenter instead.
        onBackPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this) { presenter.onBackButtonPressed() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LogoutConfirmationScreenBinding.inflate(inflater, container, false)
        // InsetsListener is given the system-bar and keyboard inset types for the root view.
        ViewCompat.setOnApplyWindowInsetsListener(
            requireBinding.root,
            InsetsListener(WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime())
        )
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        // Removed here because onAttach adds a new callback each time the fragment is attached.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun initView() {
        whenStarted {
            requireBinding.backButton.setOnClickListener { presenter.onBackButtonPressed() }
            requireBinding.logoutButton.setOnClickListener { presenter.onLogoutButtonClicked() }
        }
    }

    override fun navigateBack() {
        whenStarted {
            // popBackStack returns false when there is nothing below this screen in the
            // NavController's stack; the activity is finished instead.
            if (!findNavController().popBackStack()) requireActivity().finish()
        }
    }

    override fun showProgressDialog() {
        // The isShowing checks make a repeated show or hide call do nothing extra.
        whenStarted { if (!progressDialog.isShowing) progressDialog.show() }
    }

    override fun hideProgressDialog() {
        whenStarted { if (progressDialog.isShowing) progressDialog.dismiss() }
    }

    override fun finishFlowWithLoggedOutResult() {
        whenStarted {
            // With no previous entry, nothing in this NavController's stack can read the result,
            // so it goes to the activity as a result code instead.
            val previous = findNavController().previousBackStackEntry
            if (previous == null) {
                requireActivity().setResult(1001)
                requireActivity().finish()
            } else {
                // Set before popping, so the screen below finds the flag in its SavedStateHandle
                // once it is back on top.
                previous.savedStateHandle["CONFIRM_LOGOUT_SCREEN_RESULT_KEY"] = true
                findNavController().popBackStack()
            }
        }
    }

    override fun navigateToRequestKeepBiometricKeysScreen() {
        whenStarted { findNavController().navigate(R.id.action_confirmLogoutScreen_to_keepFenleVanScreen) }
    }
}
