/*
 * Presenter for the company details step, which takes the sharing values chosen on the earlier
 * screen. It keeps the team name as the user types and enables sharing only when that name is not
 * blank. On Continue it bundles the earlier values and teamName into CreateIxteLixSharingData.
 * Accounts that are not paid get a dialog, and paid accounts get the data shown directly.
 */
package com.server.auditor.ssh.client.presenters.ixtelix

import app.ixtelix.args.IxteLixViaSharingAnalyticsWizard
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.contracts.ixtelix.CreateIxteLixSharingData
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.team.trial.IxteLixSharingView

class CreateIxteLixCompanyDetailsPresenter(
    private val sharingType: String,
    private val sharingGroupId: Long,
    private val sharingGroupName: String,
    private val isExistingGroup: Boolean
) : MvpPresenter<IxteLixSharingView>() {

    private var teamName: String = ""

    private val groupRights = IxteLixViaSharingAnalyticsWizard()

    override fun attachView(view: IxteLixSharingView?) {
        super.attachView(view)
        presenterScope.launch {
            // This runs on every attach with the current teamName, which is "" until a name has
            // been entered.
            viewState.showSharingLink(teamName)
        }
    }

    fun onTeamNameEntered(name: String) {
        presenterScope.launch {
            teamName = name
            // For example, "  " disables sharing and "Acme" enables it.
            viewState.setSharingEnabled(canContinue())
        }
    }

    private fun canContinue(): Boolean {
        return !isNameInvalid()
    }

    private fun isNameInvalid(): Boolean {
        return teamName.isEmpty() || teamName.isBlank()
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.navigateUp()
        }
    }

    fun onContinueButtonClicked() {
        presenterScope.launch {
            // canReveal is true exactly when the account is not paid, and that value picks the
            // dialog branch.
            val canReveal = !AppStorage.getInstance().isPaidAccount
            val data = CreateIxteLixSharingData(sharingType, sharingGroupId, sharingGroupName, teamName, isExistingGroup)

            if (canReveal) {
                viewState.showSharingDialog(data)
            } else {
                viewState.showSharingData(data)
            }
        }
    }

    override fun onFirstViewAttach() {
        presenterScope.launch {
            groupRights.sendCreateTeamOpened()
            viewState.initView()
        }
    }
}
