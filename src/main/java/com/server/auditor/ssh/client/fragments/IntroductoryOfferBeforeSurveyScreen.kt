/*
 * Shows an introductory offer screen ahead of a survey and leaves each decision to a Moxy
 * presenter built from the allowBackNavigation navigation argument. Back presses go to the
 * presenter through a callback that is added in onAttach and removed in onDetach. The presenter
 * replies through initView, navigateToSurveyScreen and navigateBack, and each of these runs its
 * work inside whenStarted. The view binding exists only between onCreateView and onDestroyView.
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
import androidx.core.view.updatePadding
import androidx.navigation.fragment.navArgs
import com.server.auditor.ssh.client.presenters.IntroductoryOfferBeforeSurveyPresenter
import app.ui.binding.IntroductoryOfferBeforeSurveyBinding
import app.fragment.lifecycle.whenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.zentevel.IntroductoryOfferBeforeSurveyArgs
import app.zentevel.IntroductoryOfferBeforeSurveyDirections
import androidx.navigation.fragment.findNavController
import app.mvp.view.SurveyNavigationView

class IntroductoryOfferBeforeSurveyScreen : MvpAppCompatFragment(), SurveyNavigationView {

    private val navArgs: IntroductoryOfferBeforeSurveyArgs by navArgs()

    private var binding: IntroductoryOfferBeforeSurveyBinding? = null

    /**
     * Throws when called before onCreateView or after onDestroyView, because binding is null then.
     */
    private val requireBinding: IntroductoryOfferBeforeSurveyBinding
        get() = binding ?: throw IllegalStateException()

    /**
     * moxyPresenter creates the presenter lazily, so navArgs is read only on first access.
     */
    private val presenter: IntroductoryOfferBeforeSurveyPresenter by moxyPresenter {
        IntroductoryOfferBeforeSurveyPresenter(
            navArgs.allowBackNavigation,
        )
    }

    private lateinit var backPressedCallback: OnBackPressedCallback

    // Keeps the content clear of the system bars at the top and bottom.
    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val topInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        val bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        // With a status bar top inset of 24 and a navigation bar bottom inset of 48, the padding
        // becomes top 24 and bottom 48, and the left and right padding stay as they were.
        view.updatePadding(
            top = topInset,
            bottom = bottomInset
        )
        // The insets are passed on unchanged, so child views can still read them.
        return insets
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Because the callback is enabled, each back press goes to the presenter instead of the
        // dispatcher's default handling.
        backPressedCallback = requireActivity()
            .onBackPressedDispatcher
            .addCallback(this) { presenter.onBackButtonPressed() }
            .apply { isEnabled = true }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = IntroductoryOfferBeforeSurveyBinding.inflate(inflater, container, false)
        setupWindowInsets()
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        // Removes the callback registered in onAttach.
        backPressedCallback.remove()
        super.onDetach()
    }

    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(requireBinding.root) { v, insets ->
            applyWindowInsets(v, insets)
        }
    }

    private fun setupClickListeners() {
        with(requireBinding) {
            // This listener is set only when the presenter calls initView, so the button does
            // nothing before that.
            startSetupButton.setOnClickListener {
                presenter.onStartSetupButtonClicked()
            }
        }
    }

    override fun navigateToSurveyScreen() {
        whenStarted {
            val directions = IntroductoryOfferBeforeSurveyDirections.toSurveyScreen()
            findNavController().navigate(directions)
        }
    }

    override fun initView() {
        whenStarted {
            setupClickListeners()
        }
    }

    override fun navigateBack() {
        whenStarted {
            findNavController().popBackStack()
        }
    }
}
