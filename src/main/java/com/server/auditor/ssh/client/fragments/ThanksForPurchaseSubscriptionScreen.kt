/*
 * Shows the thank-you screen after a subscription purchase and carries out the navigation its Moxy
 * presenter asks for through AuthFlowView. The presenter calls initView to wire the done button,
 * and the system back press is routed to the presenter's close handler. The presenter then calls
 * either navigateToCreateAccountScreen or closeFlow. The view binding is valid only between
 * onCreateView and onDestroyView, and the back callback between onAttach and onDetach. Each
 * presenter-driven UI action is wrapped in whenStarted.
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
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity
import com.server.auditor.ssh.client.presenters.account.ThanksForPurchaseSubscriptionPresenter
import app.fragment.lifecycle.whenStarted
import databinding.ThanksForPurchaseSubscriptionBinding
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navargs.LoginFlowArgs
import app.mvp.views.AuthFlowView

class ThanksForPurchaseSubscriptionScreen : MvpAppCompatFragment(), AuthFlowView {

    /**
     * Created in onAttach and removed in onDetach, so onDetach depends on onAttach having run
     * first.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private var _binding: ThanksForPurchaseSubscriptionBinding? = null

    private val presenter: ThanksForPurchaseSubscriptionPresenter by moxyPresenter { ThanksForPurchaseSubscriptionPresenter()  }

    /**
     * Throws when read before onCreateView or after onDestroyView, so binding access must stay
     * inside the view's lifetime.
     */
    private val binding: ThanksForPurchaseSubscriptionBinding
        get() = _binding ?: throw IllegalStateException()

    private fun applyInsets() {
        // The root gets the status bar height as top padding, and bottomContainer gets the
        // navigation bar height as bottom padding.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::applyTopInset)
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomContainer, ::applyBottomInset)
    }

    private fun applyTopInset(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemWindowInsetTop = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        // Only the top padding is replaced; the existing left, right and bottom padding are kept.
        v.setPadding(v.paddingLeft, systemWindowInsetTop, v.paddingRight, v.paddingBottom)
        // The insets are returned unchanged rather than consumed.
        return insets
    }

    private fun applyBottomInset(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemWindowInsetBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, systemWindowInsetBottom)
        return insets
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is tied to this fragment's lifecycle, and it hands the back press to the
        // presenter instead of letting the default back navigation run.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onCloseClicked()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = ThanksForPurchaseSubscriptionBinding.inflate(inflater, container, false)
        applyInsets()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding views after they are destroyed.
        _binding = null
    }

    override fun onDetach() {
        onBackPressedCallback.remove()
        super.onDetach()
    }

    private fun setupCloseButton() {
        binding.doneButton.setOnClickListener {
            presenter.onDoneButtonClicked()
        }
    }

    override fun navigateToCreateAccountScreen(shouldShowLogoutTrialAccount: Boolean) {
        whenStarted {
            val loginActivity = Intent(requireActivity(), LoginActivity::class.java)
            loginActivity.action = "registrationFlowAction"
            // The login flow is started without adding to the back stack, and the logout-trial
            // flag comes from the presenter.
            val args = LoginFlowArgs.Builder(123, true, shouldShowLogoutTrialAccount)
                .setAddToBackStack(false)
                .build()
                .toBundle()
            loginActivity.putExtras(args)
            startActivity(loginActivity)
            // This screen's flow is closed right after LoginActivity is launched.
            closeFlow()
        }
    }

    override fun initView() {
        whenStarted {
            setupCloseButton()
        }
    }

    override fun closeFlow() {
        whenStarted {
            val navController = findNavController()
            // This pops back to endOfTrialScreen, removing it too because of the inclusive flag.
            // It returns false when that destination is not on the back stack.
            val result = navController.popBackStack(R.id.endOfTrialScreen, true)
            // Report the purchase result to the entry left on the back stack.
            navController.currentBackStackEntry?.savedStateHandle?.set("CHOOSE_PLAN_RESULT_CODE_KEY", true)
            // When there was nothing to pop back to, the hosting activity is finished instead.
            if (!result) {
                requireActivity().finish()
            }
        }
    }
}
