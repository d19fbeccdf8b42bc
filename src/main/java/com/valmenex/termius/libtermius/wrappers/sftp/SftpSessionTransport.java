/*
 * Adapts an SSH client's SFTP requests to the file-system session transport. Each asynchronous
 * client callback becomes a call on the session action listener, with an empty string for success
 * or error text for failure. Connection state passes through two listeners: the client state
 * listener records the SSH state, and the SFTP-ready callback reports the session as connected
 * only once that state is CONNECTED. The current remote path is kept in one field, which home-path
 * and change-path lookups set and getCurrentPath reads. Requests that cover many entries, such as
 * sizing and recursive scans, send one request per entry and report once the deciding answer
 * arrives, while the S3 and local document members return null or do nothing.
 */
package com.valmenex.termius.libtermius.wrappers.sftp;

import android.text.TextUtils;

import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.Bucket;
import com.amazonaws.services.s3.model.StorageClass;
import com.valmenex.termius.libtermius.sftp.DirEntry;
import com.valmenex.termius.libtermius.sftp.FileAttributes;
import com.valmenex.termius.libtermius.sftp.IFileStreamController;
import com.valmenex.termius.libtermius.sftp.IGeneralCallback;
import com.valmenex.termius.libtermius.sftp.IListDirCallback;
import com.valmenex.termius.libtermius.sftp.IReadFileCallback;
import com.valmenex.termius.libtermius.sftp.IReadLinkCallback;
import com.valmenex.termius.libtermius.sftp.IStatCallback;
import com.valmenex.termius.libtermius.sftp.IWriteFileCallback;
import com.valmenex.termius.libtermius.wrappers.ConnectionLogger;
import com.valmenex.termius.libtermius.wrappers.LibTermiusSshClient;
import com.valmenex.termius.libtermius.wrappers.options.SftpOptions;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.valmenex.termius.libtermius.wrappers.sftp.callbacks.LsCallback;
import com.valmenex.termius.libtermius.wrappers.sftp.callbacks.ScanFolderCallback;
import com.server.auditor.ssh.client.sftp.BaseSftpManager;
import com.server.auditor.ssh.client.sftp.TransferProgressListener;

import client.ClientStateListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

import sorting.SortType;

import filesystem.FileEntrySorter;
import filesystem.FileSystemEntry;

import androidx.documentfile.provider.DocumentFile;

public class SftpSessionTransport extends FileSystemSessionTransport {

    /**
     * Client that carries out every remote request of this transport; the constructor creates it
     * and wires both state listeners to it.
     */
    private LibTermiusSshClient mSftpClient;

    /**
     * Holds the most recently started single-file transfer so that cancelTransferring can stop it;
     * each new transfer replaces the reference, so only the latest one can be cancelled.
     */
    private SftpFileTransfer mSftpFileTransfer;

    /**
     * Resolved remote directory of this session; it starts empty and is set by requestHomePath,
     * changePath or setChannelPath, never by listPath.
     */
    private String mChannelPath = "";

    /**
     * Last SSH state seen by the client listener; it starts as DISCONNECTED and gates the
     * connected notice in onReady.
     */
    private SshState sshState = SshState.DISCONNECTED;

    private OnSftpStateChanged mOnSftpStateChanged = new OnSftpStateChanged() {
        @Override
        public void onReady() {
            // SFTP readiness counts as connected only after SSH has reported onConnected; when the
            // state is DISCONNECTED or FAILED, the ready signal is dropped without any notice.
            if (sshState == SshState.CONNECTED) {
                notifyOnConnected();
            }
        }

        @Override
        public void onFailed() {
            // An SFTP subsystem failure is reported with code and sub-code zero and leaves
            // sshState unchanged.
            notifyOnFail(0, 0, "Sftp connection was failed");
        }
    };

    private ClientStateListener mOnClientStateChanged = new ClientStateListener() {
        @Override
        public void onDisconnected() {
            sshState = SshState.DISCONNECTED;
            notifyOnDisconnected();
        }

        @Override
        public void onFailed(int code, int subCode, String message) {
            sshState = SshState.FAILED;
            notifyOnFail(code, subCode, message);
        }

        @Override
        public void onConnected() {
            // This only records the state, because the connected notice waits for SFTP readiness
            // in onReady.
            sshState = SshState.CONNECTED;
        }
    };

    public SftpSessionTransport(SshOptions sshOptions) {
        mSftpClient = new LibTermiusSshClient(sshOptions);
        // SFTP options are initialized and both listeners are attached inside the constructor, so
        // they are in place before any connect() call and the first state change reaches this
        // transport.
        mSftpClient.initSftpOptions();
        mSftpClient.setOnSftpStateChanged(mOnSftpStateChanged);
        mSftpClient.setOnClientStateChangedListener(mOnClientStateChanged);
    }

    @Override
    public void connect() {
        mSftpClient.connect();
    }

    @Override
    public void disconnect() throws Exception {
        // Forces the client closed; the DISCONNECTED state and its notice come only through the
        // client listener's onDisconnected.
        mSftpClient.forceClose();
    }

    @Override
    public void dispose() {
        mSftpClient.dispose();
    }

    @Override
    public ConnectionLogger getLogger() {
        return mSftpClient.getLogger();
    }

    @Override
    public void setLogger(ConnectionLogger log) {
        mSftpClient.setLogger(log);
    }

    @Override
    public boolean isConnected() {
        return mSftpClient.isConnected();
    }

    @Override
    public void transferDirectory(final int operationType,
                                  final boolean isListEnded,
                                  final String dirName,
                                  final OnLibTermiusSftpSessionActionListener transferFinishedListener) {
        // Creates the target directory for a folder transfer; success moves the transfer on
        // through onFileTransferred with isListEnded passed through, while failure is reported as
        // a mkdir result with error text and does not call onFileTransferred.
        mSftpClient.makeSftpDirectory(dirName, new IGeneralCallback() {
            @Override
            public void onSuccess() {
                Timber.d("------ directory %s was created", dirName);
                transferFinishedListener.onFileTransferred(operationType, isListEnded);
            }

            @Override
            public void onError(int errorCode) {
                Timber.d("------ error during directory creation: %s", SftpOptions.Companion.getErrorByCode(errorCode));
                transferFinishedListener.onMkDirRequestFinished("Error: " + SftpOptions.Companion.getErrorByCode(errorCode));
            }
        });
    }

    @Override
    public void transferFile(final int transferType,
                             final String remoteHomeFolder,
                             final String fileName,
                             final String filePath,
                             final boolean isListEnded,
                             final boolean isFolder,
                             final SftpManager sourceSftpManager,
                             final SftpManager sshManager,
                             final TransferProgressListener timeoutHandler,
                             final OnLibTermiusSftpSessionActionListener actionListener) {
        // A folder entry becomes a directory creation on the destination session (sshManager's
        // session), never a byte transfer.
        if (isFolder) {
            switch (transferType) {

                case SftpManager.FROM_REMOTE_TO_LOCAL:
                case SftpManager.FROM_S3_TO_LOCAL:
                    // For downloads, the directory is created at filePath exactly as given.
                    sshManager.getFileSystemSession().transferDirectory(
                            transferType,
                            isListEnded,
                            filePath,
                            actionListener
                    );
                    break;

                case SftpManager.FROM_LOCAL_TO_REMOTE:
                case SftpManager.FROM_REMOTE_TO_REMOTE:
                case SftpManager.FROM_S3_TO_REMOTE:
                case SftpManager.FROM_LOCAL_TO_S3:
                case SftpManager.FROM_REMOTE_TO_S3:
                    // The directory path joins the destination session's current path and the
                    // entry name, e.g. /home/u and docs give /home/u/docs; a transferType not
                    // listed in this switch does nothing and calls no listener.
                    String dirName = String.format("%s/%s", sshManager.getFileSystemSession().getCurrentPath(), fileName);
                    sshManager.getFileSystemSession().transferDirectory(
                            transferType,
                            isListEnded,
                            dirName,
                            actionListener
                    );
                    break;
            }
        } else {
            // Each file gets a new SftpFileTransfer stored in the field, replacing any earlier
            // one, so cancelTransferring affects only this latest transfer.
            mSftpFileTransfer = new SftpFileTransfer(
                    transferType,
                    remoteHomeFolder,
                    fileName,
                    filePath,
                    isListEnded,
                    sourceSftpManager,
                    sshManager,
                    timeoutHandler,
                    actionListener
            );
            mSftpFileTransfer.startTransfer();
        }
    }

    @Override
    public void cancelTransferring() {
        Timber.d("--- CancelTransferring: %s", mSftpFileTransfer);
        // Before any file transfer has started the field is null, so cancelling does nothing.
        if (mSftpFileTransfer != null) {
            mSftpFileTransfer.stopTransfer();
        }
    }

    @Override
    public void remove(final String pathToFile, final boolean isFolder,
                       final OnLibTermiusSftpSessionActionListener sftpActionsListener) {
        Timber.d("--- remove path: (%s) isDir: %s", pathToFile, isFolder);
        // Folder and file removals report through different listener methods: on success both
        // messages are empty, and on error the message carries the client's error text and the
        // failing path is passed back; the view lambdas do nothing.
        IGeneralCallback removeCallback = isFolder ? new IGeneralCallback() {
            @Override
            public void onSuccess() {
                Timber.d("------ Directory was removed success");
                sftpActionsListener.onRmDirRequestFinished("", "", view -> {
                });
            }

            @Override
            public void onError(int errorCode) {
                Timber.d("------ Error during directory removing: %s", SftpOptions.Companion.getErrorByCode(errorCode));
                sftpActionsListener.onRmDirRequestFinished("Error: " + SftpOptions.Companion.getErrorByCode(errorCode),
                        pathToFile, view -> {
                        });
            }
        } : new IGeneralCallback() {
            @Override
            public void onSuccess() {
                Timber.d("------ File was removed success");
                sftpActionsListener.onRmRequestFinished("", "");
            }

            @Override
            public void onError(int errorCode) {
                Timber.d("------ Error during file removing: %s", SftpOptions.Companion.getErrorByCode(errorCode));
                sftpActionsListener.onRmRequestFinished("Error: " + SftpOptions.Companion.getErrorByCode(errorCode), pathToFile);
            }

        };
        mSftpClient.removeFileOrDirectory(isFolder, pathToFile, removeCallback);
    }

    @Override
    public void rename(String fullPath, String newName, OnLibTermiusSftpSessionActionListener sftpActionsListener) {
        Timber.d("---> rename();");
        // When newName equals fullPath, no request is sent and success (an empty message) is
        // reported at once.
        if (!newName.equals(fullPath)) {
            mSftpClient.rename(fullPath, newName, new IGeneralCallback() {
                @Override
                public void onSuccess() {
                    sftpActionsListener.onRenameRequestFinished("");
                }

                @Override
                public void onError(int errorCode) {
                    sftpActionsListener.onRenameRequestFinished("Rename error: "
                            + SftpOptions.Companion.getErrorByCode(errorCode));
                }
            });
        } else {
            sftpActionsListener.onRenameRequestFinished("");
        }
    }

    @Override
    public void listPath(final SortType sortType, final List<FileSystemEntry> fileSystemEntries, final String path,
                         final OnLibTermiusSftpSessionActionListener sftpActionsListener) {
        Timber.d("---> listPath(%s);", path);
        IListDirCallback callback = new IListDirCallback() {
            @Override
            public void onSuccess(DirEntry[] dirEntries) {
                Timber.d("---> listPath() SUCCESS!");
                // Entries are appended to the caller's list, so its earlier contents are kept; an
                // empty result adds nothing, but the list is still sorted and returned.
                List<DirEntry> dirEntryList = Arrays.asList(dirEntries);
                if (dirEntryList.size() != 0) {
                    FileSystemEntry.addDirEntries(dirEntryList, fileSystemEntries);
                }
                Timber.d("---> listPath() pre prepare");
                FileEntrySorter.sort(fileSystemEntries, path, sortType);
                Timber.d("---> listPath() pre lsFinishedRequest");

                sftpActionsListener.onLsRequestFinished(fileSystemEntries, "");
            }

            @Override
            public void onError(int errorCode) {
                Timber.d("--- ls error: %s path: %s", errorCode, path);
                // On error the caller's list is returned unchanged, together with the raw numeric
                // error code rather than the mapped text used by the other operations.
                sftpActionsListener.onLsRequestFinished(fileSystemEntries, "LS error: " + errorCode);
            }
        };

        // The listing request uses the escaped form of path, while the sorting above uses the raw
        // path.
        mSftpClient.listPath(updatePath(path), callback);
    }

    @Override
    public void changeMode(final String remoteHomeFolder, int higherMode, final OnLibTermiusSftpSessionActionListener sftpActionsListener) {
        Timber.d("--- changeMode path: %s mode: %s", remoteHomeFolder, higherMode);
        // The mode and path are passed to the client unchanged; remoteHomeFolder here is the
        // target path itself, not a prefix.
        mSftpClient.changeMode(remoteHomeFolder, higherMode, new IGeneralCallback() {
            @Override
            public void onSuccess() {
                sftpActionsListener.onChangeModeRequestFinished("");
            }

            @Override
            public void onError(int errorCode) {
                sftpActionsListener.onChangeModeRequestFinished("Change mode error: "
                        + SftpOptions.Companion.getErrorByCode(errorCode));
            }
        });
    }

    @Override
    public void requestHomePath(final OnLibTermiusSftpSessionActionListener sftpActionsListener) {
        // Resolving "." gives the directory the SFTP session starts in; the result is stored as
        // the current path before the listener is told, and on error only the numeric code reaches
        // onError and the stored path is kept.
        mSftpClient.requestRealPath(".", new IReadLinkCallback() {
            @Override
            public void onSuccess(String path) {
                mChannelPath = path;
                sftpActionsListener.onGetHomePathRequestFinished(path);
            }

            @Override
            public void onError(int errorCode) {
                Timber.d("------ error requestSftpHomePath: %s", SftpOptions.Companion.getErrorByCode(errorCode));
                sftpActionsListener.onError(errorCode);
            }
        });
    }

    @Override
    public void changePath(final String path, final OnLibTermiusSftpSessionActionListener sftpActionsListener) {
        Timber.d("---> changePath();");
        // The requested path is escaped and then resolved by the server; the stored path is the
        // resolved form from the reply, not the argument, and a failure leaves the stored path
        // unchanged.
        mSftpClient.requestRealPath(updatePath(path), new IReadLinkCallback() {
            @Override
            public void onSuccess(String path) {
                mChannelPath = path;
                sftpActionsListener.onGetPathRequestFinished(path);
            }

            @Override
            public void onError(int errorCode) {
                Timber.d("------ error changePath: %s", SftpOptions.Companion.getErrorByCode(errorCode));
                sftpActionsListener.onError(errorCode);
            }
        });
    }

    /**
     * This method and changeStorageClass do nothing and never call storageClassListener.
     */
    @Override
    public void fetchStorageClass(String key, BaseSftpManager.StorageClassListener storageClassListener) {

    }

    @Override
    public void changeStorageClass(String key, StorageClass storageClass, BaseSftpManager.StorageClassListener storageClassListener) {

    }

    @Override
    public String getCurrentPath() {
        return mChannelPath;
    }

    /**
     * Sets the current path directly, without asking the server.
     */
    public void setChannelPath(String mChannelPath) {
        this.mChannelPath = mChannelPath;
    }

    /**
     * This transport has no local document tree, so both DocumentFile getters return null.
     */
    @Override
    public DocumentFile getLocalRootFile() {
        return null;
    }

    @Override
    public DocumentFile getLocalCurrentFile() {
        return null;
    }

    @Override
    public void getGetSizeFileModels(int operationType, boolean isCopy, String remoteHomeFolder,
                                     List<FileSystemEntry> list, OnLibTermiusSftpSessionActionListener actionListener) {
        Timber.d("---> getGetSizeModels() path: %s fileSystemEntriesCount: %s", remoteHomeFolder, list.size());
        // A one-element array lets the anonymous callbacks add to a running total, since captured
        // locals must be effectively final; an empty list sends no request and never reports.
        final long[] totalSize = new long[]{0};
        // A copy is walked: the last answer starts the transfer on the SFTP thread, which takes entries off the list.
        for (final FileSystemEntry fileSystemEntry : new ArrayList<>(list)) {
            // Joins folder and entry path with a slash, e.g. /home/u and a/b.txt give
            // /home/u/a/b.txt.
            final String pathToFile = String.format("%s/%s", remoteHomeFolder, fileSystemEntry.getPath());
            mSftpClient.requestStat(pathToFile, new IStatCallback() {
                @Override
                public void onSuccess(FileAttributes fileAttributes) {
                    Timber.d("--- Entry: %s size: %s bytes", pathToFile, fileAttributes.getSize());
                    // A folder entry adds the size the server reports for the folder itself, not
                    // the sum of its contents.
                    totalSize[0] += fileAttributes.getSize();
                    // Completion is tied to the entry that is currently last in list: its answer,
                    // success or error, triggers onRequestSizeExecuted with the total summed so
                    // far; for entries a, b and c, that is c's answer.
                    if (list.indexOf(fileSystemEntry) == list.size() - 1) {
                        actionListener.onRequestSizeExecuted(operationType, isCopy, remoteHomeFolder, totalSize[0]);
                    }
                }

                @Override
                public void onError(int errorCode) {
                    // A failed stat adds nothing to the total but still triggers the report when
                    // it belongs to the last entry.
                    if (list.indexOf(fileSystemEntry) == list.size() - 1) {
                        actionListener.onRequestSizeExecuted(operationType, isCopy, remoteHomeFolder, totalSize[0]);
                    }
                }
            });
        }
    }

    @Override
    public void makeDirectory(final String dirName, final OnLibTermiusSftpSessionActionListener sftpActionsListener) {
        // Sends the same request as transferDirectory, but success is reported as a mkdir result
        // with an empty message instead of advancing a transfer.
        mSftpClient.makeSftpDirectory(dirName, new IGeneralCallback() {
            @Override
            public void onSuccess() {
                Timber.d("------ directory %s was created", dirName);
                sftpActionsListener.onMkDirRequestFinished("");
            }

            @Override
            public void onError(int errorCode) {
                Timber.d("------ error during directory creation: %s", SftpOptions.Companion.getErrorByCode(errorCode));
                sftpActionsListener.onMkDirRequestFinished("Error: " + SftpOptions.Companion.getErrorByCode(errorCode));
            }
        });
    }

    /**
     * S3 is not supported here, so both the client and bucket getters return null.
     */
    @Override
    public AmazonS3Client getS3Client() {
        return null;
    }

    @Override
    public Bucket getS3Bucket() {
        return null;
    }

    @Override
    public void prepareListForDeleteAndGet(int operationType, boolean isCopy, boolean isDownload,
                                           final String remoteHomeFolder, final List<FileSystemEntry> list,
                                           final OnLibTermiusSftpSessionActionListener actionListener) {
        // This list is filled by scanEntries and passed to onFilesListPrepared only after the scan
        // finishes; it holds the given entries first and then each deeper level, e.g. [dir d, file
        // f] with d holding x gives [d, f, d/x].
        final List<FileSystemEntry> fileSystemEntries = new ArrayList<>();
        scanEntries(remoteHomeFolder, fileSystemEntries, list, () -> actionListener.onFilesListPrepared(operationType, isCopy, isDownload, remoteHomeFolder, fileSystemEntries));
    }

    // Collects all entries level by level: lists every folder of the current level,
    // then continues with the entries found until no folders are left.
    private void scanEntries(final String remoteHomeFolder, final List<FileSystemEntry> allEntries,
                             List<FileSystemEntry> filesAndFolders, final ScanFolderCallback folderCallback) {
        final List<FileSystemEntry> folderEntries = new ArrayList<>();
        final List<FileSystemEntry> nextStepEntries = new ArrayList<>();
        // Every entry goes into allEntries in input order, and directories are also queued for
        // listing, so a folder always comes before its contents in the result.
        for (FileSystemEntry entry : filesAndFolders) {
            if (entry.isDirectory()) {
                allEntries.add(entry);
                folderEntries.add(entry);
            } else {
                allEntries.add(entry);
            }
        }
        final int countOfFolders = folderEntries.size();
        if (countOfFolders != 0) {
            // A fresh callback per level counts that level's answers; errors count too, so a
            // folder that cannot be listed does not stall the scan but adds no children.
            LsCallback callback = new LsCallback() {

                int callbacksCounter = 0;

                @Override
                public void lsFinishedSuccess(List<FileSystemEntry> lsFiles) {
                    nextStepEntries.addAll(lsFiles);
                    callbacksCounter++;
                    if (callbacksCounter == countOfFolders) {
                        // The next level runs on whichever callback answers last, with
                        // nextStepEntries holding every child found at this level.
                        scanEntries(remoteHomeFolder, allEntries, nextStepEntries, folderCallback);
                    }
                }

                @Override
                public void lsFinishedError() {
                    callbacksCounter++;
                    if (callbacksCounter == countOfFolders) {
                        scanEntries(remoteHomeFolder, allEntries, nextStepEntries, folderCallback);
                    }
                }
            };
            for (FileSystemEntry folder : folderEntries) {
                lsDirectory(remoteHomeFolder, folder, callback);
            }
        } else {
            // Base case: this level has no folders, which includes an empty input, so the
            // collected list is reported.
            folderCallback.scanFinished();
        }
    }

    private void lsDirectory(final String remoteHomeFolder, final FileSystemEntry folder,
                             final LsCallback callback) {
        final List<FileSystemEntry> foundEntriesByLs = new ArrayList<>();
        // Lists remoteHomeFolder/folder path without escaping, unlike listPath.
        mSftpClient.listPath(remoteHomeFolder + "/" + folder.getPath(), new IListDirCallback() {
            @Override
            public void onSuccess(DirEntry[] result) {
                for (DirEntry dirEntry : Arrays.asList(result)) {
                    // Skipping "." and ".." keeps the scan from revisiting the folder or its
                    // parent.
                    if (!".".equals(dirEntry.getName()) && !"..".equals(dirEntry.getName())) {
                        FileSystemEntry tmp = FileSystemEntry.fromDirEntry(dirEntry);
                        // Child paths stay relative to remoteHomeFolder, e.g. folder a with entry
                        // b.txt becomes a/b.txt using File.separator.
                        tmp.setPath(folder.getPath() + File.separator + dirEntry.getName());
                        foundEntriesByLs.add(tmp);
                    }
                }
                callback.lsFinishedSuccess(foundEntriesByLs);
            }

            @Override
            public void onError(int errorCode) {
                callback.lsFinishedError();
            }
        });
    }

    // Escapes backslashes and the wildcard characters '?' and '*'.
    private String updatePath(String path) {
        String updatedPath = path;
        // A null or empty path is returned as is.
        if (!TextUtils.isEmpty(path)) {
            // Backslashes are escaped first so that the ones added for '?' and '*' are not doubled
            // again; the replacement strings double each backslash because replaceAll treats a
            // backslash in the replacement as an escape, so a*b? becomes a\*b\?.
            updatedPath = path.replaceAll("\\\\", "\\\\\\\\")
                    .replaceAll("\\?", "\\\\?")
                    .replaceAll("\\*", "\\\\*");
        }
        return updatedPath;
    }

    @Override
    public IFileStreamController getFileReader(String remotePath, IReadFileCallback callback) {
        // Both stream getters return null when there is no client; otherwise the reader or writer
        // comes straight from the client, with flags and callback passed unchanged.
        return mSftpClient != null ? mSftpClient.getSftpFileReader(remotePath, callback) : null;
    }

    @Override
    public IFileStreamController getFileWriter(String remotePath, int flags, IWriteFileCallback callback) {
        return mSftpClient != null ? mSftpClient.getSftpFileWriter(remotePath, flags, callback) : null;
    }

    /**
     * States recorded by the client listener; both FAILED and DISCONNECTED block the connected
     * notice in onReady.
     */
    private enum SshState {
        CONNECTED,
        DISCONNECTED,
        FAILED
    }
}
