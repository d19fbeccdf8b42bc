/*
 * Builds the list for the premium features screen and exposes the account type it depends on.
 * userTypeLiveData comes from a repository built over the app storage, live shared preferences and
 * trial promo preferences. features rebuilds the list on each of its emissions: a header, then one
 * entry for each title and description pair in FEATURES, all marked with the same premium flag.
 */
package com.server.auditor.ssh.client.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.ixtelix.TrialPromoPreferences
import app.twofactor.AccountUserTypeLocalInfoRepository
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.models.UserType
import com.server.auditor.ssh.client.navigation.FeaturesAdapter

/**
 * Feeds the premium features list: the stored account type, and the premium features (the ones the
 * onboarding pages present), each checked when the account is premium.
 */
class ProFeaturesListViewModel(application: Application) : AndroidViewModel(application) {

    private val termiusStorage = AppStorage.getInstance()

    val userTypeLiveData: LiveData<UserType> = AccountUserTypeLocalInfoRepository(
        termiusStorage,
        AppComponent2.getLiveSharedPreferences(),
        TrialPromoPreferences(termiusStorage.insensitiveKeyValueRepository)
    ).getUserType()

    /** Recomputed whenever the account type changes, since that decides which features are unlocked. */
    val features: LiveData<List<FeaturesAdapter.FeatureItem>> = userTypeLiveData.map { buildFeatures() }

    private fun buildFeatures(): List<FeaturesAdapter.FeatureItem> {
        val context = getApplication<Application>()
        // The premium flag is read from storage on each rebuild rather than taken from the emitted
        // user type, which only triggers the rebuild.
        val isPremium = termiusStorage.isPremium
        val items = mutableListOf(
            FeaturesAdapter.FeatureItem.header(context.getString(R.string.termius_premium_features_action_bar_title_1))
        )
        // With the eight pairs below, the list holds nine items: the header, then the eight
        // features in this order.
        FEATURES.forEach { (title, description) ->
            items.add(FeaturesAdapter.FeatureItem.feature(context.getString(title), context.getString(description), isPremium))
        }
        return items
    }

    private companion object {
        /**
         * Pairs of string resource ids, title first; their order here is the display order.
         */
        val FEATURES = listOf(
            R.string.onboarding_dark_sync_title to R.string.onboarding_dark_sync_description,
            R.string.onboarding_automation_title to R.string.onboarding_snippets_description,
            R.string.onboarding_dark_agent_forwarding_title to R.string.onboarding_dark_agent_forwarding_description,
            R.string.onboarding_dark_host_chaining_title to R.string.onboarding_dark_host_chaining_description,
            R.string.onboarding_dark_proxies_title to R.string.onboarding_dark_proxies_description,
            R.string.onboarding_dark_environment_variables_title to R.string.onboarding_dark_environment_variables_description,
            R.string.onboarding_dark_pattern_lock_title to R.string.onboarding_dark_pattern_lock_description,
            R.string.onboarding_serial_connect_title to R.string.onboarding_serial_connect_description,
        )
    }
}
