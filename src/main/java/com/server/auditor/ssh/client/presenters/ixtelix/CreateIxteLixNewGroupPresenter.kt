/*
 * Backs a screen where the user names a new group and then passes that name on to the company
 * details screen. On first attach it sends a group-picker-opened event, sets up the view and has
 * the interactor load host and group entities. The interactor's onEntitiesLoaded callback then
 * shows a default name. Edits reach groupName through onGroupNameChanged, and every attach shows
 * that value again.
 */
package com.server.auditor.ssh.client.presenters.ixtelix

import app.ixtelix.args.IxteLixViaSharingAnalyticsWizard
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.TermiusApplication
import app.ixtelix.IxteLixDBEntitiesInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import repositories.team.IxteLixDBEntitiesRepository
import app.team.trial.CompanyDetailsView

class CreateIxteLixNewGroupPresenter(
    private val sharingType: String,
    private val sharedId: Long,
    private val isShared: Boolean
) : MvpPresenter<CompanyDetailsView>(), IxteLixDBEntitiesInteractor.IxteLixDBEntitiesCallback {
    companion object

    /**
     * Holds the name typed by the user and starts empty. onEntitiesLoaded does not update it, so
     * createGroup sends only what onGroupNameChanged stored.
     */
    private var groupName = ""
    private val formState = IxteLixViaSharingAnalyticsWizard()

    private val interactor = IxteLixDBEntitiesInteractor(
        IxteLixDBEntitiesRepository(
            ServiceLocator.getInstance().hostsDb,
            ServiceLocator.getInstance().groupDb,
            Dispatchers.IO
        ),
        this
    )

    override fun attachView(view: CompanyDetailsView?) {
        super.attachView(view)
        presenterScope.launch {
            viewState.setGroupName(groupName)
        }
    }

    override fun onFirstViewAttach() {
        presenterScope.launch {
            formState.sendGroupPickerOpened()
            viewState.initView()
            viewState.formattingSubtitle()
            interactor.loadEntities(TermiusApplication.getTermiusAppContext())
        }
    }

    override fun onEntitiesLoaded(defaultGroupName: String) {
        presenterScope.launch {
            viewState.setGroupName(defaultGroupName)
        }
    }

    override fun onGroupParametersLoaded(groupParameters: IxteLixDBEntitiesRepository.GroupParameters.GroupParametersImpl) {
    }

    fun onGroupNameChanged(name: String) {
        // isBlank is also true for an empty string, so a name made only of spaces, such as "  ",
        // disables the button as well.
        val enabled = !(name.isEmpty() || name.isBlank())
        groupName = name
        viewState.updateContinueButtonVisibility(enabled)
    }

    fun createGroup() {
        viewState.navigateToCompanyDetailsScreen(sharingType, sharedId, groupName, isShared)
    }

    fun closeView() {
        viewState.navigateUp()
    }
}
