/*
 * Collects a two-factor login code and serves as the Moxy view for a presenter built from
 * navigation arguments. Typing, the confirm and cancel buttons and system back are all forwarded
 * to the presenter. The presenter answers through the view methods, each of which runs its UI work
 * inside whenStarted. On success, the response model is written into the previous back stack
 * entry's saved state and this screen is popped, which hands the result to the screen that opened
 * it.
 */
package com.server.auditor.ssh.client.navigation.totp

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.NavArgsLazy
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.auth.Login2faAuthResponseModel
import com.server.auditor.ssh.client.presenters.auth.LoginRequireTwoFactorCodePresenter
import databinding.FragmentLoginRequireTwoFactorCodeBinding
import app.dialogs.ProgressDialogBuilder
import app.dialogs.PromptDialogs
import app.fragment.lifecycle.whenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navargs.LoginRequireTwoFactorCodeArgs
import androidx.navigation.fragment.findNavController
import twofactor2.TwoFactorView
import app.util.KeyboardUtils
import app.util.SnackbarUtils

class LoginRequireTwoFactorCode : MvpAppCompatFragment(), TwoFactorView {

    companion object

    /**
     * Arguments are read on first access through ArgumentsProvider, which throws if the fragment
     * has no arguments bundle. That first access happens when the presenter factory runs.
     */
    private val argsLazy: NavArgsLazy<LoginRequireTwoFactorCodeArgs> =
        NavArgsLazy(LoginRequireTwoFactorCodeArgs::class, ArgumentsProvider(this))

    /**
     * Only the two navigation arguments are passed in; the password hex string is handed over as
     * the UTF-8 bytes of its characters.
     */
    private val presenter by moxyPresenter {
        LoginRequireTwoFactorCodePresenter(
            argsLazy.value.emailAuthentication,
            argsLazy.value.encodedPasswordHex.toByteArray(Charsets.UTF_8),
        )
    }

    /**
     * Non-null only from onCreateView until onDestroyView.
     */
    private var binding: FragmentLoginRequireTwoFactorCodeBinding? = null

    /**
     * Throws outside that window, so any code that reaches the views must run while the view
     * exists.
     */
    private val requireBinding get() = binding ?: throw IllegalStateException()

    /**
     * Created on first use, which can be the check in onDestroyView. requireContext throws if the
     * fragment is not attached at that point.
     */
    private val progressDialog by lazy {
        ProgressDialogBuilder(requireContext())
            .setMessage(R.string.processing_continuation_title)
            .create()
    }

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so the callback follows the fragment's
        // lifecycle. System back goes to the presenter instead of popping the screen directly.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }.also {
            it.isEnabled = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentLoginRequireTwoFactorCodeBinding.inflate(inflater, container, false)

        setupInsets()

        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding stops the fragment from holding destroyed views; later
        // requireBinding calls will throw.
        binding = null

        // Dismissing here keeps the dialog from outliving the view it was shown over.
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard for whichever view has focus when the screen pauses.
        activity?.let {
            KeyboardUtils.hideKeyboard(
                it,
                it.currentFocus
            )
        }
    }

    override fun initView() {
        // Listeners are attached here, on the presenter's request, not in onCreateView.
        whenStarted {
            setupCancelButton()
            setupInputListeners()

            setHintText(getString(R.string.please_enter_your_otp_code))
        }
    }

    override fun updateConfirmButtonState(enabled: Boolean) {
        whenStarted {
            requireBinding.confirmButton.isEnabled = enabled
        }
    }

    override fun showEmptyTwoFactorCodeError() {
        whenStarted {
            requireBinding.totp2faCodeInputField.requestFocus()
            updateInputFieldError(getString(R.string.required_field))
        }
    }

    override fun showOTPTokenError() {
        whenStarted {
            updateInputFieldError(getString(R.string.otp_invalid_error))
        }
    }

    override fun showUnexpectedError() {
        whenStarted {
            updateInputFieldError(getString(R.string.login_registration_unexpected_error))
        }
    }

    override fun showNetworkError() {
        whenStarted {
            showErrorSnackBar(getString(R.string.toast_internet_available))
        }
    }

    override fun navigateUp() {
        whenStarted {
            findNavController().popBackStack()
        }
    }

    override fun finishLoginRequireTwoFactorCodeFlow(model: Login2faAuthResponseModel) {
        whenStarted {
            val navigationController = findNavController()

            // The key must match the one the previous destination reads. With no previous entry,
            // the model is dropped but the pop still happens.
            navigationController.previousBackStackEntry?.savedStateHandle?.set(
                /* key = */ "loginRequireTwoFactorCodeResultKey",
                /* value = */ model
            )

            navigationController.popBackStack()
        }
    }

    /**
     * A null time is passed straight to temporarilyLocked.
     */
    override fun showSignInIsBlockedDialog(time: Int?) {
        whenStarted {
            PromptDialogs(MaterialAlertDialogBuilder(requireActivity()))
                .temporarilyLocked(time)
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.cancel()
                    dialog.dismiss()
                }
                .show()
        }
    }

    override fun showProgressDialog() {
        whenStarted {
            // The guard keeps repeated requests from showing the same dialog twice.
            if (!progressDialog.isShowing) {
                progressDialog.show()
            }
        }
    }

    override fun hideProgressDialog() {
        whenStarted {
            // Tolerates a dialog that was never shown.
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        }
    }

    fun showErrorSnackBar(errorMessage: String) {
        whenStarted {
            // Exits quietly if the view has already been destroyed, since a snackbar needs a view
            // to anchor to.
            val view = view ?: return@whenStarted
            SnackbarUtils.makeErrorSnackbar(
                view.context,
                view,
                errorMessage,
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    override fun showKeyboard() {
        whenStarted {
            KeyboardUtils.showKeyboard(requireBinding.totp2faCodeInputLayout)
        }
    }

    override fun updateInputFieldError(errorText: String) {
        whenStarted {
            requireBinding.totp2faCodeInputLayout.error = errorText
        }
    }

    private fun setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(requireBinding.root, ::applyWindowInsets)
    }

    /**
     * Only top and bottom padding change; left and right are kept. For example, a 24px status bar
     * and 48px navigation bar give a top padding of 24 and a bottom padding of 48. The insets are
     * returned unconsumed, so child views still receive them.
     */
    private fun applyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val statusBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
        val navigationBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())

        view.setPadding(
            /* left = */ view.paddingLeft,
            /* top = */ statusBarsInsets.top,
            /* right = */ view.paddingRight,
            /* bottom = */ navigationBarsInsets.bottom
        )

        return windowInsets
    }

    private fun setupCancelButton() {
        requireBinding.toolbarLayout.cancelButton.setOnClickListener(::onCancelClicked)
    }

    /**
     * The unused parameter lets this method serve as a click listener through a function
     * reference.
     */
    private fun onCancelClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        presenter.onBackPressed()
    }

    private fun setHintText(text: String) {
        requireBinding.hintTextView.text = text
    }

    private fun setupInputListeners() {
        requireBinding.totp2faCodeInputField.addTextChangedListener(
            object : TextWatcher {
                // Sends the whole current text after every change, not just the changed part, so
                // the presenter always sees the full code.
                override fun afterTextChanged(editable: Editable?) {
                    presenter.onTwoFactorCodeEntered(editable.toString())
                }

                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
            }
        )

        requireBinding.confirmButton.setOnClickListener(::onConfirmClicked)
    }

    /**
     * Only signals the click; the presenter decides what to do with the code it has already
     * received.
     */
    private fun onConfirmClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        presenter.onConfirmButtonClicked()
    }
}
