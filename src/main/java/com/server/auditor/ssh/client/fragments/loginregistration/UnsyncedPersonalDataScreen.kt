/*
 * Fragment that shows the unsynced personal data choice: it renders three buttons, passes their
 * clicks and system back presses to a Moxy presenter built from the navigation argument, and
 * carries out the view commands the presenter sends back. The presenter calls initView to attach
 * the click listeners. The progress dialog is created only when first used and is dismissed when
 * the view is destroyed. finishTeamSetup hands the auth response to the previous back stack entry
 * and pops back, while finishFlow cancels and closes the host activity. Every view command except
 * hideProgressDialog runs inside whenStarted.
 */
package com.server.auditor.ssh.client.fragments.loginregistration

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.binding.UnsyncedPersonalDataScreenBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.auth.UnsyncedPersonalDataPresenter
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import app.dialogs.ProgressDialogBuilder
import app.fragment.lifecycle.whenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.navigation.UnsyncedPersonalDataScreenArgs
import app.mvp.views.TeamSetupView

class UnsyncedPersonalDataScreen :
    MvpAppCompatFragment(),
    TeamSetupView {

    companion object

    /**
     * Navigation arguments. Its authResponseModel is the only input the presenter receives.
     */
    private val viewModel: UnsyncedPersonalDataScreenArgs by navArgs()

    /**
     * The presenter is created lazily on first access, so the fragment arguments must already be
     * set by then.
     */
    private val presenter by moxyPresenter {
        UnsyncedPersonalDataPresenter(viewModel.authResponseModel)
    }

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * The Lazy is kept as its own value so that onDestroyView can call isInitialized and skip
     * building a dialog just to dismiss it.
     */
    private val progressDialogLazy = lazy {
        ProgressDialogBuilder(requireContext())
            .setMessage(R.string.processing_continuation_title)
            .create()
    }

    private val progressDialog: AlertDialog by progressDialogLazy

    private var _binding: UnsyncedPersonalDataScreenBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView. Outside that window it throws.
     */
    private val requireBinding: UnsyncedPersonalDataScreenBinding
        get() = _binding ?: throw IllegalStateException()

    /**
     * Pads the root by the status bar's top inset and the navigation bar's bottom inset. For
     * example, insets of 24 and 48 give padding of 24 and 48. The insets are returned unconsumed,
     * so child views still receive them.
     */
    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        view.updatePadding(top = top, bottom = bottom)
        return insets
    }

    private fun setClickListeners() {
        requireBinding.addDataToTeamAccount.setOnClickListener {
            presenter.onAddDataToTeamAccountButtonClicked()
        }
        requireBinding.deletePersonalData.setOnClickListener {
            presenter.onDeletePersonalDataButtonClicked()
        }
        requireBinding.logoutButton.setOnClickListener {
            presenter.onLogoutButtonClicked()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val onBackPressedDispatcher: OnBackPressedDispatcher = requireActivity().onBackPressedDispatcher

        // Registering with this fragment as lifecycle owner ties the callback to the fragment's
        // lifecycle. Back presses reach the presenter instead of popping the screen.
        onBackPressedCallback = onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = UnsyncedPersonalDataScreenBinding.inflate(inflater, container, false)
        ViewCompat.setOnApplyWindowInsetsListener(requireBinding.root, ::applyWindowInsets)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the destroyed view from being retained. Any later
        // requireBinding access throws.
        _binding = null
        if (progressDialogLazy.isInitialized() && progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    override fun finishTeamSetup(authResponseModel: AuthResponseModel) {
        whenStarted {
            // Hand the result to the previous screen before leaving this one.
            findNavController()
                .apply {
                    // The key must match the one the previous screen reads. If there is no
                    // previous entry, the result is dropped, but popBackStack still runs.
                    previousBackStackEntry
                        ?.savedStateHandle
                        ?.set("unsyncedPersonalDataResultKey", authResponseModel)
                }.popBackStack()
        }
    }

    override fun initView() {
        whenStarted {
            setClickListeners()
        }
    }

    override fun showProgressDialog() {
        whenStarted {
            // Checking isShowing stops repeated calls from showing the dialog twice.
            if (!progressDialog.isShowing) {
                progressDialog.show()
            }
        }
    }

    fun hideProgressDialog() {
        // Runs only once the fragment is resumed. Reading progressDialog here creates the dialog
        // if it was never shown.
        lifecycleScope.launchWhenResumed {
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        }
    }

    override fun finishFlow() {
        whenStarted {
            requireActivity().apply {
                // RESULT_CANCELED tells whatever started the activity that the flow ended without
                // a result.
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    /**
     * Only the OK button reaches the presenter. Cancel or dismissing the dialog just closes it.
     */
    override fun showDeleteConfirmationDialog() {
        whenStarted {
            MaterialAlertDialogBuilder(requireActivity())
                .setTitle(R.string.team_subscription_login_delete_dialog_title)
                .setMessage(R.string.team_subscription_login_delete_dialog_message)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    presenter.onDeleteDataConfirmationButtonClicked()
                }
                .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
                .show()
        }
    }
}
