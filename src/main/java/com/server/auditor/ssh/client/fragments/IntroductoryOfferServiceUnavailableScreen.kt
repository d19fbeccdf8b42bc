/*
 * Shows a "service unavailable" screen in the introductory offer flow and sends its button and
 * back actions to a Moxy presenter. The presenter replies through the StatusView callbacks.
 * closeFlow finishes the activity with result 103, and retryLastRequest marks the previous back
 * stack entry and pops back to it. Each callback is wrapped in whenStarted. The view binding is
 * valid only between onCreateView and onDestroyView.
 */
package com.server.auditor.ssh.client.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.ui.binding.ServiceUnavailableBinding
import com.server.auditor.ssh.client.presenters.IntroductoryOfferServiceUnavailablePresenter
import app.fragment.lifecycle.whenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import androidx.navigation.fragment.NavHostFragment
import app.mvp.view.StatusView

internal class IntroductoryOfferServiceUnavailableScreen : MvpAppCompatFragment(), StatusView {

    // region BOOT
    private var binding: ServiceUnavailableBinding? = null

    /**
     * The presenter comes from Moxy's delegate, not from a constructor call in a lifecycle method.
     */
    private val presenter by moxyPresenter { IntroductoryOfferServiceUnavailablePresenter() }

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Back presses are routed to the presenter, which decides whether to close or retry. The
        // callback is stored so it can be removed in onDetach.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher
            .addCallback(this) {
                presenter.onBackPressed()
            }.apply {
                isEnabled = true
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ServiceUnavailableBinding.inflate(inflater, container, false)

        // Relies on the binding assigned on the line above; calling it earlier would throw.
        applyInsetsListener()

        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing the binding means the fragment keeps no views after they are destroyed.
        binding = null
    }

    override fun onDetach() {
        // Unregisters the back handler before detaching so it cannot fire for a fragment without a
        // host.
        onBackPressedCallback.remove()

        super.onDetach()
    }

    override fun initView() {
        // Listeners are set only once the started state is reached, which ensures the binding is
        // already inflated.
        whenStarted {
            setupClickListeners()
        }
    }

    override fun closeFlow() {
        whenStarted {
            requireActivity().apply {
                // The host activity finishes with result code 103 for whoever launched it.
                setResult(103)
                finish()
            }
        }
    }

    override fun retryLastRequest() {
        whenStarted {
            // Puts the retry key with a null value into the previous entry's savedStateHandle,
            // then pops back to that entry. The safe calls skip the write if there is no previous
            // entry, but the pop still runs.
            NavHostFragment
                .findNavController(this@IntroductoryOfferServiceUnavailableScreen)
                .apply {
                    // Store the retry result in the back stack entry, then navigate back
                    previousBackStackEntry
                        ?.savedStateHandle
                        ?.set(
                            "INTRODUCTORY_OFFER_SERVICE_UNAVAILABLE_SCREEN_RETRY_RESULT_KEY",
                            null
                        )

                    popBackStack()
                }
        }
    }
    // endregion

    // region BASIC VIEW SETTINGS
    private fun requireBinding(): ServiceUnavailableBinding {
        // Throws IllegalStateException if called outside the view's lifetime.
        return binding ?: throw IllegalStateException()
    }

    private fun setupClickListeners() {
        requireBinding().retryButton.setOnClickListener { view ->
            onPrimaryButtonClick(view)
        }
        requireBinding().cancelButton.setOnClickListener { view ->
            onSecondaryButtonClick(view)
        }
    }

    private fun onPrimaryButtonClick(view: View) {
        presenter.onRetryButtonClicked()
    }

    private fun onSecondaryButtonClick(view: View) {
        presenter.onCancelButtonClicked()
    }

    private fun applyInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(requireBinding().root) { view, insets ->
            val statusBarHeightInset = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navigationBarHeightInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

            // Pads the root so content clears the system bars. For example, a 30px status bar and
            // a 0px gesture navigation bar give a top padding of 30 and a bottom padding of 0,
            // while left and right stay unchanged.
            view.setPadding(
                view.paddingLeft,
                statusBarHeightInset.top,
                view.paddingRight,
                navigationBarHeightInset.bottom
            )
            // The insets are passed on unchanged for child views.
            insets
        }
    }
    //endregion

    companion object

}
