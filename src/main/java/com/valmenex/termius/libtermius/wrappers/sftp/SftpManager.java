/*
 * Adapts a FileSystemSession to BaseSftpManager: navigation, listing, file operations and
 * transfers are delegated to the session, which reports results through the listener given to
 * setLibTermiusSftpActionListener, so that listener must be set before those calls. Multi-file
 * transfers run in order: a start method stores the destination path, the source and destination
 * managers, the entry list and the progress listener, then asks the session for sizes.
 * preparePutList then starts progress and has the session fill that same list, and transferEntries
 * queues entries for transferNextFileFromList, which sends one entry per call. Directory history
 * uses the inherited mHistoryPaths and mIdxHistory: cd appends to it, and cdBackward and cdForward
 * walk it without adding entries.
 */
package com.valmenex.termius.libtermius.wrappers.sftp;

import com.amazonaws.services.s3.model.StorageClass;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.sftp.BaseSftpManager;
import com.server.auditor.ssh.client.sftp.OnSftpCalcSizeListener;
import com.server.auditor.ssh.client.sftp.TransferProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

import sorting.SortType;
import filesystem.FileSystemEntry;
import session.TerminalSession;

public class SftpManager extends BaseSftpManager {
    /**
     * Integer mode codes passed as the mode argument of the session's size, prepare and transfer
     * calls; REMOVE is used by rm(List).
     */
    public static final int FROM_LOCAL_TO_REMOTE = 0;
    public static final int FROM_REMOTE_TO_REMOTE = 1;
    public static final int FROM_REMOTE_TO_LOCAL = 2;
    public static final int FROM_LOCAL_TO_LOCAL = 3;
    public static final int FROM_S3_TO_LOCAL = 4;
    public static final int FROM_S3_TO_REMOTE = 5;
    public static final int FROM_S3_TO_S3 = 6;
    public static final int FROM_LOCAL_TO_S3 = 7;
    public static final int FROM_REMOTE_TO_S3 = 8;
    public static final int REMOVE = 9;
    /**
     * Never null after construction, because the constructor rejects a null session.
     */
    public FileSystemSession mFileSystemSession;
    protected OnLibTermiusSftpSessionActionListener mOnLibTermiusSftpSessionActionListener;
    private long mId;
    private TerminalSession mTerminalSession;
    /**
     * Handed unchanged to the session on each transferFile call; the destination manager is also
     * checked for S3 to pick the target path.
     */
    private SftpManager mSourceSftpManager;
    private SftpManager mDestinationSftpManager;
    private String mDestinationPath = "";
    private String mAbsSourcePath = "";
    /**
     * Queue of entries still to send, taken from the head one at a time. A start method must
     * assign it first, because preparePutList, transferEntries and transferNextFileFromList all
     * dereference it.
     */
    private List<FileSystemEntry> mListFileSystemEntry;
    /**
     * Makes transferNextFileFromList skip end() before the first file, so each later end() closes
     * the previous file's progress; reset to true when the queue drains or a transfer ends.
     */
    private boolean mIsFirstFileTransferring = true;
    private TransferProgressListener mSftpProgressMonitor;
    protected Connection mConnection;

    /**
     * Throws NullPointerException for a null session; the id and connection are stored as given.
     */
    public SftpManager(final FileSystemSession pFileSystemSession, final long pId, final Connection pConnection) {
        if(pFileSystemSession == null) {
            throw new NullPointerException("Sftp Session cannot be null");
        }
        mFileSystemSession = pFileSystemSession;
        mId = pId;
        mConnection = pConnection;
    }

    /**
     * The terminal stored here is the fallback target of putPath when no session is passed.
     */
    public SftpManager(final FileSystemSession pFileSystemSession, final long pId, final Connection pConnection, TerminalSession session) {
        this(pFileSystemSession, pId, pConnection);
        mTerminalSession =session;
    }

    public FileSystemSession getFileSystemSession() {
        return mFileSystemSession;
    }

    @Override
    public void getChannelPath() {
        // Caches the session's current path in the inherited mCurrentPath, which ls, rm(List) and
        // removePreparedEntries use as their directory.
        mCurrentPath = mFileSystemSession.getCurrentPath();
    }

    @Override
    public void requestHomePath() {
        mFileSystemSession.requestHomePath(mOnLibTermiusSftpSessionActionListener);
    }

    public void setLibTermiusSftpActionListener(OnLibTermiusSftpSessionActionListener pOnLibTermiusSftpSessionActionListener) {
        mOnLibTermiusSftpSessionActionListener = pOnLibTermiusSftpSessionActionListener;
    }

    public long getId() {
        return mId;
    }

    @Override
    public void getRealCurrentPath() {
        // Reports the cached mCurrentPath without asking the session, so the result is only as
        // fresh as the last getChannelPath call.
        mOnLibTermiusSftpSessionActionListener.onGetPathRequestFinished(mCurrentPath);
    }

    @Override
    public void rm(FileSystemEntry pFileSystemEntry) {
        Timber.d("--- rm entry: %s", pFileSystemEntry.getName());
        // Passes only the entry name, while removePreparedEntries prefixes mCurrentPath and "/".
        mFileSystemSession.remove(pFileSystemEntry.getName(), pFileSystemEntry.isDirectory(), mOnLibTermiusSftpSessionActionListener);
    }

    public void rm(List<FileSystemEntry> pListFileSystemEntry) {
        Timber.d("--- rm entries count: %s", pListFileSystemEntry.size());
        // Does not delete here; it asks the session to prepare the list in REMOVE mode. The second
        // argument is true here and false in preparePutList.
        mFileSystemSession.prepareListForDeleteAndGet(
                REMOVE, true, false, mCurrentPath, pListFileSystemEntry, mOnLibTermiusSftpSessionActionListener);
    }

    @Override
    public void mkDir(String pString) {
        mFileSystemSession.makeDirectory(pString, mOnLibTermiusSftpSessionActionListener);
    }

    @Override
    public void cdBackward() {
        Timber.d("--- cdBackward()");
        // An index past the last entry is clamped to it.
        if(--mIdxHistory >= mHistoryPaths.size()) {
            mIdxHistory = mHistoryPaths.size() - 1;
        }
        cdWithoutHistory(mHistoryPaths.get(mIdxHistory));
    }

    @Override
    public void cdForward() {
        Timber.d("--- cdForward()");
        // Pre-increments with no bounds check, so callers must only call this while a forward
        // entry exists (mIdxHistory < size - 1), since get throws otherwise.
        cdWithoutHistory(mHistoryPaths.get(++mIdxHistory));
    }

    /**
     * Changes directory without touching history, so moving back or forward keeps the forward
     * entries.
     */
    protected void cdWithoutHistory(String pPathToDir) {
        Timber.d("--- cdWithoutHistory: %s", pPathToDir);
        mFileSystemSession.changePath(pPathToDir, mOnLibTermiusSftpSessionActionListener);
    }

    /**
     * Drops forward entries when the index is not at the end, then appends unless the path equals
     * the last entry. Example: [a, b, c] at index 0, adding d leaves [a] and then [a, d] at index
     * 1.
     */
    public void addHistory(String pPathToDir) {
        if (mIdxHistory != mHistoryPaths.size() - 1) {
            // Runs size - idx - 1 times and removes from the end; len is read once because the
            // list shrinks inside the loop.
            for (int i = mIdxHistory + 1, len = mHistoryPaths.size(); i < len; i++) {
                mHistoryPaths.remove(mHistoryPaths.size() - 1);
            }
        }
        // Checked after truncation, so repeating the current last path leaves both the list and
        // the index unchanged.
        if (mHistoryPaths.size()!=0 && mHistoryPaths.get(mHistoryPaths.size() - 1).equals(pPathToDir)) {
            return;
        }
        mIdxHistory++;
        mHistoryPaths.add(pPathToDir);
    }

    @Override
    public void ls() {
        // Does nothing until ls(SortType) has stored a sort type.
        if (mSortType != null) {
            Timber.d("--- ls()");
            ls(mSortType);
        }
    }

    @Override
    public void cd(String pPathToDir) {
        Timber.d("--- cd path: %s", pPathToDir);
        mFileSystemSession.changePath(pPathToDir, mOnLibTermiusSftpSessionActionListener);
        addHistory(pPathToDir);
    }

    @Override
    public void ls(SortType pSortType) {
        mSortType = pSortType;
        Timber.d("--- ls() type: %s", pSortType);
        // A fresh empty list is handed to the session to fill; results arrive through the
        // listener, not through this list.
        List<FileSystemEntry> fileSystemEntries = new ArrayList<>();
        mFileSystemSession.listPath(pSortType, fileSystemEntries, mCurrentPath, mOnLibTermiusSftpSessionActionListener);
    }

    public boolean putPath(String pPath) {
        return putPath(pPath, null);
    }

    /**
     * Writes the path text into a terminal: an explicit session wins over the stored one, and
     * false means neither was available.
     */
    @Override
    public boolean putPath(String pPath, TerminalSession session) {
        if (session != null) {
            session.write(pPath);
            return true;
        }
        if (mTerminalSession != null) {
            mTerminalSession.write(pPath);
            return true;
        }
        return false;
    }

    public void changeMode(String pPath, int pMode) {
        mFileSystemSession.changeMode(pPath, pMode, mOnLibTermiusSftpSessionActionListener);
    }

    public void rename(String pOldName, String pNewName) {
        mFileSystemSession.rename(pOldName, pNewName, mOnLibTermiusSftpSessionActionListener);
    }

    public void getSizeOfFilesOnRemoteHost(int mode, boolean isFilesOnSameRemoteHost, String pAbsPath, List<FileSystemEntry> fileEntryList){
        mFileSystemSession.getGetSizeFileModels(mode, isFilesOnSameRemoteHost, pAbsPath, fileEntryList, mOnLibTermiusSftpSessionActionListener);
    }

    public void getSizeOfLocalFiles(int mode, String pAbsPath, List<FileSystemEntry> fileEntryList) {
        // Local sizes always pass false for the same-remote-host flag.
        mFileSystemSession.getGetSizeFileModels(mode, false, pAbsPath, fileEntryList, mOnLibTermiusSftpSessionActionListener);
    }

    /**
     * Each call sends at most one entry; the next entry is sent only when this method is called
     * again.
     */
    public void transferNextFileFromList(int mode) {
        if (!mListFileSystemEntry.isEmpty()) {
            if (mIsFirstFileTransferring) {
                mIsFirstFileTransferring = false;
            } else {
                mSftpProgressMonitor.end();
            }

            FileSystemEntry fileSystemEntry = mListFileSystemEntry.get(0);
            mListFileSystemEntry.remove(0);

            // Example: destination "/home/u" and name "a.txt" give "/home/u/a.txt". For an S3
            // destination the directory path is used unchanged.
            String destinationPath = String.format("%s/%s", mDestinationPath, fileSystemEntry.getName());
            if (mDestinationSftpManager != null && mDestinationSftpManager.isS3Manager()) {
                destinationPath = mDestinationPath;
            }

            // The source path is joined with File.separator, but the destination is joined with
            // "/".
            mSftpProgressMonitor.onProgress(
                1,
                mAbsSourcePath + File.separator + fileSystemEntry.getName(),
                destinationPath, fileSystemEntry.getSize());

            // Read after the head is removed, so it is true exactly when this entry was the last
            // one queued.
            boolean isLastFile = mListFileSystemEntry.isEmpty();
            mFileSystemSession.transferFile(
                    mode, mAbsSourcePath, fileSystemEntry.getName(), destinationPath,
                    isLastFile,
                    fileSystemEntry.isDirectory(),
                    mSourceSftpManager, mDestinationSftpManager,
                    mSftpProgressMonitor,
                    mOnLibTermiusSftpSessionActionListener);
        } else {
            // On an empty queue, end() closes the last file and stop() finishes the monitor; the
            // flag reset makes the next batch skip its first end().
            mSftpProgressMonitor.end();
            mSftpProgressMonitor.stop();
            mIsFirstFileTransferring = true;
        }
    }

    public void preparePutList(int mode, boolean isLocalSource, String pAbsPath, long folderSize) {
        // Starts progress with the total size before the session fills mListFileSystemEntry in
        // place.
        mSftpProgressMonitor.onStart(folderSize);
        mFileSystemSession.prepareListForDeleteAndGet(mode, false, isLocalSource, pAbsPath, mListFileSystemEntry, mOnLibTermiusSftpSessionActionListener);
    }

    public void transferEntries(int mode, String pAbsPath, List<FileSystemEntry> pListFileSystemEntry) {
        mAbsSourcePath = pAbsPath;
        // Entries are copied into the queue, and mAbsSourcePath becomes the directory that each
        // entry name is joined to.
        mListFileSystemEntry.clear();
        mListFileSystemEntry.addAll(pListFileSystemEntry);

        transferNextFileFromList(mode);
    }

    /**
     * Stores transfer state, then requests remote sizes with the same-host flag set to true.
     */
    public void startTransferFilesBetweenRemoteHosts(int mode,
                                                     String remotePathToItem,
                                                     String destinationPath,
                                                     SftpManager sourceSftpManager,
                                                     SftpManager destinationSftpManager,
                                                     List<FileSystemEntry> fileSystemEntryList,
                                                     TransferProgressListener sftpProgressMonitor) {
        mDestinationPath = destinationPath;
        mSourceSftpManager = sourceSftpManager;
        mDestinationSftpManager = destinationSftpManager;
        mListFileSystemEntry = fileSystemEntryList;
        mSftpProgressMonitor = sftpProgressMonitor;

        getSizeOfFilesOnRemoteHost(mode, true, remotePathToItem, fileSystemEntryList);
    }

    public void startTransferFilesFromLocalStorageToRemoteHost(final int mode,
                                                               final String localPathToItem,
                                                               final String remotePathToDir,
                                                               final SftpManager sourceSftpManager,
                                                               final SftpManager destinationSftpManager,
                                                               final List<FileSystemEntry> fileSystemEntryList,
                                                               final TransferProgressListener sftpProgressMonitor) {
        mDestinationPath = remotePathToDir;
        mSourceSftpManager = sourceSftpManager;
        mDestinationSftpManager = destinationSftpManager;
        mListFileSystemEntry = fileSystemEntryList;
        mSftpProgressMonitor = sftpProgressMonitor;

        getSizeOfLocalFiles(mode, localPathToItem, fileSystemEntryList);
    }

    /**
     * Same as the remote-to-remote start, except the same-host flag is false and the destination
     * is a local directory.
     */
    public void startTransferFilesFromRemoteHostToLocalStorage(final int mode,
                                                               final String remotePathToItem,
                                                               final List<FileSystemEntry> fileSystemEntryList,
                                                               final String localPathToDir,
                                                               final SftpManager sourceSftpManager,
                                                               final SftpManager destinationSftpManager,
                                                               final TransferProgressListener sftpProgressMonitor) {
        mSourceSftpManager = sourceSftpManager;
        mDestinationSftpManager = destinationSftpManager;
        mDestinationPath = localPathToDir;
        mListFileSystemEntry = fileSystemEntryList;
        mSftpProgressMonitor = sftpProgressMonitor;

        getSizeOfFilesOnRemoteHost(mode, false, remotePathToItem, fileSystemEntryList);
    }

    public void startTransferFromLocalToLocal(final String localPathToItem,
                                              final String localPathToDir,
                                              final List<FileSystemEntry> fileSystemEntryList,
                                              final SftpManager sourceSftpManager,
                                              final SftpManager destinationSftpManager,
                                              final TransferProgressListener sftpProgressMonitor) {
        mSourceSftpManager = sourceSftpManager;
        mDestinationSftpManager = destinationSftpManager;
        mDestinationPath = localPathToDir;
        mListFileSystemEntry = fileSystemEntryList;
        mSftpProgressMonitor = sftpProgressMonitor;

        // The mode is always FROM_LOCAL_TO_LOCAL, whatever the caller wants.
        getSizeOfLocalFiles(FROM_LOCAL_TO_LOCAL, localPathToItem, fileSystemEntryList);
    }

    /**
     * Ends and stops progress and clears the source manager; the destination manager, destination
     * path and queue keep their values.
     */
    public void endOfTransferring() {
        Timber.d("--- End of transferring");
        mSftpProgressMonitor.end();
        mSftpProgressMonitor.stop();
        mSourceSftpManager = null;
        mIsFirstFileTransferring = true;
    }

    public void cancelTransferring() {
        Timber.d("--- Cancel of transferring");
        mFileSystemSession.cancelTransferring();
    }

    @Override
    public boolean isS3Manager() {
        // Makes S3 destination checks in transferNextFileFromList false for this manager.
        return false;
    }

    @Override
    public Connection getSshConnection() {
        return mConnection;
    }

    @Override
    public TerminalSession getTerminalSession() {
        return mTerminalSession;
    }

    @Override
    public void calculateSizeChosen(String path, List<FileSystemEntry> listFileSystemEntry,
                                    OnSftpCalcSizeListener onSftpCalcSizeListener) {
        // Sums the entry sizes locally and reports them at once, ignoring path. Example: sizes 100
        // and 250 report 350, and an empty list reports 0.
        mOnSftpCalcSizeListener = onSftpCalcSizeListener;
        long size = 0;
        for (FileSystemEntry fse : listFileSystemEntry) {
            size += fse.getSize();
        }
        onSftpCalcSizeListener.onSizeCalculated(size);
    }

    @Override
    public void changeStorageClass(String pFileName, StorageClass pNewStorageClass, StorageClassListener pStorageClassListener) {
        // Logs only; the listener is never called.
        Timber.d("--- Method only for S3Manager");
    }

    @Override
    public void getStorageClass(String pFileName, StorageClassListener pStorageClassListener) {
        Timber.d("--- Method only for S3Manager");
    }

    public void initHistory(String path){
        // Seeds history only while it is empty and leaves the index unchanged.
        if(mHistoryPaths.size()==0){
            mHistoryPaths.add(path);
        }
    }

    public void removePreparedEntries(List<FileSystemEntry> pListFileSystemEntry) {
        // Reverses the caller's list in place, so entries are removed last-first and the caller
        // sees the new order; each removal is issued without waiting for the previous one.
        Collections.reverse(pListFileSystemEntry);
        for (FileSystemEntry entry : pListFileSystemEntry) {
            mFileSystemSession.remove(mCurrentPath + "/" + entry.getName(), entry.isDirectory(), mOnLibTermiusSftpSessionActionListener);
        }
    }

}
