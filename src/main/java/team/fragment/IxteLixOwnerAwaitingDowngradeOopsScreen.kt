/*
 * Fragment on the shared oops error layout, driven by its presenter through the NotificationView
 * methods. Each of those methods wraps its work in whenStarted. Taps on the subtitle, retry and
 * close buttons and Back go to the presenter, which answers through the view methods. It talks to
 * the neighbouring screens only through SavedStateHandle entries. It reads the logout answer from
 * its own back stack entry and writes the retry signal into the entry below before popping.
 */
package team.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import app.fragment.lifecycle.whenStarted
import app.mvp.view.NotificationView
import app.ui.binding.OopsErrorFragmentBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.team.IxteLixOwnerAwaitingDowngradeOopsPresenter
import insets.InsetsListener
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * The team downgrade failed: retry hands a result back to the downgrade screen underneath, the
 * subtitle opens the support page, and close leads to the logout confirmation.
 */
class IxteLixOwnerAwaitingDowngradeOopsScreen : MvpAppCompatFragment(), NotificationView {

    private var binding: OopsErrorFragmentBinding? = null
    /**
     * Throws when touched while no view exists, which is only between onCreateView and
     * onDestroyView.
     */
    private val requireBinding get() = binding ?: throw IllegalStateException()

    private val presenter by moxyPresenter { IxteLixOwnerAwaitingDowngradeOopsPresenter() }

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Back is handed to the presenter's onBackClicked instead of leaving the screen.
        onBackPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this) { presenter.onBackClicked() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = OopsErrorFragmentBinding.inflate(inflater, container, false)
        ViewCompat.setOnApplyWindowInsetsListener(
            requireBinding.root,
            InsetsListener(WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime())
        )
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The logout confirmation screen stores its Boolean answer here for this entry.
        findNavController().currentBackStackEntry?.savedStateHandle?.let { handle ->
            handle.getLiveData<Boolean>(CONFIRM_LOGOUT_SCREEN_RESULT_KEY).observe(viewLifecycleOwner) {
                presenter.onConfirmLogoutScreenResultReceived(it)
                // Removing the key stops LiveData from replaying the same answer to a later view.
                handle.remove<Boolean>(CONFIRM_LOGOUT_SCREEN_RESULT_KEY)
            }
        }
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
            requireBinding.subtitleText.setText(R.string.team_owner_awaiting_downgrade_oops_subtitle)
            // The subtitle text works as the support link; tapping it goes through the presenter.
            requireBinding.subtitleText.setOnClickListener { presenter.onContactSupportLinkClicked() }
            requireBinding.retryButton.setOnClickListener { presenter.onRetryButtonClicked() }
            requireBinding.closeButton.setOnClickListener { presenter.onLogoutButtonClicked() }
        }
    }

    /** Logged out: the flow is over. */
    override fun showConfirmation() {
        whenStarted { requireActivity().finish() }
    }

    /** Leaves the screen for the logout confirmation. */
    override fun showBlocked() {
        whenStarted {
            findNavController().navigate(IxteLixOwnerAwaitingDowngradeOopsToLogoutDirections.actionToAccountLogoutFlow())
        }
    }

    /** Opens the support page. */
    override fun showRetryPrompt() {
        whenStarted {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.support_new_request_url)))
            // With no app that can open the support page, the tap ends here and nothing is shown.
            if (intent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(intent)
            }
        }
    }

    /** Goes back to the downgrade screen, which runs the downgrade again. */
    override fun showDone() {
        whenStarted {
            findNavController().apply {
                // The downgrade screen observes this key as Any?, so setting even a null value
                // fires its observer. This must happen before popBackStack, while
                // previousBackStackEntry is still that screen.
                previousBackStackEntry?.savedStateHandle?.set(KEY_RETRY_LAST_REQUEST_RESULT, null)
                // Popping returns to the downgrade screen, whose observer then forwards the retry
                // to its presenter.
                popBackStack()
            }
        }
    }

    companion object {
        private const val CONFIRM_LOGOUT_SCREEN_RESULT_KEY = "CONFIRM_LOGOUT_SCREEN_RESULT_KEY"
        /**
         * Must equal the key the downgrade screen observes, or the retry signal is never seen.
         */
        private const val KEY_RETRY_LAST_REQUEST_RESULT = "retryLastRequestResultKey"
    }
}
