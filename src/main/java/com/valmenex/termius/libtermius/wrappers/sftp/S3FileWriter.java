/*
 * Turns an SFTP transfer's queued parts into one S3 object. start may run more than once: each
 * call drains SftpFileTransfer's part queue into the cache file. When the queue runs dry before
 * the end, start marks the transfer as waiting on the reader and leaves the stream open for the
 * next call. After the last part, upload hands the file to TransferUtility, whose listener deletes
 * the file and reports to IWriteFileCallback. close cancels any running upload and reports
 * onClose, while dispose only deletes the cache file.
 */
package com.valmenex.termius.libtermius.wrappers.sftp;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.Bucket;
import com.valmenex.termius.libtermius.sftp.FilePart;
import com.valmenex.termius.libtermius.sftp.IFileStreamController;
import com.valmenex.termius.libtermius.sftp.IWriteFileCallback;
import com.server.auditor.ssh.client.app.TermiusApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import timber.log.Timber;

/**
 * Writes a transferred file into an S3 bucket, the sibling of S3FileReader: the parts that the
 * transfer queues are collected in a cache file, which is uploaded under the destination folder
 * once the last part arrived. Half of the progress is counted while collecting, half while
 * uploading.
 */
public class S3FileWriter implements IFileStreamController {

    private final AmazonS3Client mAmazonS3Client;
    private final Bucket mBucket;
    private final String mKey;
    private final SftpFileTransfer mSftpFileTransfer;
    private final IWriteFileCallback mWriteCallback;
    private final File mTempFile;
    private FileOutputStream mOutputStream;
    private TransferUtility transferUtility;
    private TransferObserver transferObserver;

    public S3FileWriter(AmazonS3Client amazonS3Client,
                        Bucket bucket,
                        String sourcePath,
                        String destinationPath,
                        SftpFileTransfer sftpFileTransfer,
                        IWriteFileCallback writeFileCallback) {
        mAmazonS3Client = amazonS3Client;
        mBucket = bucket;
        mSftpFileTransfer = sftpFileTransfer;
        mWriteCallback = writeFileCallback;
        String[] components = sourcePath.split("/");
        String fileName = components[components.length - 1];
        // Example: sourcePath /home/u/a.txt with destinationPath /docs gives /docs/a.txt, and the
        // loop below strips that to docs/a.txt, so the key never starts with a slash; a null or
        // empty destination gives just a.txt.
        String key = destinationPath == null || destinationPath.isEmpty() ? fileName : destinationPath + "/" + fileName;
        while (key.startsWith("/")) {
            key = key.substring(1);
        }
        mKey = key;
        // A random UUID keeps two uploads with the same file name from sharing one cache file.
        mTempFile = new File(TermiusApplication.getApplicationInstance().getCacheDir(), "upload_" + UUID.randomUUID() + "_" + fileName);
    }

    @Override
    public void start() {
        try {
            // Only the first call opens the file; a later call after a reader wait appends to the
            // same stream.
            if (mOutputStream == null) {
                mOutputStream = new FileOutputStream(mTempFile);
            }
            FilePart part;
            while ((part = mSftpFileTransfer.getPartsQueue().poll()) != null) {
                byte[] bytes = part.getData();
                mOutputStream.write(bytes);
                // Half of each part counts now, truncated: a 1001-byte part adds 500.
                mSftpFileTransfer.setTransferProgress((long) (bytes.length * 0.5));
                // The last part ends the write at once and uploads, even if more parts sit in the
                // queue behind it.
                if (part.isLastPart()) {
                    mOutputStream.close();
                    upload();
                    return;
                }
            }
            // The queue is empty here; at end of file the collected data is uploaded, otherwise
            // the transfer waits for the reader to queue more.
            if (mSftpFileTransfer.isEndOfFile()) {
                mOutputStream.close();
                upload();
            } else {
                mSftpFileTransfer.setWaitingOfReader(true);
                mSftpFileTransfer.setWriting(false);
            }
        } catch (IOException e) {
            Timber.d(e);
            closeOutputStream();
            // Code 4 is the one that SftpOptions.getErrorByCode names Failure.
            mWriteCallback.onError(4);
        }
    }

    private void closeOutputStream() {
        if (mOutputStream != null) {
            try {
                mOutputStream.close();
            } catch (IOException e) {
                Timber.d(e);
            }
        }
    }

    private void upload() {
        transferUtility = TransferUtility.builder()
                .s3Client(mAmazonS3Client)
                .context(TermiusApplication.getApplicationInstance())
                .build();
        transferObserver = transferUtility.upload(mBucket.getName(), mKey, mTempFile);
        transferObserver.setTransferListener(new TransferListener() {
            long lastBytes = 0;

            @Override
            public void onStateChanged(int id, TransferState state) {
                if (state == TransferState.COMPLETED) {
                    mTempFile.delete();
                    mWriteCallback.onSuccess();
                } else if (state == TransferState.FAILED) {
                    mTempFile.delete();
                    mWriteCallback.onError(4);
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // The listener receives running totals, so the delta since the last call is
                // halved: totals of 400 and then 1000 pass 200 and then 300.
                mSftpFileTransfer.setTransferProgress((long) ((bytesCurrent - lastBytes) * 0.5));
                lastBytes = bytesCurrent;
            }

            @Override
            public void onError(int id, Exception ex) {
                Timber.d("--- Upload error: %s", ex.getMessage());
            }
        });
    }

    @Override
    public void close() {
        // Both exist only once upload has run; before that there is no transfer to cancel.
        if (transferUtility != null && transferObserver != null) {
            transferUtility.cancel(transferObserver.getId());
        }
        closeOutputStream();
        mWriteCallback.onClose();
    }

    @Override
    public void dispose() {
        mTempFile.delete();
    }

    @Override
    public void suspend() {
    }
}
