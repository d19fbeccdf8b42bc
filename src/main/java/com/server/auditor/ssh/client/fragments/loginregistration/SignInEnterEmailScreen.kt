/*
 * A Moxy fragment that collects the e-mail for sign-in. Each edit of the field is passed to
 * SignInEnterEmailPresenter, and Continue asks the presenter to act. The presenter answers through
 * the view methods, which set the field's error, show or hide the keyboard, go back, or open the
 * vault unlock screen with an EmailAuthentication. The system back press and the toolbar back
 * button reach the same presenter call. Every view callback runs its UI work through whenStarted,
 * and the binding exists only between onCreateView and onDestroyView.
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
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.fragment.lifecycle.whenStarted
import app.mvp.views.SignInEnterEmailView
import app.ui.binding.SignInEnterEmailBinding
import app.util.KeyboardUtils
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.presenters.account.SignInEnterEmailPresenter
import helpdesk.UiText
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/** Sign-in with e-mail: a valid address goes on to the vault unlock screen. */
class SignInEnterEmailScreen : MvpAppCompatFragment(), SignInEnterEmailView {

    private var binding: SignInEnterEmailBinding? = null
    /**
     * Throws IllegalStateException as soon as a callback touches the views while none exist.
     */
    private val requireBinding get() = binding ?: throw IllegalStateException()

    private val presenter by moxyPresenter { SignInEnterEmailPresenter() }
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as owner and removed in onDetach, so the presenter handles
        // back instead of the default stack pop.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackButtonPressed()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = SignInEnterEmailBinding.inflate(inflater, container, false)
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

    override fun initView() {
        whenStarted {
            requireBinding.actionBar.title.setText(R.string.login_registration_sign_in_title)
            requireBinding.actionBar.backButton.setOnClickListener { presenter.onBackButtonPressed() }
            // Only afterTextChanged does anything; the other two methods are required by
            // TextWatcher. After every edit, including clearing the field, the whole current text
            // is sent.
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

    override fun navigateBack() {
        whenStarted {
            findNavController().popBackStack()
        }
    }

    override fun updateEmailInputFieldError(error: UiText?) {
        whenStarted {
            // A null UiText clears the error; otherwise the UiText is resolved to a string against
            // the current context.
            requireBinding.emailInputLayout.error = error?.resolve(requireContext())
        }
    }

    override fun hideKeyboard() {
        whenStarted {
            KeyboardUtils.hideKeyboard(requireBinding.emailEditText)
        }
    }

    override fun showKeyboard() {
        whenStarted {
            KeyboardUtils.showKeyboard(requireBinding.emailEditText)
        }
    }

    override fun navigateToUnlockYourTermiusVaultScreen(authentication: EmailAuthentication) {
        whenStarted {
            // The graph has no action from this screen, so the unlock screen is reached by its id.
            findNavController().navigate(
                R.id.unlockYourTermiusVaultScreen,
                bundleOf("authenticationModel" to authentication)
            )
        }
    }
}
