/*
 * Moxy view for the enterprise single sign-on e-mail step. It forwards each edit of the e-mail
 * field and each back or continue tap to the presenter, and renders whatever the presenter sends
 * back, with every view callback deferred through whenStarted. A successful lookup arrives through
 * showAuthentication, which hides the keyboard and navigates to the vault unlock screen with the
 * authentication model. Failures appear as snackbars, and busy states appear either as a progress
 * dialog or as a disabled continue button.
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
import app.dialogs.ProgressDialogBuilder
import app.fragment.lifecycle.whenStarted
import app.mvp.views.EnterpriseSsoView
import app.ui.binding.EnterpriseSsoEmailBinding
import app.util.KeyboardUtils
import app.util.SnackbarUtils
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.account.EnterpriseSingleSignOnAuthentication
import com.server.auditor.ssh.client.presenters.account.EnterpriseSingleSignOnEnterEmailPresenter
import helpdesk.UiText
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/** Enterprise sign-on: the work e-mail, then the vault unlock screen. */
class EnterpriseSingleSignOnEnterEmailScreen : MvpAppCompatFragment(), EnterpriseSsoView {

    /**
     * Non-null only between onCreateView and onDestroyView; reading requireBinding outside that
     * window throws IllegalStateException.
     */
    private var binding: EnterpriseSsoEmailBinding? = null
    private val requireBinding get() = binding ?: throw IllegalStateException()

    /**
     * moxyPresenter keeps the presenter in Moxy's store, so it and its state outlive a view
     * recreation such as a rotation.
     */
    private val presenter by moxyPresenter { EnterpriseSingleSignOnEnterEmailPresenter() }

    /**
     * Built on first access, because requireContext only works once the fragment is attached.
     */
    private val progressDialog by lazy {
        ProgressDialogBuilder(requireContext(), false)
            .setMessage(R.string.processing_continuation_title)
            .create()
    }

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so the callback is enabled only while
        // the fragment is started and system back goes to the presenter instead of popping the
        // stack directly.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackButtonPressed()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = EnterpriseSsoEmailBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A dialog still open when the view goes away is closed here, so it cannot stay on screen
        // over a view that no longer exists.
        if (progressDialog.isShowing) progressDialog.dismiss()
        binding = null
    }

    override fun onDetach() {
        onBackPressedCallback.remove()
        super.onDetach()
    }

    /**
     * Does nothing when the fragment has no view. The error and info styles differ only in which
     * SnackbarUtils factory is used; both stay up for the long duration.
     */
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
     * afterTextChanged sends the full current text on every change, so typing a@b produces three
     * calls in turn: a, a@ and a@b.
     */
    override fun initView() {
        whenStarted {
            requireBinding.actionBar.backButton.setOnClickListener { presenter.onBackButtonPressed() }
            requireBinding.emailEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    presenter.onEmailChanged(s.toString())
                }
            })
            requireBinding.continueButton.setOnClickListener { presenter.onContinueButtonClicked() }
        }
    }

    /** The e-mail field's message: the validator's error, or none. */
    override fun showSsoProvider(enterpriseServerName: UiText?) {
        whenStarted {
            requireBinding.emailInputLayout.error = enterpriseServerName?.resolve(requireContext())
        }
    }

    override fun showAuthentication(authentication: EnterpriseSingleSignOnAuthentication) {
        whenStarted {
            // Hidden first, so the keyboard opened for the e-mail field does not stay up over the
            // unlock screen.
            KeyboardUtils.hideKeyboard(requireBinding.emailEditText)
            findNavController().navigate(
                EnterpriseSingleSignOnEnterEmailScreenDirections.actionToUnlockYourVault(authentication)
            )
        }
    }

    override fun navigateToSignIn() {
        whenStarted {
            // Pops only this screen, returning to whichever destination opened it.
            findNavController().popBackStack()
        }
    }

    override fun showErrorMessage(error: String) {
        whenStarted {
            showSnackbar(error, true)
        }
    }

    override fun showMessage(message: String) {
        whenStarted {
            showSnackbar(message, false)
        }
    }

    /**
     * Unlike showErrorMessage, the text here comes from a fixed string resource and not from the
     * presenter.
     */
    override fun showEmptyState() {
        whenStarted {
            showSnackbar(getString(R.string.enterprise_user_not_exist), true)
        }
    }

    override fun showRetry() {
        whenStarted {
            showSnackbar(getString(R.string.login_registration_network_error), true)
        }
    }

    /**
     * The isShowing checks here and in hideProgress turn repeated show or hide requests from the
     * presenter into no-ops.
     */
    override fun showProgress() {
        whenStarted {
            if (progressDialog.isShowing.not()) progressDialog.show()
        }
    }

    override fun hideProgress() {
        whenStarted {
            if (progressDialog.isShowing) progressDialog.dismiss()
        }
    }

    /**
     * showLoading and hideLoading only toggle the continue button, separately from the progress
     * dialog.
     */
    override fun showLoading() {
        whenStarted {
            requireBinding.continueButton.isEnabled = false
        }
    }

    override fun hideLoading() {
        whenStarted {
            requireBinding.continueButton.isEnabled = true
        }
    }

    // The e-mail is this screen's only step; the unlock screen comes through showAuthentication.
    override fun showStepIndex(index: Int) {}

    override fun navigateToNextStep() {}

    /**
     * Closes the whole hosting activity, not just this screen; no activity result is set here
     * first.
     */
    override fun finish() {
        whenStarted {
            requireActivity().finish()
        }
    }
}
