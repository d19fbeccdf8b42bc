/*
 * Runs one survey step where the user picks personal, work or education use, or skips. One survey
 * object lives in the presenter, and every handler changes it and then sends it to the view. Each
 * attach reopens the step as not completed. Continue or skip mark it completed before moving to
 * the next stage.
 */
package com.server.auditor.ssh.client.presenters

import app.analytics.AvoAnalytics
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurvey
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyAppUsageType
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class AppUsageSurveyPresenter : MvpPresenter<IntroductoryOfferSurveyView>() {

    /**
     * Kept across view reattachments, so an earlier choice survives and is reselected in
     * attachView.
     */
    private val survey = IntroductoryOfferSurvey.AppUsageType()
    private val analytics = AvoAnalytics.getInstance()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }

    /**
     * Runs on every attach, not just the first, so coming back here clears isCompleted but keeps
     * selectedType.
     */
    override fun attachView(view: IntroductoryOfferSurveyView?) {
        super.attachView(view)
        survey.apply {
            isCompleted = false
        }

        viewState.selectAppUsageType(survey)
        viewState.sendSelectedAppUsageTypeInfo(survey)
    }

    fun onContinueButtonClicked() {
        presenterScope.launch {
            survey.apply {
                isCompleted = true
            }
            viewState.sendSelectedAppUsageTypeInfo(survey)
            viewState.navigateToNextSurveyStage()
        }
    }

    fun onPersonalButtonChecked(isChecked: Boolean) {
        presenterScope.launch {
            // Unchecking is ignored, so selectedType changes only when another option becomes
            // checked.
            if (isChecked) {
                selectUsageType(IntroductoryOfferSurveyAppUsageType.Personal.INSTANCE)
            }
        }
    }

    fun onWorkButtonChecked(isChecked: Boolean) {
        presenterScope.launch {
            if (isChecked) {
                selectUsageType(IntroductoryOfferSurveyAppUsageType.Work.INSTANCE)
            }
        }
    }

    fun onEducationButtonChecked(isChecked: Boolean) {
        presenterScope.launch {
            if (isChecked) {
                selectUsageType(IntroductoryOfferSurveyAppUsageType.Education.INSTANCE)
            }
        }
    }

    fun onSkipButtonClicked() {
        presenterScope.launch {
            survey.apply {
                isCompleted = true
                // With selectedType cleared, the next info sent reports a completed survey with no
                // chosen type.
                selectedType = null
            }
            viewState.sendSelectedAppUsageTypeInfo(survey)
            analytics.trackAppUsageSurveySkipped()
            viewState.navigateToNextSurveyStage()
        }
    }

    private fun selectUsageType(type: IntroductoryOfferSurveyAppUsageType) {
        survey.apply {
            selectedType = type
            analytics.trackAppUsageTypeSelected(this.selectedType)
            // The type parameter is non-null, so this always passes true and enables continue
            // after any selection.
            viewState.updateContinueButtonState(this.selectedType != null)
            viewState.sendSelectedAppUsageTypeInfo(this)
        }
    }
}
