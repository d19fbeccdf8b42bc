/*
 * Fragment for a team owner whose team subscription has ended, with a Moxy presenter calling the
 * MessageView methods. Each of those methods wraps its work in whenStarted. The renew and logout
 * buttons, Back, the logout answer returned through the navigation SavedStateHandle and the
 * expired-screen type from live shared preferences are all forwarded to the presenter. The binding
 * and the Back callback follow the view and attach lifetimes, as set up and torn down in the
 * lifecycle overrides.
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
import app.ixtelix.ExpiredScreenResolver
import app.mvp.view.MessageView
import app.ui.binding.ExpiredTeamOwnerBinding
import app.util.SnackbarUtils
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.models.ExpiredSubscriptionScreenType
import com.server.auditor.ssh.client.presenters.team.ExpiredTeamOwnerPresenter
import insets.InsetsListener
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * Shown to a team owner whose team subscription has ended: the owner can renew on the web or log
 * out. The screen closes once logged out or once the subscription is active again.
 */
class ExpiredTeamOwnerScreen : MvpAppCompatFragment(), MessageView {

    private var binding: ExpiredTeamOwnerBinding? = null
    /**
     * Fails fast when used while no view exists, such as after onDestroyView.
     */
    private val requireBinding get() = binding ?: throw IllegalStateException()

    private val presenter by moxyPresenter { ExpiredTeamOwnerPresenter() }

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Back is routed to the presenter's onDismissed rather than closing the screen.
        onBackPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this) { presenter.onDismissed() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ExpiredTeamOwnerBinding.inflate(inflater, container, false)
        ViewCompat.setOnApplyWindowInsetsListener(
            requireBinding.root,
            InsetsListener(WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime())
        )
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the Boolean answer the logout confirmation screen stored for this back stack
        // entry.
        findNavController().currentBackStackEntry?.savedStateHandle?.let { handle ->
            handle.getLiveData<Boolean>(CONFIRM_LOGOUT_SCREEN_RESULT_KEY).observe(viewLifecycleOwner) {
                presenter.onConfirmLogoutScreenResultReceived(it)
                // Cleared after use; otherwise the LiveData would hand the stored answer to the
                // next view's observer too.
                handle.remove<Boolean>(CONFIRM_LOGOUT_SCREEN_RESULT_KEY)
            }
        }
        // A type of UndefinedType means no expired screen is due any more, so the presenter hears
        // that the subscription is active.
        ExpiredScreenResolver(AppComponent2.getLiveSharedPreferences()).observeScreenType().observe(viewLifecycleOwner) {
            if (it == ExpiredSubscriptionScreenType.UndefinedType) presenter.onSubscriptionActive()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // From here until the next onCreateView, requireBinding throws.
        presenter.onViewDestroyed()
    }

    override fun onDetach() {
        // Dropping the callback before the fragment detaches keeps late Back presses away from the
        // presenter.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    /** Wires the buttons once the screen is shown. */
    override fun hideProgress() {
        whenStarted {
            // Buttons are wired only when the presenter calls this, so taps before that do
            // nothing.
            requireBinding.renewButton.setOnClickListener { presenter.onRenewButtonClicked() }
            requireBinding.logoutButton.setOnClickListener { presenter.onLogoutButtonClicked() }
        }
    }

    /** Leaves the screen for the logout confirmation. */
    override fun onCancel() {
        whenStarted {
            findNavController().navigate(ExpiredTeamOwnerToLogoutFlowDirections.actionToAccountLogoutFlow())
        }
    }

    /** Opens the web site, where the owner renews the subscription. */
    override fun showSnackbar(message: String?) {
        whenStarted {
            // The renewal address comes from a string resource and is opened by whatever app takes
            // ACTION_VIEW for it.
            val url = getString(R.string.termius_web_site)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            if (intent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(intent)
            } else {
                // With no app to take the intent, the URL goes to the presenter, whose answer
                // shows it in the error snackbar text.
                presenter.onFailedToOpenWebBrowser(url)
            }
        }
    }

    /** No browser could open the renewal page. */
    override fun showKeyName(keyName: String) {
        whenStarted {
            SnackbarUtils.makeErrorSnackbar(
                requireContext(), requireView(), getString(R.string.expired_team_owner_no_browser, keyName), Snackbar.LENGTH_LONG
            ).show()
        }
    }

    /** Logged out or subscribed again: the flow is over. */
    override fun onRetry() {
        // Ends the hosting activity and with it the whole expired-owner flow.
        whenStarted { requireActivity().finish() }
    }

    companion object {
        /**
         * Must match the key the logout confirmation screen writes into this entry's
         * SavedStateHandle.
         */
        private const val CONFIRM_LOGOUT_SCREEN_RESULT_KEY = "CONFIRM_LOGOUT_SCREEN_RESULT_KEY"
    }
}
