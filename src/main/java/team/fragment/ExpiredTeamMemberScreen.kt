/*
 * Fragment for a team member whose team subscription has ended, driven by a Moxy presenter through
 * the TextMessageView methods. Each of those methods wraps its UI work in whenStarted. Input flows
 * the other way: button taps, Back, the logout confirmation answer and the expired-screen type
 * read from shared preferences all go to the presenter. The logout answer arrives through the
 * navigation SavedStateHandle. Views exist only between onCreateView and onDestroyView, and the
 * Back callback only between onAttach and onDetach.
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
import app.mvp.view.TextMessageView
import app.ui.binding.ExpiredTeamMemberBinding
import app.util.SnackbarUtils
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.models.ExpiredSubscriptionScreenType
import com.server.auditor.ssh.client.presenters.team.ExpiredTeamMemberPresenter
import insets.InsetsListener
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * Shown to a team member whose team subscription has ended: the member can email the team owner
 * or log out. The screen closes once logged out or once the subscription is active again.
 */
class ExpiredTeamMemberScreen : MvpAppCompatFragment(), TextMessageView {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views after they
     * are torn down.
     */
    private var binding: ExpiredTeamMemberBinding? = null
    /**
     * Throws if read outside the view's lifetime, for instance when a presenter call reaches the
     * fragment after onDestroyView.
     */
    private val requireBinding get() = binding ?: throw IllegalStateException()

    private val presenter by moxyPresenter { ExpiredTeamMemberPresenter() }

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Back goes to the presenter instead of popping the screen; the callback is tied to this
        // fragment's lifecycle and is also removed in onDetach.
        onBackPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this) { presenter.onDismissed() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ExpiredTeamMemberBinding.inflate(inflater, container, false)
        ViewCompat.setOnApplyWindowInsetsListener(
            requireBinding.root,
            InsetsListener(WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime())
        )
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The logout confirmation screen leaves its Boolean answer in this entry's
        // SavedStateHandle, and the LiveData delivers it once this screen is on top again.
        findNavController().currentBackStackEntry?.savedStateHandle?.let { handle ->
            handle.getLiveData<Boolean>(CONFIRM_LOGOUT_SCREEN_RESULT_KEY).observe(viewLifecycleOwner) {
                presenter.onConfirmLogoutScreenResultReceived(it)
                // LiveData replays its last value to each new observer, so without removing the
                // key a recreated view would hand the same answer to the presenter again.
                handle.remove<Boolean>(CONFIRM_LOGOUT_SCREEN_RESULT_KEY)
            }
        }
        // A screen type of UndefinedType means the stored state no longer asks for an expired
        // screen, which is reported to the presenter as onSubscriptionActive.
        ExpiredScreenResolver(AppComponent2.getLiveSharedPreferences()).observeScreenType().observe(viewLifecycleOwner) {
            if (it == ExpiredSubscriptionScreenType.UndefinedType) presenter.onSubscriptionActive()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        presenter.onViewDestroyed()
    }

    override fun onDetach() {
        // Removed before super.onDetach so no Back press after detaching reaches the presenter.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    /** Shows the member's own email and wires the buttons. */
    override fun showMessage(message: String) {
        whenStarted {
            requireBinding.title.setText(R.string.expired_team_title)
            requireBinding.description.text = getString(R.string.expired_team_member_description, message)
            requireBinding.notifyOwnerButton.setText(R.string.expired_team_member_notify_owner)
            requireBinding.notifyOwnerButton.setOnClickListener { presenter.onNotifyTeamOwnerButtonClicked() }
            requireBinding.logoutButton.setText(R.string.login_registration_logout)
            requireBinding.logoutButton.setOnClickListener { presenter.onLogoutButtonClicked() }
        }
    }

    /** Leaves the screen for the logout confirmation. */
    override fun goBack() {
        whenStarted {
            findNavController().navigate(ExpiredTeamMemberToLogoutFlowDirections.actionToAccountLogoutFlow())
        }
    }

    /** Opens an email to the team owner. */
    override fun showTitle(title: String) {
        whenStarted {
            // The message text becomes the mailto recipient; ACTION_SENDTO with a mailto URI is
            // answered only by apps that handle that scheme.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$title"))
            // startActivity throws ActivityNotFoundException when no app matches, so the lookup
            // comes first and the presenter hears of the failure instead.
            if (intent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(intent)
            } else {
                presenter.onFailedToOpenEmailClient()
            }
        }
    }

    /** No email app could take the message. */
    override fun showProgress() {
        whenStarted {
            SnackbarUtils.makeErrorSnackbar(
                requireContext(), requireView(), getString(R.string.expired_team_no_email_app), Snackbar.LENGTH_LONG
            ).show()
        }
    }

    /** Logged out or subscribed again: the flow is over. */
    override fun hideProgress() {
        // Finishing the activity ends the whole flow, not just this fragment.
        whenStarted { requireActivity().finish() }
    }

    companion object {
        /**
         * Key read from this screen's own back stack entry; the screen that sets the logout answer
         * must use the same string.
         */
        private const val CONFIRM_LOGOUT_SCREEN_RESULT_KEY = "CONFIRM_LOGOUT_SCREEN_RESULT_KEY"
    }
}
