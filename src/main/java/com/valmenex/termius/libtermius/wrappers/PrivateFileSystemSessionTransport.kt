/*
 * Presents a local document tree, by default the app's private folder, as a file session for the
 * SFTP panes, so folders can be listed, created, removed, renamed and used as transfer targets.
 * Most requests are launched as coroutines on a one-thread dispatcher and report back through
 * OnLibTermiusSftpSessionActionListener instead of returning values. Slash paths are turned into
 * DocumentFile objects by matching child names one part at a time, starting at rootDocumentFile.
 * changePath moves currentDocumentFile, which getCurrentPath and rename then work from. dispose
 * cancels pending work and shuts down the worker thread.
 */
package com.valmenex.termius.libtermius.wrappers

import android.text.TextUtils
import androidx.documentfile.provider.DocumentFile
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.Bucket
import com.amazonaws.services.s3.model.StorageClass
import com.valmenex.termius.libtermius.sftp.IFileStreamController
import com.valmenex.termius.libtermius.sftp.IReadFileCallback
import com.valmenex.termius.libtermius.sftp.IWriteFileCallback
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSessionTransport
import com.valmenex.termius.libtermius.wrappers.sftp.LocalFileReader
import com.valmenex.termius.libtermius.wrappers.sftp.OnLibTermiusSftpSessionActionListener
import com.valmenex.termius.libtermius.wrappers.sftp.SftpFileTransfer
import com.valmenex.termius.libtermius.wrappers.sftp.SftpManager
import com.valmenex.termius.libtermius.wrappers.sftp.callbacks.LsCallback
import com.valmenex.termius.libtermius.wrappers.sftp.callbacks.ScanFolderCallback
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.sftp.BaseSftpManager
import com.server.auditor.ssh.client.sftp.TransferProgressListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import filesystem.FileEntrySorter
import filesystem.FileSystemEntry
import sorting.SortType
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong

/**
 * A file pane over a local document tree: by default the app's private folder; a subclass passes
 * another tree (root) instead.
 */
open class PrivateFileSystemSessionTransport(root: DocumentFile? = null) : FileSystemSessionTransport() {
    override fun getLogger(): ConnectionLogger =
        ConnectionLogger()
    /**
     * Supervisor job, so one failed request coroutine does not cancel the scope for later
     * requests.
     */
    private val superJob = SupervisorJob()

    /**
     * A single worker thread, so launched requests run one after another in dispatch order and
     * their reads and writes of currentDocumentFile don't run in parallel.
     */
    private val dispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    private val scope = CoroutineScope(dispatcher + superJob)

    internal val rootDocumentFile: DocumentFile
    private var currentDocumentFile: DocumentFile
    private var currentPath: String

    init {
        // The private folder is created even when another root is passed; it is then only used for
        // the path string below.
        val file = File("${TermiusApplication.getInstance().filesDir}/private")
        file.mkdirs() // the private storage folder is made on first use
        rootDocumentFile = root ?: DocumentFile.fromFile(file)
        currentDocumentFile = rootDocumentFile
        // currentPath starts as the absolute file-system path of the private folder (the root
        // for another tree). changePath later stores the requested slash path instead.
        currentPath = if (root == null) file.absolutePath else File.separator
    }

    override fun connect() {

    }

    override fun getCurrentPath(): String {
        // prepareCurrentPath leaves out the document's own name, so the current folder's name is
        // added after its parent chain. The root folder stays as returned by prepareCurrentPath.
        val name = currentDocumentFile.name
        // The root is left as prepareCurrentPath gives it, so a root with no parent yields just
        // the divider.
        if (currentDocumentFile == rootDocumentFile || name == null) {
            return prepareCurrentPath(currentDocumentFile)
        }
        return prepareCurrentPath(currentDocumentFile) + name
    }

    /**
     * Lists the direct children of one folder found during a scan. Each child's path is made
     * relative by appending its name to the parent entry's path. For example, entry path a gives
     * a/x for child x. A target that doesn't resolve to a folder yields an empty list.
     */
    private fun lsDirectory(path: String, fileSystemEntry: FileSystemEntry): List<FileSystemEntry> {
        val entries= mutableListOf<FileSystemEntry>()

        val absolutePathToEntry = "$path${File.separator}${fileSystemEntry.path}"
        // Resolution falls back to the deepest folder that was found, so a missing folder can list
        // a parent's children instead.
        val directory = prepareDocumentFileFromPath(absolutePathToEntry)

        if (directory.isDirectory) {
            directory.listFiles().forEach {
                val entry = FileEntrySorter.fromLocalFile(it)
                entry.path = fileSystemEntry.path + "/" + it.name
                entries.add(entry)
            }
            return entries
        }

        return entries
    }

    /**
     * Builds the slash path of a document's parent chain, excluding the document's own name.
     * Ancestors are prepended while parentFile is non-null, and nameless ones are skipped. For
     * ancestors named private then a, the result is /private/a/. A document with no parent gives
     * /.
     */
    internal fun prepareCurrentPath(documentFile: DocumentFile): String {
        var nextPath = documentFile.parentFile
        val sb = StringBuilder()

        while (nextPath != null) {
            val name = nextPath.name
            name?.let {
                sb.insert(0, pathDivider)
                sb.insert(0, name)
            }

            nextPath = nextPath.parentFile
        }

        sb.insert(0, pathDivider)

        return sb.toString()
    }

    /**
     * Exact lookup. Unmatched parts are skipped like in prepareDocumentFileFromPath, but a result
     * is returned only when the last part matches a child of the folder reached. Otherwise the
     * result is null, and never the root.
     */
    private fun prepareDirectoryDocumentFileFromPath(path: String): DocumentFile? {
        val pathParts = path.split(pathDivider)
        var nextParentLocalFile = rootDocumentFile
        for (i in pathParts.indices) {
            val part = pathParts[i]

            // return@forEach only moves on to the next child. The list being scanned is the old
            // parent's, which was taken before the descent.
            nextParentLocalFile.listFiles().forEach {
                if (it.name != null && it.name == part) {
                    if (i == pathParts.size - 1) {
                        return it
                    }

                    nextParentLocalFile = it
                    return@forEach
                }
            }
        }

        return null
    }

    /**
     * Walks the parts of the path down from the root folder; parts that aren't found are skipped.
     * @param path - full path to required file or folder.
     *
     * @return Returns the last [DocumentFile] found on the path, or the root folder if nothing was found
     */
    internal fun prepareDocumentFileFromPath(path: String): DocumentFile {
        var parent = rootDocumentFile
        // A bare divider is the root itself. Any other path is walked, so an empty string also
        // ends at the root.
        if (path == pathDivider) {
            return parent
        }

        // For /a/b this gives an empty part, then a, then b. The empty part matches no child, so
        // the leading divider is harmless.
        val docments =  path.split(pathDivider)

        // If /a/x/b has no x, the walk stays in a and then looks for b there.
        docments.forEach { name ->
            parent.listFiles().forEach {
                if (it.name != null && it.name == name) {
                    parent = it
                    return@forEach
                }
            }
        }

        return parent
    }

    /**
     * Flattens entries and everything under their folders into finalFileList, one level per call.
     * Every given entry is appended and folders are set aside. When no folders remain,
     * callback.scanFinished ends the scan. Otherwise each folder is listed, and the next call
     * receives the combined children. For example, [A, f] adds A and f, lists A into [A/x, A/y],
     * and then recurses on that list.
     */
    internal suspend fun scanEntries(
        path: String,
        finalFileList: MutableList<FileSystemEntry>,
        initialFileList: List<FileSystemEntry>,
        callback: ScanFolderCallback,
        localScope: CoroutineScope
    ) {
        val directories = mutableListOf<FileSystemEntry>()
        val files = mutableListOf<FileSystemEntry>()
        initialFileList.forEach {
            if (!it.isDirectory) {
                finalFileList.add(it)
            } else {
                finalFileList.add(it)
                directories.add(it)
            }
        }

        // Number of listings to wait for before going down one level.
        val size = directories.size
        if (size == 0) {
            callback.scanFinished()
            return
        }

        // Each result is merged in a coroutine on localScope. The counter reaches size only after
        // every folder of this level has reported, and only then does the recursion start.
        val lsCallback = object : LsCallback {
            private var callbacksCounter = 0

            override fun lsFinishedSuccess(foundEntriesByLs: List<FileSystemEntry>) {
                localScope.launch {
                    files.addAll(foundEntriesByLs)

                    // callbacksCounter is not atomic. The increments rely on localScope
                    // dispatching onto the single worker thread.
                    callbacksCounter++
                    if (callbacksCounter == size) {
                        scanEntries(path, finalFileList, files, callback, localScope)
                    }
                }
            }

            override fun lsFinishedError() {
                localScope.launch {
                    callbacksCounter++
                    if (callbacksCounter == size) {
                        scanEntries(path, finalFileList, files, callback, localScope)
                    }
                }
            }
        }

        directories.forEach { entry ->
            val list = lsDirectory(path, entry)
            lsCallback.lsFinishedSuccess(list)
        }
    }


    /**
     * Moves the current folder and reports the new path string back to the listener.
     */
    override fun changePath(path: String, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        scope.launch {
            var newPath = path
            var newCurrentDocumentFile: DocumentFile? = null

            // Any path containing .. moves to the parent of the current folder, whatever else the
            // path holds. The reported path drops the last two parts. For example, /a/b/.. splits
            // into "", a, b, .. and the loop keeps only a, giving /a.
            if (newPath.contains(parentFolderAlias)) {
                newCurrentDocumentFile = currentDocumentFile.parentFile

                var pathWithoutParentFolder = pathDivider
                val pathDocuments = path.split(pathDivider)
                if (pathDocuments.isNotEmpty()) {
                    for (i in 0 until pathDocuments.size - 2) {
                        if (!TextUtils.isEmpty(pathDocuments[i])) {
                            pathWithoutParentFolder += pathDocuments[i]

                            // size - 3 is the index of the last kept part, so no trailing divider
                            // is added.
                            if (i != pathDocuments.size - 3) {
                                pathWithoutParentFolder += pathDivider
                            }
                        }
                    }

                    newPath = pathWithoutParentFolder
                }
            } else if (newPath.startsWith(incorrectPrefix)) {
                // //a becomes /a.
                newPath = newPath.substring(1)
            }

            // At the root, parentFile is null, so the folder is resolved from the trimmed path
            // instead.
            currentDocumentFile = newCurrentDocumentFile ?: prepareDocumentFileFromPath(newPath)

            currentPath = newPath

            sftpActionsListener.onGetPathRequestFinished(newPath)
        }
    }

    /**
     * Appends the folder's children to the caller's fileSystemEntries, keeping what was already
     * there, then sorts that list and copies it into the result. If the path is not a folder, the
     * result is empty and the caller's list is left unchanged.
     */
    override fun listPath(
        sortType: SortType,
        fileSystemEntries: MutableList<FileSystemEntry>,
        path: String,
        sftpActionsListener: OnLibTermiusSftpSessionActionListener,
    ) {
        scope.launch {
            val resultFileSystemList = mutableListOf<FileSystemEntry>()
            val documentFile = prepareDocumentFileFromPath(path)

            if (documentFile.isDirectory) {
                for (file in documentFile.listFiles()) {
                    val entry = FileEntrySorter.fromLocalFile(file)
                    fileSystemEntries.add(entry)
                }
                // The sort is given the folder's parent-chain path, not the folder's own path.
                FileEntrySorter.sort(fileSystemEntries, prepareCurrentPath(documentFile), sortType)
                resultFileSystemList.addAll(fileSystemEntries)
            }

            sftpActionsListener.onLsRequestFinished(resultFileSystemList, emptyString)
        }
    }

    /**
     * The parent folder is taken from the text before the last divider and the new name from the
     * last part. For a path with no divider the parent text is empty, so the folder goes under the
     * root.
     */
    override fun makeDirectory(path: String, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        scope.launch {
            val entry = prepareDocumentFileFromPath(path.substringBeforeLast(pathDivider, emptyString))
            val destinations = path.split(pathDivider)

            if (destinations.isNotEmpty()) {
                // An existing child with that name is reused instead of created, so it is reported
                // as success as long as it exists.
                val file = entry.findFile(destinations[destinations.size - 1]) ?: entry.createDirectory(destinations[destinations.size - 1])
                if (file != null && file.exists()) {
                    sftpActionsListener.onMkDirRequestFinished(emptyString)
                } else {
                    sftpActionsListener.onMkDirRequestFinished(
                        TermiusApplication.getInstance()
                            .getString(R.string.private_storage_cannot_create_dir)
                    )
                }
            }
        }
    }

    /**
     * Collects the chosen entries plus all of their nested contents with scanEntries, then hands
     * the flat list to onFilesListPrepared along with the unchanged request flags.
     */
    override fun prepareListForDeleteAndGet(
        direction: Int,
        isFilesForRemoving: Boolean,
        isFileTransferBetweenRemoteHosts: Boolean,
        absPath: String,
        initialFileSystemEntries: MutableList<FileSystemEntry>,
        sftpActionsListener: OnLibTermiusSftpSessionActionListener
    ) {
        scope.launch {
            val finalFileList = mutableListOf<FileSystemEntry>()

            val scanCallback = object : ScanFolderCallback {
                override fun scanFinished() {
                    sftpActionsListener.onFilesListPrepared(
                        direction,
                        isFilesForRemoving,
                        isFileTransferBetweenRemoteHosts,
                        absPath,
                        finalFileList
                    )
                }
            }

            // this is the launched coroutine's scope, so scanEntries' follow-up coroutines also
            // run on the worker thread.
            scanEntries(absPath, finalFileList, initialFileSystemEntries, scanCallback, this)
        }
    }

    override fun remove(path: String, isDir: Boolean, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        scope.launch {
            // The parent resolves with fallback and the name must then match exactly. A missing
            // target gives null, which leads to the failure branch.
            val documentFile = prepareDocumentFileFromPath(path.substringBeforeLast(pathDivider, emptyString))
                .findFile(path.substringAfterLast(pathDivider))

            if (isDir) {
                if (documentFile?.delete() == true) {
                    sftpActionsListener.onRmDirRequestFinished(
                        emptyString,
                        emptyString
                    ) { v -> }
                } else {
                    sftpActionsListener.onRmDirRequestFinished(
                        TermiusApplication.getInstance()
                            .getString(R.string.private_storage_cannot_rm_dir),
                        path
                    ) { v -> }
                }
            } else {
                if (documentFile?.delete() == true) {
                    sftpActionsListener.onRmRequestFinished(emptyString, path)
                } else {
                    sftpActionsListener.onRmRequestFinished(
                        TermiusApplication.getInstance()
                            .getString(R.string.private_storage_cannot_rm_file),
                        path
                    )
                }
            }
        }
    }

    /**
     * Only children of the current folder are searched, and path is compared with a child's bare
     * name, so a path with dividers never matches.
     */
    override fun rename(path: String, newPath: String, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        scope.launch {
            var fileToRename: DocumentFile? = null
            currentDocumentFile.listFiles().forEach {
                if (it.name != null && it.name == path) {
                    fileToRename = it
                    return@forEach
                }
            }

            fileToRename?.let { file ->
                if (file.renameTo(newPath)) {
                    sftpActionsListener.onRenameRequestFinished(emptyString)
                } else {
                    sftpActionsListener.onRenameRequestFinished(
                        TermiusApplication.getInstance()
                            .getString(R.string.private_storage_unable_rename, path)
                    )
                }
            } ?: run {
                sftpActionsListener.onRenameRequestFinished(
                    TermiusApplication.getInstance()
                    .getString(R.string.private_storage_unable_rename, path))
            }
        }
    }

    override fun requestHomePath(sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        scope.launch {
            // The home path comes from the root's parent chain, and for a root without a parent
            // that chain is just the divider.
            sftpActionsListener.onGetHomePathRequestFinished(prepareCurrentPath(rootDocumentFile))
        }
    }

    /**
     * Used on the destination side of a folder transfer. It creates nothing and only reports
     * success if the folder at path already exists.
     */
    override fun transferDirectory(
        direction: Int,
        isLastFileEntry: Boolean,
        path: String,
        sftpActionsListener: OnLibTermiusSftpSessionActionListener
    ) {
        scope.launch {
            val sourceDir = prepareDocumentFileFromPath(path)
            val destinationDir = prepareDirectoryDocumentFileFromPath(path)

            // A full match resolves both lookups to the same document. If /a/b exists, both are b
            // and the transfer is reported as done.
            if (destinationDir != null && sourceDir.uri == destinationDir.uri) {
                sftpActionsListener.onFileTransferred(direction, isLastFileEntry)
                return@launch
            }

            path.split(pathDivider).apply {
                if (isNotEmpty()) {
                    // Fallback check: whether the last path part is a child of the deepest folder
                    // that did resolve.
                    val file = sourceDir.findFile(this[this.size-1])
                    if (file != null && file.exists()) {
                        sftpActionsListener.onFileTransferred(direction, isLastFileEntry)
                        return@launch
                    }
                }
            }

            sftpActionsListener.onError(0)
        }
    }

    /**
     * Folders are handed to the destination session's transferDirectory. Files are handed to a new
     * SftpFileTransfer started on the worker thread.
     */
    override fun transferFile(
        direction: Int,
        absoluteSourcePath: String,
        sourcePath: String,
        destinationPath: String,
        isLastFile: Boolean,
        isDirectory: Boolean,
        sourceSftpManager: SftpManager,
        destinationSftpManager: SftpManager,
        sftpProgressMonitor: TransferProgressListener,
        sftpActionsListener: OnLibTermiusSftpSessionActionListener
    ) {
        scope.launch {
            if (isDirectory) {
                // For these directions the folder is created under the destination session's current path
                when (direction) {
                    SftpManager.FROM_LOCAL_TO_REMOTE, SftpManager.FROM_REMOTE_TO_REMOTE, SftpManager.FROM_S3_TO_REMOTE,
                    SftpManager.FROM_S3_TO_S3, SftpManager.FROM_LOCAL_TO_S3, SftpManager.FROM_REMOTE_TO_S3 -> {
                        destinationSftpManager.fileSystemSession.transferDirectory(
                            direction,
                            isLastFile,
                            String.format(
                                pathFormat,
                                destinationSftpManager.fileSystemSession.getCurrentPath(),
                                sourcePath
                            ),
                            sftpActionsListener
                        )
                    }

                    // Local destinations receive destinationPath unchanged.
                    SftpManager.FROM_REMOTE_TO_LOCAL, SftpManager.FROM_LOCAL_TO_LOCAL, SftpManager.FROM_S3_TO_LOCAL -> {
                        destinationSftpManager.fileSystemSession.transferDirectory(
                            direction,
                            isLastFile,
                            destinationPath,
                            sftpActionsListener
                        )
                    }

                }
            } else {
                val sftpFileTransfer = SftpFileTransfer(
                    direction,
                    absoluteSourcePath,
                    sourcePath,
                    destinationPath,
                    isLastFile,
                    sourceSftpManager,
                    destinationSftpManager,
                    sftpProgressMonitor,
                    sftpActionsListener
                )
                sftpFileTransfer.startTransfer()
            }
        }
    }

    override fun cancelTransferring() {
    }

    /**
     * Cancelling first stops pending coroutines before the thread is released. Requests launched
     * after this do not run, since the scope's job is already cancelled.
     */
    override fun dispose() {
        superJob.cancel()
        dispatcher.close()
    }

    override fun disconnect() {
    }

    override fun isConnected(): Boolean =
        true

    override fun getLocalCurrentFile(): DocumentFile? =
        currentDocumentFile

    override fun getLocalRootFile(): DocumentFile? =
        rootDocumentFile

    override fun getS3Client(): AmazonS3Client? =
        null

    override fun getS3Bucket(): Bucket? =
        null

    override fun fetchStorageClass(absPath: String?, callback: BaseSftpManager.StorageClassListener?) {

    }

    override fun changeStorageClass(absPath: String, storageClass: StorageClass, callback: BaseSftpManager.StorageClassListener) {

    }

    override fun getFileWriter(path: String, offset: Int, writeCallback: IWriteFileCallback): IFileStreamController? {
        return null
    }

    override fun getFileReader(path: String, readCallback: IReadFileCallback): IFileStreamController? {
        // Reads are resolved from the root folder rather than from the current folder.
        return LocalFileReader(rootDocumentFile, path, readCallback)
    }

    /**
     * Sums the sizes of the given entries only. Nested folders are not scanned here, so entries of
     * 100 and 250 give 350.
     */
    override fun getGetSizeFileModels(
        direction: Int,
        isFileTransferBetweenRemoteHosts: Boolean,
        path: String,
        fileSystemEntries: MutableList<FileSystemEntry>,
        sftpActionsListener: OnLibTermiusSftpSessionActionListener
    ) {
        scope.launch {
            val fileSizeCounter = AtomicLong(0L)
            fileSystemEntries.forEach {
                fileSizeCounter.addAndGet(it.size)
            }

            sftpActionsListener.onRequestSizeExecuted(
                direction,
                isFileTransferBetweenRemoteHosts,
                path,
                fileSizeCounter.get()
            )
        }
    }

    override fun changeMode(
        path: String,
        mode: Int,
        sftpActionsListener: OnLibTermiusSftpSessionActionListener
    ) {
        // Answers at once on the caller's thread, without launching, and reports that the
        // operation is not supported.
        sftpActionsListener.onChangeModeRequestFinished(changeModeIsNotSupported)
    }

    companion object {
        private const val changeModeIsNotSupported = "Change mode is not supported"

        private const val parentFolderAlias = ".."
        private const val pathDivider = "/"
        private const val emptyString = ""
        /**
         * A path starting with this has only its first character removed in changePath.
         */
        private const val incorrectPrefix = "//"

        private const val pathFormat = "%s/%s"

        const val pathDividerTriggerValue = 3
    }
}
