/*
 * Writes parts taken from an SftpFileTransfer's queue into a new DocumentFile created under the
 * root. The constructor computes the root's path, resolves the target directory, creates the file
 * there and opens it in "rwt" mode. start drains the queue on the calling thread; when the queue
 * runs dry before end of file, it flags the transfer as waiting for the reader and not writing,
 * and writing resumes only when start is called again. The last part, or an empty queue after end
 * of file, closes out the transfer with onSuccess.
 */
package com.valmenex.termius.libtermius.wrappers.sftp;

import android.net.Uri;
import android.text.TextUtils;

import com.valmenex.termius.libtermius.sftp.FilePart;
import com.valmenex.termius.libtermius.sftp.IFileStreamController;
import com.valmenex.termius.libtermius.sftp.IWriteFileCallback;
import com.server.auditor.ssh.client.app.ServiceLocator;

import java.io.IOException;
import java.io.OutputStream;

import androidx.documentfile.provider.DocumentFile;

public class LocalFileWriter implements IFileStreamController {

    /**
     * Content-resolver mode for read-write with truncation, so existing content is dropped.
     */
    private static final String rwtMode = "rwt";
    /**
     * Wildcard MIME type passed to createFile.
     */
    private static final String mimeType = "*/*";
    private static final String pathSplitter = "/";

    private OutputStream mFileOutputStream;

    private IWriteFileCallback mWriteCallback;
    private SftpFileTransfer mSftpFileTransfer;
    private boolean mIsSuspended = false;
    private DocumentFile root;
    private String currentPath;
    /**
     * URI of the entry the stream was opened on; exposed through getTransferFileUri.
     */
    private Uri transferFileUri;


    public LocalFileWriter(DocumentFile root, String path, SftpFileTransfer sftpFileTransfer, IWriteFileCallback writeFileCallback) {
        this.mWriteCallback = writeFileCallback;
        this.mSftpFileTransfer = sftpFileTransfer;
        this.root = root;
        // Must be computed before prepareDocumentFileFromPath, which strips this prefix from the
        // path.
        currentPath = restoreCurrentPath(root);
        DocumentFile fileByPath = prepareDocumentFileFromPath(path);
        transferFileUri = fileByPath.getUri();
        try {
            mFileOutputStream = ServiceLocator.getInstance().getContentResolver().openOutputStream(fileByPath.getUri(), rwtMode);
        } catch (IOException e) {
            // The stream stays null when opening fails, after error 2 is reported.
            writeFileCallback.onError(2);
        }
    }

    private DocumentFile prepareDocumentFileFromPath(String path) {
        // Removes the root's own path. For a root "Download" whose parent is the top of the tree,
        // currentPath is "/Download", so "/Download/x/f.txt" becomes "/x/f.txt".
        if (path.startsWith(currentPath)) {
            path = path.substring(currentPath.length());
        }
        String[] components = path.split(pathSplitter);
        DocumentFile dds = root;
        for (String component : components) {
            if (!TextUtils.isEmpty(component)) {
                DocumentFile postDirectory = null;
                for (DocumentFile documentFile : dds.listFiles()) {
                    String name = documentFile.getName();
                    if (name != null && name.equals(component)) {
                        postDirectory = documentFile;
                        break;
                    }
                }
                // Unmatched components are skipped, so the walk stays in the deepest directory
                // found so far.
                if (postDirectory != null) {
                    dds = postDirectory;
                }
            }
        }
        // Creates the file named by the last component in the directory reached, for example
        // "f.txt" for "/x/f.txt".
        DocumentFile sddd = dds.createFile(mimeType, components[components.length - 1]);
        // Falls back to the directory itself when createFile returns null.
        return sddd != null?sddd:dds;
    }

    /**
     * Walks up the parents and prepends each name, leaving out the top entry's own name. Root
     * "Download" under the top gives "/Download", and the top entry itself gives "/".
     */
    private String restoreCurrentPath(DocumentFile dds) {
        StringBuilder builder = new StringBuilder();
        while (dds.getParentFile() != null) {
            if (builder.length() > 0) {
                builder.insert(0, pathSplitter);
            }
            builder.insert(0, dds.getName());
            dds = dds.getParentFile();
        }
        builder.insert(0, pathSplitter);
        return builder.toString();
    }

    @Override
    public void start() {
        mIsSuspended = false;
        writePartsToFile();
    }

    /**
     * Writes parts in a loop until the queue is empty or the last part is written. An empty queue
     * before end of file leaves the transfer flagged as waiting for the reader and not writing.
     */
    private void writePartsToFile() {
        while (writeNextPart()) {
            // keep draining the queue
        }
    }

    /**
     * Returns true only after writing a part that is not the last one. It returns false after the
     * last part, after an I/O error, and when the queue is empty.
     */
    private boolean writeNextPart() {
        // poll can still return null after a non-zero size, and that case is handled the same way
        // as an empty queue.
        if (0 != mSftpFileTransfer.getPartsQueue().size()) {
            FilePart part = mSftpFileTransfer.getPartsQueue().poll();
            if (part != null) {
                try {
                    final byte[] bytes = part.getData();
                    mFileOutputStream.write(bytes);
                    // Progress grows by the byte count of each written part.
                    mSftpFileTransfer.setTransferProgress(bytes.length);
                    if (part.isLastPart()) {
                        mFileOutputStream.close();
                        mWriteCallback.onSuccess();
                    } else {
                        return true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a write error the stream is closed and error 2 is reported.
                    closeOutputStream();
                    mWriteCallback.onError(2);
                }
            } else {
                if (mSftpFileTransfer.isEndOfFile()) {
                    mWriteCallback.onSuccess();
                } else {
                    // Flags the transfer so the reader side knows this writer stopped on an empty
                    // queue.
                    mSftpFileTransfer.setWaitingOfReader(true);
                    mSftpFileTransfer.setWriting(false);
                }
            }
        } else {
            if (mSftpFileTransfer.isEndOfFile()) {
                mWriteCallback.onSuccess();
            } else {
                mSftpFileTransfer.setWaitingOfReader(true);
                mSftpFileTransfer.setWriting(false);
            }
        }
        return false;
    }

    @Override
    public void close() {
        // onClose is reported on every close, including after onSuccess.
        closeOutputStream();
        mWriteCallback.onClose();
    }

    private void closeOutputStream() {
        if (mFileOutputStream != null) {
            try {
                mFileOutputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void dispose() {

    }

    @Override
    public void suspend() {
        mIsSuspended = true;
    }

    /**
     * URI of the created file, or of the directory when creation returned null.
     */
    public Uri getTransferFileUri() {
        return transferFileUri;
    }
}
