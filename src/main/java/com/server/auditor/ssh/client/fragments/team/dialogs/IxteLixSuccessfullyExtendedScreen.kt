/*
 * Shows a confirmation screen for an extended trial: it fills in the number of extra days and the
 * new end date, then plays a confetti animation. The navigation arguments go to the presenter, and
 * the presenter calls back through initView, playConfettiAnimation and
 * navigateToInviteColleaguesScreen, each of which wraps its view work in whenStarted. The binding
 * exists only from onCreateView to onDestroyView. The back callback exists only from onAttach to
 * onDetach.
 */
package com.server.auditor.ssh.client.fragments.team.dialogs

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
import args.IxteLixSuccessfullyExtendedScreenArgs
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.ixtelix.IxteLixSuccessfullyExtendedScreenPresenter
import app.team.trial.ConfettiView
import databinding.TeamTrialSuccessfullyExtendedScreenBinding
import app.fragment.lifecycle.whenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.sorting2.CalendarUtils
import androidx.navigation.fragment.NavHostFragment
import java.util.Calendar
import java.util.Locale

class IxteLixSuccessfullyExtendedScreen : MvpAppCompatFragment(), ConfettiView {
    private val viewModel by navArgs<IxteLixSuccessfullyExtendedScreenArgs>()
    private var _binding: TeamTrialSuccessfullyExtendedScreenBinding? = null
    /**
     * Throws if the view is used outside its lifetime, for example after onDestroyView has cleared
     * _binding.
     */
    private val binding get() = _binding ?: throw IllegalStateException()
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private val presenter by moxyPresenter {
        // moxyPresenter creates the presenter from the three navigation arguments, in this order.
        IxteLixSuccessfullyExtendedScreenPresenter(
            viewModel.trialDays,
            viewModel.extendedDays,
            viewModel.extendedUntilDate
        )
    }
    /**
     * The root gets top padding so content sits below the status bar, and the divider gets bottom
     * padding to clear the navigation bar. Each listener returns the insets it received.
     */
    private val setupWindowInsets = {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.updatePadding(top = statusBarInsets.top)
            insets
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.divider) { v, insets ->
            val navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.updatePadding(bottom = navigationBarInsets.bottom)
            insets
        }

        Unit
    }

    /**
     * The month name is always in English, whatever the device locale, while the day and year come
     * from CalendarUtils and the Calendar.
     */
    private val showExtendedUntilDate = { calendar: Calendar ->
        val extendedUntilDateText = getString(
            R.string.trial_extended_by_date_info,
            CalendarUtils.Companion.formatDayWithSuffix(calendar),
            calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH),
            calendar.get(Calendar.YEAR)
        )
        binding.extendedUntilDateTextView.text = extendedUntilDateText
        Unit
    }

    private fun setupCloseListener() {
        binding.closeButton.setOnClickListener { onCloseButtonClick() }
    }

    private val onCloseButtonClick: () -> Unit = {
        presenter.onCloseClicked()
    }

    private val showExtendedDays = { days: Int ->
        binding.extendedByDaysTextView.text = getString(R.string.trial_successfully_extended_by_days, days)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This fragment is the lifecycle owner, and back presses go to the presenter instead of
        // the default behaviour.
        onBackPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this) { presenter.onBackPressed() }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = TeamTrialSuccessfullyExtendedScreenBinding.inflate(layoutInflater, container, false)
        setupWindowInsets()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed view hierarchy is not retained. Any later use of
        // binding throws.
        _binding = null
    }

    override fun onDetach() {
        // The callback is removed before super.onDetach, so back presses no longer reach this
        // fragment's presenter once it is detached.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun initView(extendedUntilDate: Calendar, days: Int) {
        whenStarted {
            showExtendedDays(days)
            showExtendedUntilDate(extendedUntilDate)
            // The close listener is set only after the days and date are shown.
            setupCloseListener()
        }
    }

    override fun navigateToInviteColleaguesScreen() {
        whenStarted {
            val directions = IxteLixDirections.builder()
                .setIsNeedShowIntroScreen(false)
                .setIsNeedShowSuccessScreen(false)
            NavHostFragment.findNavController(this@IxteLixSuccessfullyExtendedScreen).navigate(directions)
        }
    }

    override fun playConfettiAnimation() {
        whenStarted {
            binding.lottieView.playAnimation()
        }
    }
}
