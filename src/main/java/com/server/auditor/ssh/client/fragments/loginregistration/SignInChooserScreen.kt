/*
 * A Moxy fragment that acts as the view for SignInChooserPresenter. initView wires six buttons,
 * and the system back press, to presenter calls. The presenter answers through the SsoLoginView
 * methods below, which show or close a progress dialog, show snackbars, or navigate. Every view
 * callback runs its UI work through whenStarted. The Google path takes two steps: finishView
 * launches the sign-in client's intent through googleSignInLauncher, whose callback hands the
 * returned data to the presenter, and startActivity passes an intent to googleSignInHelper. The
 * binding exists only between onCreateView and onDestroyView.
 */
package com.server.auditor.ssh.client.fragments.loginregistration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.fragment.lifecycle.whenStarted
import app.mvp.views.SsoLoginView
import app.ui.binding.SignInChooserScreenBinding
import app.util.SnackbarUtils
import app.util.TimeFormatter
import auth2.GoogleSignInHelper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.account.FirebaseSingleSignOnAuthentication
import com.server.auditor.ssh.client.presenters.account.SignInChooserPresenter
import insets.InsetsListener
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * Sign-in chooser: continue with Google, Apple, email or enterprise sign-on, or go to sign-up.
 * The flow's featureType and two flags go to the presenter, which hands them on unchanged.
 */
class SignInChooserScreen : MvpAppCompatFragment(), SsoLoginView {

    /**
     * Set to null in onDestroyView so the fragment holds no views once they are gone; every access
     * goes through requireBinding.
     */
    private var binding: SignInChooserScreenBinding? = null
    /**
     * Throws IllegalStateException when read before onCreateView or after onDestroyView, for
     * example from a presenter callback that arrives while the view is destroyed.
     */
    private val requireBinding get() = binding ?: throw IllegalStateException()

    /**
     * The factory reads the fragment's arguments. requireArguments throws if the fragment was
     * created without a bundle, and a missing key reads as 0 or false.
     */
    private val presenter by moxyPresenter {
        val args = requireArguments()
        SignInChooserPresenter(
            args.getInt("featureType"),
            args.getBoolean("needSyncKeysAndPasswords"),
            args.getBoolean("needCreateTrialAccount")
        )
    }

    /**
     * Lazy because requireActivity only works once the fragment is attached. The helper gets both
     * the activity and the presenter.
     */
    private val googleSignInHelper by lazy { GoogleSignInHelper(requireActivity(), presenter) }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created; registering later, for example in a click handler, would
     * throw.
     */
    private val googleSignInLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // An empty intent stands for a result without data, so the sign-in helper reports it
            // as a failed sign-in; the view's startActivity shares Fragment's non-null signature.
            presenter.onSignOnWithGoogleDataReceived(result.data ?: Intent())
        }

    /**
     * Built on first use and kept for the fragment's life. It is not cancelable, so only
     * showError, hideProgress (which calls showError) or onDestroyView close it. The isShowing
     * check in onDestroyView creates the dialog if it was never shown.
     */
    private val progressDialog: AlertDialog by lazy {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.processing_continuation_title)
            .setCancelable(false)
            .create()
    }

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With this fragment as lifecycle owner, the callback sends the system back press to the
        // same presenter call as the on-screen back button instead of popping the stack directly.
        onBackPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this) { presenter.onBackButtonPressed() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SignInChooserScreenBinding.inflate(inflater, container, false)
        ViewCompat.setOnApplyWindowInsetsListener(
            requireBinding.root,
            InsetsListener(WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime())
        )
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes a dialog still left open by a pending request so it does not stay on screen after
        // the view is gone.
        if (progressDialog.isShowing) progressDialog.dismiss()
        binding = null
    }

    override fun onDetach() {
        // Removed before super.onDetach, so the dispatcher drops the callback that captured this
        // fragment's presenter.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    /**
     * Every NavDirections-based move goes through here, so each one runs inside whenStarted.
     */
    private fun navigate(directions: NavDirections) {
        whenStarted { findNavController().navigate(directions) }
    }

    /**
     * Reads view instead of requireView, so a call made after the view is gone shows nothing
     * instead of throwing.
     */
    private fun showErrorSnackbar(message: String) {
        view?.let { SnackbarUtils.makeErrorSnackbar(it.context, it, message, Snackbar.LENGTH_LONG).show() }
    }

    /**
     * Each listener only forwards to the presenter; the back button and the system back press both
     * end in onBackButtonPressed.
     */
    override fun initView() {
        whenStarted {
            with(requireBinding) {
                backButton.setOnClickListener { presenter.onBackButtonPressed() }
                continueWithGoogleButton.setOnClickListener { presenter.onContinueWithGoogleButtonClicked() }
                continueWithAppleButton.setOnClickListener { presenter.onContinueWithAppleButtonClicked() }
                continueWithEmailButton.setOnClickListener { presenter.onContinueWithEmailButtonClicked() }
                continueWithEnterpriseButton.setOnClickListener { presenter.onContinueWithEnterpriseButtonClicked() }
                signUpButton.setOnClickListener { presenter.onSignUpButtonClicked() }
            }
        }
    }

    override fun showEmail(email: String) {
        // The presenter's string is shown as is, in an error snackbar.
        whenStarted { showErrorSnackbar(email) }
    }

    /**
     * Opens the enterprise sign-on e-mail screen.
     */
    override fun showEmailError() = navigate(SignInChooserScreenDirections.actionToEnterpriseSingleSignOnEnterEmailScreen())

    /**
     * Closes the progress dialog if it is open; hideProgress also ends up here.
     */
    override fun showError() {
        whenStarted { if (progressDialog.isShowing) progressDialog.dismiss() }
    }

    override fun hideError() {
        // Shows the generic unexpected-error text in an error snackbar.
        whenStarted { showErrorSnackbar(getString(R.string.login_registration_unexpected_error)) }
    }

    override fun showMessage(message: String) {
        whenStarted {
            view?.let { SnackbarUtils.makeInfoSnackbar(it.context, it, message, Snackbar.LENGTH_LONG).show() }
        }
    }

    override fun hideMessage() {
        // This build has no Apple sign-in, so the attempt ends as a failed one.
        whenStarted { presenter.onAppleAuthFailed(getString(R.string.login_registration_unexpected_error)) }
    }

    override fun showLoading() = showProgress()

    override fun hideLoading() {
        // Shows the network-error text in an error snackbar.
        whenStarted { showErrorSnackbar(getString(R.string.login_registration_network_error)) }
    }

    override fun showProgress() {
        // The isShowing check makes a repeated call harmless: a second show while the dialog is up
        // does nothing.
        whenStarted { if (!progressDialog.isShowing) progressDialog.show() }
    }

    override fun hideProgress() = showError()

    override fun showPasswordInput() = navigate(SignInChooserScreenDirections.actionToSignInEnterEmailScreen())

    /**
     * The three values go unchanged as arguments of the sign-up chooser action.
     */
    override fun showMasterPasswordState(state: Int, isKeyLogOut: Boolean, showFragment: Boolean) =
        navigate(SignInChooserScreenDirections.actionToSignUpChooserScreen(state, isKeyLogOut, showFragment))

    override fun showSsoAuthentication(firebaseSingleSignOnAuthentication: FirebaseSingleSignOnAuthentication) =
        navigate(SignInChooserScreenDirections.actionToUnlockYourVaultScreen(firebaseSingleSignOnAuthentication))

    override fun showAuthenticationResult(
        status: Int,
        firebaseAuthentication: FirebaseSingleSignOnAuthentication,
        hasMasterPassword: Boolean,
        hasTwoFactor: Boolean
    ) = navigate(
        SignInChooserScreenDirections.actionToSetupPasswordToSignUpScreen(status, firebaseAuthentication, hasMasterPassword, hasTwoFactor)
    )

    override fun navigateBack() {
        // popBackStack returns false when this screen is the only entry on the back stack. The
        // activity is then finished, so back still leaves the flow.
        whenStarted { if (!findNavController().popBackStack()) requireActivity().finish() }
    }

    override fun startActivity(intent: Intent) {
        // Hands the intent to googleSignInHelper.handleSignInResult.
        whenStarted { googleSignInHelper.handleSignInResult(intent) }
    }

    override fun finishView() {
        // Launches the Google sign-in client's intent; the result comes back through
        // googleSignInLauncher's callback.
        whenStarted { googleSignInLauncher.launch(googleSignInHelper.signInClient.signInIntent) }
    }

    override fun showTitle(resourceId: Int) {
        whenStarted {
            // The Int goes through TimeFormatter.format and is placed into the throttled-token
            // message, which is shown in an error snackbar.
            showErrorSnackbar(getString(R.string.new_crypto_migration_security_token_throttled_mm_ss, TimeFormatter.format(resourceId)))
        }
    }
}
