/*
 * Backs a snippet package create/edit form: it loads the model, title and shared-status message
 * for a local id, and on save checks the label against stored packages before sending the package
 * to the API adapter. A local id of -1 marks the creation path throughout, and every result goes
 * back through Callback rather than a return value. Saving reports the id via onSaved and then
 * logs an analytics event with the shared flag.
 */
package app.interactors

import android.content.Context
import app.analytics.AvoAnalytics
import app.analytics.EventTracker
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.adapters.SnippetPackageDBAdapter
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel
import com.server.auditor.ssh.client.synchronization.api.adapters.SnippetPackageApiAdapter

/**
 * isReadOnly is read only by showSharedStatus, and only for a new package.
 */
internal class SnippetPackagesInteractor(
    private val context: Context,
    private val isReadOnly: Boolean,
    private val snippetPackageDBAdapter: SnippetPackageDBAdapter,
    private val snippetPackageApiAdapter: SnippetPackageApiAdapter,
    private val callback: Callback
) {
    interface Callback {
        fun onDuplicateLabel()
        fun onSaved(localId: Long)
        fun onModelLoaded(model: SnippetPackageDBModel?)
        fun setTitle(title: String?)
        fun showError(message: Int)
    }

    suspend fun loadModel(localId: Long) {
        // An id of -1 yields a blank, non-shared model; any other id must exist, since !! throws
        // if the adapter returns null.
        val model = if (localId == -1L) {
            SnippetPackageDBModel("", false)
        } else { // Edition case
            snippetPackageDBAdapter.getItemByLocalId(localId)!!
        }
        callback.onModelLoaded(model)
    }

    // Codes: 1000/1001 for a new package, 1002/1003 for an existing shared/not shared package
    suspend fun showSharedStatus(localId: Long) {
        if (localId == -1L) {
            // For a stored package the message depends on isShared alone, whatever isReadOnly is.
            if (isReadOnly) {
                callback.showError(1000)
            } else {
                callback.showError(1001)
            }
        } else {
            val packageDBModel = snippetPackageDBAdapter.getItemByLocalId(localId)
            if (packageDBModel.isShared) {
                callback.showError(1002)
            } else {
                callback.showError(1003)
            }
        }
    }

    suspend fun showTitle(localId: Long) {
        if (localId == -1L) { // Creation case
            val title = context.getString(R.string.snippet_package_creation_title)
            callback.setTitle(title)
        } else { // Edition case
            val title = context.getString(R.string.snippet_package_edition_title)
            callback.setTitle(title)
        }
    }

    suspend fun saveSnippetPackage(model: SnippetPackageDBModel) {
        // A clash stops the save before any API call, so neither onSaved nor the analytics event
        // fires.
        if (!isLabelUnique(model.label, model.idInDatabase)) {
            callback.onDuplicateLabel()
            return
        }
        // Both -1 and 0 count as unsaved, so a model with idInDatabase 0 is posted as new rather
        // than updated.
        val id = if (model.idInDatabase == -1L || model.idInDatabase == 0L) {
            // Creation case
            snippetPackageApiAdapter.postItem(model)
        } else { // Edition case
            snippetPackageApiAdapter.putItem(model).toLong()
        }
        // !! throws if the adapter returned null, and then no analytics event is logged.
        callback.onSaved(id!!)
        saveSharedFlag(model)
    }

    /**
     * Compares against every stored package but the one with localId, with ==, so two null labels
     * also count as a clash.
     */
    private suspend fun isLabelUnique(label: String?, localId: Long): Boolean {
        var isLabelUnique = true
        for (model in snippetPackageDBAdapter.getAllPackageItems()) {
            if (model.label == label && model.id != localId) isLabelUnique = false
        }
        return isLabelUnique
    }

    private suspend fun saveSharedFlag(model: SnippetPackageDBModel) {
        // Only the yes/no value varies; the origin is always the create form, for edits as well.
        val eventParam =
            if (model.isShared) EventTracker.YesNo5.YES else EventTracker.YesNo5.NO
        AvoAnalytics.getInstance().logPackageSaved(
            EventTracker.PackageOrigin.PACKAGE_CREATE_FORM,
            eventParam
        )
    }
}
