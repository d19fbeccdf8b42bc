/*
 * Adapts an S3 file-system session to the SFTP manager interface, and hands path lookup, bucket,
 * client and storage-class calls to the session held by the base class. Operations with no S3
 * meaning answer with fixed values: size zero, no terminal session, id zero, putPath false and a
 * no-op mode change.
 */
package app.sftp.s3;

import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.Bucket;
import com.amazonaws.services.s3.model.StorageClass;
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSession;
import com.valmenex.termius.libtermius.wrappers.sftp.SftpManager;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.sftp.BaseSftpManager;
import com.server.auditor.ssh.client.sftp.OnSftpCalcSizeListener;
import filesystem.FileSystemEntry;
import session.TerminalSession;

import java.util.List;

public class S3SftpManager extends SftpManager {
    private String bucketName;

    public S3SftpManager(FileSystemSession session, String bucketName) {
        super(session, -120L, null);
        this.bucketName = bucketName;
    }

    @Override
    public void calculateSizeChosen(String filePath, List<FileSystemEntry> choosenFiles, OnSftpCalcSizeListener listener) {
        // Reports zero at once without looking at the chosen files.
        listener.onSizeCalculated(0L);
    }

    @Override
    public void changeMode(String filePath, int mode) {

    }

    @Override
    public void changeStorageClass(String fileKey, StorageClass storageClass, BaseSftpManager.StorageClassListener listener) {
        mFileSystemSession.changeStorageClass(fileKey, storageClass, listener);
    }

    @Override
    public void getChannelPath() {
        // Caches the session's current path. getRealCurrentPath reports this cached value, so the
        // cache should be refreshed here first, or the listener gets the previous path.
        mCurrentPath = mFileSystemSession.getCurrentPath();
    }

    @Override
    public String getBucketName() {
        return bucketName;
    }

    public Bucket getBucket() {
        return mFileSystemSession.getS3Bucket();
    }

    public AmazonS3Client getS3Client() {
        return mFileSystemSession.getS3Client();
    }

    @Override
    public TerminalSession getTerminalSession() {
        // Always null here, so callers must not assume a terminal session exists.
        return null;
    }

    @Override
    public Connection getSshConnection() {
        return mConnection;
    }

    @Override
    public void getRealCurrentPath() {
        mOnLibTermiusSftpSessionActionListener.onGetPathRequestFinished(mCurrentPath);
    }

    @Override
    public void getStorageClass(String fileKey, BaseSftpManager.StorageClassListener listener) {
        mFileSystemSession.getStorageClass(fileKey, listener);
    }

    @Override
    public boolean isS3Manager() {
        // Callers can branch on this to reach getBucket, getS3Client and the storage-class
        // methods.
        return true;
    }

    @Override
    public boolean putPath(String path, TerminalSession session) {
        return false;
    }

    @Override
    public long getId() {
        return 0L;
    }

    @Override
    public void rename(String mFilePath, String newFilePath) {
        super.rename(mFilePath, newFilePath);
    }
}
