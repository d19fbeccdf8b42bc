/*
 * Abstract contract that each file-system backend implements for FileSystemSession, which forwards
 * to it one method to one method. The constructor fixes the session type to FileSystem. The final
 * setter is the only way to install the state listener that FileSystemSession registers. Most
 * operations report through an OnLibTermiusSftpSessionActionListener; the two storage-class
 * methods report through a StorageClassListener. The reader and writer methods return
 * IFileStreamController objects, and the remaining getters expose S3 and local DocumentFile state.
 */
package com.valmenex.termius.libtermius.wrappers.sftp;

import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.Bucket;
import com.amazonaws.services.s3.model.StorageClass;
import com.valmenex.terminal.transport.common.base.SessionTransport;
import com.valmenex.termius.libtermius.sftp.IFileStreamController;
import com.valmenex.termius.libtermius.sftp.IReadFileCallback;
import com.valmenex.termius.libtermius.sftp.IWriteFileCallback;
import com.server.auditor.ssh.client.sftp.BaseSftpManager;
import com.server.auditor.ssh.client.sftp.TransferProgressListener;
import session.SessionType;
import sorting.SortType;
import filesystem.FileSystemEntry;
import androidx.documentfile.provider.DocumentFile;

import java.util.List;

public abstract class FileSystemSessionTransport extends SessionTransport {
    /**
     * Protected, so only subclasses can construct a transport, and all of them get the FileSystem
     * session type.
     */
    protected FileSystemSessionTransport() {
        super(SessionType.FileSystem);
    }

    /**
     * Final, so no backend can change how the listener is stored; it writes the inherited field
     * directly and replaces any earlier listener.
     */
    public final void setOnFileSystemTransportStateChangedListener(StateListener onSessionTransportStateChanged) {
        mOnSessionTransportStateChanged = onSessionTransportStateChanged;
    }

    /**
     * Implementations receive the caller's list and path and are expected to report the listing
     * through the listener.
     */
    public abstract void listPath(SortType sortType, List<FileSystemEntry> newFileSystemEntries, String currentPath, OnLibTermiusSftpSessionActionListener onLibTermiusSftpSessionActionListener);
    /**
     * Both the destination and current SftpManager are passed, together with flags for
     * file-to-file transfers and single transfers.
     */
    public abstract void transferFile(int folderId,
                                      String currentPath,
                                      String destinationFileName,
                                      String sourcePath,
                                      boolean fromFileSystemToFileSystem,
                                      boolean isOneTransfer,
                                      SftpManager toSftpManager,
                                      SftpManager currentSftpManager,
                                      TransferProgressListener transferListener,
                                      OnLibTermiusSftpSessionActionListener onLibTermiusSftpSessionActionListener);
    public abstract void remove(String selectedItemsIds, boolean isRecursive, OnLibTermiusSftpSessionActionListener onLibTermiusSftpSessionActionListener);

    public abstract void transferDirectory(int folderId,
                                           boolean hasOnlyOneFile,
                                           String currentPath,
                                           OnLibTermiusSftpSessionActionListener onLibTermiusSftpSessionActionListener);
    public abstract void changePath(String path, OnLibTermiusSftpSessionActionListener onLibTermiusSftpSessionActionListener);
    public abstract void rename(String srcEntityPath, String newEntityName, OnLibTermiusSftpSessionActionListener onLibTermiusSftpSessionActionListener);
    /**
     * isDelete lets one implementation prepare a file list either for removal or for download.
     */
    public abstract void prepareListForDeleteAndGet(int folderId, boolean isOneFile, boolean isDelete, String currentPath, List<FileSystemEntry> files, OnLibTermiusSftpSessionActionListener onLibTermiusSftpSessionActionListener);
    public abstract void getGetSizeFileModels(int folderId, boolean isOneFile, String currentPath, List<FileSystemEntry> files, OnLibTermiusSftpSessionActionListener onLibTermiusSftpSessionActionListener);
    public abstract void makeDirectory(String currentPath, OnLibTermiusSftpSessionActionListener onLibTermiusSftpSessionActionListener);
    public abstract void changeMode(String mode, int action, OnLibTermiusSftpSessionActionListener onLibTermiusSftpSessionActionListener);
    /**
     * FileSystemSession calls this from its getStorageClass method.
     */
    public abstract void fetchStorageClass(String key, BaseSftpManager.StorageClassListener storageClassListener);
    public abstract void changeStorageClass(String key, StorageClass storageClass, BaseSftpManager.StorageClassListener storageClassListener);
    public abstract void requestHomePath(OnLibTermiusSftpSessionActionListener onLibTermiusSftpSessionActionListener);
    public abstract void cancelTransferring();
    /**
     * Returns a controller that the caller starts, suspends and closes; reading results go to
     * readFileCallback.
     */
    public abstract IFileStreamController getFileReader(String path, IReadFileCallback readFileCallback);
    /**
     * flags are passed through uninterpreted at this level.
     */
    public abstract IFileStreamController getFileWriter(String path, int flags, IWriteFileCallback writeFileCallback);
    /**
     * S3 client and bucket accessors, used by S3-backed implementations.
     */
    public abstract AmazonS3Client getS3Client();
    public abstract Bucket getS3Bucket();
    public abstract String getCurrentPath();
    /**
     * Local storage accessors: the tree root and the current directory as DocumentFile objects.
     */
    public abstract DocumentFile getLocalRootFile();
    public abstract DocumentFile getLocalCurrentFile();
}
