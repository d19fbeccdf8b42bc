/*
 * Backs a debug settings screen: it loads stored flags into the view and writes the user's toggles
 * back to app storage. All state lives in AppStorage, its insensitive key-value repository, a
 * TrialPromoPreferences wrapper and an IntroductoryOfferFlow built over that storage, so the
 * presenter keeps no copies of its own. Sync adapters built from the service locator create or
 * delete test data on the IO dispatcher, and a snackbar follows once the work returns. The trial
 * promo and enterprise SSO handlers compare with the stored value before writing.
 */
package com.server.auditor.ssh.client.debug

import androidx.core.content.edit

import app.debug.SettingsView
import debugpanel.SyncAdapters

import app.groups.SharingHelper

import app.interactors.IntroductoryOfferFlow

import app.ixtelix.TrialPromoPreferences

import com.server.auditor.ssh.client.app.KeyValueRepository
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.presenters.account.WelcomeScreenPresenter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import moxy.MvpPresenter
import moxy.presenterScope

class DebugPanelPresenter : MvpPresenter<SettingsView>() {
    private val termiusStorage: AppStorage = AppStorage.getInstance()
    private val insensitiveKeyValueRepository = termiusStorage.insensitiveKeyValueRepository
    private val trialPromoFlags = TrialPromoPreferences(AppStorage.getInstance().insensitiveKeyValueRepository)

    private val ssoStateStore = IntroductoryOfferFlow(termiusStorage)
    private val syncAdapters: SyncAdapters

    /**
     * Fetches every API and database dependency the adapters need from the single ServiceLocator
     * instance at construction time.
     */
    init {
        val locator = ServiceLocator.getInstance()
        syncAdapters = SyncAdapters(
            locator.groupApi, locator.hostsApi, locator.sshConfigApi,
            locator.telnetConfigApi, locator.identityApi,
            locator.sshKeyApi, locator.sshConfigIdentityApi,
            locator.sharedSshConfigIdentityApi, locator.telnetConfigIdentityApi,
            locator.sharedTelnetConfigIdentityApi, locator.proxyApi, locator.groupDb,
            locator.hostsDb,
            locator.sshConfigDb, locator.telnetConfigDb, locator.identityDb,
            locator.sshKeyDb,
            locator.sshConfigIdentityDb, locator.sharedSshConfigIdentityDb,
            locator.telnetConfigIdentityDb,
            locator.sharedTelnetConfigIdentityDb, locator.proxyDb
        )
    }

    /**
     * Unlike onFirstViewAttach, this runs on every attach, so the onboarding and
     * introductory-offer flags are re-read each time the view returns and pick up changes made
     * elsewhere.
     */
    override fun attachView(view: SettingsView) {
        super.attachView(view)

        val insensitiveKeyValueRepository: KeyValueRepository = termiusStorage.insensitiveKeyValueRepository
        // A missing key counts as false, so onboarding reads as unfinished until the key is
        // written.
        val isTrialOnboardingFinished =
            insensitiveKeyValueRepository.getBoolean(WelcomeScreenPresenter.FLOW_NAME, false)
        viewState.updateIsTrialOnboardingFinished(isTrialOnboardingFinished)
        viewState.updateIsIntroductoryOfferFlowNeedToShow(ssoStateStore.isIntroductoryOfferFlowNeeded())
    }

    /**
     * Runs only for the first attached view; the appearance, was-shared, enterprise SSO and trial
     * promo states are loaded here once, and the handlers below keep storage and checkboxes in
     * step afterwards.
     */
    override fun onFirstViewAttach() {
        viewState.initViews()
        viewState.initAppearanceSection(termiusStorage.appearance)
        val flag = insensitiveKeyValueRepository.getBoolean("was_data_shared", false)
        viewState.updateWasSharedFlagCheckbox(flag)
        viewState.updateWasLoggedEnterpriseSSO(termiusStorage.isWasLoggedEnterpriseSSO)
        viewState.updateWasTrialPromoShowedCheckbox(trialPromoFlags.isTrialPromoShown())
    }

    fun onCreateInitialDataForSharingPressed() {
        presenterScope.launch {
            // The snackbar is shown only after the IO work returns; if creation throws, the
            // coroutine ends before the snackbar.
            withContext(Dispatchers.IO) { syncAdapters.createInitialDataForSharing() }
            viewState.showSuccessSnackbar()
        }
    }

    // Appearance values: 0 light, 1 dark, 2 follow system
    fun onLightAppearanceSelected() {
        presenterScope.launch {
            termiusStorage.appearance = 0
        }
    }

    fun onDarkAppearanceSelected() {
        presenterScope.launch {
            termiusStorage.appearance = 1
        }
    }

    fun onFollowSystemAppearanceSelected() {
        presenterScope.launch {
            termiusStorage.appearance = 2
        }
    }

    fun onDeleteAllCreatedDataPressed() {
        presenterScope.launch {
            // Same ordering as data creation: the info snackbar appears only after deletion
            // finishes without throwing.
            withContext(Dispatchers.IO) { syncAdapters.deleteAllCreatedData() }
            viewState.showInfoSnackbar()
        }
    }

    fun onTrialOnboardingFinishedChecked(isTrialOnboardingFinishedChecked: Boolean) {
        presenterScope.launch {
            val sharedPreferences = termiusStorage.insensitiveKeyValueRepository
            // Uses the same FLOW_NAME key that attachView reads, so the next attach shows the new
            // value.
            sharedPreferences.edit {
                putBoolean(WelcomeScreenPresenter.FLOW_NAME, isTrialOnboardingFinishedChecked)
            }
        }
    }

    fun onShowProgressDialogClicked() {
        presenterScope.launch {
            viewState.showProgressDialog()
        }
    }

    fun onShowInfoSnackbarButtonClicked() {
        presenterScope.launch {
            viewState.showInfoSnackbar()
        }
    }

    fun onShowErrorSnackbarButtonClicked() {
        presenterScope.launch {
            viewState.showErrorSnackbar()
        }
    }

    fun onShowSuccessSnackbarButtonClicked() {
        presenterScope.launch {
            viewState.showSuccessSnackbar()
        }
    }

    fun onStartConnectionFlowProgressPrototype() {
        presenterScope.launch {
            viewState.startConnectionFlowProgressPrototype()
        }
    }

    fun onTrialPromoShowedChecked(isChecked: Boolean) {
        presenterScope.launch {
            // Returns early when storage already matches, for example checking a promo already
            // marked shown writes nothing.
            if (isChecked == trialPromoFlags.isTrialPromoShown()) return@launch
            if (isChecked) trialPromoFlags.markTrialPromoShown() else trialPromoFlags.resetTrialPromoShown()
        }
    }

    fun onIntroductoryOfferFlowNeedToShowChecked(isChecked: Boolean) {
        presenterScope.launch {
            ssoStateStore.setIntroductoryOfferFlowNeeded(isChecked)
        }
    }

    fun removeWasSharedFlag() {
        presenterScope.launch {
            // Removes the key rather than storing false; a later getBoolean read then falls back
            // to its false default.
            insensitiveKeyValueRepository.edit {
                remove("was_data_shared")
            }
            // The checkbox is cleared here because onFirstViewAttach won't run again to refresh
            // it.
            viewState.updateWasSharedFlagCheckbox(false)
        }
    }

    fun onSetRootedPressed() {
        presenterScope.launch {
            TermiusApplication.setRooted()
        }
    }

    fun updateWasLoggedEnterpriseSSO(isChecked: Boolean) {
        presenterScope.launch {
            // Only a real change is written and pushed to the view, so setting the current value
            // again is a no-op.
            if (isChecked != termiusStorage.isWasLoggedEnterpriseSSO) {
                termiusStorage.isWasLoggedEnterpriseSSO = isChecked
                viewState.updateWasLoggedEnterpriseSSO(isChecked)
            }
        }
    }

    fun updateWasSharedFlag(wasShared: Boolean) {
        presenterScope.launch {
            // True is always stored, but false is stored only when the key already exists. For
            // example, with no key and wasShared false, storage is left untouched, which
            // getBoolean still reads as false.
            if (wasShared || insensitiveKeyValueRepository.contains("was_data_shared")) {
                insensitiveKeyValueRepository.edit {
                    putBoolean("was_data_shared", wasShared)
                }
            }
        }
    }

    fun onUnshareEverythingClicked() {
        presenterScope.launch {
            SharingHelper().unshareAll()
        }
    }
}
