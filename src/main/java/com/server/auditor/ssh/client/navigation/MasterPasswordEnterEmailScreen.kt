/*
 * Collects an email for the master-password sign-in flow and acts as the passive view for
 * MasterPasswordEnterEmailPresenter, which is created with the email from the navigation
 * arguments. Text edits, button clicks and back presses go to the presenter, which answers through
 * the AuthView methods to fill the field, show errors, dialogs or the keyboard, or navigate. Each
 * of those callbacks wraps its work in whenStarted. The enterprise SSO branch launches a web view
 * activity and returns its token or error code to the presenter. A logout confirmation comes back
 * through the saved state handle of this screen's back-stack entry.
 */
package com.server.auditor.ssh.client.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import binding.MasterPasswordEnterEmailBinding
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import com.server.auditor.ssh.client.navigation.auth.EnterpriseSsoWebViewActivity
import com.server.auditor.ssh.client.presenters.MasterPasswordEnterEmailPresenter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import helpdesk.UiText
import insets.InsetsListener
import app.fragment.lifecycle.whenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.util.KeyboardUtils
import app.util.SnackbarUtils
import app.util.TimeFormatter
import app.mvp.view.AuthView

class MasterPasswordEnterEmailScreen : MvpAppCompatFragment(), AuthView {
    private var binding: MasterPasswordEnterEmailBinding? = null
    /**
     * Throws before onCreateView assigns the binding and after onDestroyView clears it, so view
     * code must run only while the view exists.
     */
    private val requireBinding get() = binding ?: throw IllegalStateException()

    private val navArgs by navArgs<MasterPasswordEnterEmailScreenArgs>()
    /**
     * The presenter reads navArgs.email when moxy first creates it, so the starting email comes
     * only from the navigation arguments.
     */
    private val presenter by moxyPresenter { MasterPasswordEnterEmailPresenter(navArgs.email) }
    /**
     * Assigned in onAttach and removed in onDetach.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Built on first use from requireContext and shared by showProgressDialog, hideProgressDialog
     * and onDestroyView.
     */
    private val progressDialog: AlertDialog by lazy {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.processing_continuation_title)
            .create()
    }

    /**
     * Registered in a property initializer, so registration happens while the fragment is being
     * constructed, before it reaches the created state.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A missing result intent or token extra reaches the presenter as an empty string.
                val tokenResult = result.data?.getStringExtra("one_token") ?: ""
                presenter.onSsoTokenReceived(tokenResult)
            } else {
                // This is null when the activity returned no intent, and -1 when an intent came
                // back without the error extra.
                val errorCode = result.data?.getIntExtra(
                    "web_client_error_result_code",
                    -1
                )

                presenter.onSsoWebViewError(errorCode)
            }
        }

    private fun bindEdgeToEdgeViews() {
        // The system-bar and IME inset types go to InsetsListener, which is attached to the root
        // view below.
        val insetsListener = InsetsListener(
            WindowInsetsCompat.Type.systemBars(),
            WindowInsetsCompat.Type.ime()
        )

        ViewCompat.setOnApplyWindowInsetsListener(requireBinding.root, insetsListener)
    }

    private fun configureSecureScreen() {
        val isSecureScreenEnabled = AppStorage.getInstance().isSecureScreenEnabled()

        // The secure flag is set only when the stored setting is on, but onDestroyView clears it
        // either way.
        if (isSecureScreenEnabled) {
            requireActivity().window?.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE,
            )
        }
    }

    private fun setupBackPressListener() {
        // The callback starts out enabled, so system back goes to the presenter instead of popping
        // this screen.
        onBackPressedCallback.isEnabled = true
    }

    private fun setupListeners() {
        requireBinding.emailEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                presenter.onEmailChanged(s.toString())
            }
        })

        requireBinding.continueButton.setOnClickListener {
            presenter.onContinueClicked()
        }

        requireBinding.secondaryButton.setOnClickListener {
            presenter.onSecondaryButtonClicked()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = MasterPasswordEnterEmailBinding.inflate(inflater, container, false)

        // These steps run after the binding is assigned, since bindEdgeToEdgeViews reads
        // requireBinding.
        bindEdgeToEdgeViews()
        configureSecureScreen()

        return requireBinding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing the fragment as lifecycle owner makes the dispatcher use this callback only
        // while the fragment is started.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher
            .addCallback(this) {
                presenter.onBackPressed()
            }

        setupBackPressListener()
    }

    override fun onDetach() {
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This clears the activity-wide flag even if configureSecureScreen never set it, so the
        // next screen does not inherit it.
        requireActivity().window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
        // Once this is null, requireBinding throws, so view callbacks must not touch the binding
        // after this point.
        binding = null
    }

    override fun showEnterpriseSingleSignOnWebView(url: String) {
        whenStarted {
            // The URL travels as the auth_url extra, and the outcome comes back through
            // activityResultLauncher.
            val intent = Intent(requireActivity(), EnterpriseSsoWebViewActivity::class.java).apply {
                putExtra("auth_url", url)
            }

            activityResultLauncher.launch(intent)
        }
    }

    override fun navigateToMasterPasswordEnterPasswordScreen(authenticationModel: AuthenticationModel) {
        whenStarted {
            // The AuthenticationModel from the presenter goes to the password screen as a
            // navigation argument.
            val direction = MasterPasswordEnterEmailScreenDirections
                .actionMasterPasswordEnterEmailScreenToMasterPasswordEnterPasswordScreen(authenticationModel)

            findNavController().navigate(direction)
        }
    }

    override fun updateEmailField(email: String) {
        whenStarted {
            requireBinding.emailEditText.setText(email)
        }
    }

    override fun finishFlowWithLogoutResult() {
        whenStarted {
            requireActivity().apply {
                // Result code reported to the caller when the flow ends with a logout
                setResult(1001)
                // setResult runs before finish so the caller receives the logout result code.
                finish()
            }
        }
    }

    override fun updateEmailInputFieldError(error: UiText?) {
        whenStarted {
            // A null error resolves to null, which clears the error shown on the input layout.
            requireBinding.emailInputLayout.error = error?.resolve(requireContext())
        }
    }

    override fun showEnterpriseUserNotExist() {
        whenStarted {
            showErrorSnackBar(getString(R.string.enterprise_user_not_exist))
        }
    }

    override fun initView() {
        whenStarted {
            // Listeners and the logout observer are attached only when the presenter calls
            // initView, not in onCreateView.
            setupListeners()
            observeLogoutResult()
        }
    }

    override fun showProgressDialog() {
        whenStarted {
            // This check keeps repeated calls from showing the dialog twice.
            if (!progressDialog.isShowing) {
                progressDialog.show()
            }
        }
    }

    override fun showNetworkError() {
        whenStarted {
            showErrorSnackBar(getString(R.string.toast_internet_available))
        }
    }

    override fun hideProgressDialog() {
        whenStarted {
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        }
    }

    override fun showUnexpectedError() {
        whenStarted {
            showErrorSnackBar(getString(R.string.login_registration_unexpected_error))
        }
    }

    override fun showKeyboard() {
        whenStarted {
            KeyboardUtils.showKeyboard(requireBinding.emailEditText)
        }
    }

    override fun showThrottlingError(timeoutSeconds: Int) {
        whenStarted {
            // TimeFormatter turns timeoutSeconds into text that fills the throttling message's
            // placeholder.
            showErrorSnackBar(
                getString(
                    R.string.new_crypto_migration_security_token_throttled_mm_ss,
                    TimeFormatter.format(timeoutSeconds)
                )
            )
        }
    }

    override fun showEnterpriseUserNotMigrated() {
        whenStarted {
            showErrorSnackBar(getString(R.string.enterprise_user_not_migrated))
        }
    }

    override fun showErrorSnackBar(errorMessage: String) {
        whenStarted {
            // If the view is already gone, no snackbar is shown.
            view?.let { view ->
                val snackbar = SnackbarUtils.makeErrorSnackbar(
                    requireContext(),
                    view, errorMessage, Snackbar.LENGTH_LONG
                )

                snackbar.show()
            }
        }
    }

    override fun navigateToLogoutConfirmationScreen() {
        whenStarted {
            // The logout flow reports its answer through the saved state key observed in
            // observeLogoutResult.
            val direction = MasterPasswordEnterEmailScreenDirections
                .actionMasterPasswordEnterEmailScreenToAccountLogoutFlow()
            findNavController().navigate(direction)
        }
    }

    override fun hideKeyboard() {
        whenStarted {
            KeyboardUtils.hideKeyboard(requireBinding.emailEditText)
        }
    }

    private fun observeLogoutResult() {
        // The logout screen writes its result into the entry below it, which is this screen's
        // own entry.
        val navBackStackEntry = findNavController().currentBackStackEntry

        // With no current back-stack entry, no logout result is observed.
        navBackStackEntry?.let { backStackEntry ->
            val savedStateHandle = backStackEntry.savedStateHandle

            savedStateHandle.getLiveData<Boolean>("CONFIRM_LOGOUT_SCREEN_RESULT_KEY")
                .observe(viewLifecycleOwner) { result ->
                    presenter.onLogoutConfirmed(result)
                    // Removing the key after the presenter handles the result keeps a stored value
                    // from being delivered again later.
                    savedStateHandle.remove<Boolean>("CONFIRM_LOGOUT_SCREEN_RESULT_KEY")
                }
        }
    }
}
