/*
 * Hosts the master-password entry step as a Moxy view: a presenter built from the navigation
 * argument's authentication model drives the screen through the EmailAuthView callbacks
 * implemented here. User input (password text, unlock, forgot password, cancel and system back) is
 * forwarded to the presenter. The presenter answers by updating fields, dialogs and snackbars, by
 * opening the two-factor screen, or by finishing the activity with a result code. The two-factor
 * screen's answer comes back through this back-stack entry's saved state handle and is handed to
 * the presenter. Most view callbacks run their UI work inside whenStarted.
 */
package com.server.auditor.ssh.client.navigation.account

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.contracts.auth.Login2faAuthResponseModel
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.presenters.account.MasterPasswordEnterPasswordPresenter
import databinding.MasterPasswordEnterPasswordBinding
import databinding.ResetPasswordDialogBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import insets.InsetsListener
import app.fragment.lifecycle.whenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.MoxyKtxDelegate
import navargs.MasterPasswordEnterPasswordScreenArgs
import app.dialogs.ProgressDialogBuilder
import app.util.KeyboardUtils
import app.util.SnackbarUtils
import app.util.TimeFormatter
import app.interactors.EmailValidator
import app.mvp.view.EmailAuthView

class MasterPasswordEnterPasswordScreen : MvpAppCompatFragment(), EmailAuthView {

    /**
     * Navigation arguments; only their authentication model is read, to build the presenter.
     */
    private val authViewModel by navArgs<MasterPasswordEnterPasswordScreenArgs>()
    /**
     * The factory lambda builds the presenter from the argument model; Moxy keeps it under this
     * tag.
     */
    private val presenter by MoxyKtxDelegate(
        mvpDelegate,
        MasterPasswordEnterPasswordPresenter::class.java.name + ".presenter"
    ) {
        val model = authViewModel.getAuthenticationModel()
        MasterPasswordEnterPasswordPresenter(model)
    }

    /**
     * Non-null only between onCreateView and onDestroyView; bindingInstance throws
     * IllegalStateException outside that window.
     */
    private var binding: MasterPasswordEnterPasswordBinding? = null
    private val bindingInstance
        get() = binding ?: throw IllegalStateException()

    /**
     * Assigned in onAttach and removed in onDetach, so it exists for as long as the fragment is
     * attached.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Built on first use with requireContext, so the first access must happen while the fragment
     * is attached; the same dialog is reused afterwards.
     */
    private val processingDialog by lazy {
        ProgressDialogBuilder(requireContext())
            .setMessage(R.string.processing_continuation_title)
            .create()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registered with this fragment as lifecycle owner; system back goes to the presenter
        // instead of the default pop.
        onBackPressedCallback = requireActivity()
            .onBackPressedDispatcher
            .addCallback(this) {
                presenter.onBackButtonPressed()
            }

        onBackPressedCallback.isEnabled = true
    }

    override fun onDetach() {
        // Removing on detach keeps a later re-attach from registering a second callback next to
        // this one.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = MasterPasswordEnterPasswordBinding.inflate(
            inflater,
            container,
            false
        )

        // Insets and the secure flag are applied on each view creation and undone in
        // onDestroyView.
        setupWindowInsets()
        applySecureFlag()

        return bindingInstance.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navController = findNavController()
        // This is the entry for this screen, whose saved state handle receives the two-factor
        // result.
        val backEntry = navController.currentBackStackEntry

        // The two-factor screen hands its result back through the saved state handle
        backEntry?.savedStateHandle?.getLiveData<Login2faAuthResponseModel>(
            "loginRequireTwoFactorCodeResultKey"
        )?.observe(
            viewLifecycleOwner
        ) { authModel ->
            presenter.onMasterPasswordRequireTwoFactorCodeSuccess(authModel)
            // Removing the consumed value stops the LiveData from handing the same result to a new
            // observer when the view is recreated.
            backEntry.savedStateHandle.remove<Login2faAuthResponseModel>("loginRequireTwoFactorCodeResultKey")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The progress dialog is dismissed only if showing, so tearing down the view never leaves
        // it on screen.
        binding = null
        processingDialog
            .takeIf(AlertDialog::isShowing)
            ?.dismiss()
        // Cleared unconditionally; if the flag was never set, the window flags are left as they
        // were.
        clearSecureFlag()
    }

    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(
            bindingInstance.root,
            InsetsListener(
                WindowInsetsCompat.Type.systemBars(),
                WindowInsetsCompat.Type.ime()
            )
        )
    }

    private fun applySecureFlag() {
        // FLAG_SECURE is set only when the stored secure-screen setting is on.
        if (AppStorage.getInstance().isSecureScreenEnabled()) {
            requireActivity().window?.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }

    private fun clearSecureFlag() {
        requireActivity().window?.clearFlags(
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    private fun setupListeners() {
        with(bindingInstance) {
            // Every text change hands the current Editable to the presenter; the other two
            // callbacks are unused.
            passwordEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    presenter.onPasswordChanged(s)
                }
            })

            // Listeners are attached only through initView, so before the presenter calls it,
            // typing and clicks do nothing.
            unlockButton.setOnClickListener(::onUnlockClick)
            forgotPasswordButton.setOnClickListener(::onForgotPasswordClick)
        }
    }

    private fun setupBackButton() {
        bindingInstance.toolbar.cancelButton
            .setOnClickListener(::onCancelClick)
    }

    private fun onCancelClick(view: View) {
        presenter.onBackButtonPressed()
    }

    private fun onUnlockClick(view: View) {
        presenter.onUnlockButtonClicked()
    }

    private fun onForgotPasswordClick(view: View) {
        presenter.onForgotPasswordButtonClicked()
    }

    /**
     * Opens a reset-password dialog prefilled with the given e-mail; the address can be edited
     * before sending.
     */
    override fun showEmailError(email: String) {
        whenStarted {
            val emailValidator = EmailValidator()
            val resetPasswordDialogBuilder = MaterialAlertDialogBuilder(requireContext())
            var resetPasswordDialogBinding: ResetPasswordDialogBinding? =
                ResetPasswordDialogBinding.inflate(LayoutInflater.from(requireContext()))

            resetPasswordDialogBinding?.let { binding ->
                binding.emailEditText.setText(email)
                binding.emailInputLayout.setHint(R.string.email_hint)

                val dialog = resetPasswordDialogBuilder
                    .setTitle(R.string.reset_password_dialog_title)
                    .setMessage(R.string.reset_password_dialog_message)
                    .setView(binding.root)
                    .setPositiveButton(R.string.send, null)
                    .setNegativeButton(R.string.cancel, null)
                    .setOnDismissListener { resetPasswordDialogBinding = null }
                    .show()

                // Wired after show() so the dialog stays open while the e-mail is invalid
                val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                positiveButton.setOnClickListener {
                    val newEmail = binding.emailEditText.text.toString()
                    val validationResult = emailValidator.validate(newEmail)

                    // A null error clears the previous message. For example, a text the validator
                    // rejects shows its error and keeps the dialog open; after correction the
                    // error clears, the presenter gets the new address and the dialog closes.
                    binding.emailInputLayout.error = validationResult.error?.resolve(requireContext())
                    if (validationResult.isValid) {
                        presenter.onResetPasswordSubmit(newEmail)
                        dialog.dismiss()
                    }
                }
            }
        }
    }

    override fun initView() {
        whenStarted {
            setupBackButton()
            setupListeners()
        }
    }

    /**
     * Empties the password field; no error text is set here.
     */
    override fun showTimeout() {
        whenStarted {
            bindingInstance.passwordEditText.setText("")
        }
    }

    override fun goBack() {
        whenStarted {
            findNavController()
                .navigateUp()
        }
    }

    /**
     * The flag goes straight to the unlock button's enabled state.
     */
    override fun setProgressVisible(enabled: Boolean) {
        whenStarted {
            bindingInstance.unlockButton.isEnabled = enabled
        }
    }

    /**
     * Shows the generic unexpected-error snackbar.
     */
    override fun showNext() {
        whenStarted {
            showCodeError(
                getString(R.string.login_registration_unexpected_error)
            )
        }
    }

    /**
     * A null text clears the error on the password field.
     */
    override fun showLoginError(text: String?) {
        whenStarted {
            bindingInstance.passwordInputLayout
                .error = text
        }
    }

    /**
     * Opens the two-factor screen with the e-mail data and encoded password; its result returns
     * through the saved state key observed in onViewCreated.
     */
    override fun showEmailAuthentication(
        emailAuthentication: EmailAuthentication,
        encodedPassword: String
    ) {
        whenStarted {
            val direction = MasterPasswordEnterPasswordScreenDirections
                .actionMasterPasswordEnterPasswordScreenToLoginRequireTwoFactorCode(
                    emailAuthentication,
                    encodedPassword
                )

            findNavController()
                .navigate(direction)
        }
    }

    /**
     * Ends the host activity with RESULT_RELOGIN (1001).
     */
    override fun showSsoRequired() {
        whenStarted {
            with(requireActivity()) {
                setResult(RESULT_RELOGIN)
                finish()
            }
        }
    }

    /**
     * Ends the host activity using REQUEST_REAUTHENTICATION (191) as its result code.
     */
    override fun showCompletion() {
        whenStarted {
            with(requireActivity()) {
                setResult(REQUEST_REAUTHENTICATION)
                finish()
            }
        }
    }

    /**
     * Focuses the password field and brings up the keyboard.
     */
    override fun showFinish() {
        whenStarted {
            KeyboardUtils.showKeyboard(bindingInstance.passwordEditText)
        }
    }

    override fun hideKeyboard() {
        whenStarted {
            KeyboardUtils.hideKeyboard(bindingInstance.passwordEditText)
        }
    }

    /**
     * Shows the internet-related message as an error snackbar.
     */
    override fun closeScreen() {
        whenStarted {
            showCodeError(getString(R.string.toast_internet_available))
        }
    }

    /**
     * With a time, for example 90, TimeFormatter output fills the throttled message; with null,
     * the generic try-later text is used. Either way it lands as the password field error.
     */
    override fun showRetryCount(retryTime: Int?) {
        whenStarted {
            val errorText = retryTime?.let {
                getString(
                    R.string.new_crypto_migration_security_token_throttled_mm_ss,
                    TimeFormatter.format(it)
                )
            } ?: run {
                getString(R.string.new_crypto_migration_security_token_throttled_later)
            }

            showLoginError(errorText)
        }
    }

    /**
     * Dismisses the shared processing dialog only if it is showing, so repeated calls are
     * harmless.
     */
    override fun showResend() {
        whenStarted {
            processingDialog
                .takeIf(AlertDialog::isShowing)
                ?.dismiss()
        }
    }

    /**
     * Shows the processing dialog only when it is not already showing, avoiding a double show.
     */
    override fun showSuccess() {
        whenStarted {
            processingDialog
                .takeIf { dialog -> !dialog.isShowing }
                ?.show()
        }
    }

    /**
     * Not cancelable, so it closes only through the OK button.
     */
    override fun showHint(message: String) {
        whenStarted {
            MaterialAlertDialogBuilder(
                requireActivity()
            ).setMessage(message)
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                }.setCancelable(false)
                .show()
        }
    }

    override fun showCodeError(errorMessage: String) {
        whenStarted {
            // Nothing is shown when the fragment has no view at that moment.
            view?.let { view ->
                val errorSnackbar = SnackbarUtils.makeErrorSnackbar(
                    requireContext(),
                    view,
                    errorMessage,
                    Snackbar.LENGTH_LONG
                )

                errorSnackbar.show()
            }
        }
    }

    /**
     * Public but not part of EmailAuthView; showEditEmail calls it to report that reset
     * instructions were sent.
     */
    fun showInfoSnackBar(infoMessage: String) {
        whenStarted {
            view?.let { view ->
                val infoSnackbar = SnackbarUtils.makeInfoSnackbar(
                    requireContext(),
                    view,
                    infoMessage,
                    Snackbar.LENGTH_LONG
                )

                infoSnackbar.show()
            }
        }
    }

    override fun showEditEmail() {
        whenStarted {
            showInfoSnackBar(
                getString(R.string.toast_password_reset_instructions)
            )
        }
    }

    /**
     * Activity result codes passed to setResult before the activity finishes.
     */
    private companion object {
        const val REQUEST_REAUTHENTICATION = 191
        const val RESULT_RELOGIN = 1001
    }

}
