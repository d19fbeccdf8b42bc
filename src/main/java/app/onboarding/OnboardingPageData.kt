package app.onboarding

import app.analytics.EventTracker

/**
 * One feature page of the onboarding screen. imageResId is a theme attribute when isUseTheme is
 * true, otherwise a drawable; source is the plan source the page reports to analytics.
 */
data class OnboardingPageData(
    val titleResId: Int,
    val descriptionResId: Int,
    val imageResId: Int,
    val source: EventTracker.PlanSource,
    val isUseTheme: Boolean,
)
