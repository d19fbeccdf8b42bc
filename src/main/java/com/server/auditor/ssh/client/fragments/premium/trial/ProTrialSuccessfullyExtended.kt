/*
 * Shows the date the trial now runs until, taken from a Calendar passed in the "extendedUntilDate"
 * argument. The presenter is built from that Calendar and drives the screen through initView,
 * playConfettiAnimation and closeFlow, each of which touches the views inside whenStarted. The
 * binding lives only between onCreateView and onDestroyView.
 */
package com.server.auditor.ssh.client.fragments.premium.trial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.fragment.lifecycle.whenStarted
import app.mvp.view.FlowView
import app.sorting2.CalendarUtils
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.premium.trial.ProTrialSuccessfullyExtendedPresenter
import databinding.TeamTrialSuccessfullyExtendedScreenBinding
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import java.util.Calendar
import java.util.Locale

/** The Pro trial is extended: the new end date, with confetti. */
class ProTrialSuccessfullyExtended : MvpAppCompatFragment(), FlowView {

    private var _binding: TeamTrialSuccessfullyExtendedScreenBinding? = null
    /**
     * Throws IllegalStateException when read outside the view's lifetime, that is, before
     * onCreateView or after onDestroyView.
     */
    private val binding get() = _binding ?: throw IllegalStateException()

    private val presenter by moxyPresenter {
        // The argument must hold a Calendar; if it is missing or of another type, the cast throws
        // when the presenter is first created.
        ProTrialSuccessfullyExtendedPresenter(requireArguments().getSerializable("extendedUntilDate") as Calendar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TeamTrialSuccessfullyExtendedScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views so that the fragment does not hold them after they are destroyed.
        _binding = null
    }

    override fun initView(calendar: Calendar) = whenStarted {
        // The month name is always English, whatever the device locale; the day comes with its
        // ordinal suffix from CalendarUtils, and the year is passed as a number.
        binding.extendedUntilDateTextView.text = getString(
            R.string.trial_extended_by_date_info,
            CalendarUtils.Companion.formatDayWithSuffix(calendar),
            calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH),
            calendar.get(Calendar.YEAR)
        )
        // The close button reports the continue action, and the presenter decides what comes next.
        binding.closeButton.setOnClickListener { presenter.onContinueButtonClicked() }
    }

    override fun playConfettiAnimation() = whenStarted { binding.lottieView.playAnimation() }

    override fun closeFlow() = whenStarted { requireActivity().finish() }
}
