/*
 * FileSystemSession forwards each file operation (listing, transfer, removal, rename, mkdir,
 * chmod, storage class, home path, streams) to its FileSystemSessionTransport and adds no logic of
 * its own. It also turns the transport's connect, disconnect and failure events into the base
 * session's notifications. The constructor wires this up by registering a state listener on the
 * transport, so events reach the session from creation on. Results of most operations do not come
 * back as return values: they go to the OnLibTermiusSftpSessionActionListener or
 * StorageClassListener handed to each call. The stream, S3 and DocumentFile getters return
 * whatever the transport returns at call time.
 */
package com.valmenex.termius.libtermius.wrappers.sftp;

import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.Bucket;
import com.amazonaws.services.s3.model.StorageClass;
import com.valmenex.terminal.sessions.common.base.AbstractTerminalSession;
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

public class FileSystemSession extends AbstractTerminalSession<FileSystemSessionTransport> {

    /**
     * Holds zero until setHostId is called; FileSystemSessionCreator sets it right after
     * construction.
     */
    private long mHostId;

    /**
     * Bridges transport state to session state: each callback forwards to the matching notify
     * method of AbstractTerminalSession.
     */
    private SessionTransport.StateListener mOnFileSystemSessionTransportStateChanged = new SessionTransport.StateListener() {
        @Override
        public void onConnected() {
            notifyOnConnect();
        }

        @Override
        public void onDisconnected() {
            notifyOnDisconnect();
        }

        @Override
        public void onFail(int stringId, int level, String message) {
            // The failure's string id, level and message pass through unchanged.
            notifyFailed(stringId, level, message);
        }
    };

    public FileSystemSession(FileSystemSessionTransport transport) {
        super(SessionType.FileSystem, transport);
        // Assigned before the next line because that line dereferences mTransport to register the
        // listener.
        this.mTransport = transport;
        // The setter overwrites the transport's single listener field, so any listener registered
        // earlier on this transport stops receiving events.
        mTransport.setOnFileSystemTransportStateChangedListener(mOnFileSystemSessionTransportStateChanged);
    }

    @Override
    protected void onConnectProcessingSuccessful() {
        // no need to do anything here
    }

    /**
     * A failed connect is reported through the same notifyFailed path as a transport failure.
     */
    @Override
    protected void onConnectProcessingFailed(int stringId, int level, String message) {
        notifyFailed(stringId, level, message);
    }

    @Override
    protected void onDisconnectProcessingSuccessful() {
        // no need to do anything here
    }

    /**
     * Only stores the id; nothing else in this class reads it except getHostId.
     */
    public void setHostId(long hostId) {
        mHostId = hostId;
    }

    /**
     * The entries list and path go to the transport as given; the transport fills or replaces the
     * result and reports it through the listener.
     */
    public void listPath(SortType sortType, List<FileSystemEntry> newFileSystemEntries,
                         String currentPath, OnLibTermiusSftpSessionActionListener onLibTermiusSftpSessionActionListener) {
        mTransport.listPath(sortType, newFileSystemEntries, currentPath, onLibTermiusSftpSessionActionListener);
    }

    /**
     * All ten arguments are forwarded in the same order; both SftpManager arguments and the
     * progress listener are used by the transport, not here.
     */
    public void transferFile(int folderId,
                             String currentPath,
                             String destinationFileName,
                             String sourcePath,
                             boolean fromFileSystemToFileSystem,
                             boolean isOneTransfer,
                             SftpManager toSftpManager,
                             SftpManager currentSftpManager,
                             TransferProgressListener transferListener,
                             OnLibTermiusSftpSessionActionListener onLibTermiusSftpSessionActionListener) {
        mTransport.transferFile(folderId, currentPath, destinationFileName, sourcePath, fromFileSystemToFileSystem, isOneTransfer, toSftpManager, currentSftpManager, transferListener, onLibTermiusSftpSessionActionListener);
    }

    public void remove(String selectedItemsIds,
                       boolean isRecursive,
                       OnLibTermiusSftpSessionActionListener onLibTermiusSftpSessionActionListener) {
        mTransport.remove(selectedItemsIds, isRecursive, onLibTermiusSftpSessionActionListener);
    }

    public void transferDirectory(int folderId,
                                  boolean hasOnlyOneFile,
                                  String currentPath,
                                  OnLibTermiusSftpSessionActionListener onLibTermiusSftpSessionActionListener) {
        mTransport.transferDirectory(folderId,
                hasOnlyOneFile,
                currentPath,
                onLibTermiusSftpSessionActionListener);
    }

    public void changePath(String path, OnLibTermiusSftpSessionActionListener onLibTermiusSftpSessionActionListener) {
        mTransport.changePath(path, onLibTermiusSftpSessionActionListener);
    }

    public void rename(String srcEntityPath,
                       String newEntityName,
                       OnLibTermiusSftpSessionActionListener onLibTermiusSftpSessionActionListener) {
        mTransport.rename(srcEntityPath, newEntityName, onLibTermiusSftpSessionActionListener);
    }

    /**
     * isDelete is passed through, so one transport method serves both delete and download
     * preparation.
     */
    public void prepareListForDeleteAndGet(int folderId,
                                           boolean isOneFile,
                                           boolean isDelete,
                                           String currentPath,
                                           List<FileSystemEntry> files,
                                           OnLibTermiusSftpSessionActionListener onLibTermiusSftpSessionActionListener) {
        mTransport.prepareListForDeleteAndGet(folderId, isOneFile, isDelete, currentPath, files, onLibTermiusSftpSessionActionListener);
    }

    public void getGetSizeFileModels(int folderId,
                                     boolean isOneFile,
                                     String currentPath,
                                     List<FileSystemEntry> files,
                                     OnLibTermiusSftpSessionActionListener onLibTermiusSftpSessionActionListener) {
        mTransport.getGetSizeFileModels(folderId, isOneFile, currentPath, files, onLibTermiusSftpSessionActionListener);
    }

    public void makeDirectory(String currentPath, OnLibTermiusSftpSessionActionListener onLibTermiusSftpSessionActionListener) {
        mTransport.makeDirectory(currentPath, onLibTermiusSftpSessionActionListener);
    }

    public void changeMode(String mode, int action, OnLibTermiusSftpSessionActionListener onLibTermiusSftpSessionActionListener) {
        mTransport.changeMode(mode, action, onLibTermiusSftpSessionActionListener);
    }

    /**
     * The session name differs from the transport method: this calls fetchStorageClass, and the
     * result arrives through storageClassListener.
     */
    public void getStorageClass(String key, BaseSftpManager.StorageClassListener storageClassListener) {
        mTransport.fetchStorageClass(key, storageClassListener);
    }

    public void changeStorageClass(String key, StorageClass storageClass, BaseSftpManager.StorageClassListener storageClassListener) {
        mTransport.changeStorageClass(key, storageClass, storageClassListener);
    }

    public void requestHomePath(OnLibTermiusSftpSessionActionListener onLibTermiusSftpSessionActionListener) {
        mTransport.requestHomePath(onLibTermiusSftpSessionActionListener);
    }

    /**
     * Cancellation is entirely up to the transport.
     */
    public void cancelTransferring() {
        mTransport.cancelTransferring();
    }

    public long getHostId() {
        return mHostId;
    }

    /**
     * The returned controller is driven by the caller through start, suspend and close; this
     * session keeps no reference to it.
     */
    public IFileStreamController getFileReader(String path, IReadFileCallback readFileCallback) {
        return mTransport.getFileReader(path, readFileCallback);
    }

    public IFileStreamController getFileWriter(String path, int flags, IWriteFileCallback writeFileCallback) {
        return mTransport.getFileWriter(path, flags, writeFileCallback);
    }

    /**
     * Read from the transport on every call; nothing is cached here, so the value can change
     * between calls.
     */
    public AmazonS3Client getS3Client() {
        return mTransport.getS3Client();
    }

    public Bucket getS3Bucket() {
        return mTransport.getS3Bucket();
    }

    public String getCurrentPath() {
        return mTransport.getCurrentPath();
    }

    public DocumentFile getLocalRootFile() {
        return mTransport.getLocalRootFile();
    }

    public DocumentFile getLocalCurrentFile() {
        return mTransport.getLocalCurrentFile();
    }
}
