/*
 * Runs an account sign-up screen with email and password as a passive Moxy view, with its
 * presenter making every decision. Text watchers and click listeners pass input and taps to
 * presenter callbacks, and the presenter answers by calling the view overrides here. Those calls
 * fill the email field, drive the password strength bar, warnings and suggestions, toggle the
 * breach-check controls, enable the continue button and navigate. Each override runs its body
 * inside whenStarted. The binding exists only between onCreateView and onDestroyView, and the
 * back-press callback only between onAttach and onDetach.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import app.fragment.lifecycle.whenStarted
import app.team.trial.PasswordCheckView
import app.ixtelix.args.CreateIxteLixAccountArgs
import app.ui.binding.CreateIxteLixAccountBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.contracts.ixtelix.CreateIxteLixSharingData
import com.server.auditor.ssh.client.presenters.ixtelix.CreateIxteLixAccountPresenter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import androidx.navigation.fragment.NavHostFragment

class CreateIxteLixAccount : MvpAppCompatFragment(), PasswordCheckView {

    /**
     * Supplies sharingData, which goes to the presenter's constructor.
     */
    private val navArgs: CreateIxteLixAccountArgs by navArgs()

    /**
     * Built by moxyPresenter on first access, and it reads navArgs at that moment.
     */
    private val presenter by moxyPresenter {
        CreateIxteLixAccountPresenter(navArgs.sharingData)
    }

    private var viewBinding: CreateIxteLixAccountBinding? = null
    /**
     * Non-null view of viewBinding that throws IllegalStateException whenever no view exists, for
     * example after onDestroyView has nulled it.
     */
    private val binding: CreateIxteLixAccountBinding
        get() = viewBinding ?: throw IllegalStateException()

    /**
     * Assigned in onAttach and removed in onDetach.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Puts the not-breached message in the first suggestion slot, replacing any strength
     * suggestion shown there.
     */
    override fun showPasswordWasNotBreachedMessage() = whenStarted {
        updatePasswordStrengthFirstSuggestionVisibility(visible = true)
        setPasswordStrengthFirstSuggestion(getString(R.string.password_is_not_pwned_message))
    }

    override fun setPasswordStrengthWarning(warning: String) = whenStarted {
        binding.passwordStrengthSection.warning.text = warning
    }

    /**
     * Reuses the strength warning view, so this message overwrites any strength warning text.
     */
    override fun showPasswordWasBreachedWarning() = whenStarted {
        updatePasswordStrengthWarningVisibility(visible = true)
        setPasswordStrengthWarning(getString(R.string.password_was_breached_message))
    }

    override fun setPasswordStrengthFirstSuggestion(suggestion: String) = whenStarted {
        binding.passwordStrengthSection.firstSuggestion.text = suggestion
    }

    override fun setPasswordStrengthSecondSuggestion(suggestion: String) = whenStarted {
        binding.passwordStrengthSection.secondSuggestion.text = suggestion
    }

    /**
     * setText fires the email TextWatcher, so the presenter gets onAccountEmailEntered with this
     * same email once listeners are attached.
     */
    override fun setEmail(email: String) = whenStarted {
        binding.editTextLogin.setText(email)
    }

    override fun navigateToLoadingScreen(
        userEmail: String,
        encodedPassword: String,
        sharingData: CreateIxteLixSharingData
    ) = whenStarted {
        // Packs the email, encoded password and sharing data into the action's arguments for the
        // loading destination.
        val directions = CreateIxteLixAccountFragmentDirections
            .actionToIxteLixLoading(userEmail, encodedPassword, sharingData)
        NavHostFragment.findNavController(this@CreateIxteLixAccount).navigate(directions)
    }

    override fun clearPasswordField() = whenStarted {
        // This also fires the password TextWatcher, so the presenter receives an empty editable
        // through onAccountPasswordEntered.
        binding.editTextPassword.setText("")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Ties the callback to this fragment's lifecycle and sends system back to the presenter,
        // which takes the place of the default pop.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(
            owner = this,
        ) {
            presenter.onBackPressed()
        }

        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Passing false leaves attaching the root to the container up to the fragment machinery.
        viewBinding = CreateIxteLixAccountBinding.inflate(
            layoutInflater,
            container,
            false
        )

        // Applied each time a view is created, so the setting is read again on every recreation.
        applySecureFlagIfEnabled()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the view hierarchy reference, so any later binding access throws.
        viewBinding = null

        // Clears FLAG_SECURE on the activity window without checking whether this screen set it.
        clearWindowSecureFlag()
    }

    override fun onDetach() {
        super.onDetach()

        onBackPressedCallback.remove()
    }

    private fun clearWindowSecureFlag() {
        // The safe call skips the clear when the activity has no window.
        requireActivity().window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun updateCheckPasswordBreachedButtonState(visible: Boolean) = whenStarted {
        binding.passwordStrengthSection.checkPasswordBreach.isVisible = visible
    }

    override fun showUnableToPerformCheckError() = whenStarted {
        updatePasswordStrengthWarningVisibility(visible = true)
        setPasswordStrengthWarning(getString(R.string.hibp_checking_something_went_wrong))
    }

    override fun updateCheckPasswordBreachProgressVisibility(visible: Boolean) = whenStarted {
        binding.passwordStrengthSection.passwordBreachProgressLayout.isVisible = visible
    }

    override fun setPasswordStrengthScore(strength: Int) = whenStarted {
        binding.passwordStrengthSection.passwordStrengthBar.setStrength(strength)
    }

    override fun updatePasswordStrengthWarningVisibility(visible: Boolean) = whenStarted {
        binding.passwordStrengthSection.warning.isVisible = visible
    }

    override fun updatePasswordStrengthFirstSuggestionVisibility(visible: Boolean) = whenStarted {
        binding.passwordStrengthSection.firstSuggestion.isVisible = visible
    }

    /**
     * Opens the URL from a string resource with ACTION_VIEW, and resolveActivity checks that some
     * app can handle it. When none can, a dialog shows the URL as its message instead.
     */
    override fun openHowDoWeKnowLink() = whenStarted {
        val url = getString(R.string.how_we_check_passwords)
        val howDoWeKnowIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

        if (howDoWeKnowIntent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(howDoWeKnowIntent)
        } else {
            MaterialAlertDialogBuilder(requireActivity())
                .setTitle(R.string.message_could_not_open_browser)
                .setMessage(url)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    /**
     * Listeners are attached only when the presenter calls this, so input events reach the
     * presenter only after it has asked for initialisation.
     */
    override fun initView() = whenStarted {
        setupToolbar()
        setupInputListeners()
        setupPasswordStrengthButtons()
    }

    override fun updateHowDoWeKnowVisibility(visible: Boolean) = whenStarted {
        binding.passwordStrengthSection.passwordBreachFaq.isVisible = visible
    }

    override fun navigateUp() = whenStarted {
        NavHostFragment.findNavController(this@CreateIxteLixAccount).navigateUp()
    }

    override fun updatePasswordStrengthSecondSuggestionVisibility(visible: Boolean) = whenStarted {
        binding.passwordStrengthSection.secondSuggestion.isVisible = visible
    }

    override fun updateContinueButtonState(enabled: Boolean) = whenStarted {
        binding.continueButton.isEnabled = enabled
    }

    private fun setupToolbar() {
        binding.actionBar.title.setText(getString(R.string.create_an_account))
        // The toolbar back button goes through the same presenter path as system back.
        binding.actionBar.backButton.setOnClickListener {
            presenter.onBackPressed()
        }
    }

    private fun applySecureFlagIfEnabled() {
        // Reads the secure-screen preference from the AppStorage singleton.
        val isSecureScreenEnabled = AppStorage.getInstance().isSecureScreenEnabled()
        if (isSecureScreenEnabled) {
            requireActivity().window?.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }

    private fun setupPasswordStrengthButtons() {
        binding.passwordStrengthSection.checkPasswordBreach.setOnClickListener {
            presenter.onCheckPasswordBreachButtonClicked()
        }

        binding.passwordStrengthSection.passwordBreachFaq.setOnClickListener {
            presenter.onHowDoWeKnowButtonClicked()
        }
    }

    /**
     * Both watchers report only in afterTextChanged. The email is converted to a String, with null
     * becoming an empty string, while the password is passed on as the raw Editable, which may be
     * null.
     */
    private fun setupInputListeners() {
        binding.editTextLogin.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                    // no-op
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // no-op
                }

                override fun afterTextChanged(editable: Editable?) {
                    presenter.onAccountEmailEntered(editable?.toString() ?: "")
                }
            }
        )

        binding.editTextPassword.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                    // no-op
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // no-op
                }

                override fun afterTextChanged(editable: Editable?) {
                    presenter.onAccountPasswordEntered(editable)
                }
            }
        )

        // Whether this button can be tapped is set only by the presenter through
        // updateContinueButtonState.
        binding.continueButton.setOnClickListener {
            presenter.onCreateAccountButtonClicked()
        }
    }

    companion object
}
