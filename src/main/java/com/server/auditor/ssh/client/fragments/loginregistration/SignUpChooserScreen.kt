/*
 * A Moxy fragment that acts as the view for SignUpEnterEmailPresenter, which is built from the
 * same three argument keys the sign-in chooser reads. Edits of the e-mail field and six buttons
 * are forwarded to the presenter. The presenter answers through the SignUpEnterEmailView methods.
 * These set the field error, show or hide the keyboard, open the terms or privacy link, leave the
 * screen or the activity, or navigate by destination id with a bundle to the password setup screen
 * or the sign-in chooser. Every view callback runs its UI work through whenStarted.
 */
package com.server.auditor.ssh.client.fragments.loginregistration

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.findNavController
import app.fragment.lifecycle.whenStarted
import app.mvp.views.SignUpEnterEmailView
import app.ui.binding.SignUpChooserScreenBinding
import app.util.KeyboardUtils
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.presenters.account.SignUpEnterEmailPresenter
import helpdesk.UiText
import insets.InsetsListener
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * Sign-up: the user enters an email and goes on to set up a password, or switches to sign-in,
 * reads the terms or skips onboarding.
 */
class SignUpChooserScreen : MvpAppCompatFragment(), SignUpEnterEmailView {

    private var binding: SignUpChooserScreenBinding? = null
    private val requireBinding get() = binding ?: throw IllegalStateException()

    private val presenter by moxyPresenter {
        // requireArguments throws without a bundle; a missing key reads as 0 or false.
        val args = requireArguments()
        SignUpEnterEmailPresenter(
            args.getInt("featureType"),
            args.getBoolean("needSyncKeysAndPasswords"),
            args.getBoolean("needCreateTrialAccount")
        )
    }

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Sends the system back press to the presenter for as long as the fragment is attached;
        // onDetach removes the callback.
        onBackPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this) { presenter.onBackButtonPressed() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SignUpChooserScreenBinding.inflate(inflater, container, false)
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
        onBackPressedCallback.remove()
        super.onDetach()
    }

    /**
     * The parameter is a string resource id that holds the link, not the link itself.
     * resolveActivity returns null when no app can handle the intent, and then the tap does
     * nothing, so startActivity never throws ActivityNotFoundException here.
     */
    private fun openLink(url: Int) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(url)))
        if (intent.resolveActivity(requireActivity().packageManager) != null) startActivity(intent)
    }

    override fun initView() {
        whenStarted {
            with(requireBinding) {
                // doAfterTextChanged passes the full text to the presenter after every edit.
                emailEditText.doAfterTextChanged { presenter.onEmailChanged(it.toString()) }
                backButton.setOnClickListener { presenter.onBackButtonPressed() }
                continueButton.setOnClickListener { presenter.onContinueButtonClicked() }
                signInButton.setOnClickListener { presenter.onSignInButtonClicked() }
                skipButton.setOnClickListener { presenter.onSkipOnboardingButtonClicked() }
                termsOfServiceButton.setOnClickListener { presenter.onTermsOfServiceLinkClicked() }
                privacyPolicyButton.setOnClickListener { presenter.onPrivacyPolicyLinkClicked() }
            }
        }
    }

    override fun showAuthInfo(message: UiText?) {
        // A null UiText clears the field error; otherwise it is resolved to a string against the
        // current context.
        whenStarted { requireBinding.emailInputLayout.error = message?.resolve(requireContext()) }
    }

    override fun hideKeyboard() {
        // Besides hiding the keyboard, this also leaves the screen: it pops the back stack, or
        // finishes the activity when popBackStack finds nothing to pop.
        whenStarted {
            KeyboardUtils.hideKeyboard(requireBinding.emailEditText)
            if (!findNavController().popBackStack()) requireActivity().finish()
        }
    }

    override fun finishScreen() {
        // Opens the terms of service link.
        whenStarted { openLink(R.string.login_registration_terms_of_service_url) }
    }

    override fun onBackPressed() {
        // Opens the privacy policy link. The system back press does not arrive here; it goes
        // through onBackPressedCallback to the presenter.
        whenStarted { openLink(R.string.login_registration_privacy_policy_url) }
    }

    override fun closeFlow() {
        // Finishes the whole activity, not just this screen.
        whenStarted { requireActivity().finish() }
    }

    override fun showEmailAuthentication(
        authResultOkId: Int,
        authentication: EmailAuthentication,
        updateRequired: Boolean,
        twoForceAuthenticationEnabled: Boolean
    ) {
        whenStarted {
            // The graph has no action from this screen, so the destination is named directly.
            findNavController().navigate(
                R.id.setupPasswordToSignUpScreen,
                bundleOf(
                    "featureType" to authResultOkId,
                    "authenticationModel" to authentication,
                    "needSyncKeysAndPasswords" to updateRequired,
                    "needCreateTrialAccount" to twoForceAuthenticationEnabled
                )
            )
        }
    }

    override fun showEmailError() {
        // Only raises the keyboard on the e-mail field; error text for the field comes through
        // showAuthInfo.
        whenStarted { KeyboardUtils.showKeyboard(requireBinding.emailEditText) }
    }

    override fun showAuthState(requiredAuthenticationType: Int, updateRequired: Boolean, twoForceAuthenticationEnabled: Boolean) {
        whenStarted {
            // Goes to the sign-in chooser by destination id, with a bundle under the three keys
            // that screen's presenter factory reads.
            findNavController().navigate(
                R.id.signInChooserScreen,
                bundleOf(
                    "featureType" to requiredAuthenticationType,
                    "needCreateTrialAccount" to updateRequired,
                    "needSyncKeysAndPasswords" to twoForceAuthenticationEnabled
                )
            )
        }
    }
}
