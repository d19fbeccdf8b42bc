/*
 * Shows the free-for-students introductory offer screen as a Moxy view that the presenter drives.
 * The presenter sets button states, navigates to congratulation or error screens, shows snackbars
 * and can close the activity. The fragment passes clicks, back presses, retry results read from
 * its back stack entry, and result codes from LinkGitHubAccountActivity back to the presenter.
 * Each presenter-driven UI change is wrapped in whenStarted. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.server.auditor.ssh.client.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted
import com.server.auditor.ssh.client.presenters.IntroductoryOfferFreeForStudentsPresenter
import com.server.auditor.ssh.client.widget.ProgressButton.ButtonState
import app.ui.binding.IntroductoryOfferFreeForStudentsScreenBinding
import app.fragment.lifecycle.whenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.MoxyKtxDelegate
import app.util.SnackbarUtils
import app.mvp.view.LinkGitHubAccountView

class IntroductoryOfferFreeForStudentsScreen : MvpAppCompatFragment(), LinkGitHubAccountView {

    /**
     * The presenter is looked up under a tag built from its class name plus ".presenter". The
     * lambda supplies a new instance when the delegate has none under that tag.
     */
    private val presenterDelegate = MoxyKtxDelegate(
        mvpDelegate,
        IntroductoryOfferFreeForStudentsPresenter::class.java.name + ".presenter"
    ) { IntroductoryOfferFreeForStudentsPresenter() }
    private val presenter: IntroductoryOfferFreeForStudentsPresenter by presenterDelegate

    private var _binding: IntroductoryOfferFreeForStudentsScreenBinding? = null
    /**
     * Throws if it is read outside the view's lifetime, that is before onCreateView or after
     * onDestroyView clears _binding.
     */
    private val binding: IntroductoryOfferFreeForStudentsScreenBinding
        get() = _binding ?: throw IllegalStateException()

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as the lifecycle owner, so back presses go to the
        // presenter instead of the default back handling. It is removed again in onDetach.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The superclass result is ignored, because the view returned comes from the inflated
        // binding.
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = IntroductoryOfferFreeForStudentsScreenBinding.inflate(inflater, container, false)
        setupWindowInsets()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy. Any later access
        // through binding throws.
        _binding = null
    }

    override fun onDetach() {
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun setLinkGitHubAccountButtonState(state: ButtonState) {
        // Maps each of the three ButtonState values to the matching setter on the link button.
        // Every state is handled.
        whenStarted {
            when (state) {
                ButtonState.DefaultState -> {
                    binding.linkAccountButton.setDefaultButtonState()
                }

                ButtonState.IndeterminateState -> {
                    binding.linkAccountButton.setIndeterminateButtonState()
                }

                ButtonState.CompleteState -> {
                    binding.linkAccountButton.setCompleteButtonState()
                }
            }
        }
    }

    override fun setSkipButtonState(state: ButtonState) {
        whenStarted {
            when (state) {
                ButtonState.DefaultState -> {
                    binding.skipButton.setDefaultButtonState()
                }

                ButtonState.IndeterminateState -> {
                    binding.skipButton.setIndeterminateButtonState()
                }

                ButtonState.CompleteState -> {
                    binding.skipButton.setCompleteButtonState()
                }
            }
        }
    }

    /**
     * The granted offer is passed as the navigation argument to the congratulations screen.
     */
    override fun navigateToCongratulationsScreen(introductoryOfferGranted: IntroductoryOfferGranted) {
        whenStarted {
            findNavController().navigate(
                IntroductoryOfferFreeForStudentsScreenDirections.actionIntroductoryOfferFreeForStudentsScreenToIntroductoryOfferCongratulationsScreen(
                    introductoryOfferGranted
                )
            )
        }
    }

    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::applyWindowInsets)
    }

    /**
     * Pads the root so content clears the system bars. For example, a 24px status bar and a 48px
     * navigation bar give top padding 24 and bottom padding 48. The insets are returned
     * unconsumed, so child views still receive them.
     */
    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        view.updatePadding(
            top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top,
            bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        )
        return insets
    }

    /**
     * Called by the presenter. Click listeners and retry observers are attached here rather than
     * in onCreateView.
     */
    override fun initView() {
        whenStarted {
            setupClickListeners()
            observeRetryResults()
        }
    }

    private fun setupClickListeners() {
        binding.linkAccountButton.setOnClickListener(::onLinkAccountClicked)
        binding.skipButton.setOnClickListener(::onSkipClicked)
    }

    private fun onLinkAccountClicked(view: View) {
        presenter.onLinkGitHubAccountClicked()
    }

    private fun onSkipClicked(view: View) {
        presenter.onSkipClicked()
    }

    private fun observeRetryResults() {
        observeNetworkErrorRetry()
        observeServiceUnavailableRetry()
    }

    private fun observeNetworkErrorRetry() {
        // Any value stored under this key on the current back stack entry's SavedStateHandle
        // triggers a retry. The key is removed inside the observer after each delivery, so the
        // same value is not handed to the presenter again.
        findNavController().currentBackStackEntry?.savedStateHandle?.let { savedStateHandle ->
            savedStateHandle.getLiveData<Any?>("INTRODUCTORY_OFFER_NETWORK_ERROR_SCREEN_RETRY_RESULT_KEY")
                .observe(viewLifecycleOwner) {
                    presenter.onRetryClicked()
                    savedStateHandle.remove<Any?>("INTRODUCTORY_OFFER_NETWORK_ERROR_SCREEN_RETRY_RESULT_KEY")
                }
        }
    }

    private fun observeServiceUnavailableRetry() {
        findNavController().currentBackStackEntry?.savedStateHandle?.let { savedStateHandle ->
            savedStateHandle.getLiveData<Any?>(
                "INTRODUCTORY_OFFER_SERVICE_UNAVAILABLE_SCREEN_RETRY_RESULT_KEY"
            )
                .observe(viewLifecycleOwner) {
                    presenter.onRetryClicked()
                }
            // Here the key is removed once, right after the observer is attached, and not inside
            // the observer as in the network-error case.
            savedStateHandle.remove<Any?>("INTRODUCTORY_OFFER_SERVICE_UNAVAILABLE_SCREEN_RETRY_RESULT_KEY")
        }
    }

    override fun setLinkGitHubAccountButtonEnabled(enabled: Boolean) {
        whenStarted {
            binding.linkAccountButton.isEnabled = enabled
        }
    }

    override fun setSkipButtonEnabled(enabled: Boolean) {
        whenStarted {
            binding.skipButton.isEnabled = enabled
        }
    }

    override fun showNetworkErrorScreen() {
        whenStarted {
            findNavController().navigate(
                IntroductoryOfferFreeForStudentsScreenDirections.actionIntroductoryOfferFreeForStudentsScreenToIntroductoryOfferNetworkErrorScreen()
            )
        }
    }

    override fun showErrorScreen() {
        whenStarted {
            findNavController().navigate(
                IntroductoryOfferFreeForStudentsScreenDirections.actionIntroductoryOfferFreeForStudentsScreenToIntroductoryOfferServiceUnavailableScreen()
            )
        }
    }

    /**
     * Sets the activity result and finishes the whole activity, so the flow ends for every screen
     * it hosts.
     */
    override fun closeFlowWithResult(resultCode: Int) {
        whenStarted {
            requireActivity().apply {
                setResult(resultCode)
                finish()
            }
        }
    }

    override fun showUnknownErrorMessage() {
        whenStarted {
            // Uses a generic string for failures the presenter does not classify.
            showErrorSnackBar(getString(R.string.unexpected_error))
        }
    }

    override fun openGitHubAccountSitePage(email: String?) {
        whenStarted {
            // The email may be null and is passed through unchanged as an extra.
            val intent = Intent(requireActivity(), LinkGitHubAccountActivity::class.java).apply {
                putExtra("LINK_GITHUB_ACCOUNT_USER_EMAIL_EXTRA", email)
            }
            linkGitHubLauncher.launch(intent)
        }
    }

    // Result codes returned by LinkGitHubAccountActivity
    private val linkGitHubLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Code -99 maps to retry, -2 to cancel, 0 to success and 99 to failure. Any other result
        // code is ignored and nothing reaches the presenter. The launcher is created as a property
        // initializer because registerForActivityResult must run before the fragment is created.
        when (it.resultCode) {
            -99 -> presenter.onGitHubLinkRetry()
            -2 -> presenter.onGitHubLinkCancelled()
            0 -> presenter.onGitHubLinkSucceeded()
            99 -> presenter.onGitHubLinkFailed()
        }
    }

    override fun showAccessDeniedErrorMessage() {
        whenStarted {
            // Shown when linking the GitHub account is refused for lack of access.
            showErrorSnackBar(getString(R.string.link_github_account_access_denied_error_message))
        }
    }

    /**
     * Builds the error snackbar on this fragment's view and shows it. requireView throws if the
     * view is gone, which the whenStarted wrapper is used around.
     */
    private fun showErrorSnackBar(message: String) {
        whenStarted {
            SnackbarUtils.makeErrorSnackbar(
                requireContext(),
                requireView(),
                message,
                0
            ).show()
        }
    }
}
