/*
 * Presenter for the step where the user sets a group name before going on to company details. It
 * keeps groupName, which starts from the constructor argument, and pushes it to the view on every
 * attach. updateGroupName replaces it as the user types. On the first attach it starts loading
 * group parameters for sharingGroupId through the interactor. The interactor reports back through
 * the IxteLixDBEntitiesCallback methods, since this presenter is passed in as the callback.
 * onContinueButtonClicked forwards the sharing type, the id, the current groupName and
 * isExistingGroup.
 */
package com.server.auditor.ssh.client.presenters.ixtelix

import app.ixtelix.args.IxteLixViaSharingAnalyticsWizard
import android.view.View
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.TermiusApplication
import app.ixtelix.IxteLixDBEntitiesInteractor
import app.ixtelix.IxteLixDBEntitiesInteractor.IxteLixDBEntitiesCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import repositories.team.IxteLixDBEntitiesRepository
import repositories.team.IxteLixDBEntitiesRepository.GroupParameters.GroupParametersImpl
import app.team.trial.GroupView

class CreateIxteLixChooseGroupPresenter(
    private val sharingType: String,
    private val sharingGroupId: Long,
    sharedGroupName: String,
    private val isExistingGroup: Boolean
) : MvpPresenter<GroupView>(), IxteLixDBEntitiesCallback {

    private var groupName: String = sharedGroupName

    private val groupRights = IxteLixViaSharingAnalyticsWizard()

    private val interactor = IxteLixDBEntitiesInteractor(
        IxteLixDBEntitiesRepository(
            ServiceLocator.getInstance().hostsDb,
            ServiceLocator.getInstance().groupDb,
            Dispatchers.IO
        ),
        this
    )

    override fun attachView(view: GroupView?) {
        super.attachView(view)
        // attachView runs on every attach, not just the first, so a re-created view gets the
        // stored name back.
        presenterScope.launch {
            viewState.setGroupName(groupName)
        }
    }

    fun onContinueButtonClicked() {
        viewState.navigateToCompanyDetailsScreen(sharingType, sharingGroupId, groupName, isExistingGroup)
    }

    fun updateGroupName(name: String) {
        // isBlank already covers the empty case. For example, "  " gives VISIBLE and "Ops" gives
        // GONE.
        val visibility = if (name.isEmpty() || name.isBlank()) View.VISIBLE else View.GONE
        // The name is stored even when it is blank, so Continue passes whatever the field holds.
        groupName = name
        viewState.setGroupCheckerImageVisibility(visibility)
    }

    fun onBackPressed() {
        viewState.navigateUp()
    }

    override fun onFirstViewAttach() {
        presenterScope.launch {
            groupRights.sendGroupPickerOpened()
            viewState.initView()
            viewState.formattingSubtitle()
            // The parameters come back asynchronously through onGroupParametersLoaded, not as a
            // return value.
            interactor.getGroupParameters(TermiusApplication.getTermiusAppContext(), sharingGroupId)
        }
    }

    override fun onEntitiesLoaded(defaultGroupName: String) {
        // The default group name is not used on this screen.
    }

    override fun onGroupParametersLoaded(groupParameters: GroupParametersImpl) {
        presenterScope.launch {
            viewState.setExistGroupView(groupParameters)
            // If the typed name matches the loaded group's name, the field is cleared. For
            // example, "Prod" against "Prod" sets it to "". Otherwise the stored name is shown
            // again.
            if (groupName == groupParameters.groupName) {
                viewState.setGroupName("")
            } else {
                viewState.setGroupName(groupName)
            }
        }
    }

    companion object {
        const val GONE = 8
    }
}
