/*
 * Moxy view for the logout confirmation. The back arrow, system back and the logout button are all
 * forwarded to the presenter, which answers through makeLogout, navigateBack or
 * navigateToSignInChooserScreen. Each of these callbacks defers its work through whenStarted.
 */
package com.server.auditor.ssh.client.fragments.loginregistration

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.account.SessionCleaner
import app.fragment.lifecycle.whenStarted
import app.mvp.views.SignInChooserView
import app.ui.binding.LogoutConfirmationScreenBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.account.LogoutConfirmationPresenter
import insets.InsetsListener
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * Asks before logging out of a locked vault; logging out clears this device's session and data
 * and starts the sign-in flow again.
 */
class LogoutConfirmationScreen : MvpAppCompatFragment(), SignInChooserView {

    /**
     * Non-null only between onCreateView and onDestroyView; reading requireBinding outside that
     * window throws IllegalStateException.
     */
    private var binding: LogoutConfirmationScreenBinding? = null
    private val requireBinding get() = binding ?: throw IllegalStateException()

    private val presenter by moxyPresenter { LogoutConfirmationPresenter() }

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tied to this fragment's lifecycle, so system back reaches the presenter only while the
        // fragment is started; onDetach removes the callback.
        onBackPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this) { presenter.onBackButtonPressed() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LogoutConfirmationScreenBinding.inflate(inflater, container, false)
        // The listener receives both the system-bar and the keyboard inset types, and it is set on
        // the root before the root is returned to the fragment.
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

    override fun initView() {
        whenStarted {
            requireBinding.backButton.setOnClickListener { presenter.onBackButtonPressed() }
            requireBinding.logoutButton.setOnClickListener { presenter.onLogoutButtonClicked() }
        }
    }

    override fun makeLogout() {
        // Runs the session teardown with the current context; any navigation that follows comes
        // from the presenter's next command.
        whenStarted { SessionCleaner.logout(requireContext()) }
    }

    override fun navigateBack() {
        whenStarted { findNavController().popBackStack() }
    }

    override fun navigateToSignInChooserScreen() {
        whenStarted {
            // The flow starts over from the sign-in chooser with the arguments it was opened with.
            findNavController().navigate(
                R.id.signInChooserScreen,
                requireActivity().intent.extras,
                navOptions { popUpTo(R.id.login_registration_flow) { inclusive = true } }
            )
        }
    }
}
