/*
 * Turns an integer onboarding type into either the analytics plan source for it or the full page
 * content: title, description, image, source and theme flag. Both methods switch on the same
 * codes: 100–103, 105, 107, 111, 112, 118 and 119. For every code, the source inside the page from
 * getDataByFeatureType equals what toOnboardingScreen returns. getDataByFeatureType is a suspend
 * function that moves to Dispatchers.IO, so it has to be called from a coroutine, while
 * toOnboardingScreen is a plain call.
 */
package app.repositories

import app.analytics.EventTracker
import app.onboarding.OnboardingPageData
import com.server.auditor.ssh.client.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no state, so both methods give the same result for the same code on every call.
 */
class OnboardingRepository {
    // Unknown onboarding types fall back to the startup snippet source
    fun toOnboardingScreen(onboardingType: Int): EventTracker.PlanSource {
        // The codes are not contiguous. 104, 106, 108–110 and 113–117 have no branch, so for
        // example 104 yields STARTUP_SNIPPET.
        return when (onboardingType) {
            100 -> EventTracker.PlanSource.STARTUP_SNIPPET
            101 -> EventTracker.PlanSource.AGENT_FORWARDING_SCREEN
            102 -> EventTracker.PlanSource.HOST_CHAINING_SCREEN
            103 -> EventTracker.PlanSource.PROXIES_SCREEN
            105 -> EventTracker.PlanSource.SYNCHRONIZATION_SCREEN
            107 -> EventTracker.PlanSource.ENVIRONMENT_VARIABLES_SCREEN
            111 -> EventTracker.PlanSource.TRY_PREMIUM_SCREEN
            112 -> EventTracker.PlanSource.PATTERN_LOCK_SCREEN
            118 -> EventTracker.PlanSource.SERIAL
            119 -> EventTracker.PlanSource.SNIPPETS_MULTI_EXEC
            else -> EventTracker.PlanSource.STARTUP_SNIPPET
        }
    }

    // Unknown onboarding types fall back to the snippets page
    suspend fun getDataByFeatureType(onboardingType: Int): OnboardingPageData = withContext(Dispatchers.IO) {
        // Each call builds a new OnboardingPageData from resource ids alone, keyed only by
        // onboardingType.
        when (onboardingType) {
            // Code 100 builds exactly the same page as the else branch.
            100 -> OnboardingPageData(
                titleResId = R.string.onboarding_automation_title,
                descriptionResId = R.string.onboarding_snippets_description,
                imageResId = R.attr.onboarding_snippets_image,
                source = EventTracker.PlanSource.STARTUP_SNIPPET,
                isUseTheme = true
            )

            // Shares the automation title and snippets image with 100. Only the description and
            // the source differ.
            119 -> OnboardingPageData(
                titleResId = R.string.onboarding_automation_title,
                descriptionResId = R.string.onboarding_snippets_multi_exec_description,
                imageResId = R.attr.onboarding_snippets_image,
                source = EventTracker.PlanSource.SNIPPETS_MULTI_EXEC,
                isUseTheme = true
            )

            // isUseTheme is true exactly where imageResId is an R.attr theme attribute (100, 119,
            // 102, 118 and the fallback). It is false where imageResId is an R.drawable, as here,
            // so the flag follows the kind of id the image holds.
            101 -> OnboardingPageData(
                titleResId = R.string.onboarding_dark_agent_forwarding_title,
                descriptionResId = R.string.onboarding_dark_agent_forwarding_description,
                imageResId = R.drawable.agent_forwarding,
                source = EventTracker.PlanSource.AGENT_FORWARDING_SCREEN,
                isUseTheme = false
            )

            // Unlike its neighbours 101 and 103, this page takes its image from a theme attribute,
            // so isUseTheme is true.
            102 -> OnboardingPageData(
                titleResId = R.string.onboarding_dark_host_chaining_title,
                descriptionResId = R.string.onboarding_dark_host_chaining_description,
                imageResId = R.attr.host_chain_onboarding_picture,
                source = EventTracker.PlanSource.HOST_CHAINING_SCREEN,
                isUseTheme = true
            )

            103 -> OnboardingPageData(
                titleResId = R.string.onboarding_dark_proxies_title,
                descriptionResId = R.string.onboarding_dark_proxies_description,
                imageResId = R.drawable.proxies,
                source = EventTracker.PlanSource.PROXIES_SCREEN,
                isUseTheme = false
            )

            105 -> OnboardingPageData(
                titleResId = R.string.onboarding_dark_sync_title,
                descriptionResId = R.string.onboarding_dark_sync_description,
                imageResId = R.drawable.sync,
                source = EventTracker.PlanSource.SYNCHRONIZATION_SCREEN,
                isUseTheme = false
            )

            107 -> OnboardingPageData(
                titleResId = R.string.onboarding_dark_environment_variables_title,
                descriptionResId = R.string.onboarding_dark_environment_variables_description,
                imageResId = R.drawable.variables,
                source = EventTracker.PlanSource.ENVIRONMENT_VARIABLES_SCREEN,
                isUseTheme = false
            )

            111 -> OnboardingPageData(
                titleResId = R.string.onboarding_dark_full_set_title,
                descriptionResId = R.string.onboarding_dark_full_set_description,
                imageResId = R.drawable.terminal_tools,
                source = EventTracker.PlanSource.TRY_PREMIUM_SCREEN,
                isUseTheme = false
            )

            112 -> OnboardingPageData(
                titleResId = R.string.onboarding_dark_pattern_lock_title,
                descriptionResId = R.string.onboarding_dark_pattern_lock_description,
                imageResId = R.drawable.pattern_lock,
                source = EventTracker.PlanSource.PATTERN_LOCK_SCREEN,
                isUseTheme = false
            )

            // Serial is one of the few pages without "dark" string keys, and it pairs a
            // theme-attribute image with isUseTheme true.
            118 -> OnboardingPageData(
                titleResId = R.string.onboarding_serial_connect_title,
                descriptionResId = R.string.onboarding_serial_connect_description,
                imageResId = R.attr.onboarding_serial_connect_image,
                source = EventTracker.PlanSource.SERIAL,
                isUseTheme = true
            )

            else -> OnboardingPageData(
                titleResId = R.string.onboarding_automation_title,
                descriptionResId = R.string.onboarding_snippets_description,
                imageResId = R.attr.onboarding_snippets_image,
                source = EventTracker.PlanSource.STARTUP_SNIPPET,
                isUseTheme = true
            )
        }
    }
}
