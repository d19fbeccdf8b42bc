/*
 * Defines the shared surface of a file-browser manager: listing, sorting, navigation, transfers,
 * edits and optional S3 storage-class calls. Subclasses implement the abstract operations, while
 * this class keeps the back/forward history in mHistoryPaths with the cursor mIdxHistory.
 * cdBackward and cdForward move that cursor and call cdWithoutHistory, so stepping through history
 * never adds new entries. S3-specific members default to null, false or no-ops.
 */
package com.server.auditor.ssh.client.sftp;

import com.amazonaws.services.s3.model.StorageClass;
import com.server.auditor.ssh.client.models.connections.Connection;

import java.util.ArrayList;
import java.util.List;

import filesystem.FileSystemEntry;
import session.TerminalSession;
import sorting.SortType;

public abstract class BaseSftpManager {

    public abstract void ls();
    public abstract void ls(SortType sortSftpBy);
    public abstract void calculateSizeChosen(String absolutePath, List<FileSystemEntry> sftpFileList, OnSftpCalcSizeListener onFolderSizeListener);

    public abstract void cd(String path);
    public abstract boolean putPath(String path, TerminalSession terminalSession);
    /**
     * Convenience overload that passes a null terminal session to the two-argument form.
     */
    public boolean putPath(String currentlySelectedPath) {
        return putPath(currentlySelectedPath, null);
    }

    public abstract TerminalSession getTerminalSession();
    public abstract void mkDir(String name);

    public abstract void rm(FileSystemEntry entry);
    public abstract void rm(List<FileSystemEntry> entryList);

    public abstract void rename(String oldName, String newName);
    public abstract void changeMode(String path, int mode);

    public abstract void getRealCurrentPath();
    public abstract void getChannelPath();

    public abstract long getId();

    public abstract Connection getSshConnection();

    protected abstract void cdWithoutHistory(String path);

    public void requestHomePath() {
    }

    protected SortType mSortType;
    protected com.valmenex.termius.libtermius.wrappers.sftp.OnLibTermiusSftpSessionActionListener mOnSftpSessionActionListener;
    protected OnSftpCalcSizeListener mOnSftpCalcSizeListener;

    /**
     * Null here; only a subclass override supplies a bucket name.
     */
    public String getBucketName() { return null; }

    public boolean isS3Manager() {
        return false;
    }

    /**
     * Visited paths in order; mIdxHistory points at the entry currently shown.
     */
    protected final List<String> mHistoryPaths = new ArrayList<>();

    protected int mIdxHistory = 0;

    public void setCurrentPath(String path) {
        mCurrentPath = path;
    }

    public void setSftpActionListener(com.valmenex.termius.libtermius.wrappers.sftp.OnLibTermiusSftpSessionActionListener sftpActionListener) {

    }

    /**
     * Steps the cursor back one entry. If it then lies past the list end it is clamped to the last
     * entry: with 3 entries and index 5, it becomes 4 and then 2.
     */
    public void cdBackward() {
        --mIdxHistory;
        if (mIdxHistory >= mHistoryPaths.size()) {
            mIdxHistory = mHistoryPaths.size() - 1;
        }

        cdWithoutHistory(mHistoryPaths.get(mIdxHistory));
    }

    /**
     * Call only when hasForwardHistory() is true, because the incremented index is used without a
     * bounds check.
     */
    public void cdForward() {
        ++mIdxHistory;
        cdWithoutHistory(mHistoryPaths.get(mIdxHistory));
    }

    /**
     * True only when the cursor is past the first entry of a non-empty history.
     */
    public boolean hasBackwardHistory() {
        return mIdxHistory > 0 && mHistoryPaths.size() > 0;
    }

    /**
     * With an empty history, size minus one is -1, so this is false for index 0.
     */
    public boolean hasForwardHistory() {
        return mIdxHistory < mHistoryPaths.size() - 1;
    }

    /**
     * Public and also written through setCurrentPath, so subclasses and callers share the same
     * value.
     */
    public String mCurrentPath;

    public void getStorageClass(String absolutePath, final StorageClassListener storageClassListener) {
        //Default implementation
    }

    public void changeStorageClass(String absolutePath,
                                   final StorageClass newStorageClass,
                                   final StorageClassListener storageClassListener) {
        //Default implementation
    }

    /**
     * Callback for storage-class calls, telling the caller whether the new class was applied or
     * the change was cancelled.
     */
    public interface StorageClassListener {

        void onStorageClassChanged(StorageClass newStorageClass);

        void onStorageClassCancelled();
    }

}
