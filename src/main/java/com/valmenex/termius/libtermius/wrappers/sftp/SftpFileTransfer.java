/*
 * Moves one file between a local document tree, an SSH session and an S3 bucket by pairing a
 * reader and a writer chosen from the direction code. The constructor builds both streams and
 * their callbacks. startTransfer starts the reader, and each read callback pushes every FilePart
 * into a shared queue and starts the writer once. For session writers, parts are pulled from that
 * queue in onNextPart, and the queue length throttles the reader through suspend and start.
 * Completion and errors go to the session action listener, and stopTransfer closes both streams
 * once.
 */
package com.valmenex.termius.libtermius.wrappers.sftp;

import android.net.Uri;

import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.Bucket;
import com.valmenex.termius.libtermius.sftp.FilePart;
import com.valmenex.termius.libtermius.sftp.IFileStreamController;
import com.valmenex.termius.libtermius.sftp.IReadFileCallback;
import com.valmenex.termius.libtermius.sftp.IWriteFileCallback;
import com.valmenex.termius.libtermius.wrappers.options.SftpOptions;
import com.server.auditor.ssh.client.sftp.TransferProgressListener;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import timber.log.Timber;

import androidx.documentfile.provider.DocumentFile;
import app.sftp.s3.S3SftpManager;

/**
 * Holds the state that the read and write callbacks share; one instance carries one source path to
 * one destination path.
 */
public class SftpFileTransfer {

    /**
     * Upper and lower bounds for currentCapacity, the queue length at which the reader is
     * suspended.
     */
    private final int MAX_QUEUE_CAPACITY = 64;
    private final int MIN_QUEUE_CAPACITY = 10;
    /**
     * Octal 0644, passed to session file writers: owner read/write, group and others read-only.
     */
    private final int FILE_PERMISSIONS = 0644;
    /**
     * Queue length that pauses the reader. It starts at 64 and drops by one each time the queue
     * reaches it while above 10. It rises by one when the reader is resumed while at or below 10,
     * so after enough pauses it settles between 10 and 11.
     */
    private int currentCapacity = MAX_QUEUE_CAPACITY;
    /**
     * FIFO of parts that have been read but not yet written. It is shared by the read callbacks,
     * the session write callback and any writer that obtains it through getPartsQueue.
     */
    private Queue<FilePart> mParts = new LinkedList<>();
    private TransferProgressListener mSftpProgressMonitor;
    private IFileStreamController mFileReader;
    private IReadFileCallback mReadCallback;
    private IFileStreamController mFileWriter;
    private IWriteFileCallback mWriteCallback;
    private OnLibTermiusSftpSessionActionListener mSftpSessionActionListener;
    private int mDirection;
    private String mAbsSourcePath;
    private String mSourcePath;
    private String mDestinationPath;
    private boolean mIsLastFile;
    /**
     * Empty rather than null, so startTransfer can compare the two hosts even when a manager was
     * missing.
     */
    private String mSourceHost = "";
    private String mDestinationHost = "";
    private String mFullSourcePath;
    /**
     * Set only by the remote read callback's onSuccess. It lets onNextPart tell a drained queue
     * that will refill apart from one that has reached the end of the file.
     */
    private boolean mFileWasDownloaded = false;
    /**
     * True while savePartToQueue has suspended the reader; onFilePartDone checks it so the reader
     * is restarted only once per pause.
     */
    private boolean mReaderIsPaused = false;
    private boolean mWaitingOfReader = false;
    /**
     * True while a writer has been started and not suspended. It keeps the read callbacks from
     * calling start again for every part.
     */
    private boolean mIsWriting = false;
    /**
     * Indicates that all data was send and the values in queue is last.
     */
    private boolean mEndOfFile = false;
    /**
     * Indicates that the last value of FilePart is writed to the file
     */
    private boolean mWritingIsFinished = false;
    /**
     * Counts stopTransfer calls so that only the first one closes the streams.
     */
    private int mCloseCounter = 0;
    /**
     * Set by the remote read callback's onClose, after which stopTransfer does not close the
     * reader again.
     */
    private boolean mIsReaderAlreadyClose = false;
    /**
     * Set by the session write callback's onError, so its onClose does not also report the file as
     * transferred.
     */
    private boolean mWriteFailed = false;


    /**
     * Picks host labels, the S3 client and bucket, and the reader/writer pair for the direction.
     * Both managers are dereferenced further down without a check, so both must be non-null even
     * though the host lookups test for null.
     */
    public SftpFileTransfer(int direction, String absSourcePath, String sourcePath, String destinationPath, boolean isLastFile,
                            SftpManager sourceManager, SftpManager destinationManager,
                            TransferProgressListener sftpProgressMonitor,
                            OnLibTermiusSftpSessionActionListener sftpSessionActionListener) {
        mSftpProgressMonitor = sftpProgressMonitor;
        mSftpSessionActionListener = sftpSessionActionListener;
        mDirection = direction;
        mAbsSourcePath = absSourcePath;
        mSourcePath = sourcePath;
        mDestinationPath = destinationPath;
        mIsLastFile = isLastFile;

        // The host label is the SSH host for session managers and the bucket name for S3 managers;
        // startTransfer compares the two labels.
        if (sourceManager != null && !sourceManager.isS3Manager()) {
            mSourceHost = sourceManager.getSshConnection().getHost();
        } else if (sourceManager != null) mSourceHost = sourceManager.getBucketName();

        if (destinationManager != null && !destinationManager.isS3Manager()) {
            mDestinationHost = destinationManager.getSshConnection().getHost();
        } else if (destinationManager != null)
            mDestinationHost = destinationManager.getBucketName();

        AmazonS3Client s3Client = null;
        Bucket bucket = null;

        // The destination's S3 client and bucket take precedence; the source's are used only when
        // the destination is not S3.
        if (destinationManager != null && destinationManager.isS3Manager()) { //s3 как назначение
            S3SftpManager s3SftpManager = (S3SftpManager) destinationManager;
            s3Client = s3SftpManager.getS3Client();
            bucket = s3SftpManager.getBucket();
        } else if (sourceManager != null && sourceManager.isS3Manager()) {
            S3SftpManager s3SftpManager = (S3SftpManager) sourceManager;
            s3Client = s3SftpManager.getS3Client();
            bucket = s3SftpManager.getBucket();
        }

        // Example: absSourcePath "/data" and sourcePath "report.txt" give "/data/report.txt".
        mFullSourcePath = mAbsSourcePath + "/" + mSourcePath;

        // The two root URIs serve only the local-to-local same-file check; the current directory
        // is the one handed to every LocalFileWriter.
        DocumentFile sourceRootFile = sourceManager.getFileSystemSession().getLocalRootFile();
        DocumentFile destinationRootFile = destinationManager.getFileSystemSession().getLocalRootFile();
        DocumentFile localCurrentFile = destinationManager.getFileSystemSession().getLocalCurrentFile();


        // Each case pairs a read callback matching the source kind with a write callback matching
        // the destination kind. A direction that matches no case leaves both the reader and the
        // writer null.
        switch (direction) {
            /*Upload local to remote*/
            case SftpManager.FROM_LOCAL_TO_REMOTE:
                mReadCallback = getLocalReadFileCallback();
                mWriteCallback = getWriteCallback();
                mFileReader = sourceManager.getFileSystemSession()
                        .getFileReader(mFullSourcePath, mReadCallback);
                mFileWriter = destinationManager.getFileSystemSession()
                        .getFileWriter(mDestinationPath, FILE_PERMISSIONS, mWriteCallback);
                break;
            /*Copy remote to remote*/
            case SftpManager.FROM_REMOTE_TO_REMOTE:
                mWriteCallback = getWriteCallback();
                mReadCallback = getReadCallback();
                mFileReader = sourceManager.getFileSystemSession().getFileReader(mFullSourcePath, mReadCallback);
                mFileWriter = destinationManager.getFileSystemSession().getFileWriter(mDestinationPath, FILE_PERMISSIONS, mWriteCallback);
                break;
            /*Download from remote as uri*/
            case SftpManager.FROM_REMOTE_TO_LOCAL:
                mWriteCallback = getLocalWriteFileCallback();
                mReadCallback = getReadCallback();
                mFileReader = sourceManager.getFileSystemSession()
                        .getFileReader(mFullSourcePath, mReadCallback);
                mFileWriter = new LocalFileWriter(localCurrentFile, mDestinationPath, this, mWriteCallback);
                break;
            /*Copy local to local*/
            case SftpManager.FROM_LOCAL_TO_LOCAL:
                // Copying a local file onto itself under the same root returns early, leaving the
                // reader and the writer null.
                if (mFullSourcePath.equals(mDestinationPath)
                        && sourceRootFile.getUri().equals(destinationRootFile.getUri())) {
                    return;
                }
                mReadCallback = getLocalReadFileCallback();
                mWriteCallback = getLocalWriteFileCallback();
                mFileReader = sourceManager.getFileSystemSession()
                        .getFileReader(mFullSourcePath, mReadCallback);
                mFileWriter = new LocalFileWriter(localCurrentFile,mDestinationPath, this, mWriteCallback);
                break;
            /* Download S3 to Local */
            case SftpManager.FROM_S3_TO_LOCAL:
                mReadCallback = getS3ReadFileCallback();
                mWriteCallback = getLocalWriteFileCallback();
                mFileReader = new S3FileReader(s3Client, bucket, mFullSourcePath, mDestinationPath, this, mReadCallback);
                mFileWriter = new LocalFileWriter(localCurrentFile, mDestinationPath, this, mWriteCallback);
                break;
            /* Download S3 to Remote */
            case SftpManager.FROM_S3_TO_REMOTE:
                mReadCallback = getS3ReadFileCallback();
                mWriteCallback = getWriteCallback();
                mFileReader = new S3FileReader(s3Client, bucket, mFullSourcePath, mDestinationPath, this, mReadCallback);
                mFileWriter = destinationManager.getFileSystemSession().getFileWriter(mDestinationPath, FILE_PERMISSIONS, mWriteCallback);
                break;
            /* Copy S3 to S3 */
            case SftpManager.FROM_S3_TO_S3:
                mReadCallback = getS3ReadFileCallback();
                mWriteCallback = getS3WriteFileCallback();
                mFileReader = new S3FileReader(s3Client, bucket, mFullSourcePath, mDestinationPath, this, mReadCallback);
                // S3 writers receive the relative sourcePath, not the full source path.
                mFileWriter = new S3FileWriter(s3Client, bucket, mSourcePath, mDestinationPath, this, mWriteCallback);
                break;
            /* Upload Local to S3 */
            case SftpManager.FROM_LOCAL_TO_S3:
                mReadCallback = getLocalReadFileCallback();
                mWriteCallback = getS3WriteFileCallback();
                mFileReader = sourceManager.getFileSystemSession().getFileReader(mFullSourcePath, mReadCallback);
                mFileWriter = new S3FileWriter(s3Client, bucket, mSourcePath, mDestinationPath, this, mWriteCallback);
                break;
            /* Upload Remote to S3 */
            case SftpManager.FROM_REMOTE_TO_S3:
                mReadCallback = getReadCallback();
                mWriteCallback = getS3WriteFileCallback();
                mFileReader = sourceManager.getFileSystemSession().getFileReader(mFullSourcePath, mReadCallback);
                mFileWriter = new S3FileWriter(s3Client, bucket, mSourcePath, mDestinationPath, this, mWriteCallback);
                break;
        }
    }

    /**
     * Builds the callback for readers of local files, or returns the existing field when one is
     * already set. Every part is queued, the first part starts the writer, and read errors go to
     * the listener.
     */
    private IReadFileCallback getLocalReadFileCallback() {
        if (mReadCallback == null)
            return new IReadFileCallback() {
                @Override
                public void onError(int errorCode) {
                    Timber.d("---- LocalReadCallback: Error %s during reading of file %s", SftpOptions.Companion.getErrorByCode(errorCode),
                            mAbsSourcePath);
                    mSftpSessionActionListener.onError(errorCode);
                }

                @Override
                public void onFilePart(FilePart filePart) {
                    // A part flagged as last marks the end of the file as soon as it is queued,
                    // before the writer has taken it.
                    mEndOfFile = filePart.isLastPart();
                    savePartToQueue(filePart);
                    Timber.d("---- LocalReadCallback: onFilePart downstream size: %s,\tqueue: %s",
                            filePart.getData().length, mParts.size());
                    if (!mIsWriting) {
                        mIsWriting = true;
                        mFileWriter.start();
                    }
                }

                @Override
                public void onSuccess() {
                    Timber.d("---- LocalReadCallback: File was read");
                }

                @Override
                public void onClose() {
                    Timber.d("---- LocalReadCallback: onClose()");
                    mFileReader.dispose();
                }
            };
        else {
            Timber.d("---- LocalReadCallback: Callback exist already");
        }
        return mReadCallback;
    }

    /**
     * Write callback used with LocalFileWriter. onNextPart yields no part here; that writer is
     * constructed with this transfer object, which exposes the queue through getPartsQueue and
     * addAllParts.
     */
    private IWriteFileCallback getLocalWriteFileCallback() {
        if (mWriteCallback == null)
            return new IWriteFileCallback() {
                @Override
                public FilePart onNextPart() {
                    Timber.d("---- LocalWriteCallback: onNextPart()");
                    return null;
                }

                @Override
                public void onError(int errorCode) {
                    Timber.d("---- LocalWriteCallback: Error %s during writing of file %s", SftpOptions.Companion.getErrorByCode(errorCode),
                            mAbsSourcePath);
                    mSftpSessionActionListener.onError(errorCode);
                }

                @Override
                public void onSuccess() {
                    Timber.d("---- LocalWriteCallback: File was successful written");
                    mWritingIsFinished = true;
                    if (mFileWriter instanceof LocalFileWriter) {
                        Uri fileUri = ((LocalFileWriter) mFileWriter).getTransferFileUri();
                        // The content URI is passed on only for the last file of a batch and only
                        // when the writer produced a "content" scheme URI. onFileTransferred
                        // follows in either case.
                        if (mIsLastFile && "content".equals(fileUri.getScheme())) {
                            mSftpSessionActionListener.onTransferredUriReady(fileUri);
                        }
                    }
                    mSftpSessionActionListener.onFileTransferred(mDirection, mIsLastFile);
                }

                @Override
                public void onFilePartDone() {
                    Timber.d("---- LocalWriteCallback: FilePart was written");
                }

                @Override
                public void onClose() {
                    mFileWriter.dispose();
                }
            };
        else Timber.d("---- LocalWriteCallback: Callback exist already");
        return mWriteCallback;
    }

    /**
     * Read callback for session readers. Besides queuing parts, its onSuccess marks the end of the
     * file, starts the writer if it is idle and sets mFileWasDownloaded, so onNextPart can hand
     * out the final empty part.
     */
    private IReadFileCallback getReadCallback() {
        if (mReadCallback == null)
            return new IReadFileCallback() {
                @Override
                public void onError(int errorCode) {
                    Timber.d("---- RemoteReadCallback: Error %s during reading of file %s", SftpOptions.Companion.getErrorByCode(errorCode),
                            mAbsSourcePath);
                }

                @Override
                public void onFilePart(FilePart filePart) {
                    mEndOfFile = filePart.isLastPart();
                    savePartToQueue(filePart);
                    Timber.d("---- RemoteReadCallback: onFilePart downstream size: %s,\tqueue: %s",
                            filePart.getData().length, mParts.size());
                    if (!mIsWriting) {
                        mIsWriting = true;
                        mFileWriter.start();
                    }
                }

                @Override
                public void onSuccess() {
                    Timber.d("---- RemoteReadCallback: File was read");
                    mEndOfFile = true;
                    // If no part ever arrived, the writer has not been started yet; starting it
                    // here lets onNextPart return the empty last part.
                    if (!mIsWriting) {
                        mIsWriting = true;
                        mFileWriter.start();
                    }
                    mFileWasDownloaded = true;
                }

                @Override
                public void onClose() {
                    Timber.d("---- RemoteReadCallback: onClose()");
                    // Recorded so that stopTransfer does not close this reader a second time.
                    mIsReaderAlreadyClose = true;
                    mFileReader.dispose();
                }
            };
        else
            Timber.d("---- RemoteReadCallback: Callback exist already");
        return mReadCallback;
    }

    /**
     * Same queuing as the local read callback, but for S3FileReader. onSuccess only logs, so the
     * end of the file comes from the last-part flag alone.
     */
    private IReadFileCallback getS3ReadFileCallback() {
        if (mReadCallback == null)
            return new IReadFileCallback() {
                @Override
                public void onError(int errorCode) {
                    Timber.d("---- S3ReadCallback: Error %s during reading of file %s", SftpOptions.Companion.getErrorByCode(errorCode),
                            mAbsSourcePath);
                    mSftpSessionActionListener.onError(errorCode);
                }

                @Override
                public void onFilePart(FilePart filePart) {
                    mEndOfFile = filePart.isLastPart();
                    savePartToQueue(filePart);
                    Timber.d("---- S3ReadCallback: onFilePart downstream size: %s,\tqueue: %s",
                            filePart.getData().length, mParts.size());
                    if (!mIsWriting) {
                        mIsWriting = true;
                        mFileWriter.start();
                    }
                }

                @Override
                public void onSuccess() {
                    Timber.d("---- S3ReadCallback: File was read");
                }

                @Override
                public void onClose() {
                    Timber.d("---- S3ReadCallback: onClose()");
                    mFileReader.dispose();
                }
            };
        else {
            Timber.d("---- S3ReadCallback: Callback exist already");
        }
        return mReadCallback;
    }

    /**
     * Write callback used with S3FileWriter. Like the local variant it hands out no parts from
     * onNextPart, and it reports the file as transferred from onSuccess.
     */
    private IWriteFileCallback getS3WriteFileCallback() {
        if (mWriteCallback == null)
            return new IWriteFileCallback() {
                @Override
                public FilePart onNextPart() {
                    Timber.d("---- S3WriteCallback: onNextPart()");
                    return null;
                }

                @Override
                public void onError(int errorCode) {
                    Timber.d("---- S3WriteCallback: Error %s during writing of file %s", SftpOptions.Companion.getErrorByCode(errorCode),
                            mAbsSourcePath);
                    mSftpSessionActionListener.onError(errorCode);
                }

                @Override
                public void onSuccess() {
                    Timber.d("---- S3WriteCallback: File was successful written");
                    mWritingIsFinished = true;
                    mSftpSessionActionListener.onFileTransferred(mDirection, mIsLastFile);
                }

                @Override
                public void onFilePartDone() {
                    Timber.d("---- S3WriteCallback: FilePart was written");
                }

                @Override
                public void onClose() {
                    mFileWriter.dispose();
                }
            };
        else Timber.d("---- S3WriteCallback: Callback exist already");
        return mWriteCallback;
    }

    /**
     * Write callback for session writers. It is the only variant that pulls parts from the queue
     * and drives flow control with the reader.
     */
    private IWriteFileCallback getWriteCallback() {
        if (mWriteCallback == null)
            return new IWriteFileCallback() {
                @Override
                public FilePart onNextPart() {
                    // There are three outcomes. If the queue is empty while more data may come,
                    // the writer is suspended, mIsWriting is cleared and an empty non-last part is
                    // returned, so the next onFilePart restarts it. A queued part has its size
                    // reported as progress and its data passed on. If the queue is empty after the
                    // remote reader succeeded, an empty last part ends the file.
                    FilePart filePart = mParts.poll();
                    if (filePart == null && !mFileWasDownloaded) {
                        mIsWriting = false;
                        mFileWriter.suspend();
                        return new FilePart(new byte[0], false);
                    } else if (filePart != null) {
                        mSftpProgressMonitor.onWait(filePart.getData().length);
                        return new FilePart(filePart.getData(), filePart.isLastPart());
                    } else {
                        return new FilePart(new byte[0], true);
                    }
                }

                @Override
                public void onError(int errorCode) {
                    Timber.d("---- RemoteWriteCallback: Error %s during writing of file %s", SftpOptions.Companion.getErrorByCode(errorCode),
                            mAbsSourcePath);
                    mWriteFailed = true;
                    mSftpSessionActionListener.onError(errorCode);
                }

                @Override
                public void onSuccess() {
                    Timber.d("---- RemoteWriteCallback: File was successful written");
                    mWritingIsFinished = true;
                }

                @Override
                public void onFilePartDone() {
                    Timber.d("---- RemoteWriteCallback: FilePart was written");
                    // Resumes a paused reader once the queue has drained below currentCapacity.
                    // Example: the capacity is 10 and the reader paused at 10 parts; after one
                    // part is written, 9 < 10 restarts the reader and the capacity becomes 11.
                    if (mParts.size() < currentCapacity && !mFileWasDownloaded
                            && mReaderIsPaused) {
                        mReaderIsPaused = false;
                        mFileReader.start();
                        if (currentCapacity <= MIN_QUEUE_CAPACITY) currentCapacity++;
                    }
                    // The writer is restarted after every written part, whether or not the reader
                    // was resumed.
                    mFileWriter.suspend();
                    mFileWriter.start();
                }

                @Override
                public void onClose() {
                    Timber.d("---- RemoteWriteCallback: onClose()");
                    // For writers built with this callback, the transfer is reported as complete
                    // from onClose, not from onSuccess, unless writing reported an error.
                    if (!mWriteFailed) mSftpSessionActionListener.onFileTransferred(mDirection, mIsLastFile);
                    mFileWriter.dispose();
                }
            };
        else Timber.d("---- RemoteWriteCallback: Callback exist already");
        return mWriteCallback;
    }

    /**
     * Replaces everything queued with the given parts, in list order, then starts the writer. The
     * parts are copied into the queue; the list itself is not kept.
     */
    public void addAllParts(List<FilePart> list) {
        mParts.clear();
        for (FilePart part : list) {
            mParts.offer(part);
        }
        mFileWriter.start();
    }

    /**
     * Returns the live queue, not a copy. If the head of the queue is a last part, the end of the
     * file is flagged first.
     */
    public Queue<FilePart> getPartsQueue() {
        if (mParts.size() != 0) {
            if (mParts.peek().isLastPart()) mEndOfFile = true;
        }
        return mParts;
    }

    /**
     * Queues a part. Once the queue holds currentCapacity parts, it suspends the reader and lowers
     * the capacity by one while it is above 10. Example: at capacity 64, the 64th queued part
     * pauses the reader and the capacity becomes 63.
     */
    public void savePartToQueue(FilePart filePart) {
        Timber.d("---- Saving part to queue");
        mParts.offer(filePart);
        if (mParts.size() >= currentCapacity) {
            mFileReader.suspend();
            mReaderIsPaused = true;
            if (currentCapacity > MIN_QUEUE_CAPACITY) currentCapacity--;
        }
    }

    /**
     * For direction code 3, the reader starts only when both streams exist; otherwise error 0 is
     * reported, as after the constructor's early return. For other codes, direction 1 with the
     * same full path and the same host label is reported as transferred without reading. Any other
     * case starts the reader, which must then be non-null.
     */
    public void startTransfer() {
        if (mDirection == 3) {
            if (mFileReader != null && mFileWriter != null) {
                mFileReader.start();
            } else mSftpSessionActionListener.onError(0);
        } else
        if (mFullSourcePath.equals(mDestinationPath) && mDirection == 1 && mSourceHost.equals(mDestinationHost)) {
            mSftpSessionActionListener.onFileTransferred(mDirection, mIsLastFile);
        } else {
            mFileReader.start();
        }
    }

    /**
     * May be called more than once. The reader is closed unless its remote callback already
     * reported a close, and the writer is closed afterwards.
     */
    public void stopTransfer() {
        mCloseCounter++;
        // Only the first stop request closes the streams
        if (mCloseCounter == 1) {
            if (!mIsReaderAlreadyClose) mFileReader.close();
            mFileWriter.close();
        }
    }

    public int getDirection() {
        return mDirection;
    }

    /**
     * Set from the last-part flag of queued parts, by getPartsQueue, or by the remote reader's
     * onSuccess.
     */
    public boolean isEndOfFile() {
        return mEndOfFile;
    }

    public void setWaitingOfReader(boolean mWaitingOfReader) {
        this.mWaitingOfReader = mWaitingOfReader;
    }

    /**
     * Lets a writer clear mIsWriting, so that the next onFilePart calls start on it again.
     */
    public void setWriting(boolean mIsWriting) {
        this.mIsWriting = mIsWriting;
    }

    /**
     * Forwards a byte count to the progress listener, the same sink that onNextPart reports each
     * part's size to.
     */
    public void setTransferProgress(long bytesTransferred) {
        mSftpProgressMonitor.onWait(bytesTransferred);
    }
}
