/*
 * Applies a user type to the account start screen: each branch sets the presenter's account flag
 * and picks the matching view state UI, passing a subscription period or the team owner email
 * where that type carries one. After the switch it calls onUserTypeApplied and then reloads the
 * avatar, so both run even when the type matches no branch.
 */
package com.server.auditor.ssh.client.presenters.account

import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.models.UserType

class UserAccountInfoJob(
    private val userType: UserType,
    private val presenter: AccountStartScreenPresenter
) {
    suspend fun execute() {
        when (userType) {
            UserType.Starter -> {
                presenter.setAccountFlag(true)
                presenter.viewState.showUIForFreeAccount()
            }
            is UserType.Pro -> {
                // For Pro, the flag follows expiry and the UI gets the inverse: an expired Pro
                // sets the flag to true and passes false.
                presenter.setAccountFlag(userType.isExpired)
                presenter.viewState.showUIForProAccount(!userType.isExpired)
            }
            is UserType.IxteLixOwner -> {
                presenter.setAccountFlag(true)
                presenter.viewState.showUIForIxteLixAccount(userType.subscriptionPeriod)
            }
            is UserType.ProTrial -> {
                presenter.setAccountFlag(true)
                presenter.viewState.showUIForTrialAccount(userType.subscriptionPeriod)
            }
            is UserType.TeamMember -> {
                // Decodes the stored team owner email bytes as UTF-8, using an empty byte array
                // when nothing is stored.
                val email = String(
                    presenter.appStorage.getTeamOwnerEmail() ?: ByteArray(0),
                    Charsets.UTF_8
                )
                presenter.setAccountFlag(false)
                presenter.viewState.showUIForTeamMemberAccount(email)
            }
            is UserType.TeamOwner -> {
                presenter.setAccountFlag(false)
                presenter.viewState.showUIForTeamOwnerAccount()
            }
            is UserType.IxteLixWithPro -> {
                presenter.setAccountFlag(false)
                presenter.viewState.showUIForIxteLixWithPremiumAccount(userType.ixteLixUserType.subscriptionPeriod)
            }
            is UserType.GitHubStudent -> {
                presenter.setAccountFlag(true)
                presenter.viewState.showUIForStudentAccount()
            }
            is UserType.GitHubTeacher -> {
                presenter.setAccountFlag(true)
                presenter.viewState.showUIForTeacherAccount()
            }
            else -> if (userType == UserType.Undefined) {
                if (AppStorage.getInstance().isLoggedIn()) {
                    presenter.setAccountFlag(false)
                    presenter.viewState.showUIForLoadingState()
                } else {
                    presenter.setAccountFlag(false)
                }
            }
        }

        presenter.onUserTypeApplied()
        presenter.syncSettingsPresenter.loadAvatar()
    }
}
