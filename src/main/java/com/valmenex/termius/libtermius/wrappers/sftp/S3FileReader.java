/*
 * Downloads an S3 object into a cache file with TransferUtility, then splits that file into parts
 * and appends them to an SftpFileTransfer. start begins the download, and later calls do nothing
 * while an observer exists. Progress callbacks add half of each byte delta to the transfer's
 * progress for directions 4 and 5. On COMPLETED the cached file is read into parts, and a download
 * error reports code 4. close cancels a started download and reports onClose, while suspend and
 * dispose only log.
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
import com.valmenex.termius.libtermius.sftp.IReadFileCallback;
import com.server.auditor.ssh.client.app.TermiusApplication;

import io.sentry.instrumentation.file.SentryFileInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

public class S3FileReader implements IFileStreamController {
    /**
     * Collects every part of the file in memory before they are handed over in one addAllParts
     * call.
     */
    private List<FilePart> mBufferOfParts = new ArrayList<>();
    private IReadFileCallback mReadCallback;
    private SftpFileTransfer mSftpFileTransfer;
    private AmazonS3Client mAmazonS3Client;
    private Bucket mBucket;
    private String mSourcePath;
    private TransferUtility transferUtility;
    private TransferObserver transferObserver;
    private File mTempFile;

    public S3FileReader(AmazonS3Client amazonS3Client,
                        Bucket bucket,
                        String sourcePath,
                        String transferFileName,
                        SftpFileTransfer sftpFileTransfer,
                        IReadFileCallback readFileCallback) {
        this.mReadCallback = readFileCallback;
        this.mSftpFileTransfer = sftpFileTransfer;
        this.mBucket = bucket;
        this.mAmazonS3Client = amazonS3Client;
        this.mSourcePath = sourcePath;
        File cacheDir = TermiusApplication.getApplicationInstance().getCacheDir();
        // The temp file is named after the last path segment with a random prefix, so readers of
        // equally named objects in different folders do not share one cache file.
        mTempFile = new File(cacheDir, UUID.randomUUID() + "_" + getFileNameFromSourcePath(mSourcePath));
    }

    /**
     * One pass of the loop per chunk; 200000 bytes gives parts of 65536, 65536, 65536 and 3392.
     * Parts reach the transfer only after the last one. An empty file yields a single empty last
     * part.
     */
    private void convertFileToParts(FileInputStream fileInputStream) {
        byte[] buffer = new byte[65536];
        FilePart part;
        try {
            boolean lastPart;
            do {
                int size = fileInputStream.read(buffer);
                // A remaining byte count of zero marks the part just read as the last one.
                lastPart = fileInputStream.available() == 0;
                if (size > 0) {
                    part = new FilePart(Arrays.copyOf(buffer, size), lastPart);
                } else {
                    // A read of zero or fewer bytes produces an empty part marked as last.
                    part = new FilePart(new byte[0], true);
                }
                mBufferOfParts.add(part);
            } while (!lastPart);
            mSftpFileTransfer.addAllParts(mBufferOfParts);
            fileInputStream.close();
        } catch (IOException e) {
            // On a read error nothing is added to the transfer and the callback is not called.
            e.printStackTrace();
        } finally {
            if (mTempFile != null) {
                // The file is removed only when the VM exits.
                mTempFile.deleteOnExit();
            }
        }
    }

    /**
     * Last path segment: "/dir/report.csv" gives "report.csv".
     */
    private String getFileNameFromSourcePath(String sourcePath) {
        String[] components = sourcePath.split("/");
        return components[components.length - 1];
    }

    private void startFileReading() {
        String key = mSourcePath;
        // Every leading slash is removed, so "//a/b" is downloaded with the key "a/b".
        while (key.startsWith("/")) {
            key = key.substring(1);
        }
        transferUtility = TransferUtility.builder()
                .s3Client(mAmazonS3Client)
                .context(TermiusApplication.getApplicationInstance())
                .build();
        transferObserver = transferUtility.download(mBucket.getName(), key, mTempFile, new TransferListener() {
            // Per-download field holding the previous bytesCurrent, so each callback works with a
            // delta.
            long lastBytes = 0;

            @Override
            public void onStateChanged(int id, TransferState state) {
                // Only COMPLETED triggers work; every other state is only logged below.
                switch (state) {
                    case COMPLETED:
                        Timber.d("--- Transferring was completed");
                        try {
                            File file = mTempFile;
                            // The plain stream is wrapped by the Sentry factory before it is split
                            // into parts.
                            FileInputStream stream = SentryFileInputStream.Factory.create(new FileInputStream(file), file);

                            convertFileToParts(stream);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                }

                Timber.d("--- State changed: %s", state.name());
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // Half of the new bytes: going from 40000 to 100000 bytes adds 30000 to the
                // progress.
                long progress = (long) ((bytesCurrent - lastBytes) * 0.5);
                lastBytes = bytesCurrent;
                // Both directions add the same amount; any other direction adds no progress here.
                if (mSftpFileTransfer.getDirection() == 4) {
                    mSftpFileTransfer.setTransferProgress(progress);
                } else if (mSftpFileTransfer.getDirection() == 5) {
                    mSftpFileTransfer.setTransferProgress(progress);
                }
                Timber.d("--- Transferring progress changed id: %s\tbytesCurrent: %s\tbytesTotal: %s", id, bytesCurrent, bytesTotal);
            }

            @Override
            public void onError(int id, Exception ex) {
                Timber.d("--- Transferring error: %s", ex.getMessage());
                // Every download error maps to code 4.
                mReadCallback.onError(4);
            }
        });
    }

    @Override
    public void close() {
        Timber.d("--- close()");
        // Cancels only when a download was started; onClose is reported either way.
        if (transferUtility != null && transferObserver != null) {
            transferUtility.cancel(transferObserver.getId());
        }
        mReadCallback.onClose();
    }

    @Override
    public void dispose() {
        Timber.d("--- dispose()");
    }

    @Override
    public void start() {
        Timber.d("--- start()");
        // Only the first call starts a download; later calls leave the running one in place.
        if (transferObserver != null) {
            return;
        }
        startFileReading();
    }

    @Override
    public void suspend() {
        // Only logs, so a running download continues after suspend.
        Timber.d("--- suspend()");
    }
}
