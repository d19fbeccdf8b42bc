/*
 * Lets the user pick a local storage location and hands it back to the view as a Host. On first
 * attach, the presenter asks the interactor to load saved directories. The interactor answers
 * through onAvailableDirectories, which fills lastDirectories and shows their labels. Choosing a
 * document tree, the default local entry or a listed directory builds a Host from the path and its
 * toDisplayName, then sends it with sendResultViaListener. Some of these choices also store the
 * path.
 */
package com.server.auditor.ssh.client.presenters.sftp

import android.net.Uri
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.properties.LocalProperties
import com.server.auditor.ssh.client.sftp.SftpSessionFactory
import sftp.credentials.LocalStorageLastDirectoriesInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import androidx.documentfile.provider.DocumentFile
import app.mvp.views.LocalStoragePickerView

class LocalStoragePickerPresenter : MvpPresenter<LocalStoragePickerView>(), LocalStorageLastDirectoriesInteractor.DirectoriesCallback {

    companion object

    /**
     * The presenter passes itself as the callback, so the interactor's results come back through
     * onAvailableDirectories.
     */
    private val storage = LocalStorageLastDirectoriesInteractor(
            AppStorage.getInstance().getInsensitiveKeyValueRepository(),
            Dispatchers.IO,
            this)

    /**
     * Keeps paths in the order the interactor gave them; indices 0, 1 and 2 back the three
     * directory click handlers.
     */
    private val lastDirectories: ArrayList<String> = ArrayList()

    // Keeps the part of the last path segment before the first '/' and then before the first ':'
    private fun toDisplayName(path: String): String {
        val fullPathParts = Uri.parse(path).lastPathSegment ?: ""
        return fullPathParts.split("/").first().split(":").first()
    }

    fun onDocumentFileChosen(documentFile: DocumentFile) {
        presenterScope.launch {
            val directoryPath = documentFile.uri.toString()
            val directoryName = toDisplayName(directoryPath)
            // The path is stored before the result is sent, both within this coroutine.
            storage.rememberLastDirectory(directoryPath)
            viewState.sendResultViaListener(Host(directoryPath, directoryName, LocalProperties()))
        }
    }

    override fun onAvailableDirectories(items: List<String?>) {
        presenterScope.launch {
            lastDirectories.clear()
            // Clearing first stops repeated callbacks from piling up entries, and nulls are
            // dropped so indices match real paths.
            lastDirectories.addAll(items.filterNotNull())
            // Each label gets ':/' appended, so primary shows as primary:/.
            viewState.updateLastDirectoryItems(lastDirectories.map { "${toDisplayName(it)}:/" })
        }
    }

    override fun onFirstViewAttach() {
        // The views are set up before the directory load is started.
        viewState.initViews()
        presenterScope.launch {
            storage.prepareAvailableLastDirectories()
        }
    }

    fun onBackButtonClicked() {
        presenterScope.launch {
            viewState.navigationUp()
        }
    }

    fun onChooseDifferentDirectoryClicked() {
        presenterScope.launch {
            viewState.openDocumentTreePicker()
        }
    }

    fun onDefaultLocalClicked() {
        presenterScope.launch {
            // The default entry uses the host of SftpSessionFactory.LOCAL_URI as its path instead
            // of a document tree URI.
            val host = Host(SftpSessionFactory.LOCAL_URI.host, "Acme Local", LocalProperties())
            viewState.sendResultViaListener(host)
        }
    }

    fun onLastDirectoryClicked() {
        presenterScope.launch {
            // Unlike the second and third handlers, this one sends the path without calling
            // rememberLastDirectory.
            val path = lastDirectories[0]
            val host = Host(path, toDisplayName(path), LocalProperties())
            viewState.sendResultViaListener(host)
        }
    }

    /**
     * This needs at least two loaded entries in lastDirectories.
     */
    fun onSecondLastDirectoryClicked() {
        presenterScope.launch {
            val path = lastDirectories[1]
            storage.rememberLastDirectory(path)
            val host = Host(path, toDisplayName(path), LocalProperties())
            viewState.sendResultViaListener(host)
        }
    }

    /**
     * This needs at least three loaded entries in lastDirectories.
     */
    fun onThirdLastDirectoryClicked() {
        presenterScope.launch {
            val path = lastDirectories[2]
            storage.rememberLastDirectory(path)
            val host = Host(path, toDisplayName(path), LocalProperties())
            viewState.sendResultViaListener(host)
        }
    }
}
