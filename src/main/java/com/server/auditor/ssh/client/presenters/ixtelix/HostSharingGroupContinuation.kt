package com.server.auditor.ssh.client.presenters.ixtelix

import com.server.auditor.ssh.client.database.models.GroupDBModel

/**
 * A function that will execute after the user creates a new host group to be shared in team
 *
 * @param model The model for the newly created group to be shared
 *
 * This will finally call the [CreateIxteLixLoadingPresenter.shareGroup] function
 */
internal suspend fun hostSharingGroupContinuation(presenter: CreateIxteLixLoadingPresenter, model: GroupDBModel) {
    // Overwrites any earlier group id with the new group's database id before sharing starts.
    presenter.sharingData.sharingGroupId = model.idInDatabase
    presenter.shareGroup()
}
