/*
 * Shows the screen that follows a granted introductory offer. It is a Moxy view whose presenter is
 * built from the navigation argument that carries the granted offer. The presenter drives the UI
 * through the view callbacks, each wrapped in whenStarted: they fill the description texts, play
 * the confetti animation, wire the done button, or set the activity result and finish. The binding
 * exists only between onCreateView and onDestroyView. A back-press callback, registered in
 * onAttach and removed in onDetach, sends back presses to the presenter.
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
import androidx.navigation.fragment.navArgs
import app.ui.binding.IntroductoryOfferCongratulationsBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted
import com.server.auditor.ssh.client.presenters.IntroductoryOfferCongratulationsPresenter
import app.fragment.lifecycle.whenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.zentevel.IntroductoryOfferCongratulationsArgs
import app.mvp.view.OfferView
import java.util.Calendar
import java.util.Locale

class IntroductoryOfferCongratulationsScreen : MvpAppCompatFragment(), OfferView {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views after they
     * are destroyed.
     */
    private var binding: IntroductoryOfferCongratulationsBinding? = null
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private val viewModel by navArgs<IntroductoryOfferCongratulationsArgs>()
    /**
     * The presenter gets the offer passed in the navigation arguments, so the texts it asks for
     * match what was granted.
     */
    private val presenter by moxyPresenter {
        IntroductoryOfferCongratulationsPresenter(
            viewModel.introductoryOfferGranted
        )
    }

    companion object {
        /**
         * A fixed English locale makes the month name English whatever the device language is.
         */
        private val locale = Locale.ENGLISH
    }

    /**
     * Sets the given code as the activity result and closes the whole activity, not just this
     * fragment.
     */
    override fun showCounter(resultCode: Int) {
        whenStarted {
            requireActivity().run {
                setResult(resultCode)
                finish()
            }
        }
    }

    override fun showPromo() {
        whenStarted {
            requireBinding().confettiAnimation.playAnimation()
        }
    }

    override fun hideLoading() {
        whenStarted {
            // The done button gets its click listener only here, so it does nothing until the
            // presenter calls hideLoading.
            requireBinding().doneButton.setOnClickListener {
                presenter.onDoneButtonClicked()
            }
        }
    }

    override fun showBadge(days: Int?) {
        whenStarted {
            // A null day count picks the string without a number.
            requireBinding().description.text = if (days != null) {
                getString(R.string.you_ve_got_full_termius_access_for_n_days, days)
            } else {
                getString(R.string.you_ve_got_full_termius_access)
            }
        }
    }

    override fun showIntroductoryOffer(offerType: IntroductoryOfferGranted) {
        whenStarted {
            val description = when (offerType) {
                is IntroductoryOfferGranted.Purchased -> {
                    val year = offerType.firstPaymentChargeDate[Calendar.YEAR]
                    val month = offerType.firstPaymentChargeDate.getDisplayName(Calendar.MONTH, Calendar.LONG, locale)
                    val day = offerType.firstPaymentChargeDate[Calendar.DAY_OF_MONTH]

                    // The day is not zero-padded, so day 5 gives "<month> 5, <year>" with the full
                    // month name.
                    val date = "$month $day, $year"

                    getString(R.string.payment_charge_until_info, date)
                }

                IntroductoryOfferGranted.FreeTrial -> {
                    getString(R.string.no_need_to_cancel_in_advance_switch_to_a_free_starter_plan_afterwards)
                }

                IntroductoryOfferGranted.Education -> {
                    getString(R.string.free_of_charge_with_the_github_student_developer_pack)
                }
            }

            requireBinding().paymentChargeInfo.text = description
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Bound to this fragment's lifecycle. While the callback is enabled, back presses go to
        // the presenter instead of the default back handling.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onViewReset()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view from super is ignored; the inflated binding root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)

        // The parent is not attached here because the fragment manager adds the returned view
        // itself.
        binding = IntroductoryOfferCongratulationsBinding.inflate(inflater, container, false)

        setupInsets()

        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onDetach() {
        onBackPressedCallback.remove()
        super.onDetach()
    }

    private fun requireBinding(): IntroductoryOfferCongratulationsBinding {
        // Throws when a callback touches views before onCreateView or after onDestroyView.
        return binding ?: throw IllegalStateException()
    }

    // Keeps the content clear of the status bar and the navigation bar.
    private fun setupInsets() {
        // Top and bottom padding are set rather than added, so repeated inset passes do not stack.
        // For example, insets of 24 and 48 give a top padding of 24 and a bottom padding of 48.
        // Left and right padding stay unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(requireBinding().root) { v: View, insets: WindowInsetsCompat ->
            val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val navBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            v.setPadding(v.paddingLeft, statusBarHeight, v.paddingRight, navBarHeight)
            // Returns the insets unconsumed, so child views still receive them.
            insets
        }
    }
}
