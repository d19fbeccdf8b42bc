/*
 * Runs the onboarding welcome carousel as a fragment whose Moxy presenter drives it. The presenter
 * calls the view methods to build the slider, move pages, change the proceed button and toggle the
 * sign-in button and dots. It also tells the view when to navigate or finish. User input flows
 * back the other way: clicks, page selections, left swipes on the pager and back presses all go to
 * the presenter. The binding lives only between onCreateView and onDestroyView, and every
 * presenter-driven update is wrapped in whenStarted before it touches the binding.
 */
package com.server.auditor.ssh.client.onboarding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import app.fragment.lifecycle.whenStarted
import app.trial.SwipeGestureListener
import app.ui.binding.WelcomeScreenBinding
import app.util.setCurrentItemSmooth
import app.mvp.views.WelcomeScreenView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.server.auditor.ssh.client.R
import ui.pager.WelcomeSlidesAdapter
import com.server.auditor.ssh.client.presenters.account.WelcomeScreenPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import kotlin.math.abs

class WelcomeScreen : MvpAppCompatFragment(), WelcomeScreenView {

    /**
     * Cleared in onDestroyView, so requireBinding throws IllegalStateException outside the view's
     * lifetime.
     */
    private var binding: WelcomeScreenBinding? = null
    /**
     * Set in onAttach and removed in onDetach, so onDetach depends on onAttach having run first.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private val presenter by moxyPresenter {
        WelcomeScreenPresenter()
    }

    private val requireBinding
        get() = binding ?: throw IllegalStateException()

    /**
     * Lazy because requireContext needs an attached fragment; it is first used when the slider is
     * built.
     */
    private val carouselLayoutManager by lazy {
        CarouselLayoutManager(requireContext())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registered with this fragment as lifecycle owner and enabled at once, so back presses
        // reach the presenter instead of the default handling.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher
            .addCallback(this) { presenter.onBackPressed() }
            .also { it.isEnabled = true }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = WelcomeScreenBinding.inflate(inflater, container, false)

        // Installed before the root is returned, so the first inset dispatch is already handled.
        applyWindowInsets()

        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (requireBinding.welcomeCarouselPager.adapter as WelcomeSlidesAdapter).releaseAll()
        binding = null
    }

    override fun onDetach() {
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun initView() {
        // Click listeners are bound only once the fragment has started.
        whenStarted {
            bindListeners()
        }
    }

    override fun initWelcomeSlider(slides: List<Int>) {
        whenStarted {
            val adapter = WelcomeSlidesAdapter(slides)
            val pager = requireBinding.welcomeCarouselPager

            pager.adapter = adapter

            // The third argument keeps the dots in sync when the adapter's data changes;
            // configureTab hides the dot for page 0.
            TabLayoutMediator(
                requireBinding.carouselDots,
                pager,
                true
            ) { tab, position ->
                configureTab(tab, position)
            }.attach()

            // ViewPager2's first child is its internal RecyclerView, so the swipe detector sees
            // raw touches on the pages.
            pager.children.firstOrNull()?.setOnTouchListener(carouselLayoutManager)
            pager.setPageTransformer { page, position ->
                applyPageAlpha(page, position)
            }
            // Fires for user swipes and for slideToPage alike, so the presenter learns of every
            // page change.
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    presenter.onSlideSelected(position)
                }
            })
        }
    }

    override fun slideToPage(position: Int, isSmoothScroll: Boolean) {
        whenStarted {
            val pager = requireBinding.welcomeCarouselPager

            if (isSmoothScroll) {
                // Animates the move over 400 ms through the helper.
                pager.setCurrentItemSmooth(position, 400L)
            } else {
                pager.setCurrentItem(position, false)
            }
        }
    }

    override fun updateProceedButtonType(buttonType: WelcomeScreenPresenter.NextButtonState) {
        whenStarted {
            // Only SetupYourVault carries an icon; the null for the other states clears any icon
            // set earlier.
            val (text, icon) = when (buttonType) {
                WelcomeScreenPresenter.NextButtonState.GetStarted -> getString(R.string.get_started) to null
                WelcomeScreenPresenter.NextButtonState.Next -> getString(R.string.next) to null
                WelcomeScreenPresenter.NextButtonState.SetupYourVault -> {
                    getString(R.string.setup_your_vault) to
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_vault)
                }
            }

            requireBinding.proceedButton.text = text
            requireBinding.proceedButton.icon = icon
        }
    }

    override fun finishNotInitiated() {
        whenStarted {
            // Safe calls skip both steps if the fragment is no longer attached to an activity.
            activity?.setResult(12)
            activity?.finish()
        }
    }

    override fun navigateToSignInChooserScreen(
        keysCount: Int,
        addFingerPrint: Boolean,
        nonInteractive: Boolean
    ) {
        whenStarted {
            findNavController().navigate(
                WelcomeScreenDirections.actionWelcomeScreenToSignInChooserScreen(
                    keysCount,
                    addFingerPrint,
                    nonInteractive
                )
            )
        }
    }

    override fun navigateToSignUpChooserScreen(
        hostsCount: Int,
        addFingerPrint: Boolean,
        nonInteractive: Boolean
    ) {
        whenStarted {
            findNavController().navigate(
                WelcomeScreenDirections.actionWelcomeScreenToSignUpChooserScreen(
                    hostsCount,
                    addFingerPrint,
                    nonInteractive
                )
            )
        }
    }

    override fun updateSignInButtonVisibility(visible: Boolean) {
        whenStarted {
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
            requireBinding.signInButton.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun updateTabDotsVisibility(enabled: Boolean) {
        whenStarted {
            requireBinding.carouselDots.visibility = if (enabled) View.VISIBLE else View.INVISIBLE
        }
    }

    private fun bindListeners() {
        with(requireBinding) {
            proceedButton.setOnClickListener(::onProceedClicked)
            signInButton.setOnClickListener(::onSignInClicked)
        }
    }

    /**
     * The unused View parameter lets this serve as an OnClickListener method reference.
     */
    private fun onProceedClicked(v: View) = presenter.onProceedButtonClicked()

    private fun onSignInClicked(v: View) = presenter.onSignInButtonClicked()

    private fun applyWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(requireBinding.root) { v, insets ->
            applySystemBarPadding(v, insets)
        }
    }

    /**
     * Inner so it can reach the presenter; only left swipes are forwarded, after the base handling
     * runs.
     */
    private inner class CarouselLayoutManager(
        context: Context
    ) : SwipeGestureListener(context) {

        override fun onSwipeLeft() {
            super.onSwipeLeft()
            presenter.onSwipeRightToLeftDetected()
        }
    }

    companion object {

        private fun applySystemBarPadding(
            v: View,
            windowInsetsCompat: WindowInsetsCompat
        ): WindowInsetsCompat {
            // Horizontal padding is kept, and top and bottom come from the bar insets. For
            // example, a 24 px status bar and a 48 px navigation bar give top 24 and bottom 48.
            // The insets are returned unchanged, so children still receive them.
            v.setPadding(
                v.paddingLeft,
                windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars()).top,
                v.paddingRight,
                windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom,
            )
            return windowInsetsCompat
        }

        private fun configureTab(tab: TabLayout.Tab, position: Int) {
            // Only the first page's dot is hidden; all other tabs keep their default view.
            if (position == 0) {
                tab.view.visibility = View.GONE
            }
        }

        private fun applyPageAlpha(
            page: View,
            position: Float
        ) {
            when {
                // Pages a full width or more from centre are invisible, and nearer pages fade
                // linearly: position 0.25 gives alpha 0.75 and -0.5 gives 0.5.
                position <= -1f || position >= 1f -> page.alpha = 0f
                position == 0f -> page.alpha = 1f
                else -> page.alpha = 1f - abs(position)
            }
        }
    }
}
