/*
 * Fragment screen of the introductory offer survey that asks how the app is used. Clicks and
 * checkbox changes go to the presenter, which calls back through the view interface to enable the
 * continue button, mark a choice, publish the chosen type and move to the next survey stage. The
 * binding exists only between onCreateView and onDestroyView, and each view callback runs its work
 * inside whenStarted.
 */
package com.server.auditor.ssh.client.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurvey
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyAppUsageType
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyView
import com.server.auditor.ssh.client.presenters.AppUsageSurveyPresenter
import databinding.AppUsageSurveyBinding
import app.zentevel.AppUsageSurveyDirections
import app.fragment.lifecycle.whenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class AppUsageSurveyScreen : MvpAppCompatFragment(), IntroductoryOfferSurveyView {

    /**
     * Nullable so the fragment drops its view references once onDestroyView sets it back to null.
     */
    private var binding: AppUsageSurveyBinding? = null
    private val presenter by moxyPresenter { AppUsageSurveyPresenter() }

    override fun onCreateView(inflater: LayoutInflater, container:
    ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = AppUsageSurveyBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Throws IllegalStateException if used before onCreateView or after onDestroyView.
     */
    private val viewBinding get() = binding ?: throw IllegalStateException()

    override fun initView() {
        whenStarted {
            bindListeners()
        }
    }

    private fun bindListeners() {
        with(viewBinding) {
            continueButton.setOnClickListener { presenter.onContinueButtonClicked() }

            skipButton.setOnClickListener { presenter.onSkipButtonClicked() }

            // Each checkbox reports only its own checked state, and the presenter turns these
            // flags into the current selection.
            workCheckBox.setOnCheckedChangeListener { _, isChecked -> presenter.onWorkButtonChecked(isChecked) }
            personalCheckBox.setOnCheckedChangeListener { _, isChecked -> presenter.onPersonalButtonChecked(isChecked) }
            educationCheckBox.setOnCheckedChangeListener { _, isChecked -> presenter.onEducationButtonChecked(isChecked) }
        }
    }

    override fun navigateToNextSurveyStage() {
        whenStarted {
            val direction = AppUsageSurveyDirections.toManageDevicesSurveyScreen()
            findNavController().navigate(direction)
        }
    }

    override fun sendSelectedAppUsageTypeInfo(appUsageType: IntroductoryOfferSurvey.AppUsageType) {
        whenStarted {
            // The result is handed to the whole survey flow through its back stack entry
            val navController = findNavController()
            // getBackStackEntry throws IllegalArgumentException if the survey flow graph is not on
            // the back stack.
            val navBackStackEntry = navController.getBackStackEntry(R.id.introductory_offer_survey_flow)
            // Whoever reads this result from the same flow entry must use this exact key string.
            navBackStackEntry.savedStateHandle.set("APP_USAGE_SURVEY_SCREEN_RESULT_KEY", appUsageType)
        }
    }

    override fun updateContinueButtonState(isEnabled: Boolean) {
        whenStarted {
            viewBinding.continueButton.isEnabled = isEnabled
        }
    }

    override fun selectAppUsageType(type: IntroductoryOfferSurvey.AppUsageType?) {
        whenStarted {
            // A null type or an unmatched selection maps to -1.
            val checkedButtonId = when (type?.selectedType) {
                is IntroductoryOfferSurveyAppUsageType.Work -> viewBinding.workCheckBox.id
                is IntroductoryOfferSurveyAppUsageType.Personal -> viewBinding.personalCheckBox.id
                is IntroductoryOfferSurveyAppUsageType.Education -> viewBinding.educationCheckBox.id
                else -> -1
            }
            // RadioGroup.check with -1 clears the selection, so a null type leaves no box marked.
            viewBinding.radioGroup.check(checkedButtonId)
        }
    }

    companion object
}
