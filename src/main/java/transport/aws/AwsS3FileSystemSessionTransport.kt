/*
 * Presents one bucket from Amazon S3 as a browsable remote file system behind the shared
 * file-system session interface. Each listing downloads every object summary in the bucket, page
 * by page, into an in-memory `FileTreeIndex`. Directory views, storage-class lookups and recursive
 * size or delete scans are then answered from that cached index. Network calls (`putObject`,
 * `deleteObject`, `copyObject`, `listObjects`) run on a single-thread dispatcher inside a
 * coroutine scope whose `Job` is cancelled by `disconnect`. Results reach the caller through
 * listener callbacks rather than return values.
 */
package transport.aws

import android.text.TextUtils
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.AmazonS3Exception
import com.amazonaws.services.s3.model.Bucket
import com.amazonaws.services.s3.model.S3ObjectSummary
import com.amazonaws.services.s3.model.StorageClass
import com.valmenex.termius.libtermius.sftp.IFileStreamController
import com.valmenex.termius.libtermius.sftp.IReadFileCallback
import com.valmenex.termius.libtermius.sftp.IWriteFileCallback
import com.valmenex.termius.libtermius.wrappers.ConnectionLogger
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSessionTransport
import com.valmenex.termius.libtermius.wrappers.sftp.OnLibTermiusSftpSessionActionListener
import com.valmenex.termius.libtermius.wrappers.sftp.SftpFileTransfer
import com.valmenex.termius.libtermius.wrappers.sftp.SftpManager
import com.valmenex.termius.libtermius.wrappers.sftp.callbacks.CalculateSizeCallback
import com.valmenex.termius.libtermius.wrappers.sftp.callbacks.LsCallback
import com.valmenex.termius.libtermius.wrappers.sftp.callbacks.S3ParseCallback
import com.valmenex.termius.libtermius.wrappers.sftp.callbacks.ScanFolderCallback
import com.server.auditor.ssh.client.sftp.BaseSftpManager
import com.server.auditor.ssh.client.sftp.TransferProgressListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.documentfile.provider.DocumentFile
import sorting.SortType
import filesystem.FileEntrySorter
import filesystem.FileSystemEntry
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors

class AwsS3FileSystemSessionTransport(mAmazonS3Client: AmazonS3Client, mBucket: Bucket) : FileSystemSessionTransport(), S3ParseCallback {
    //Amazon Variables
    private val s3Client: AmazonS3Client = mAmazonS3Client
    /**
     * Every object key used below is relative to this bucket and has its leading slashes stripped,
     * since S3 keys do not start with "/".
     */
    private val s3Bucket: Bucket = mBucket


    //local variables
    private var currentPath = "/"
    /**
     * Incremented by `listPath` and reset to zero by `changePath`.
     */
    private var listRequestCount = 0
    /**
     * Holds the most recently started file transfer; it is assigned only after `startTransfer()`
     * has been called.
     */
    private var currentTransfer: SftpFileTransfer? = null

    //background thread variables
    private val job = Job()
    /**
     * Coroutines launched here run on `Dispatchers.Default` as children of `job`, so
     * `job.cancel()` in `disconnect` stops all pending work.
     */
    private val scope = CoroutineScope(Dispatchers.Default + job)
    /**
     * A single worker thread, so S3 network calls from concurrent coroutines run one at a time, in
     * the order they reach it.
     */
    private val dispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    /**
     * Replaced wholesale by `buildFileTree` and `resetFileTree`; readers always see either the old
     * index or the complete new one.
     */
    private var fileTree = FileTreeIndex()
    private val dateFormat = SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH)

    init {
        // Forces the listing dates to be rendered in UTC rather than the device's time zone.
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
    }

    companion object {}

    /**
     * Looks up the key in the cached index first. If the key is not cached, the coroutine returns
     * and neither callback is invoked. On success the S3 storage class is rewritten and the
     * listener is told the new class; any exception reports cancellation instead.
     */
    override fun changeStorageClass(
            absPath: String,
            storageClass: StorageClass,
            callback: BaseSftpManager.StorageClassListener) {
        var filePath = absPath
        scope.launch {
            while (filePath.startsWith("/")) {
                filePath = filePath.substring(1)
            }

            val node = fileTree.root.findChild(filePath)
            if (node == null) {
                return@launch
            }

            try {
                withContext(dispatcher) {
                    s3Client.changeObjectStorageClass(s3Bucket.name, filePath, storageClass)
                }
                callback.onStorageClassChanged(storageClass)
            } catch (e: Exception) {
                callback.onStorageClassCancelled()
            }
        }
    }

    /**
     * Adds the size of every entry in `foundEntries` to the running total held in `total[0]`, then
     * reports the sum. An empty list reports whatever total was passed in.
     */
    private fun reportTotalSize(
            total: LongArray,
            listener: OnLibTermiusSftpSessionActionListener,
            type: Int,
            recursive: Boolean,
            path: String,
            foundEntries: List<FileSystemEntry>
    ) {
        for (fse in foundEntries) {
            total[0] = total[0] + fse.size
        }
        listener.onRequestSizeExecuted(type, recursive, path, total[0])
    }

    /**
     * Builds an `ls`-style description line for one index node. The storage class is lowercased
     * with spaces turned into underscores, so "Reduced Redundancy" becomes "reduced_redundancy". A
     * folder, or a node with no summary, shows "-". Next come a link count, two "-" owner and
     * group columns, the size, and the date as month, day and year.
     */
    private fun formatEntryLine(
            node: FileTreeIndex.Node
    ): String {
        val sb = StringBuilder()
        val summary = node.summary
        if (summary != null && !node.isFolder) {
            sb.append(
                    summary
                            .storageClass
                            .replace(" ", "_")
                            .lowercase(Locale.ENGLISH)
            )
        } else {
            sb.append('-')
        }


        // A file with no children counts as 1; a folder shows how many direct children it has,
        // including 0 for an empty folder.
        val childrenCount = if (node.children.size == 0 && !node.isFolder) 1 else node.children.size
        sb
                .append(' ')
                .append(childrenCount)
                .append(' ')
                .append(' ')
                .append('-')
                .append(' ')
                .append(' ')
                .append('-')
                .append(' ')
                .append(' ')
                .append(' ')
                .append(node.size)

        if (summary != null) {
            sb.append(' ')
                    .append(' ')
                    .append(dateFormat.format(summary.lastModified))
        } else {
            // Without an S3 summary, the node's own `lastModified` is used; if that is also
            // missing, the date column becomes "? ? ?".
            val date = node.lastModified
            if (date == null) {
                sb.append(' ')
                        .append(' ')
                        .append("? ? ?")
            } else {
                sb.append(' ')
                        .append(' ')
                        .append(dateFormat.format(date))
            }
        }
        return sb.toString()
    }

    /**
     * Lists the children of `entry` from the cached index and returns them synchronously through
     * `callback`. The key is built relative to `currentPath`: with current path "/docs" and entry
     * path "img", the lookup key is "docs/img/". Each child's path becomes "img/" plus the child
     * key. An unknown folder yields an empty success rather than an error.
     */
    private fun listChildren(entry: FileSystemEntry, callback: LsCallback) {
        val result: MutableList<FileSystemEntry> = mutableListOf()
        val tree = fileTree.root
        var node: FileTreeIndex.Node?
        var path: String = currentPath
        if (path.startsWith("/")) {
            path = path.substring(1)
        }
        if (!TextUtils.isEmpty(path)) {
            path += "/"
        }
        path += entry.path
        path += "/"
        node = tree.findChild(path)
        if (node != null) {
            for (fse in node.children) {
                result.add(FileSystemEntry(
                        entry.path + "/" + fse.key,
                        formatEntryLine(fse),
                        fse.size,
                        fse.isFolder,
                        0))
            }
        }
        callback.lsFinishedSuccess(result)
    }

    /**
     * Rebuilds the index from scratch, skipping any object whose key is exactly "/". It then hands
     * control to `callback.parseS3Finished`, which here is this class itself, to produce the
     * listing.
     */
    private fun buildFileTree(
            list: List<S3ObjectSummary>,
            callback: S3ParseCallback,
            sortType: SortType,
            fileSystemEntries: MutableList<FileSystemEntry>,
            sourcePath: String,
            sftpActionsListener: OnLibTermiusSftpSessionActionListener
    ) {
        fileTree = FileTreeIndex()
        for (summary in list) {
            if (!TextUtils.equals("/", summary.key)) {
                fileTree.add(summary.key, summary)
            }
        }
        callback.parseS3Finished(sortType, fileSystemEntries, sourcePath, sftpActionsListener)
    }

    /**
     * Flattens the given entries and every nested folder's contents into one list, then passes
     * that list to `callback`.
     */
    private fun calculateSize(
            rootEntries: List<FileSystemEntry>,
            callback: CalculateSizeCallback
    ) {
        val result: MutableList<FileSystemEntry> = mutableListOf()
        scanFolders(result, rootEntries, object : ScanFolderCallback {
            override fun scanFinished() {
                callback.onLsResult(result)
            }
        })
    }

    //The main goal is replace hierarchical into flat structure (i.e convert folder into single folder)
    private fun scanFolders(
            resultList: MutableList<FileSystemEntry>,
            source: List<FileSystemEntry>,
            callback: ScanFolderCallback
    ) {
        // `folderList` holds this level's folders to descend into; `tempList` collects their
        // children, which become the next level's input.
        val folderList: MutableList<FileSystemEntry> = ArrayList()
        val tempList: MutableList<FileSystemEntry> = ArrayList()
        for (fse in source) {
            if (fse.isDirectory) {
                folderList.add(fse)
            }
            resultList.add(fse)
        }
        // `readyCount` counts the folders at this level that have answered. Only when all
        // `folderCount` have answered does the scan recurse one level deeper with the collected
        // children. Because `listChildren` answers synchronously, recursion happens inside the
        // last folder's callback.
        var readyCount = 0
        val folderCount = folderList.size
        if (folderCount != 0) {
            val listener: LsCallback = object : LsCallback {
                override fun lsFinishedError() {
                    if (++readyCount == folderCount) {
                        scanFolders(
                                resultList,
                                tempList, callback
                        )
                    }
                }

                override fun lsFinishedSuccess(entries: List<FileSystemEntry>?) {
                    tempList.addAll(entries!!)
                    if (++readyCount == folderCount) {
                        scanFolders(
                                resultList,
                                tempList, callback
                        )
                    }
                }
            }
            for (fse in folderList) {
                listChildren(fse, listener)
            }
        } else {
            // The recursion stops at a level with no folders; an empty `source` also ends here
            // immediately.
            callback.scanFinished()
        }
    }

    /**
     * Strips all leading slashes and stores the path with a single leading "/". A path containing
     * ".." is rebuilt without its last two segments. For example, "a/b/.." becomes "/a/b/..",
     * which splits into ["", "a", "b", ".."]; only index 1 is kept, giving "a" with no leading
     * slash.
     */
    override fun changePath(path: String, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        var changedPath = path
        while (changedPath.startsWith("/")) {
            changedPath = changedPath.substring(1)
        }
        currentPath = "/$changedPath"

        if (currentPath.contains("..")) {
            val pathStrings = currentPath.split("/").toTypedArray()
            var nextPath: String = ""
            if (pathStrings.isNotEmpty()) {
                var count = pathStrings.size - 2
                for (i in 0 until count) {
                    if (!TextUtils.isEmpty(pathStrings[i])) {
                        nextPath += pathStrings[i]
                        // A "/" is placed between kept segments but not after the segment at index
                        // `size - 3`, the last one kept.
                        if (i != pathStrings.size - 3) {
                            nextPath += "/"
                        }
                    }
                }
                currentPath = nextPath
            }
        }
        listRequestCount = 0

        sftpActionsListener.onGetPathRequestFinished(currentPath)
    }

    /**
     * Cancels every coroutine in `scope`, then closes the S3 worker thread and shuts down the
     * client; nothing in this object recreates them afterwards.
     */
    override fun disconnect() {
        job.cancel()
        dispatcher.close()
        s3Client.shutdown()
    }

    /**
     * Connecting only clears the cached index, so the next listing rebuilds it from S3.
     */
    override fun connect() {
        initialize()
    }

    override fun getCurrentPath(): String {
        return currentPath
    }

    override fun requestHomePath(sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        sftpActionsListener.onGetHomePathRequestFinished("/")
    }


    override fun cancelTransferring() {}

    /**
     * Creates a folder by uploading an empty object whose key ends in "/", the usual S3 folder
     * marker. The key gets a trailing slash and loses its leading ones, so "/photos" becomes
     * "photos/". Success reports the transfer as done; a `RuntimeException` reports error code 0.
     */
    override fun transferDirectory(
            transferType: Int,
            overwrite: Boolean,
            path: String,
            sftpActionsListener: OnLibTermiusSftpSessionActionListener
    ) {
        var folderName = if (!path.endsWith("/")) "$path/" else path
        while (folderName.startsWith("/")) {
            folderName = folderName.substring(1)
        }
        scope.launch {
            try {
                withContext(dispatcher) {
                    s3Client.putObject(s3Bucket.name, folderName, "")
                }
                sftpActionsListener.onFileTransferred(transferType, overwrite)
            } catch (e: RuntimeException) {
                sftpActionsListener.onError(0)
            }
        }
    }

    override fun transferFile(
            transferType: Int,
            absoluteSourcePath: String,
            sourcePath: String,
            destinationPath: String,
            overwrite: Boolean,
            createDate: Boolean,
            sourceManager: SftpManager?,
            destinationManager: SftpManager?,
            sftpProgressMonitor: TransferProgressListener,
            sftpActionsListener: OnLibTermiusSftpSessionActionListener
    ) {
        // When `createDate` is set, the call creates a folder through the destination manager's
        // session instead of copying a file. Remote and S3 destinations and local destinations
        // take separate branches, and other transfer types do nothing. Without a destination
        // manager, nothing happens.
        if (createDate) {
            when (transferType) {
                SftpManager.FROM_LOCAL_TO_REMOTE, SftpManager.FROM_REMOTE_TO_REMOTE, SftpManager.FROM_S3_TO_REMOTE,
                SftpManager.FROM_S3_TO_S3, SftpManager.FROM_LOCAL_TO_S3, SftpManager.FROM_REMOTE_TO_S3 -> if (destinationManager != null) {
                    val dstFolder = String.format("",
                            destinationManager.fileSystemSession.currentPath,
                            sourcePath)
                    destinationManager.fileSystemSession.transferDirectory(
                            transferType,
                            overwrite,
                            dstFolder,
                            sftpActionsListener
                    )
                }
                SftpManager.FROM_REMOTE_TO_LOCAL, SftpManager.FROM_LOCAL_TO_LOCAL, SftpManager.FROM_S3_TO_LOCAL -> if (destinationManager != null) {
                    destinationManager.fileSystemSession.transferDirectory(
                            transferType,
                            overwrite,
                            destinationPath,
                            sftpActionsListener
                    )
                }
                else -> {
                }
            }
        } else {
            // For a plain file, an `SftpFileTransfer` carries out the copy and reports progress
            // through the given monitor and listener.
            val transfer = SftpFileTransfer(
                    transferType,
                    absoluteSourcePath,
                    sourcePath,
                    destinationPath,
                    overwrite,
                    sourceManager,
                    destinationManager,
                    sftpProgressMonitor,
                    sftpActionsListener
            )
            transfer.startTransfer()
            currentTransfer = transfer
        }
    }

    override fun changeMode(path: String, mode: Int, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {}
    override fun isConnected(): Boolean {
        return true
    }

    /**
     * Strips one leading slash and rebuilds the whole index from S3 before listing the requested
     * folder. An `AmazonS3Exception` thrown while starting this work reports error code -1.
     */
    override fun listPath(
            sortType: SortType,
            fileSystemEntries: MutableList<FileSystemEntry>,
            path: String,
            sftpActionsListener: OnLibTermiusSftpSessionActionListener
    ) {
        listRequestCount++

        var relativePath = path
        if (relativePath.startsWith("/")) {
            relativePath = relativePath.substring(1)
        }
        try {
            if (!fileTree.isEmpty) {
                if (listRequestCount < 1) return
            }
            fullRefreshList(sortType, fileSystemEntries, relativePath, sftpActionsListener)
        } catch (e: AmazonS3Exception) {
            sftpActionsListener.onError(-1)
        }
    }

    /**
     * Answers synchronously from the cached index. A missing node, or a node without an S3 summary
     * (such as a folder with no marker object), reports cancellation. Otherwise the stored class
     * string is converted back with `StorageClass.fromValue`.
     */
    override fun fetchStorageClass(absolutePathSrc: String, callback: BaseSftpManager.StorageClassListener) {
        var path = absolutePathSrc
        while (path.startsWith("/")) {
            path = path.substring(1)
        }

        val node = fileTree.root.findChild(path)
        val storageClass = node?.summary?.storageClass ?: run {
            callback.onStorageClassCancelled()
            return
        }

        callback.onStorageClassChanged((StorageClass.fromValue(storageClass)))
    }

    /**
     * Normalises the name to a key with no leading slash and one trailing slash, then uploads an
     * empty marker object. `onMkDirRequestFinished` gets an empty string on success, and an error
     * message if the result is null or an exception is thrown.
     */
    override fun makeDirectory(path: String, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        var directoryName = path
        while (directoryName.startsWith("/")) {
            directoryName = directoryName.substring(1)
        }
        if (!directoryName.endsWith("/")) {
            directoryName += "/"
        }
        val finalDirectoryName = directoryName
        scope.launch {
            try {
                val result = withContext(dispatcher) {
                    s3Client.putObject(
                            s3Bucket.name, finalDirectoryName, "")
                }
                if (result != null) {
                    sftpActionsListener.onMkDirRequestFinished("")
                } else {
                    sftpActionsListener.onMkDirRequestFinished("Error during directory creation")
                }
            } catch (e: Exception) {
                sftpActionsListener.onMkDirRequestFinished(e.message)
            }
        }
    }//fully clean file tree, and populate it with new data.

    /**
     * Fetches every object summary in the bucket, following `listNextBatchOfObjects` while the
     * listing is truncated, so very large buckets need many requests. The index is then rebuilt
     * and listed. `AmazonS3Exception` is caught before the general `Exception` because it is a
     * subclass, so S3 errors show the service's own error message.
     */
    private fun fullRefreshList(
            sortType: SortType,
            fileSystemEntries: MutableList<FileSystemEntry>,
            sourcePath: String,
            sftpActionsListener: OnLibTermiusSftpSessionActionListener
    ) {
        scope.launch {
            try {
                var list = withContext(dispatcher) {
                    s3Client.listObjects(s3Bucket.name)
                }
                val resultList = ArrayList(list.objectSummaries)
                while (list.isTruncated) {
                    list = withContext(dispatcher) {
                        s3Client.listNextBatchOfObjects(list)
                    }
                    resultList.addAll(list.objectSummaries)
                }
                buildFileTree(resultList, this@AwsS3FileSystemSessionTransport, sortType, fileSystemEntries, sourcePath, sftpActionsListener)
            } catch (e: AmazonS3Exception) {
                sftpActionsListener.showErrorMessage(e.errorMessage)
            } catch (e: Exception) {
                sftpActionsListener.showErrorMessage(e.message)
            }
        }
    }

    /**
     * Turns the cached index node for `path` into entries appended to the caller's
     * `fileSystemEntries`. The root is looked up with an empty key; any other folder is looked up
     * with its relative path plus "/". For example, "/docs" is looked up as "docs/". The list is
     * then sorted relative to `currentPath` and reported with an empty error string.
     */
    override fun parseS3Finished(
            sortType: SortType,
            fileSystemEntries: MutableList<FileSystemEntry>,
            path: String,
            sftpActionsListener: OnLibTermiusSftpSessionActionListener
    ) {
        var relativePath = path

        while (relativePath.startsWith("/")) {
            relativePath = relativePath.substring(1)
        }

        var pathWithDelimiter: String
        pathWithDelimiter = if (TextUtils.isEmpty(relativePath)) {
            relativePath
        } else {
            "$relativePath/"
        }

        val node = fileTree.root.findChild(pathWithDelimiter)
        if (node != null) {
            for (it in node.children) {
                val sb = StringBuilder()
                val summary = it.summary
                if (summary != null && !it.isFolder) {
                    sb.append(
                            summary
                                    .storageClass
                                    .replace(" ", "_")
                                    .lowercase(Locale.ENGLISH)
                    )
                } else {
                    sb.append('-')
                }

                // Same columns as `formatEntryLine`: storage class or "-", link count, "-"
                // placeholders, size, then date or "? ? ?".
                val childrenCount = if (it.children.size == 0 && !it.isFolder) 1 else it.children.size
                sb
                        .append(' ')
                        .append(childrenCount)
                        .append(' ')
                        .append(' ')
                        .append('-')
                        .append(' ')
                        .append(' ')
                        .append('-')
                        .append(' ')
                        .append(' ')
                        .append(' ')
                        .append(it.size)

                if (summary != null) {
                    sb.append(' ')
                            .append(' ')
                            .append(dateFormat.format(summary.lastModified))
                } else {
                    val date = it.lastModified
                    if (date == null) {
                        sb.append(' ')
                                .append(' ')
                                .append("? ? ?")
                    } else {
                        sb.append(' ')
                                .append(' ')
                                .append(dateFormat.format(date))
                    }
                }

                // Entries use the child's key as their path. Size comes from the S3 summary, so a
                // folder without a marker object reports 0.
                val item = FileSystemEntry(it.key, sb.toString(), it.summary?.size ?: 0, it.isFolder, 0)
                fileSystemEntries.add(item)
            }
        }

        FileEntrySorter.sort(fileSystemEntries, currentPath, sortType)
        sftpActionsListener.onLsRequestFinished(fileSystemEntries, "")
    }

    /**
     * Deletes exactly one key. A folder's key is given a trailing "/" so that its marker object is
     * the one removed. Success passes empty strings to the folder or file callback; a
     * `RuntimeException` passes its localized message.
     */
    override fun remove(
            path: String,
            isFolder: Boolean,
            sftpActionsListener: OnLibTermiusSftpSessionActionListener
    ) {
        scope.launch {
            var removePath = path
            while (removePath.startsWith("/")) {
                removePath = removePath.substring(1)
            }
            if (isFolder) {
                if (!removePath.endsWith("/")) {
                    removePath += "/"
                }

                try {
                    withContext(dispatcher) {
                        s3Client.deleteObject(s3Bucket.name, removePath)
                    }
                    sftpActionsListener.onRmDirRequestFinished("", "") { }
                } catch (e: RuntimeException) {
                    sftpActionsListener.onRmDirRequestFinished(e.localizedMessage, "") { }
                }
            } else {
                try {
                    withContext(dispatcher) {
                        s3Client.deleteObject(s3Bucket.name, removePath)
                    }
                    sftpActionsListener.onRmRequestFinished("", "")
                } catch (e: RuntimeException) {
                    sftpActionsListener.onRmRequestFinished(e.localizedMessage, "")
                }
            }
        }
    }

    /**
     * S3 has no rename, so the object is copied to the new key and the old key is deleted only
     * after the copy succeeds. A failed copy therefore leaves the original untouched. Both keys
     * are built from `currentPath` and then stripped of leading slashes; the single-element arrays
     * hold the stripped keys.
     */
    override fun rename(path: String, newPath: String, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        val oldPath = arrayOf(currentPath+ "/" + path)
        val renamePath = arrayOf(currentPath+ "/" + newPath)
        scope.launch {
            while (oldPath[0].startsWith("/")) {
                oldPath[0] = oldPath[0].substring(1)
            }
            while (renamePath[0].startsWith("/")) {
                renamePath[0] = renamePath[0].substring(1)
            }
            val result = try {
                withContext(dispatcher) {
                    s3Client.copyObject(s3Bucket.name, oldPath[0], s3Bucket.name, renamePath[0])
                }
            } catch (e: AmazonS3Exception) {
                // A "NoSuchKey" error from the copy gets its own message. Any other S3 error gets
                // a generic one, and the coroutine stops before the delete.
                if (TextUtils.equals("NoSuchKey", e.errorCode)) {
                    sftpActionsListener.onRenameRequestFinished("Sorry, this operation doesn't support")
                } else {
                    sftpActionsListener.onRenameRequestFinished("Error during rename")
                }
                null
            } ?: return@launch
            try {
                withContext(dispatcher) {
                    s3Client.deleteObject(s3Bucket.name, oldPath[0])
                }
                sftpActionsListener.onRenameRequestFinished("")
            } catch (e: Exception) {
                sftpActionsListener.onRenameRequestFinished(e.message)
            }
        }
    }

    /**
     * Starts the running total at zero, flattens all nested folders from the cached index, and
     * reports the summed size once the scan ends.
     */
    override fun getGetSizeFileModels(
            type: Int,
            recursive: Boolean,
            path: String,
            fileSystemEntries: List<FileSystemEntry>,
            sftpActionsListener: OnLibTermiusSftpSessionActionListener
    ) {
        val total = longArrayOf(0)
        calculateSize(fileSystemEntries, object : CalculateSizeCallback {
            override fun onLsResult(data: List<FileSystemEntry>) {
                reportTotalSize(total, sftpActionsListener, type, recursive, path, data)
            }
        })
    }

    /**
     * Flattens the chosen entries and everything beneath them into `foundEntries`. Parents come
     * before their children, level by level, and the list is handed to `onFilesListPrepared`.
     */
    override fun prepareListForDeleteAndGet(
            type: Int,
            recursive: Boolean,
            multiple: Boolean,
            absPath: String,
            initialFileSystemEntries: List<FileSystemEntry>,
            sftpActionsListener: OnLibTermiusSftpSessionActionListener
    ) {
        val foundEntries: MutableList<FileSystemEntry> = mutableListOf()
        scanFolders(foundEntries, initialFileSystemEntries, object : ScanFolderCallback {
            override fun scanFinished() {
                sftpActionsListener.onFilesListPrepared(type, recursive, multiple, absPath, foundEntries)
            }
        })
    }

    override fun dispose() {}

    /**
     * Discards the cached index; nothing is cached again until the next full refresh.
     */
    private fun resetFileTree() {
        fileTree = FileTreeIndex()
    }

    override fun getFileReader(path: String, writeCallback: IReadFileCallback): IFileStreamController? = null

    override fun getFileWriter(path: String, unixMode: Int, writeCallback: IWriteFileCallback): IFileStreamController? = null

    override fun getS3Client(): AmazonS3Client = s3Client

    override fun getS3Bucket(): Bucket = s3Bucket

    override fun getLocalRootFile(): DocumentFile? = null

    override fun getLocalCurrentFile(): DocumentFile? = null

    /**
     * Returns a new logger instance on every call.
     */
    override fun getLogger(): ConnectionLogger = ConnectionLogger()

    private fun initialize() {
        resetFileTree()
    }
}
