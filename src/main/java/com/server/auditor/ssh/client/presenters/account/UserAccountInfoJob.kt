package com.server.auditor.ssh.client.presenters.account

import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.models.UserType

/**
 * Sets the account flag and view for one user type, then always ends with onUserTypeApplied and an
 * avatar reload.
 */
class UserAccountInfoJob(
    private val userType: UserType,
    private val presenter: AccountStartScreenPresenter
) {
    suspend fun execute() {
        when (userType) {
            UserType.Starter -> {
                presenter.setAccountFlag(true)
                presenter.viewState.showContactSupport()
            }
            is UserType.Pro -> {
                // Expired Pro sets the flag and disables restore; active Pro does the opposite.
                presenter.setAccountFlag(userType.isExpired)
                presenter.viewState.setRestoreEnabled(!userType.isExpired)
            }
            is UserType.IxteLixOwner -> {
                presenter.setAccountFlag(true)
                presenter.viewState.setPendingPeriod(userType.subscriptionPeriod)
            }
            is UserType.ProTrial -> {
                presenter.setAccountFlag(true)
                presenter.viewState.showSelectedPeriod(userType.subscriptionPeriod)
            }
            is UserType.TeamMember -> {
                // A null from storage becomes zero bytes, so the hint still shows instead of
                // failing.
                val email = String(
                    presenter.appStorage.getEmailBytes() ?: ByteArray(0),
                    Charsets.UTF_8
                )
                presenter.setAccountFlag(false)
                presenter.viewState.showEmailHint(email)
            }
            is UserType.TeamOwner -> {
                presenter.setAccountFlag(false)
                presenter.viewState.hidePlanList()
            }
            is UserType.IxteLixWithPro -> {
                presenter.setAccountFlag(false)
                presenter.viewState.showPeriodPrice(userType.ixteLixUserType.subscriptionPeriod)
            }
            is UserType.GitHubStudent -> {
                presenter.setAccountFlag(true)
                presenter.viewState.showRestoreError()
            }
            is UserType.GitHubTeacher -> {
                presenter.setAccountFlag(true)
                presenter.viewState.showPurchaseSuccess()
            }
            else -> if (userType == UserType.Undefined) {
                // Undefined always clears the flag; only the loading view depends on storage.
                if (AppStorage.getInstance().shouldShowLoadingPlans()) {
                    presenter.setAccountFlag(false)
                    presenter.viewState.showLoadingPlans()
                } else {
                    presenter.setAccountFlag(false)
                }
            }
        }

        presenter.onUserTypeApplied()
        presenter.syncSettingsPresenter.loadAvatar()
    }
}
