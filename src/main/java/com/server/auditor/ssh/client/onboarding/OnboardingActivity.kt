/*
 * Shows an onboarding screen for one feature, chosen by the request code that launch() stores in
 * the companion, and offers either account creation or an upgrade path. onCreate locks the
 * orientation, inflates the layout and pads it for the system bars, then hands setup to
 * whenStarted. That block builds the toolbar, click handlers and feature item, picks a section
 * from login state and user type, and sends the shown events. Account creation runs LoginActivity
 * through an activity-result launcher, and the result code decides what is stored before this
 * screen finishes.
 */
package com.server.auditor.ssh.client.onboarding

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.Observer
import app.analytics.AvoAnalytics
import app.analytics.EventTracker
import app.fragment.lifecycle.whenStarted
import navargs.LoginFlowArgs
import app.repositories.OnboardingRepository
import app.ixtelix.TrialPromoPreferences
import app.theme.ThemeUtils
import app.twofactor.AccountUserTypeLocalInfoRepository
import viewbinding.ActivityOnboardingBinding
import viewbinding.OnboardingFeatureItemBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity
import com.server.auditor.ssh.client.models.UserType
import com.server.auditor.ssh.client.models.isTrialPeriod
import com.server.auditor.ssh.client.navigation.EndOfTrialActivity
import com.server.auditor.ssh.client.navigation.TermiusPremiumFeaturesListActivity
import com.server.auditor.ssh.client.navigation.TransparentStatusBarActivity
import logging.Logger

class OnboardingActivity : TransparentStatusBarActivity() {
    private lateinit var binding: ActivityOnboardingBinding

    /**
     * Inflated and attached in initFeatureItem; it stays null until the started-state setup block
     * has run.
     */
    private var featureItemLayout: OnboardingFeatureItemBinding? = null

    private val termiusStorage = AppStorage.getInstance()
    private val onboardingTracker = AvoAnalytics.getInstance()
    private val insensitiveKeyValueRepository = termiusStorage.keyValueRepository
    private val onboardingDataSource = OnboardingRepository()
    /**
     * Only queried from observeUserType, and only when the user is logged in.
     */
    private val userTypeProvider = AccountUserTypeLocalInfoRepository(
        termiusStorage,
        AppComponent2.getLiveSharedPreferences(),
        TrialPromoPreferences(insensitiveKeyValueRepository),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lockOrientation()

        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyWindowInsets()
        initViews()
    }

    /**
     * The up button, shown with a close icon by setupToolbar, goes through the normal back
     * handling.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * The root takes the status-bar top inset and the bottom panel takes the navigation-bar bottom
     * inset. Each listener returns the insets unconsumed, so the root still passes them down and
     * the bottom panel's listener receives them.
     */
    private fun applyWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            val topInset = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            v.updatePadding(top = topInset)
            windowInsets
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomPanel) { v, windowInsets ->
            val bottomInset = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            v.updatePadding(bottom = bottomInset)
            windowInsets
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDefaultDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.close_button)
            title = null
        }
    }

    /**
     * Logged-out users get the create-account section straight away with no user-type lookup.
     * Otherwise the observer is tied to this activity's lifecycle and runs on every change of the
     * user type.
     */
    private fun observeUserType() {
        if (termiusStorage.isLoggedIn()) {
            userTypeProvider.getUserType().observe(this, userTypeObserver)
        } else {
            showCreateAccountSection()
        }
    }

    private suspend fun initFeatureItem() {
        featureItemLayout = OnboardingFeatureItemBinding.inflate(LayoutInflater.from(this), null, false)
        val featureItemLayout = featureItemLayout ?: return
        binding.featureContainer.addView(featureItemLayout.root)

        // The request code from the companion acts as the feature type here, and the same value
        // feeds the login args, the trial plan source and the analytics upgrade source.
        val realFeatureType = requestCode
        val onboardingData = onboardingDataSource.getDataByFeatureType(realFeatureType)

        featureItemLayout.featureTitle.text = getString(onboardingData.titleResId)
        featureItemLayout.description.text = getString(onboardingData.descriptionResId)

        // When isUseTheme is set, imageResId is a theme attribute resolved against the icon's
        // context; otherwise it is used directly as a drawable id.
        val realRes = if (onboardingData.isUseTheme) {
            ThemeUtils.getAttributeResourceId(featureItemLayout.featureIcon.context, onboardingData.imageResId)
        } else {
            onboardingData.imageResId
        }

        featureItemLayout.featureIcon.setImageResource(realRes)

        featureItemLayout.rightArrowIcon.setImageResource(R.drawable.ic_right_arrow_premium_feature_list)
        featureItemLayout.container.setOnClickListener {
            // Premium status is read when the item is clicked, not when it is built.
            if (termiusStorage.isPremium) {
                TermiusPremiumFeaturesListActivity.Companion.start(this)
            } else {
                openEndOfTrial(onboardingData.source)
            }
        }
    }

    private fun setupClickListeners() {
        // Setting the result after launching is fine, because the caller only receives it once
        // this activity finishes.
        binding.createAccountButton.setOnClickListener {
            openLoginRegistration()
            setResult(Activity.RESULT_OK)
        }

        binding.trialButton.setOnClickListener {
            onTrialClick()
        }
    }

    private fun openEndOfTrial(planSource: EventTracker.PlanSource) {
        EndOfTrialActivity.start(
            this,
            EndOfTrialActivity.EndOfTrialKind.Premium,
            planSource,
        )
    }

    private fun openLoginRegistration() {
        val onboardingRegisterIntent = Intent(this, LoginActivity::class.java).apply {
            action = "registrationFlowAction"
        }

        // The request code is carried into the login flow arguments, so LoginActivity sees the
        // same feature type.
        val args = LoginFlowArgs.Builder(
            requestCode,
            true,
            true,
        )
            .build()

        val extraBundle = args.toBundle()
        onboardingRegisterIntent.putExtras(extraBundle)

        resultLauncher.launch(onboardingRegisterIntent)
        onboardingTracker.trackRegistrationStarted()
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity reaches the
     * started state, as the activity-result API requires.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { activityResult ->
        handleActivityResult(activityResult.resultCode)
    }

    private fun handleActivityResult(resultCode: Int) {
        // RESULT_OK stores the flag and finishes, RESULT_FIRST_USER just finishes, and 2 marks
        // onboarding completed before finishing. Any other code, including RESULT_CANCELED, leaves
        // this screen open.
        when (resultCode) {
            Activity.RESULT_OK -> {
                insensitiveKeyValueRepository.edit {
                    putBoolean("key_3.0.0v_trial_gifted", true)
                }
                finish()
            }
            Activity.RESULT_FIRST_USER -> {
                finish()
            }
            2 -> {
                termiusStorage.isOnboardingCompleted = true
                finish()
            }
        }
    }

    private fun onTrialClick() {
        // The plan source is mapped from the request code, and the caller is told RESULT_OK before
        // this screen closes.
        openEndOfTrial(onboardingDataSource.toOnboardingScreen(requestCode))
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun trackOnboardingShown() {
        // Both events share one upgrade source and login flag, each computed once.
        val isLoggedIn = termiusStorage.isLoggedIn()
        val upgradeSource = onboardingTracker.getUpgradeSource(requestCode)

        onboardingTracker.sendOnboardingShown(
            upgradeSource,
            isLoggedIn,
        )

        onboardingTracker.trackShownForUpgrade(
            upgradeSource,
            isLoggedIn,
        )
    }

    /**
     * The two sections are mutually exclusive; each helper hides one section and shows the other.
     */
    private fun showCreateAccountSection() {
        setUpgradeVisibility(false)
        setCreateAccountVisibility(true)
    }

    private fun showUpgradeSection() {
        setCreateAccountVisibility(false)
        setUpgradeVisibility(true)
    }

    private fun setCreateAccountVisibility(value: Boolean) {
        binding.createAccountSection.isVisible = value
    }

    private fun setUpgradeVisibility(value: Boolean) {
        binding.upgradeSection.isVisible = value
    }

    /**
     * Phones are fixed to portrait, while tablets keep the unspecified orientation. This runs
     * before the layout is set.
     */
    private fun lockOrientation() {
        val isTablet = resources.getBoolean(R.bool.isTablet)
        requestedOrientation = if (!isTablet) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    /**
     * whenStarted runs this block once the lifecycle is at least started. The feature item is
     * built before the user-type observer can switch sections.
     */
    private fun initViews() = whenStarted {
        setupToolbar()
        setupClickListeners()
        initFeatureItem()
        observeUserType()
        trackOnboardingShown()
    }

    private val userTypeObserver = Observer<UserType> {
        // ProTrial and Starter users see the upgrade section, and any other type sees
        // create-account. A Pro user sees upgrade only while in a trial period; otherwise the case
        // is logged and the screen closes.
        when (it) {
            is UserType.ProTrial -> showUpgradeSection()
            is UserType.Pro -> {
                if (it.subscriptionPeriod.isTrialPeriod()) {
                    showUpgradeSection()
                } else {
                    Logger.log("It is not defined to show this screen for premium account.")
                    finish()
                }
            }
            is UserType.Starter -> showUpgradeSection()
            else -> showCreateAccountSection()
        }
    }

    companion object Launcher {
        // Set by launch() before the activity starts and read by the new instance.
        private var requestCode: Int = 0

        /**
         * The code is written to the shared static field before the activity starts, and the new
         * instance reads that field rather than intent extras. Any instance therefore sees the
         * value from the most recent launch() call, or 0 if none was made.
         */
        fun launch(requesterActivity: Activity, requestCode: Int) {
            val intent = Intent(requesterActivity, OnboardingActivity::class.java)
            this.requestCode = requestCode
            requesterActivity.startActivityForResult(intent, requestCode)
        }
    }
}
