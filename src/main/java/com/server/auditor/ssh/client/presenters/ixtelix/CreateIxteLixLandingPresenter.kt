/*
 * Drives the landing screen of a sharing flow. On first attach it either finishes at once for team
 * users, or records the wizard opening and asks the promo checker whether to show the promo. The
 * presenter registers itself as the callback of both helpers, so their results arrive in
 * onCreateTeamPromoChecked and onTextLoaded and are forwarded to the view. Every view command is
 * sent from a presenterScope coroutine.
 */
package com.server.auditor.ssh.client.presenters.ixtelix

import app.ixtelix.args.IxteLixViaSharingAnalyticsWizard
import com.server.auditor.ssh.client.app.AppStorage
import app.ixtelix.StoredBytesReader
import app.ixtelix.TeamPromoChecker
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.team.trial.GroupFlowView

class CreateIxteLixLandingPresenter(
    private var sharingGroupId: Long,
    private var sharingGroupName: String,
    private var sharingType: String
) : MvpPresenter<GroupFlowView>(), TeamPromoChecker.TeamPromoCallback, StoredBytesReader.StoredTextCallback
{
    // Starts false and changes only in the HOST_SHARING branch, so GROUP_SHARING navigation always
    // passes false.
    private var hasSharingGroup = false
    private val promoState = IxteLixViaSharingAnalyticsWizard()
    private val hasSeenPromoChecker =
        TeamPromoChecker(AppStorage.getInstance().insensitiveKeyValueRepository, this)
    private val teamNameProvider = StoredBytesReader(AppStorage.getInstance(), this)

    override fun onTextLoaded(teamOwner: String) {
        presenterScope.launch {
            viewState.openAccountManagement(teamOwner)
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.finishFlow()
        }
    }

    fun onSwitchToTeamButtonClicked() {
        presenterScope.launch {
            teamNameProvider.readStoredText()
        }
    }

    fun showFirstScreenAfterOnboarding() {
        presenterScope.launch {
            // A sharingType other than these two literals leads to no navigation.
            if (sharingType == "GROUP_SHARING") {
                viewState.navigateToCompanyDetails(
                    sharingType, sharingGroupId, sharingGroupName, hasSharingGroup
                )
            } else if (sharingType == "HOST_SHARING") {
                // An id of -1 goes to group creation with false; any other id, such as 42, goes to
                // choosing a group with true.
                if (sharingGroupId == -1L) {
                    hasSharingGroup = false
                    viewState.navigateToCreateNewGroup(
                        sharingType, sharingGroupId, hasSharingGroup
                    )
                } else {
                    hasSharingGroup = true
                    viewState.navigateToChooseGroup(
                        sharingType, sharingGroupId, sharingGroupName, hasSharingGroup
                    )
                }
            }

        }
    }

    override fun onCreateTeamPromoChecked(show: Boolean) {
        presenterScope.launch {
            viewState.initView(show)
        }
    }

    override fun onFirstViewAttach() {
        presenterScope.launch {
            with(AppStorage.getInstance()) {
                // Team users skip the promo and finish with the given sharingGroupId.
                if (isTeamUser) viewState.finishWithSuccess(sharingGroupId)
                else {
                    promoState.sendWizardOpened()
                    hasSeenPromoChecker.showCreateTeamPromo()
                }
            }
        }
    }
}
