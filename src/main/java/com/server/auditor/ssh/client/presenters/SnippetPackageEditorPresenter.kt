/*
 * Drives the package editor screen. On first attach it fills in the title, name and scope controls
 * from the stored package, if there is one. It keeps the save button in step with the typed name.
 * On save it checks the name and hands a new or renamed model to the api adapter, then closes with
 * the package's local id. The name and scope fields hold the user's input between calls, while
 * editedPackage is read only once, at construction.
 */
package com.server.auditor.ssh.client.presenters

import android.text.Editable
import app.mvp.view.PackageEditView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel
import moxy.MvpPresenter

/**
 * Creates a snippet package (packageId -1) or renames an existing one. A new package is personal
 * or, when team sharing is available, shared with the team (scope 1 of the selector). Names must
 * differ from every other package's; shared packages change only for members who may edit shared
 * items. Saving goes through the package api adapter, so the change is synced.
 */
class SnippetPackageEditorPresenter(private val packageId: Long) : MvpPresenter<PackageEditView>() {

    private val packagesDb = ServiceLocator.getInstance().snippetPackageDb
    private val packagesApi = ServiceLocator.getInstance().snippetPackageApi
    /**
     * If the lookup returns null for a real id, the presenter acts as if it were creating a new
     * package.
     */
    private val editedPackage: SnippetPackageDBModel? =
        if (packageId != -1L) packagesDb.getItemByLocalId(packageId) else null
    private var name: String = editedPackage?.label ?: ""
    /**
     * Only read when creating: setScope stores the selector position here, 0 for personal and 1
     * for team.
     */
    private var scope: Int = SCOPE_PERSONAL

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        val context = TermiusApplication.getContext()
        viewState.initView()
        if (editedPackage != null) {
            viewState.updateTitle(context.getString(R.string.snippet_package_edition_title))
            viewState.setName(Editable.Factory.getInstance().newEditable(name))
            // An existing package's scope is shown but never changed; the renamed model copies
            // isShared as it is.
            if (editedPackage.isShared) viewState.showTeamStateOfPackage() else viewState.showPersonalStateOfPackage()
        } else {
            viewState.updateTitle(context.getString(R.string.snippet_package_creation_title))
            if (AppStorage.getInstance().isSharingAvailable()) viewState.showScopeSelector() else viewState.showWithoutScopeSelector()
        }
        // Runs last so the button matches the prefilled name: enabled for an existing package's
        // label, disabled for the empty new name.
        updateSaveButton()
    }

    fun onNameChanged(name: String) {
        this.name = name
        updateSaveButton()
    }

    fun setScope(position: Int) {
        scope = position
    }

    fun save() {
        val label = name.trim()
        // A whitespace-only name returns here silently; updateSaveButton uses isBlank, so the
        // button is already disabled in that case.
        if (label.isEmpty()) return
        // The comparison ignores case, so a package named "Work" blocks "work". The id check skips
        // the package being renamed, so renaming "Work" to "WORK" still passes. A new package
        // compares against -1.
        val sameName = packagesDb.itemListWhichNotDeleted.any {
            it.label.equals(label, ignoreCase = true) && it.idInDatabase != packageId
        }
        if (sameName) {
            viewState.showExistPackageNameAlert()
            return
        }
        if (editedPackage == null) {
            // The team scope is honoured only if sharing is still available at save time;
            // otherwise the package is personal.
            val created = SnippetPackageDBModel(label, scope == SCOPE_TEAM && AppStorage.getInstance().isSharingAvailable())
            // A null id from postItem ends the save with no message, and the screen stays open.
            val id = packagesApi.postItem(created) ?: return
            viewState.closeScreenAfterSaving(id)
            return
        }
        if (editedPackage.isShared && !AppStorage.getInstance().canEditSharedItems()) {
            viewState.showNotEnoughPermissionAlert()
            return
        }
        // Copies the sharing flag, server id, update time and status, so only the label differs
        // from the stored package.
        val renamed = SnippetPackageDBModel(
            label, editedPackage.isShared, editedPackage.idOnServer, editedPackage.updatedAtTime, editedPackage.status
        )
        // Carries over the local id so the put targets the existing row.
        renamed.idInDatabase = packageId
        packagesApi.putItem(renamed)
        viewState.closeScreenAfterSaving(packageId)
    }

    fun cancel() {
        viewState.navigateUp()
    }

    private fun updateSaveButton() {
        if (name.isBlank()) viewState.disableSaveButton() else viewState.enableSaveButton()
    }

    private companion object {
        const val SCOPE_PERSONAL = 0
        const val SCOPE_TEAM = 1
    }
}
