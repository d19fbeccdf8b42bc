/*
 * Shows a password-unlock form as a Moxy MVP fragment, passing typed input and button presses to
 * an UnlockYourTermiusVaultPresenter built from the navigation argument, and carrying out whatever
 * the presenter requests through the EmailAuthView callbacks: navigation, snackbars, dialogs,
 * field errors and control states. Listeners and result observers are wired only when the
 * presenter calls showForm, not in onCreateView. The two-factor and unsynced-data screens return
 * their results through the current back stack entry's saved state, and each result is removed
 * once handled. Every EmailAuthView callback wraps its work in whenStarted. The window's secure
 * flag is added on view creation when the app setting asks for it and cleared when the view is
 * destroyed.
 */
package com.server.auditor.ssh.client.fragments.loginregistration

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import app.dialogs.PromptDialogs
import app.dialogs.ProgressDialogBuilder
import app.interactors.EmailValidator
import app.fragment.lifecycle.whenStarted
import app.mvp.views.EmailAuthView
import databinding.DialogResetPasswordBinding
import databinding.UnlockYourTermiusVaultBinding
import navargs.UnlockYourTermiusVaultScreenArgs
import app.util.KeyboardUtils
import app.util.SnackbarUtils
import app.util.applyTextGradient
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.server.auditor.ssh.client.contracts.auth.Login2faAuthResponseModel
import helpdesk.UiText
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.presenters.account.UnlockYourTermiusVaultPresenter
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class UnlockYourTermiusVaultScreen : MvpAppCompatFragment(), EmailAuthView {

    /**
     * Navigation arguments for this screen; only authenticationModel is read, to build the
     * presenter.
     */
    private val viewModel: UnlockYourTermiusVaultScreenArgs by navArgs()

    private var _binding: UnlockYourTermiusVaultBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that span _binding is null and
     * the getter throws IllegalStateException.
     */
    private val binding: UnlockYourTermiusVaultBinding
        get() = _binding ?: throw IllegalStateException()

    /**
     * Built through Moxy's delegate with the authentication model from the navigation arguments.
     */
    private val presenter by moxyPresenter {
        UnlockYourTermiusVaultPresenter(viewModel.authenticationModel)
    }

    /**
     * Lazy, so requireContext is first called when the dialog is first needed, by which point the
     * fragment is attached; showProgress shows it and showKeyboard dismisses it.
     */
    private val confirmDialog by lazy {
        ProgressDialogBuilder(requireContext(), false)
            .setMessage(R.string.processing_continuation_title)
            .create()
    }

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so system back goes to the presenter
        // instead of popping the navigation stack; onDetach removes it.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Recomputes logo visibility from the new orientation.
        updateLogoVisibility(newConfig)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        _binding = UnlockYourTermiusVaultBinding.inflate(inflater, container, false)

        // The listener is set on the root before it is returned, so padding is applied whenever
        // insets are dispatched to it.
        setupInsets()
        applySecureFlag()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The binding is dropped first; the two calls below use neither binding, so they still
        // work. showKeyboard dismisses the progress dialog, and the secure flag is cleared even if
        // it was never added.
        _binding = null
        showKeyboard()
        clearSecureFlag()
    }

    override fun onDetach() {
        // Removes the back callback before the fragment detaches from the activity.
        onBackPressedCallback.remove()

        super.onDetach()
    }

    private fun applySecureFlag() {
        if (AppStorage.getInstance().isSecureScreenEnabled) {
            requireActivity().window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    private fun clearSecureFlag() {
        requireActivity().window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    private fun setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets -> applyInsets(view, insets) }
    }

    private fun applyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Only the top and bottom padding change: status bar 24px and navigation bar 48px give top
        // padding 24 and bottom 48, while left and right stay as they were.
        val bars: Insets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        val nav: Insets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

        view.setPadding(view.paddingLeft, bars.top, view.paddingRight, nav.bottom)

        // Insets are returned unconsumed, so child views still receive them.
        return insets
    }

    private fun setupInputListeners() {
        binding.passwordEditText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Every edit is forwarded, including the programmatic clear in showRetry.
                presenter.onPasswordChanged(s)
            }
        })

        binding.unlockButton.setOnClickListener { presenter.onUnlockClicked() }
        binding.forgotButton.setOnClickListener { presenter.onForgotPasswordClicked() }
        binding.logoutButton.setOnClickListener { presenter.onLogoutClicked() }

        // Submits on the keyboard's done/go action or a hardware enter key press
        binding.passwordEditText.setOnEditorActionListener { _, actionId, event ->
            if (event != null && event.action != KeyEvent.ACTION_DOWN) return@setOnEditorActionListener false

            // Because non-ACTION_DOWN key events were already rejected, a hardware enter (reported
            // as IME_NULL) submits once, not on both key down and key up.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO ||
                actionId == EditorInfo.IME_NULL
            ) {

                // A disabled unlock button blocks submission; returning false lets the keyboard
                // handle the action itself.
                if (!binding.unlockButton.isEnabled) return@setOnEditorActionListener false

                // Goes through the same click path as tapping, which calls
                // presenter.onUnlockClicked.
                binding.unlockButton.performClick()

                return@setOnEditorActionListener true
            }

            return@setOnEditorActionListener false
        }
    }

    private fun showMessage2(message: String) {
        // Does nothing when the view is gone.
        view?.let { SnackbarUtils.makeInfoSnackbar(it.context, it, message, Snackbar.LENGTH_LONG).show() }
    }

    private fun setupBackButton() {
        val backButton = binding.toolbar.backButton

        backButton.setOnClickListener {
            presenter.onBackPressed()
        }
    }

    private fun observeTwoFactorResult() {
        val navController = findNavController()

        val backStackEntry = navController.currentBackStackEntry ?: return
        val savedStateHandle = backStackEntry.savedStateHandle

        // Watches this key in the saved state of the current back stack entry; if there is no
        // current entry, the method returns before observing anything.
        val result = savedStateHandle.getLiveData<Login2faAuthResponseModel>("loginRequireTwoFactorCodeResultKey")

        result.observe(viewLifecycleOwner) {
            presenter.onLogin2faSuccess(it)

            // Removing the key after handling keeps the same result from being passed to the
            // presenter again.
            savedStateHandle.remove<Login2faAuthResponseModel>("loginRequireTwoFactorCodeResultKey")
        }
    }

    private fun observeResults() {
        observeUnsyncedData()
        observeTwoFactorResult()
    }

    /**
     * Same pattern as observeTwoFactorResult, for the unsynced personal data result.
     */
    private fun observeUnsyncedData() {
        val navController = findNavController()

        val backStackEntry = navController.currentBackStackEntry ?: return
        val savedStateHandle = backStackEntry.savedStateHandle

        val result = savedStateHandle.getLiveData<AuthResponseModel>("unsyncedPersonalDataResultKey")

        result.observe(viewLifecycleOwner) { model ->
            presenter.onUnsyncedPersonalDataSetupFinished(model)

            savedStateHandle.remove<AuthResponseModel>("unsyncedPersonalDataResultKey")
        }
    }

    private fun updateLogoVisibility(newConfig: Configuration) {
        val isTablet = resources.getBoolean(R.bool.isTablet)
        val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE

        // The logo is hidden only on a tablet in landscape; a phone in landscape or a tablet in
        // portrait still shows it.
        binding.image.visibility = if (isTablet && isLandscape) View.GONE else View.VISIBLE
    }

    override fun showMessage(email: String) {
        whenStarted {
            val validator = EmailValidator()

            val builder = MaterialAlertDialogBuilder(requireContext())
            val inflater = LayoutInflater.from(requireContext())

            // Set to null by the dismiss listener below.
            var dialogBinding: DialogResetPasswordBinding? = DialogResetPasswordBinding.inflate(inflater)

            dialogBinding?.let { binding ->
                binding.email.setText(email)
                binding.emailLayout.setHint(R.string.email_hint)

                // The positive button gets a null listener here and its real one after show(),
                // which keeps the dialog open when the address is invalid.
                val alertDialog = builder
                    .setTitle(R.string.reset_password_dialog_title)
                    .setMessage(R.string.reset_password_dialog_message)
                    .setView(binding.root)
                    .setPositiveButton(R.string.send, null)
                    .setNegativeButton(R.string.cancel, null)
                    .setOnDismissListener { dialogBinding = null }
                    .show()

                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                    val address = binding.email.text.toString()
                    val result = validator.validate(address)

                    // A valid result has no error, so any earlier error text is cleared.
                    binding.emailLayout.error = result.error?.resolve(requireContext())

                    if (result.isValid.not()) return@setOnClickListener

                    // The presenter receives the address and the dialog closes only after
                    // validation passes.
                    presenter.onResetPasswordSubmit(address)
                    alertDialog.dismiss()
                }
            }
        }
    }

    override fun showAuthResponse(authResponseModel: AuthResponseModel) {
        whenStarted {
            // Opens the unsynced personal data screen; observeUnsyncedData receives its result.
            findNavController().navigate(
                UnlockVaultDirections
                    .actionToUnsyncedPersonalDataScreen(authResponseModel)
            )
        }
    }

    override fun showHint(username: String) {
        whenStarted {
            binding.usernameInfo.text = username

            val context = requireContext()

            val blue = ContextCompat.getColor(context, R.color.palette_blue)
            val green = ContextCompat.getColor(context, R.color.palette_green)

            binding.usernameInfo.applyTextGradient(blue, green)
        }
    }

    override fun showEmailAuthentication(emailAuthentication: EmailAuthentication, encodedPassword: String) {
        whenStarted {
            // Opens the two-factor code screen with the encoded password; observeTwoFactorResult
            // receives its result.
            findNavController().navigate(
                UnlockVaultDirections.actionToLoginRequireTwoFactorCode(emailAuthentication, encodedPassword)
            )
        }
    }

    override fun showEmailError(errorMessage: String) {
        whenStarted {
            view?.let { SnackbarUtils.makeErrorSnackbar(it.context, it, errorMessage, Snackbar.LENGTH_LONG).show() }
        }
    }

    override fun showFailure(error: UiText?) {
        whenStarted {
            // A null error clears the field's error text.
            binding.passwordLayout.error = error?.resolve(requireContext())
        }
    }

    override fun showErrorCode(code: Int?) {
        whenStarted {
            // The code is passed to PromptDialogs.temporarilyLocked to build the dialog content.
            MaterialAlertDialogBuilder(requireContext())
                .let { PromptDialogs(it) }
                .temporarilyLocked(code)
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.cancel()
                    dialog.dismiss()
                }
                .show()
        }
    }

    override fun setSignInEnabled(visible: Boolean) {
        whenStarted {
            // INVISIBLE keeps the toolbar's space in the layout, while setRefreshEnabled uses GONE
            // for the logout button.
            binding.toolbar.root.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun setProgressVisible(enable: Boolean) {
        whenStarted {
            // This flag also controls whether the keyboard's done/go action can submit.
            binding.unlockButton.isEnabled = enable
        }
    }

    override fun showProgress() {
        whenStarted {
            // The isShowing check keeps an already visible dialog from being shown again.
            if (confirmDialog.isShowing.not()) confirmDialog.show()
        }
    }

    override fun hideLoadingScreen() {
        whenStarted {
            KeyboardUtils.hideKeyboard(binding.passwordEditText)
        }
    }

    override fun showKeyboard() {
        whenStarted {
            if (confirmDialog.isShowing) confirmDialog.dismiss()
        }
    }

    override fun showNext() {
        whenStarted {
            KeyboardUtils.showKeyboard(binding.passwordEditText)
        }
    }

    override fun hideForm() {
        whenStarted {
            findNavController().popBackStack()
        }
    }

    /**
     * Input handling starts only here, so the form takes no input until the presenter calls this.
     */
    override fun showForm() {
        whenStarted {
            updateLogoVisibility(resources.configuration)

            setupBackButton()
            setupInputListeners()
            observeResults()
        }
    }

    override fun showLoadingScreen() {
        whenStarted {
            // Shows a fixed unexpected-error string as an error snackbar.
            showEmailError(getString(R.string.login_registration_unexpected_error))
        }
    }

    override fun showRetry() {
        whenStarted {
            // Clearing the field triggers the TextWatcher, which reports the empty password to the
            // presenter.
            binding.passwordEditText.setText("")
        }
    }

    override fun finishAuth() {
        whenStarted {
            // Shows a fixed string resource through the error snackbar path.
            showEmailError(getString(R.string.toast_internet_available))
        }
    }

    override fun setRefreshEnabled(visible: Boolean) {
        whenStarted {
            binding.logoutButton.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun hideProgress() {
        whenStarted {
            // Shows the password reset instructions as an info snackbar.
            showMessage2(getString(R.string.toast_password_reset_instructions))
        }
    }

    override fun finishScreen() {
        whenStarted {
            // Opens the logout confirmation screen.
            findNavController().navigate(
                UnlockVaultDirections
                    .actionToLogoutConfirmationScreen()
            )
        }
    }

    override fun hideDialog() {
        whenStarted {
            with(requireActivity()) {
                // Sets result code 1 on the host activity before finishing it.
                setResult(1)
                finish()
            }
        }
    }
}
