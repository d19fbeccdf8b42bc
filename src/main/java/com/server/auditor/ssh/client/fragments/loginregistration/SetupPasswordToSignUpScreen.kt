/*
 * Renders the sign-up password step for a presenter built from the screen's four navigation
 * arguments. Password edits and the back, continue and breach-check taps go to the presenter. It
 * answers through the ScreenView callbacks, each deferred through whenStarted, which drive the
 * strength bar, the warning and suggestion texts, the breach-check controls, snackbars and
 * dialogs. For the bot check, openLink requests a Play Integrity token for a given nonce and
 * showLoader runs a SafetyNet reCAPTCHA instead, and each outcome is reported back to the
 * presenter. The step ends in one of three ways: navigating to the sign-in chooser, popping back,
 * or setting the activity result and finishing.
 */
package com.server.auditor.ssh.client.fragments.loginregistration

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.dialogs.ProgressDialogBuilder
import app.dialogs.PromptDialogs
import app.fragment.lifecycle.whenStarted
import app.mvp.views.ScreenView
import app.navigation.SetupPasswordToSignUpScreenArgs
import app.ui.binding.SetupPasswordToSignUpBinding
import app.util.KeyboardUtils
import app.util.SnackbarUtils
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.account.SetupPasswordToSignUpPresenter
import logging.Logger
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * Sign-up: the new account's password, with its strength meter and breach check. On success the
 * flow ends with the presenter's tab as the activity result.
 */
class SetupPasswordToSignUpScreen : MvpAppCompatFragment(), ScreenView {

    /**
     * navArgs parses the fragment's arguments on first access; the presenter factory below reads
     * it, so the arguments must already be set when the presenter is created.
     */
    private val args: SetupPasswordToSignUpScreenArgs by navArgs()

    private var binding: SetupPasswordToSignUpBinding? = null
    private val requireBinding get() = binding ?: throw IllegalStateException()

    /**
     * Moxy runs this factory only when it has no stored presenter for this view, so the arguments
     * are read once per presenter, not once per view recreation.
     */
    private val presenter by moxyPresenter {
        SetupPasswordToSignUpPresenter(
            args.featureType,
            args.authenticationModel,
            args.needCreateTrialAccount,
            args.needSyncKeysAndPasswords
        )
    }

    private val progressDialog by lazy {
        ProgressDialogBuilder(requireContext(), false)
            .setMessage(R.string.processing_continuation_title)
            .create()
    }

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackButtonPressed()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = SetupPasswordToSignUpBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (progressDialog.isShowing) progressDialog.dismiss()
        binding = null
    }

    override fun onDetach() {
        onBackPressedCallback.remove()
        super.onDetach()
    }

    private fun showSnackbar(message: String, error: Boolean) {
        view?.let {
            if (error) {
                SnackbarUtils.makeErrorSnackbar(it.context, it, message, Snackbar.LENGTH_LONG).show()
            } else {
                SnackbarUtils.makeInfoSnackbar(it.context, it, message, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Wires back, the password field, the breach check and continue to the presenter. On every
     * change the field's Editable is passed as it is, not as a String snapshot.
     */
    override fun clearSelection() {
        whenStarted {
            requireBinding.actionBar.backButton.setOnClickListener { presenter.onBackButtonPressed() }
            requireBinding.passwordEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    presenter.onPasswordChanged(s)
                }
            })
            requireBinding.passwordStrengthSection.checkPasswordBreach.setOnClickListener {
                presenter.onCheckPasswordBreachButtonClicked()
            }
            requireBinding.continueButton.setOnClickListener { presenter.onContinueButtonClicked() }
        }
    }

    /**
     * openDetails and hideContent only raise and lower the keyboard for the password field.
     */
    override fun openDetails() {
        whenStarted {
            KeyboardUtils.showKeyboard(requireBinding.passwordEditText)
        }
    }

    override fun hideContent() {
        whenStarted {
            KeyboardUtils.hideKeyboard(requireBinding.passwordEditText)
        }
    }

    /** Play Integrity answered with a nonce: the token for it goes back to the presenter. */
    override fun openLink(link: String) {
        whenStarted {
            // Built from the application context, so the pending request holds no reference to the
            // activity. Success passes the token, while failure and cancel both end in the same
            // failed callback.
            IntegrityManagerFactory.create(requireActivity().applicationContext)
                .requestIntegrityToken(IntegrityTokenRequest.builder().setNonce(link).build())
                .addOnSuccessListener { presenter.onRequestGooglePlayIntegrityTokenReceived(it.token()) }
                .addOnFailureListener { presenter.onRequestGooglePlayIntegrityTokenFailed() }
                .addOnCanceledListener { presenter.onRequestGooglePlayIntegrityTokenFailed() }
        }
    }

    /** No integrity token: the sign-up is confirmed with reCAPTCHA instead. */
    override fun showLoader() {
        whenStarted {
            SafetyNet.getClient(requireActivity())
                .verifyWithRecaptcha(getString(R.string.recaptcha_key))
                .addOnSuccessListener { response ->
                    val token = response.tokenResult
                    // A success that carries a null or empty token counts as a failure: it is
                    // logged and reported through onReCaptchaFailure, never through
                    // onReCaptchaSuccess.
                    if (!token.isNullOrEmpty()) {
                        presenter.onReCaptchaSuccess(token)
                    } else {
                        Logger.log(getString(R.string.recaptcha_empty_token_error))
                        presenter.onReCaptchaFailure()
                    }
                }.addOnFailureListener { e ->
                    Logger.log(e.message ?: getString(R.string.recaptcha_error))
                    presenter.onReCaptchaFailure()
                }
        }
    }

    /**
     * hideLoader shows the progress dialog and showSuccess dismisses it; the isShowing checks turn
     * repeated calls into no-ops.
     */
    override fun hideLoader() {
        whenStarted {
            if (progressDialog.isShowing.not()) progressDialog.show()
        }
    }

    override fun showSuccess() {
        whenStarted {
            if (progressDialog.isShowing) progressDialog.dismiss()
        }
    }

    override fun finishScreen() {
        whenStarted {
            findNavController().popBackStack()
        }
    }

    /**
     * Reports a network failure as an error snackbar and stays on this screen.
     */
    override fun navigateBack() {
        whenStarted {
            showSnackbar(getString(R.string.login_registration_network_error), true)
        }
    }

    /**
     * A message sets the error under the password field, and null clears it.
     */
    override fun showToast(message: String?) {
        whenStarted {
            requireBinding.passwordInputLayout.error = message
        }
    }

    override fun showTitle(title: String) {
        whenStarted {
            showSnackbar(title, false)
        }
    }

    /**
     * showError and hideError both show error snackbars, the first with the reCAPTCHA failure text
     * and the second with the unexpected-error text.
     */
    override fun showError() {
        whenStarted {
            showSnackbar(getString(R.string.recaptcha_error), true)
        }
    }

    override fun hideError() {
        whenStarted {
            showSnackbar(getString(R.string.login_registration_unexpected_error), true)
        }
    }

    /** The e-mail already has an account: the user may go and sign in instead. */
    override fun showRetry() {
        whenStarted {
            // Only the positive button reaches the presenter; cancel just closes the dialog and
            // leaves the user on this screen.
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.login_registration_account_exists_message)
                .setPositiveButton(R.string.login_registration_sign_in_title) { _, _ ->
                    presenter.onAcceptExistingAccountDialog()
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
    }

    override fun showBadge(count: Int?) {
        whenStarted {
            // The count, which may be null, goes to PromptDialogs.temporarilyLocked. The OK button
            // only dismisses the dialog and tells the presenter nothing.
            MaterialAlertDialogBuilder(requireContext())
                .let { PromptDialogs(it) }
                .temporarilyLocked(count)
                .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }

    override fun showPage(page: Int, needClear: Boolean, selectLast: Boolean) {
        whenStarted {
            // The page and the two flags become the chooser's destination arguments.
            findNavController().navigate(
                SetupPasswordToSignUpScreenDirections.actionToSignInChooserScreen(page, needClear, selectLast)
            )
        }
    }

    override fun showTab(tab: Int) {
        whenStarted {
            with(requireActivity()) {
                // The tab becomes the result code, so the caller's result launcher receives the
                // tab number itself, for example 2, instead of RESULT_OK; finish then closes the
                // whole login activity.
                setResult(tab)
                finish()
            }
        }
    }

    override fun showEmptyList() {
        // The presenter has stored the intro offer flag; the main screen shows the offer.
    }

    override fun setCount(count: Int) {
        whenStarted {
            requireBinding.passwordStrengthSection.passwordStrengthBar.setStrength(count)
        }
    }

    /**
     * Continue is enabled or disabled only when the presenter says so.
     */
    override fun setEditable(editable: Boolean) {
        whenStarted {
            requireBinding.continueButton.isEnabled = editable
        }
    }

    /**
     * showMessage, setChecked and hideKeyboard all drive this same warning view, so the most
     * recent call decides its text and visibility.
     */
    override fun showMessage(string: String) {
        whenStarted {
            requireBinding.passwordStrengthSection.warning.text = string
        }
    }

    override fun setChecked(checked: Boolean) {
        whenStarted {
            requireBinding.passwordStrengthSection.warning.visibility = if (checked) View.VISIBLE else View.GONE
        }
    }

    /**
     * The suggestion's text and visibility are set by separate calls; setting the text does not
     * make it visible.
     */
    override fun setHint(hint: String) {
        whenStarted {
            requireBinding.passwordStrengthSection.suggestion.text = hint
        }
    }

    override fun setVisible(visible: Boolean) {
        whenStarted {
            requireBinding.passwordStrengthSection.suggestion.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /** Offers the breach check once the password is strong. */
    override fun setProgressVisible(visible: Boolean) {
        whenStarted {
            requireBinding.passwordStrengthSection.checkPasswordBreach.visibility =
                if (visible) View.VISIBLE else View.GONE
        }
    }

    /** The breach check is running. */
    override fun setButtonEnabled(enabled: Boolean) {
        whenStarted {
            requireBinding.passwordStrengthSection.passwordBreachProgressLayout.visibility =
                if (enabled) View.VISIBLE else View.GONE
        }
    }

    /** The password was found in a breach. */
    override fun hideKeyboard() {
        whenStarted {
            // Replaces any strength warning from showMessage with the breach text, and shows it
            // even if setChecked(false) had hidden it.
            with(requireBinding.passwordStrengthSection.warning) {
                setText(R.string.password_was_breached_message)
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * The two breach-check outcomes: a password not found gives an info snackbar, and an
     * unavailable check gives an error snackbar.
     */
    override fun showContent() {
        whenStarted {
            showSnackbar(getString(R.string.password_is_not_pwned_message), false)
        }
    }

    override fun showEmptyState() {
        whenStarted {
            showSnackbar(getString(R.string.password_breach_check_unavailable_message), true)
        }
    }
}
