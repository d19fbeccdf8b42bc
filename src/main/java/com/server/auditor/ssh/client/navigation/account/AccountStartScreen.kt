/*
 * Account screen fragment that shows the signed-in user's subscription tier, sync state, email and
 * two-factor status, and turns taps into presenter calls. The moxy presenter drives it through the
 * AccountStartScreenView callbacks, each of which defers its view work with whenCreated or
 * whenStarted. Sub-flows for password, email, logout and two-factor are started through
 * activity-result launchers whose result codes go back to the presenter. initView has to run
 * first: it builds the context menu, wires listeners, asks billing for prices and starts observing
 * the user type. isPremiumAccount, set through updateProState by the tier-specific show methods,
 * decides how the sync switch reacts.
 */
package com.server.auditor.ssh.client.navigation.account

import app.analytics.AvoAnalytics
import app.analytics.EventTracker
import android.animation.ObjectAnimator
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.billing.BillingClientLifecycleFactory
import com.server.auditor.ssh.client.billing.BillingInteractor
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity
import com.server.auditor.ssh.client.models.SubscriptionPeriod
import com.server.auditor.ssh.client.models.SubscriptionPeriodUtils
import com.server.auditor.ssh.client.navigation.EndOfTrialActivity
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity
import com.server.auditor.ssh.client.navigation.RequireTwoFactorAuthActivity
import com.server.auditor.ssh.client.navigation.TwoFactorArgs
import com.server.auditor.ssh.client.onboarding.OnboardingActivity
import com.server.auditor.ssh.client.presenters.account.AccountStartScreenPresenter
import databinding.AccountStartScreenBinding
import app.dialogs.PromptDialogs
import app.fragment.lifecycle.whenCreated
import app.fragment.lifecycle.whenStarted
import navargs.LoginFlowArgs
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.ixtelix.TrialPromoPreferences
import storage.BillingStorage
import app.util.SnackbarUtils
import app.util.ThemeHelper
import app.mvp.views.AccountStartScreenView

class AccountStartScreen : MvpAppCompatFragment(),
        AccountStartScreenView,
        AccountContextMenu.Listener {

    /**
     * Built once per fragment instance from app-wide singletons; restoreSubscription and
     * requestBillingPrice both go through it.
     */
    private val billingHelper = BillingInteractor(
        AppComponent2.getBillingLifecycle(),
        BillingClientLifecycleFactory(
            AppComponent2.getApiKeyState(),
            AppComponent2.getBackgroundExecutor()
        ),
        BillingStorage(AppStorage.getInstance().insensitiveKeyValueRepository),
        TrialPromoPreferences(AppStorage.getInstance().insensitiveKeyValueRepository),
        EventTracker.getInstance()
    )

    /**
     * Lazy because requireContext() only works once the fragment is attached; the color is the
     * greyed-out text color used while a sync is running.
     */
    private val inactiveColor: Int by lazy {
        ThemeHelper.resolveThemeColor(requireContext(), R.attr.colorInactive)
    }

    /**
     * Text color for the restore item when it is enabled again after a sync; lazy for the same
     * attach-time reason as inactiveColor.
     */
    private val redColor: Int by lazy {
        ContextCompat.getColor(requireContext(), R.color.palette_red_dark)
    }

    private var devicesLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    }

    /**
     * Launchers are registered as field initializers, so they exist before the fragment is
     * created; each callback passes only the result code to the matching presenter method.
     */
    private val changePasswordLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        presenter.onChangePasswordResult(it.resultCode)
    }

    private val changeEmailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        presenter.onChangeEmailResult(it.resultCode)
    }

    private val logoutLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        presenter.onLogoutResult(it.resultCode)
    }

    /**
     * Receives the result of both the enable and the disable two-factor flows started by
     * launch2faIntent.
     */
    private val twoFactorLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        presenter.onDevicesResult(it.resultCode)
    }

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: AccountStartScreenBinding? = null

    /**
     * Throws IllegalStateException when used outside that window, for example from a callback that
     * runs after onDestroyView has set binding to null.
     */
    internal val bindingInstance: AccountStartScreenBinding
        get() = binding ?: throw IllegalStateException()

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Starts false and is overwritten by updateProState from each account-type view. Both sync
     * listeners read it.
     */
    private var isPremiumAccount = false

    /**
     * Created through PresenterProvider; every click listener and launcher callback in this class
     * forwards to it.
     */
    internal val presenter by moxyPresenter(factory = PresenterProvider)

    /**
     * Set by initActionBarUI and released in onDestroyView; callers use ?. so calls made before it
     * exists are skipped.
     */
    internal var contextMenu: AccountContextMenu? = null
    private val syncIcon: Drawable? by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.ic_sync)
    }
    private val threeDotsIcon: Drawable? by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.ic_three_dots)
    }

    /**
     * Bound to the right action-bar button the first time it is read. It turns the button from 0
     * to -360 degrees, one full counter-clockwise turn, so the end of each cycle looks the same as
     * the start.
     */
    private val rotationAnimator: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(bindingInstance.actionBar.actionBarCustomRightButton, "rotation", 0f, -360f)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // addCallback(this) ties the callback to this fragment's lifecycle, so system back goes to
        // presenter.onBackPressed only while the fragment is at least started.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = AccountStartScreenBinding.inflate(inflater, container, false)
        return bindingInstance.root
    }

    override fun onDestroyView() {
        // The menu is released before binding is cleared, while the anchor button still exists.
        contextMenu?.release()
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        // Removed here because onAttach adds a new callback on every attach; without removal,
        // callbacks would pile up on the dispatcher.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun updateScreenTitle(emailAsTitle: String) {
        whenCreated {
            bindingInstance.actionBar.actionBarTitle.text = emailAsTitle
        }
    }

    override fun updateScreenSubtitle(infoSubtitle: String) {
        whenCreated {
            bindingInstance.actionBar.subtitleLabel.text = infoSubtitle
        }
    }

    override fun showLastSyncDate(syncDate: String) {
        whenCreated {
            bindingInstance.lastSyncDateLabel.text = syncDate
            // The raw string is shown first; FormatLastSyncDateCoroutine is given the same string
            // and this fragment, and its run() follows the write.
            FormatLastSyncDateCoroutine(syncDate, this@AccountStartScreen).run()
        }
    }

    override fun showCancelDialog(dialog: DialogInterface) {
        whenCreated {
            dialog.dismiss()
        }
    }

    /**
     * enabled=true shows the restore button and wires it to the presenter; false hides it.
     * isEnabled is set to true in both cases, which undoes the disabling done at the start of
     * restoreSubscription.
     */
    override fun updatePricesViews(enabled: Boolean) {
        whenCreated {
            with(bindingInstance) {
                restoreSubscriptionButton.visibility = if (enabled) View.VISIBLE else View.GONE
                restoreSubscriptionButton.isEnabled = true
                if (enabled) {
                    restoreSubscriptionButton.setOnClickListener {
                        presenter.onRestoreSubscriptionButtonClicked()
                    }
                }
            }
        }
    }

    /**
     * Trial view: manage button hidden, upgrade shown with its icon animating, pro state on, and
     * an expiry label built in trial form, for example "3 days" plus the trial suffix.
     */
    override fun showUIForTrialAccount(subscriptionPeriod: SubscriptionPeriod) {
        whenCreated {
            with(bindingInstance) {
                manageSubscriptionButton.visibility = View.GONE
                upgradeButtonLayout.visibility = View.VISIBLE
                (upgradeIcon.drawable as Animatable).start()
                oneLineSubscriptionInfoLabel.visibility = View.GONE
                // Sets isPremiumAccount to true before the sync listeners can next read it.
                updateProState(isPro = true)
                titleLabel.text = getString(R.string.trial_account_title)
                restoreSubscriptionButton.visibility = View.VISIBLE
                expireInfoLabel.text = buildExpireText(subscriptionPeriod, isTrial = true)
                expireInfoLabel.visibility = View.VISIBLE
            }
        }
    }

    override fun showUIForIxteLixAccount(subscriptionPeriod: SubscriptionPeriod) {
        whenCreated {
            with(bindingInstance) {
                manageSubscriptionButton.visibility = View.GONE
                upgradeButtonLayout.visibility = View.VISIBLE
                (upgradeIcon.drawable as Animatable).start()
                oneLineSubscriptionInfoLabel.visibility = View.GONE
                updateProState(isPro = true)
                titleLabel.text = getString(R.string.trial_account_title)
                restoreSubscriptionButton.visibility = View.VISIBLE
                expireInfoLabel.text = buildExpireText(subscriptionPeriod, isTrial = true)
                expireInfoLabel.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Same layout as the trial case but with the team title and no change to the restore button's
     * visibility.
     */
    override fun showUIForIxteLixWithPremiumAccount(subscriptionPeriod: SubscriptionPeriod) {
        whenCreated {
            bindingInstance.manageSubscriptionButton.visibility = View.GONE
            bindingInstance.upgradeButtonLayout.visibility = View.VISIBLE
            (bindingInstance.upgradeIcon.drawable as Animatable).start()
            bindingInstance.oneLineSubscriptionInfoLabel.visibility = View.GONE
            updateProState(isPro = true)
            bindingInstance.titleLabel.text = getString(R.string.team_name_format)
            bindingInstance.expireInfoLabel.text =
                buildExpireText(subscriptionPeriod, isTrial = true)
            bindingInstance.expireInfoLabel.visibility = View.VISIBLE
        }
    }

    /**
     * Wired once from initView; markEmailAsUnverified sets the verify-email listener again, and
     * the two sync-state changers set the right action-bar button's listener again.
     */
    private fun setupClickListeners() {
        with(bindingInstance) {
            manageSubscriptionButton.setOnClickListener {
                presenter.openManageSubscription()
            }

            verifyEmailItem.setOnClickListener { presenter.verifyEmail() }

            change2faStateItem.setOnClickListener { presenter.onTwoFactorToggled() }

            setupSwitchListeners()

            changeEmailItem.setOnClickListener { presenter.changeEmail() }

            changePasswordItem.setOnClickListener { presenter.changePassword() }

            syncNowItem.setOnClickListener { presenter.syncNow() }

            restoreSubscriptionItem.setOnClickListener { presenter.restoreSubscription() }

            upgradeButtonLayout.setOnClickListener { presenter.onUpgradeClicked() }

            logoutItem.setOnClickListener { presenter.logout() }

            devicesItem.setOnClickListener { presenter.onDevicesClicked() }
        }
    }

    /**
     * The row and the label both call toggleSyncState, so a tap anywhere on the row acts like a
     * tap on the switch.
     */
    private fun setupSwitchListeners() {
        with(bindingInstance) {
            syncRow.setOnClickListener { toggleSyncState() }
            syncLabel.setOnClickListener { toggleSyncState() }
            // Premium: every checked change goes to presenter.setSyncEnabled. Non-premium: an
            // attempt to check is undone and the sync-disabled message is shown. Setting
            // button.isChecked = false fires this listener again with isChecked=false, which takes
            // no action, so there is no loop.
            syncSwitch.setOnCheckedChangeListener { button, isChecked ->
                if (isPremiumAccount) {
                    presenter.setSyncEnabled(isChecked)
                } else {
                    if (isChecked) {
                        button.isChecked = false
                        presenter.showSyncDisabled()
                    }
                }
            }
        }
    }

    /**
     * Flipping the switch on premium fires the checked-change listener above, so the presenter is
     * told from a single place. Non-premium taps never touch the switch.
     */
    private fun toggleSyncState() {
        if (isPremiumAccount) {
            bindingInstance.syncSwitch.isChecked = !bindingInstance.syncSwitch.isChecked
        } else {
            presenter.showSyncDisabled()
        }
    }

    /**
     * Opens LoginActivity on the registration action with arguments built by LoginFlowArgs, marked
     * as not started from settings; used when a purchase restore needs an account first.
     */
    private fun startRegistrationFlow() {
        val intent = Intent(requireContext(), LoginActivity::class.java)
        intent.action = "registrationFlowAction"
        val bundle = LoginFlowArgs.Builder(105, true, true)
            .setFromSettings(false)
            .build()
            .toBundle()
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * The steps are nested inside one whenCreated block; requestBillingPrice is a suspend
     * function, so this block has to run as a suspend lambda. observeUserType comes last, so
     * user-type updates reach the presenter only after the menu and listeners exist.
     */
    override fun initView() {
        whenCreated {
            initActionBarUI()
            setupClickListeners()
            requestBillingPrice()
            observeUserType()
        }
    }

    override fun showEmailVerificationDialog() {
        whenCreated {
            // Only Yes reaches the presenter, and it passes the dialog so the presenter can close
            // it; No just dismisses.
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.email_verification)
                .setMessage(R.string.send_email_dialog_message)
                .setPositiveButton(R.string.yes) { dialog, _ ->
                    presenter.onVerifyEmailConfirmed(dialog)
                }
                .setNegativeButton(R.string.no) { dialog, _ ->
                    dialog.dismiss()
                }.create()
                .show()
        }
    }

    override fun showDevicesList() {
        whenCreated {
            val devicesIntent = Intent(
                activity,
                NavigationRouterActivity::class.java
            )
            devicesIntent.action = "backUpAndSyncDevicesScreen"
            // The devices screen is started for a result, but its callback does nothing with it.
            devicesLauncher.launch(devicesIntent)
        }
    }

    override fun showSyncPromo() {
        whenCreated {
            OnboardingActivity.Launcher.launch(requireActivity(), 105)
        }
    }

    override fun showFeaturePromoScreen(featureId: Int) {
        whenCreated {
            OnboardingActivity.Launcher.launch(requireActivity(), featureId)
        }
    }

    /**
     * Free view: upgrade shown and animating, restore button shown, expiry label hidden with its
     * text cleared; updateProState(false) also unchecks the sync switch and adds the upgrade icon
     * to the sync row.
     */
    override fun showUIForFreeAccount() {
        whenCreated {
            bindingInstance.manageSubscriptionButton.visibility = View.GONE
            bindingInstance.upgradeButtonLayout.visibility = View.VISIBLE
            (bindingInstance.upgradeIcon.drawable as Animatable).start()
            bindingInstance.oneLineSubscriptionInfoLabel.visibility = View.GONE
            updateProState(isPro = false)
            bindingInstance.restoreSubscriptionButton.visibility = View.VISIBLE
            bindingInstance.titleLabel.text = getString(R.string.free_account_title)
            bindingInstance.expireInfoLabel.visibility = View.GONE
            bindingInstance.expireInfoLabel.text = null
        }
    }

    override fun updateSyncKeysAndIdentitiesState(syncEnabled: Boolean) {
        whenCreated {
            // The switch can only end up checked on a premium account: syncEnabled=true with
            // isPremiumAccount=false still gives false. A change in state fires the switch
            // listener, which on premium calls setSyncEnabled with the new value.
            bindingInstance.syncSwitch.isChecked = syncEnabled && isPremiumAccount
        }
    }

    override fun showContextMenu() {
        whenCreated {
            contextMenu?.show()
        }
    }

    /**
     * Disables the restore button first so repeated taps cannot start a second restore while one
     * is running. The failure paths turn it back on through
     * showSubscriptionNotRestoredErrorMessage or showNotFoundSubscriptionSnackBar.
     */
    override fun restoreSubscription() {
        whenCreated {
            bindingInstance.restoreSubscriptionButton.isEnabled = false
            // Error and Unavailable share the failure callback; RegistrationRequired leaves the
            // presenter and opens the registration flow directly.
            when (billingHelper.restorePurchases()) {
                BillingInteractor.RestoreResult.Success -> presenter.onSubscriptionRestored()
                BillingInteractor.RestoreResult.NotFound -> presenter.onSubscriptionNotFound()
                BillingInteractor.RestoreResult.RegistrationRequired -> startRegistrationFlow()
                BillingInteractor.RestoreResult.Error,
                BillingInteractor.RestoreResult.Unavailable -> presenter.onSubscriptionRestoreFailed()
            }
        }
    }

    override fun finishFlow() {
        whenCreated {
            requireActivity().finish()
        }
    }

    /**
     * Stops the spinning sync icon, puts back the presenter handler on the right button, and turns
     * the restore item back on in red.
     */
    override fun setUIForSyncCompleted() {
        whenCreated {
            stopAnimateContextMenu()
            with(bindingInstance) {
                actionBar.actionBarCustomRightButton.setOnClickListener {
                    presenter.onSyncClicked()
                }

                restoreSubscriptionItem.isEnabled = true
                restoreSubscriptionItem.setTextColor(redColor)
            }
        }
    }

    override fun setUIForSyncInProgress() {
        whenCreated {
            startAnimateContextMenu()
            with(bindingInstance) {
                // A no-op listener replaces the handler, so taps on the spinning button do nothing
                // until setUIForSyncCompleted puts onSyncClicked back.
                actionBar.actionBarCustomRightButton.setOnClickListener { }

                restoreSubscriptionItem.isEnabled = false
                restoreSubscriptionItem.setTextColor(inactiveColor)
            }
        }
    }

    /**
     * Hides every tier widget and stops the upgrade icon, but leaves isPremiumAccount unchanged,
     * so the sync switch keeps its last behavior during loading.
     */
    override fun showUIForLoadingState() {
        whenCreated {
            bindingInstance.manageSubscriptionButton.visibility = View.GONE
            bindingInstance.upgradeButtonLayout.visibility = View.GONE
            (bindingInstance.upgradeIcon.drawable as Animatable).stop()
            bindingInstance.oneLineSubscriptionInfoLabel.visibility = View.GONE
            bindingInstance.expireInfoLabel.visibility = View.GONE
            bindingInstance.titleLabel.text = getString(R.string.loading_subscription_info)
        }
    }

    /**
     * Teacher and student views are the same: upgrade shown, one-line label showing that the
     * education subscription is active, expiry hidden.
     */
    override fun showUIForTeacherAccount() {
        whenCreated {
            with(bindingInstance) {
                manageSubscriptionButton.visibility = View.GONE
                upgradeButtonLayout.visibility = View.VISIBLE
                (upgradeIcon.drawable as Animatable).start()
                oneLineSubscriptionInfoLabel.visibility = View.VISIBLE
                updateProState(isPro = true)
                titleLabel.text = getString(R.string.premium_education_section_title)
                oneLineSubscriptionInfoLabel.text =
                    getString(R.string.education_subscription_active)
                expireInfoLabel.visibility = View.GONE
                expireInfoLabel.text = null
            }
        }
    }

    override fun showUIForStudentAccount() {
        whenCreated {
            with(bindingInstance) {
                manageSubscriptionButton.visibility = View.GONE
                upgradeButtonLayout.visibility = View.VISIBLE
                (upgradeIcon.drawable as Animatable).start()
                oneLineSubscriptionInfoLabel.visibility = View.VISIBLE
                updateProState(isPro = true)
                titleLabel.text = getString(R.string.premium_education_section_title)
                oneLineSubscriptionInfoLabel.text =
                    getString(R.string.education_subscription_active)
                expireInfoLabel.visibility = View.GONE
                expireInfoLabel.text = null
            }
        }
    }

    /**
     * Team owner: pro state on, team title, no one-line label and no expiry text.
     */
    override fun showUIForTeamOwnerAccount() {
        whenCreated {
            with(bindingInstance) {
                manageSubscriptionButton.visibility = View.GONE
                upgradeButtonLayout.visibility = View.VISIBLE
                (upgradeIcon.drawable as Animatable).start()
                oneLineSubscriptionInfoLabel.visibility = View.GONE
                updateProState(isPro = true)
                titleLabel.text = getString(R.string.team_name_format)
                expireInfoLabel.visibility = View.GONE
                expireInfoLabel.text = null

            }
        }
    }

    /**
     * syncEnabled sets both the layout and the pro state. For example, true gives manage hidden,
     * upgrade shown and animating, isPremiumAccount=true; false gives manage shown, upgrade hidden
     * and stopped, isPremiumAccount=false with the switch unchecked.
     */
    override fun showUIForProAccount(syncEnabled: Boolean) {
        whenCreated {
            bindingInstance.manageSubscriptionButton
                .visibility = if (syncEnabled) View.GONE else View.VISIBLE
            bindingInstance.upgradeButtonLayout
                .visibility = if (syncEnabled) View.VISIBLE else View.GONE
            if (syncEnabled) {
                (bindingInstance.upgradeIcon.drawable as Animatable).start()
            } else {
                (bindingInstance.upgradeIcon.drawable as Animatable).stop()
            }
            bindingInstance.oneLineSubscriptionInfoLabel.visibility = View.GONE
            updateProState(isPro = syncEnabled)
            bindingInstance.titleLabel.text = getString(R.string.pro_account_title)
            bindingInstance.expireInfoLabel.visibility = View.GONE
            bindingInstance.expireInfoLabel.text = null
        }
    }

    /**
     * Uses whenStarted rather than whenCreated because it shows a snackbar; the restore button is
     * enabled again even if no view was there for the snackbar.
     */
    override fun showSubscriptionNotRestoredErrorMessage() {
        whenStarted {
            view?.let { view ->
                SnackbarUtils.makeErrorSnackbarFromRes(
                    requireContext(), view, R.string.error_restore_subscription,
                    Snackbar.LENGTH_LONG
                ).show()
            }
            bindingInstance.restoreSubscriptionButton.isEnabled = true
        }
    }

    override fun onReloadDataItemClicked() {
        whenCreated {
            presenter.reloadData()
        }
    }

    override fun openLink(uri: Uri?) {
        whenCreated {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    /**
     * Team member: the upgrade entry is hidden and its animation stopped, and the one-line label
     * takes the input-field text color and shows the owner's name in the team-manager format.
     */
    override fun showUIForTeamMemberAccount(ownerName: String) {
        whenCreated {
            with(bindingInstance) {
                manageSubscriptionButton.visibility = View.GONE
                upgradeButtonLayout.visibility = View.GONE
                (upgradeIcon.drawable as Animatable).stop()
                oneLineSubscriptionInfoLabel.visibility = View.VISIBLE
                oneLineSubscriptionInfoLabel.setTextColor(
                    ThemeHelper.resolveThemeColor(
                        requireContext(),
                        R.attr.inputFieldTextColor
                    )
                )
                updateProState(isPro = true)
                titleLabel.text = getString(R.string.team_name_format)
                oneLineSubscriptionInfoLabel.text =
                    getString(R.string.new_team_manager_info_format, ownerName)
                expireInfoLabel.visibility = View.GONE
                expireInfoLabel.text = null
            }
        }
    }

    override fun showManageSubscriptionPage(email: String?) {
        whenCreated {
            // The URL comes from buildBillingAddress, which picks a format by whether an email was
            // given.
            openUrlInBrowser(buildBillingAddress(email))
        }
    }

    override fun setCustomUserAvatar(id: Int, firstLetter: String) {
        whenCreated {
            // id is a position in avatarDrawables, which has nine entries, so it must be 0 to 8;
            // any other value throws IndexOutOfBoundsException.
            bindingInstance.actionBar.avatarImage.setImageResource(avatarDrawables[id])
            bindingInstance.actionBar.firstLetter.text = firstLetter
            bindingInstance.actionBar.firstLetter.visibility = View.VISIBLE
        }
    }

    override fun setUserAvatar(uri: Uri?) {
        whenCreated {
            // The URI, which may be null, is passed unchanged to SetUserAvatarCoroutine together
            // with this fragment.
            SetUserAvatarCoroutine(uri, this@AccountStartScreen).run()
        }
    }

    override fun onSyncNowItemClicked() {
        whenCreated {
            presenter.syncNowFromMenu()
        }
    }

    override fun navigateToLogoutConfirmationScreen() {
        whenCreated {
            val intent = Intent(requireActivity(), NavigationPopUpWhenLargeActivity::class.java)
            intent.action = "accountLogoutFlow"
            logoutLauncher.launch(intent)
        }
    }

    override fun navigateToChoosePlanScreen() {
        whenCreated {
            EndOfTrialActivity.start(
                requireActivity(),
                EndOfTrialActivity.EndOfTrialKind.Premium,
                EventTracker.PlanSource.PROFILE_SCREEN_GO_PREMIUM
            )
        }
    }

    /**
     * Both buttons share one listener; only the positive button acts, and both then cancel and
     * dismiss the dialog.
     */
    override fun showDialogBeforeReloadData() {
        whenStarted {
            val dialog = View.inflate(context, R.layout.reload_dialog_layout, null)
            val checkBox = dialog.findViewById<View>(R.id.checkbox) as CheckBox
            val builder = MaterialAlertDialogBuilder(requireContext())
            val listener = DialogInterface.OnClickListener { dialogInterface, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // With the box checked, positive calls onReloadConfirmed and then
                    // reloadWithDeleteKeys(true); unchecked, it calls only
                    // reloadWithDeleteKeys(false).
                    if (checkBox.isChecked) {
                        presenter.onReloadConfirmed()
                    }
                    presenter.reloadWithDeleteKeys(checkBox.isChecked)
                }
                dialogInterface.cancel()
                dialogInterface.dismiss()
            }

            // PromptDialogs fills the builder with the inflated checkbox layout before the buttons
            // are added.
            PromptDialogs(builder).reloadData(dialog)
                .setPositiveButton(R.string.ok, listener)
                .setNegativeButton(R.string.cancel, listener).create().show()
        }
    }

    /**
     * Same as the restore-error message but with the no-subscription text; it also turns the
     * restore button back on.
     */
    override fun showNotFoundSubscriptionSnackBar() {
        whenCreated {
            view?.let { view ->
                SnackbarUtils.makeErrorSnackbarFromRes(
                    requireContext(), view, R.string.no_subscription_found_snackbar,
                    Snackbar.LENGTH_LONG
                ).show()
            }
            bindingInstance.restoreSubscriptionButton.isEnabled = true
        }
    }

    /**
     * Enabling shows the on-screen 2FA item and the matching context-menu item. Disabling hides
     * the on-screen item and switches the menu item through disable2faItem.
     */
    override fun showEnable2faButton() {
        whenCreated {
            with(bindingInstance) {
                change2faStateItem.visibility = View.VISIBLE
                change2faStateItem.text = getString(R.string.account_enable_2fa)
                contextMenu?.enable2faItem()
            }
        }
    }

    override fun showDisable2faButton() {
        whenCreated {
            with(bindingInstance) {
                change2faStateItem.visibility = View.GONE
                contextMenu?.disable2faItem()
            }
        }
    }

    override fun showChangeEmailFlow() {
        whenCreated {
            val intent = Intent(requireActivity(), NavigationPopUpWhenLargeActivity::class.java)
            intent.action = "changeEmailFlow"
            changeEmailLauncher.launch(intent)
        }
    }

    override fun showChangePasswordFlow() {
        whenCreated {
            val intent = Intent(requireActivity(), NavigationPopUpWhenLargeActivity::class.java)
            intent.action = "changePasswordFlow"
            changePasswordLauncher.launch(intent)
        }
    }

    override fun showSuccessSnackBarMessage(message: String) {
        whenCreated {
            view?.let { view ->
                SnackbarUtils.makePrimarySnackbar(view.context, view, message, Snackbar.LENGTH_LONG)
                    .show()
            }
        }
    }

    override fun start2faActivationProcess() {
        whenCreated {
            launch2faIntent("actionTwoFactorEnable")
        }
    }

    override fun start2faDeactivationProcess() {
        whenCreated {
            launch2faIntent("actionTwoFactorDisable")
        }
    }

    /**
     * Shows both the verify and change-email items and sets the verify listener again, so the item
     * works even if it was hidden before.
     */
    override fun markEmailAsUnverified() {
        whenCreated {
            with(bindingInstance) {
                verifyEmailItem.visibility = View.VISIBLE
                changeEmailItem.visibility = View.VISIBLE
                verifyEmailItem.text = getString(R.string.account_verify_email)
                contextMenu?.showEmailVerification()
                verifyEmailItem.setOnClickListener {
                    presenter.verifyEmail()
                }
            }
        }
    }

    /**
     * A verified email hides both the verify and change-email items, on screen and in the context
     * menu.
     */
    override fun markEmailAsVerified() {
        whenCreated {
            with(bindingInstance) {
                verifyEmailItem.visibility = View.GONE
                changeEmailItem.visibility = View.GONE
                contextMenu?.hideEmailVerification()
            }
        }
    }

    override fun onChangeEmailItemClicked() {
        whenCreated {
            presenter.changeEmail()
        }
    }

    override fun on2faStateItemClicked() {
        whenCreated {
            presenter.onTwoFactorToggled()
        }
    }

    /**
     * Creates the context menu anchored on the right action-bar button with this fragment as its
     * listener. The presenter is told the view is ready only after the back and right-button
     * listeners exist.
     */
    private fun initActionBarUI() {
        whenCreated {
            val rightMenuButton = bindingInstance.actionBar.actionBarCustomRightButton
            contextMenu = AccountContextMenu(rightMenuButton, this@AccountStartScreen)
            bindingInstance.actionBar.backButton.setOnClickListener { presenter.onBackPressed() }
            rightMenuButton.setOnClickListener { presenter.onSyncClicked() }
            rightMenuButton.visibility = View.VISIBLE
            presenter.onViewReady()
        }
    }

    private fun observeUserType() {
        // Tied to viewLifecycleOwner, so it may only be called after onCreateView; every value
        // goes straight to presenter.onUserTypeChanged.
        presenter.userType.observe(viewLifecycleOwner) {
            presenter.onUserTypeChanged(it)
        }
    }

    /**
     * The same destination string is used as the intent action and as the TwoFactorArgs argument.
     * startDestination is added to the built bundle before the extras are attached, so it goes out
     * with them.
     */
    private fun launch2faIntent(destination: String) {
        whenCreated {
            val twoFactorIntent = Intent(context, RequireTwoFactorAuthActivity::class.java)
            twoFactorIntent.action = destination
            val extras = TwoFactorArgs.Builder(destination)
                .build()
                .toBundle()
            extras.putString("startDestination", "plainTwoFactorAuthDestination")
            twoFactorIntent.putExtras(extras)
            twoFactorLauncher.launch(twoFactorIntent)
        }
    }

    /**
     * Swaps the three-dots icon for the sync icon and spins it endlessly, one full turn per 1000
     * ms, until stopAnimateContextMenu ends it.
     */
    private fun startAnimateContextMenu() {
        whenCreated {
            bindingInstance.actionBar.actionBarCustomRightButton.setImageDrawable(syncIcon)
            rotationAnimator.apply {
                repeatCount = ObjectAnimator.INFINITE
                duration = 1000L // in milliseconds
                start()
            }

        }
    }

    private fun stopAnimateContextMenu() {
        whenCreated {
            // end() jumps to the final -360 degrees, which looks the same as 0, so the restored
            // three-dots icon is drawn upright.
            rotationAnimator.end()
            bindingInstance.actionBar.actionBarCustomRightButton.setImageDrawable(threeDotsIcon)
        }
    }

    private fun openUrlInBrowser(url: String) {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // When no activity can handle the view intent, a dialog shows the URL text instead of
        // starting anything.
        intent.resolveActivity(requireActivity().packageManager)?.let {
            startActivity(intent)
        } ?: kotlin.run {
            MaterialAlertDialogBuilder(requireActivity())
                .setTitle(R.string.message_could_not_open_browser)
                .setMessage(url)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    /**
     * Only reports to the presenter whether a price is available; the presenter decides what to
     * do, for example through updatePricesViews.
     */
    private suspend fun requestBillingPrice() {
        if (billingHelper.checkPriceAvailable()) {
            presenter.onPriceAvailable()
        } else {
            presenter.onPriceUnavailable()
        }
    }

    /**
     * Uses only the largest non-zero unit. For example, 0 days, 5 hours, 30 minutes gives count 5
     * with the hours plural label; all three at zero gives the expired text directly, in its trial
     * form when isTrial is set.
     */
    private fun buildExpireText(subscriptionPeriod: SubscriptionPeriod, isTrial: Boolean): String {
        val days = SubscriptionPeriodUtils.getDays(subscriptionPeriod)
        val hours = SubscriptionPeriodUtils.getHours(subscriptionPeriod)
        val minutes = SubscriptionPeriodUtils.getMinutes(subscriptionPeriod)
        // The largest non-zero unit decides the label
        val (count, itemLabel) = when {
            days > 0 -> {
                days to resources.getQuantityString(R.plurals.expire_days_label, days)
            }
            hours > 0 -> {
                hours to resources.getQuantityString(R.plurals.expire_hours_label, hours)
            }
            minutes > 0 -> {
                minutes to resources.getQuantityString(R.plurals.expire_minutes_label, minutes)
            }
            else -> {
                return if (isTrial) getString(R.string.trial_expired) else getString(R.string.expired)
            }
        }
        return formatTimeLeft(count, itemLabel, isTrial)
    }

    /**
     * The postfix is the trial suffix or empty; trim removes any whitespace the format leaves at
     * either end, such as around an empty postfix.
     */
    private fun formatTimeLeft(count: Int, itemLabel: String, isTrial: Boolean): String {
        val postfix = if (isTrial) getString(R.string.in_trial_suffix) else ""
        val formattedText = getString(R.string.subscription_time_left, count, itemLabel, postfix)

        return formattedText.trim()
    }

    /**
     * A null or blank email picks the format without an email; otherwise the email is filled into
     * the second format, with the base address in both.
     */
    private fun buildBillingAddress(email: String?): String {
        val baseUrl = "https://account.example/"
        val url = if (email.isNullOrBlank()) {
            getString(R.string.billing_address_no_email, baseUrl)
        } else {
            getString(R.string.billing_address_with_email, baseUrl, email)
        }
        return url
    }

    /**
     * isPremiumAccount is written before the switch is unchecked, so the listener that unchecking
     * fires sees the non-premium state and takes no action. Only the non-pro path changes the
     * switch and the row's end icon.
     */
    private fun updateProState(isPro: Boolean) {
        isPremiumAccount = isPro
        if (!isPremiumAccount) {
            bindingInstance.syncSwitch.isChecked = false
            bindingInstance.syncRow.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(requireContext(), R.drawable.upgrade_pro_icon),
                null
            )
        }
    }

    companion object {
        /**
         * Indexed by the id given to setCustomUserAvatar; the order of the entries matters,
         * because the positions are the ids.
         */
        val avatarDrawables = listOf(
            R.drawable.ic_simple_avatar_1,
            R.drawable.ic_simple_avatar_2,
            R.drawable.ic_simple_avatar_3,
            R.drawable.ic_simple_avatar_4,
            R.drawable.ic_simple_avatar_5,
            R.drawable.ic_simple_avatar_6,
            R.drawable.ic_simple_avatar_7,
            R.drawable.ic_simple_avatar_8,
            R.drawable.ic_simple_avatar_9,
        )
    }
}
