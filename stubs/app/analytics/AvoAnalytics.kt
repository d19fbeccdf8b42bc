// Stands in for the app's analytics service (its generated tracking code, not on Maven).
// It records nothing; only the stored push token is kept in memory, because callers read it back.
// The billing calls some screens make through it grant nothing (the user stays unpaid).
package app.analytics

class AvoAnalytics {
    enum class PlanSource { PROFILE_SCREEN_GO_PREMIUM, TRIAL_EXPIRED }
    enum class CredentialLevel { NO_CREDENTIALS, SOFT_CREDENTIALS, HARD_CREDENTIALS, INVESTIGATION_REQUIRED }
    enum class CredentialsSharingMode { NO_CREDENTIALS, CREDENTIALS, MULTI_KEY }

    private var storedToken: String = ""

    fun getStoredToken(): String = storedToken
    fun setStoredToken(token: String?) { storedToken = token ?: "" }

    fun getAuthMethod(vararg args: Any?): Any? = null
    fun getLoginSource(vararg args: Any?): Any? = null
    fun getUpgradeSource(vararg args: Any?): Any? = null

    fun setMonthlyPlanSelected(promoMode: Boolean) {}
    fun setYearlyPlanSelected(promoMode: Boolean) {}
    fun setMonthlyPlanVisible(promoMode: Boolean) {}
    fun setYearlyPlanVisible(promoMode: Boolean) {}
    fun sendTrialStarted(userName: String?, source: Any?, method: Any?, isTrialUpToTermius: Boolean, daysForTrial: String) {}

    // billing: nothing is bought or granted
    fun onBuyProMonthlyPlan(vararg args: Any?) {}
    fun onBuyProYearlyPlan(vararg args: Any?) {}
    fun openPaywallForExpired(vararg args: Any?) {}
    fun openPlanChooser(vararg args: Any?) {}
    fun setBillingActionsVisible(vararg args: Any?) {}
    fun setTeamPlanSelected(vararg args: Any?) {}
    fun startBusinessPurchase(vararg args: Any?) {}
    fun startBusinessTrial(vararg args: Any?) {}
    fun startIxteLix(vararg args: Any?) {}

    fun clearTeamId(vararg args: Any?) {}
    fun createAccountOpened(vararg args: Any?) {}
    fun createTeamOpened(vararg args: Any?) {}
    fun flush(vararg args: Any?) {}
    fun flushEvents(vararg args: Any?) {}
    fun groupPickerOpened(vararg args: Any?) {}
    fun identifyUser(vararg args: Any?) {}
    fun import(vararg args: Any?) {}
    fun initialize(vararg args: Any?) {}
    fun inviteMembersOpened(vararg args: Any?) {}
    fun logBucketsRequested(vararg args: Any?) {}
    fun logError(vararg args: Any?) {}
    fun logNeededTools(vararg args: Any?) {}
    fun logPackageSaved(vararg args: Any?) {}
    fun logRequestFinished(vararg args: Any?) {}
    fun logSurveySkipped(vararg args: Any?) {}
    fun onLocalDataCleared(vararg args: Any?) {}
    fun openEnterpriseLogin(vararg args: Any?) {}
    fun openScreen(vararg args: Any?) {}
    fun reportIdentityChanged(vararg args: Any?) {}
    fun reportKeyScreenShown(vararg args: Any?) {}
    fun reportManageShortcutsOpened(vararg args: Any?) {}
    fun reportOnlineTeamMembersCount(vararg args: Any?) {}
    fun reportPromoSetupSecureSync(vararg args: Any?) {}
    fun reportSnippetRun(vararg args: Any?) {}
    fun reportSyncKeysAndPasswords(vararg args: Any?) {}
    fun reportTeamMemberItemClicked(vararg args: Any?) {}
    fun reportVaultSetupSecureSync(vararg args: Any?) {}
    fun reportWelcomeScreenShown(vararg args: Any?) {}
    fun reportWelcomeSlideSelected(vararg args: Any?) {}
    fun sendAutoFlag(vararg args: Any?) {}
    fun sendConnectionAnalytics(vararg args: Any?) {}
    fun sendCopyInvitationLinkEvent(vararg args: Any?) {}
    fun sendIxteLixExtendedEvent(vararg args: Any?) {}
    fun sendManageDevicesSurveyAnswers(vararg args: Any?) {}
    fun sendManageDevicesSurveySkipped(vararg args: Any?) {}
    fun sendOnboardingShown(vararg args: Any?) {}
    fun sendProfessionalToolsSelected(vararg args: Any?) {}
    fun sendRating(vararg args: Any?) {}
    fun sendRatingDismissed(vararg args: Any?) {}
    fun sendRatingPromptShown(vararg args: Any?) {}
    fun sendRatingWithComment(vararg args: Any?) {}
    fun sendScriptExecution(vararg args: Any?) {}
    fun sendSessionEnd(vararg args: Any?) {}
    fun sendSessionStart(vararg args: Any?) {}
    fun sendShortcutsGroupsOrder(vararg args: Any?) {}
    fun sendStartEvent(vararg args: Any?) {}
    fun sendStopEvent(vararg args: Any?) {}
    fun sendWizardStep(vararg args: Any?) {}
    fun setIntegrityEnabled(vararg args: Any?) {}
    fun setTeamId(vararg args: Any?) {}
    fun setUserInfo(vararg args: Any?) {}
    fun sharingButtonLocationRules(vararg args: Any?) {}
    fun successScreenOpened(vararg args: Any?) {}
    fun trackAppLaunchDeepLink(vararg args: Any?) {}
    fun trackBiometricKeyEditDiscarded(vararg args: Any?) {}
    fun trackBiometricKeyEdited(vararg args: Any?) {}
    fun trackBreachCheck(vararg args: Any?) {}
    fun trackBucketsListShown(vararg args: Any?) {}
    fun trackColorSchemeChanged(vararg args: Any?) {}
    fun trackFontChanged(vararg args: Any?) {}
    fun trackCredentialsMode(vararg args: Any?) {}
    fun trackShareHostClicked(vararg args: Any?) {}
    fun trackBackupAndSyncOpened(vararg args: Any?) {}
    fun trackConfirmLogoutScreenShown(vararg args: Any?) {}
    fun trackConnectClicked(vararg args: Any?) {}
    fun trackConnectionAttempt(vararg args: Any?) {}
    fun trackConnectionCancelled(vararg args: Any?) {}
    fun trackConnectionFailed(vararg args: Any?) {}
    fun trackConnectionFieldEvent(vararg args: Any?) {}
    fun trackConnectionPickerOpened(vararg args: Any?) {}
    fun trackConnectionProtocol(vararg args: Any?) {}
    fun trackConnectionStarted(vararg args: Any?) {}
    fun trackConnectionTypePromptShown(vararg args: Any?) {}
    fun trackContextualMenuOpened(vararg args: Any?) {}
    fun trackCopyCodeButtonClicked(vararg args: Any?) {}
    fun trackCopyCodeScreenShown(vararg args: Any?) {}
    fun trackCopyDownloadLinkClicked(vararg args: Any?) {}
    fun trackCreateSnippetOpened(vararg args: Any?) {}
    fun trackCreateSnippetTapped(vararg args: Any?) {}
    fun trackDisconnectMessage(vararg args: Any?) {}
    fun trackEditPackageOpened(vararg args: Any?) {}
    fun trackEditSnippetOpened(vararg args: Any?) {}
    fun trackEnableTwoFactorAuthScreenOpened(vararg args: Any?) {}
    fun trackEnterPhoneNumberScreenOpened(vararg args: Any?) {}
    fun trackError(vararg args: Any?) {}
    fun trackGenerateKeyOpen(vararg args: Any?) {}
    fun trackGetLinkViaEmailClicked(vararg args: Any?) {}
    fun trackGroupDeleted(vararg args: Any?) {}
    fun trackGroupOpened(vararg args: Any?) {}
    fun trackHostCreated(vararg args: Any?) {}
    fun trackHostCreation(vararg args: Any?) {}
    fun trackHostCreationStarted(vararg args: Any?) {}
    fun trackHostEditStartedByChoice(vararg args: Any?) {}
    fun trackHostEditStartedByDefault(vararg args: Any?) {}
    fun trackHostEditStartedByTap(vararg args: Any?) {}
    fun trackImportKeyOpen(vararg args: Any?) {}
    fun trackIntroductoryOfferScreenOpened(vararg args: Any?) {}
    fun trackItemCreated(vararg args: Any?) {}
    fun trackItemRemoved(vararg args: Any?) {}
    fun trackIxteLixOwnerAwaitingDowngradeScreenShown(vararg args: Any?) {}
    fun trackKeyCounts(vararg args: Any?) {}
    fun trackKeyCreated(vararg args: Any?) {}
    fun trackKeyboardInteractivePromptShown(vararg args: Any?) {}
    fun trackKeychainItemCreated(vararg args: Any?) {}
    fun trackKeychainItemInteract(vararg args: Any?) {}
    fun trackKeysScreenOpen(vararg args: Any?) {}
    fun trackLastTabOpened(vararg args: Any?) {}
    fun trackLinkGitHubButtonClicked(vararg args: Any?) {}
    fun trackLockMethodChanged(vararg args: Any?) {}
    fun trackLoginAttempt(vararg args: Any?) {}
    fun trackLoginError(vararg args: Any?) {}
    fun trackMultiKeyChangeSaved(vararg args: Any?) {}
    fun trackNewGroupButtonPressed(vararg args: Any?) {}
    fun trackNewKeyOpen(vararg args: Any?) {}
    fun trackPassphrasePromptShown(vararg args: Any?) {}
    fun trackPasswordPromptShown(vararg args: Any?) {}
    fun trackPersonalKeyPairCreated(vararg args: Any?) {}
    fun trackPinchGesture(vararg args: Any?) {}
    fun trackProTrialExtended(vararg args: Any?) {}
    fun trackPurchaseCompleted(vararg args: Any?) {}
    fun trackRateItClicked(vararg args: Any?) {}
    fun trackRegistrationStarted(vararg args: Any?) {}
    fun trackRootSharedGroupChanged(vararg args: Any?) {}
    fun trackScreenOpened(vararg args: Any?) {}
    fun trackScreenShown(vararg args: Any?) {}
    fun trackScreenView(vararg args: Any?) {}
    fun trackSelectionMode(vararg args: Any?) {}
    fun trackSftpNavigationMode(vararg args: Any?) {}
    fun trackShareSnippetsOpened(vararg args: Any?) {}
    fun trackShownForUpgrade(vararg args: Any?) {}
    fun trackSkip(vararg args: Any?) {}
    fun trackSnippetExecuted(vararg args: Any?) {}
    fun trackSnippetPackageDeleted(vararg args: Any?) {}
    fun trackSnippetsDeleted(vararg args: Any?) {}
    fun trackSnippetsPanelOpened(vararg args: Any?) {}
    fun trackSnippetsScreenShown(vararg args: Any?) {}
    fun trackSshKeyPromptShown(vararg args: Any?) {}
    fun trackSuccess(vararg args: Any?) {}
    fun trackTabGesture(vararg args: Any?) {}
    fun trackTeamEncryptionKeyCreated(vararg args: Any?) {}
    fun trackTeamKeyCreated(vararg args: Any?) {}
    fun trackTeamMemberKeyDecrypted(vararg args: Any?) {}
    fun trackTerminalSessionCreated(vararg args: Any?) {}
    fun trackUnlockScreen(vararg args: Any?) {}
    fun trackUpgradeFlowStarted(vararg args: Any?) {}
    fun trackUsernamePromptShown(vararg args: Any?) {}
    fun trackIntroductoryOfferGranted(vararg args: Any?) {}
    fun wizardOpened(vararg args: Any?) {}
    fun markPromotionShown(vararg args: Any?) {}
    fun requestTrialExtension(vararg args: Any?) {}
    fun setTrialDowngraded(isDowngraded: Boolean) {}
    fun displayDesktopPromo(vararg args: Any?) {}
    fun applyCopyDownloadLinkClick(vararg args: Any?) {}
    fun applySendDesktopDownloadLinkViaEmailClick(vararg args: Any?) {}
    fun logDynamicForwardingSelected(vararg args: Any?) {}
    fun logIntermediateHostLocalRuleShown(vararg args: Any?) {}
    fun logLocalForwardingSelected(vararg args: Any?) {}
    fun logPortForwardingDestinationOpened(vararg args: Any?) {}
    fun logRemoteForwardingSelected(vararg args: Any?) {}
    fun logScreenOpened(vararg args: Any?) {}
    fun onScreenShown(vararg args: Any?) {}
    fun onViewAttached(vararg args: Any?) {}
    fun reportDynamicRuleLocalPortScreenShown(vararg args: Any?) {}
    fun selectProvider(vararg args: Any?) {}
    fun trackAppUsageSurveySkipped(vararg args: Any?) {}
    fun trackAppUsageTypeSelected(vararg args: Any?) {}
    fun trackExpiredTeamMemberScreenShown(vararg args: Any?) {}
    fun trackExpiredTeamOwnerScreenShown(vararg args: Any?) {}
    fun trackExtensionRejectedScreenShown(vararg args: Any?) {}
    fun trackOnboardingSkipped(vararg args: Any?) {}
    fun trackRemoteRuleDataScreenOpened(vararg args: Any?) {}
    fun trackRenewButtonClicked(vararg args: Any?) {}
    fun onStartSetup(vararg args: Any?) {}
    fun sendSnippetCreated(vararg args: Any?) {}
    fun sendSnippetVariableAdded(vararg args: Any?) {}
    fun sendAddVariableClicked(vararg args: Any?) {}

    companion object {
        private val instance = AvoAnalytics()

        @JvmStatic fun getInstance(): AvoAnalytics = instance
        @JvmStatic fun getTracker(): AvoAnalytics = instance
        @JvmStatic fun getEventTracker(): AvoAnalytics = instance
        @JvmStatic fun getIOAnalyticsRepository(): AvoAnalytics = instance
    }
}
