/*
 * Drives a Moxy screen that edits a stored SSH key's label and copies or exports its public key.
 * onFirstViewAttach logs an analytics event, then exits when no key model is given or fills the
 * views from it. The alias field, kept current by updateAlias, is handed with the key's database
 * id to the interactor on save, which answers through this class's callback methods.
 */
package com.server.auditor.ssh.client.presenters.fenlevan

import app.analytics.AvoAnalytics
import fenlevan.ClipboardHelper
import fenlevan.EditBiometricSshKeyInteractor
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import app.keyexport.SshKeyExportView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class EditBiometricSshKeyPresenter(
    private val keyModel: SshKeyDBModel?,
    private val isNewKey: Boolean
) : MvpPresenter<SshKeyExportView>(), EditBiometricSshKeyInteractor.EditKeyCallback {

    /**
     * The presenter passes itself as the callback, so save results come back through
     * onSaveComplete or onEmptyLabel.
     */
    private val interactor =
        EditBiometricSshKeyInteractor(
            ServiceLocator.getInstance().sshKeyDb,
            ServiceLocator.getInstance().sshKeyApi,
            Dispatchers.IO,
            AvoAnalytics.getInstance(),
            this
        )

    private val clipboard =
        ClipboardHelper(AppComponent2.getContextHelper(), AvoAnalytics.getInstance())

    private var alias = ""

    companion object

    fun updateAlias(alias: String) {
        presenterScope.launch {
            this@EditBiometricSshKeyPresenter.alias = alias
            // The save button follows the alias: "" disables it, while any non-empty text such as
            // "a" enables it.
            viewState.updateSaveKeyButtonEnabled(alias.isNotEmpty())
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        if (isNewKey) {
            interactor.trackDiscard()
        } else {
            interactor.trackEdit()
        }

        if (keyModel == null) {
            viewState.exitScreen()
            return
        }

        // Seeding the alias from the label lets a save without edits keep the current label.
        alias = keyModel.label
        viewState.initViews(keyModel.label, keyModel.publicKey)
    }

    /**
     * Throws IllegalStateException when no key model exists; onFirstViewAttach already exits the
     * screen in that case.
     */
    private fun getIdInDatabase() = keyModel?.idInDatabase ?: throw IllegalStateException()

    fun onCopyPublicKeyPressed() {
        presenterScope.launch {
            val key = keyModel?.publicKey
            // A null public key copies an empty string, and the copied message is still shown.
            clipboard.copyToClipboard("public key", key ?: "")

            viewState.showPublicKeyCopiedMessage()
        }
    }

    fun onExportToFilePressed() {
        presenterScope.launch {
            keyModel?.let { viewState.startExportToFile(keyModel) }
        }
    }

    fun onExportToHostPressed() {
        presenterScope.launch {
            keyModel?.let { viewState.startExportToHost(keyModel) }
        }
    }

    fun onExportViaEmailPressed() {
        presenterScope.launch {
            keyModel?.let { viewState.startExportViaEmail(keyModel) }
        }
    }

    fun onSaveChangesPressed() {
        presenterScope.launch {
            interactor.updateKeyLabel(alias, getIdInDatabase())
        }
    }

    override fun onSaveComplete() {
        presenterScope.launch {
            viewState.exitScreen()
        }
    }

    override fun onEmptyLabel() {
        presenterScope.launch {
            viewState.showErrorEmptyAlias()
        }
    }
}
