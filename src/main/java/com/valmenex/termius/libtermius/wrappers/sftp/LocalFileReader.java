/*
 * Streams a file from a DocumentFile tree to an IReadFileCallback in parts of up to 64 KB on a
 * background thread. The constructor resolves the path under the root and opens the input stream
 * through the content resolver. start sets Run and starts the thread once; suspend sets Pause,
 * which makes the thread wait on the condition; close sets Close, after which the thread leaves
 * its loop and closes the stream. The state field is shared between callers and the thread, and it
 * is written only under the lock, with a signal to wake the waiting thread.
 */
package com.valmenex.termius.libtermius.wrappers.sftp;

import android.text.TextUtils;

import com.valmenex.termius.libtermius.sftp.FilePart;
import com.valmenex.termius.libtermius.sftp.IFileStreamController;
import com.valmenex.termius.libtermius.sftp.IReadFileCallback;
import com.server.auditor.ssh.client.app.ServiceLocator;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import logging.Logger;
import androidx.documentfile.provider.DocumentFile;

public class LocalFileReader implements IFileStreamController {

    private static final String pathSplitter = "/";
    private final int PART_SIZE = 65536; //64kb
    private InputStream mFileInputStream;

    /**
     * Starts paused: no part is read until start sets Run.
     */
    private State state = State.Pause;

    private Lock lock = new ReentrantLock();

    private Condition condition = lock.newCondition();

    private IReadFileCallback mReadCallback;

    private DocumentFile root;

    private Thread readThread;

    public LocalFileReader(DocumentFile root, String path, IReadFileCallback readFileCallback) {
        this.mReadCallback = readFileCallback;
        this.root = root;

        // The resolved entry may be an ancestor directory when path components are not found.
        DocumentFile fileByPath = prepareDocumentFileFromPath(path);
        try {
            if (fileByPath.exists()) {
                mFileInputStream = ServiceLocator.getInstance().getContentResolver().openInputStream(fileByPath.getUri());
            } else {
                // Error 3 is reported when the resolved entry does not exist; the stream stays
                // null in that case.
                readFileCallback.onError(3);
            }
        } catch (IOException e) {
            // Error 2 is reported when opening the stream throws.
            readFileCallback.onError(2);
        }
    }

    @Override
    public void close() {
        changeState(State.Close);
        if (readThread == null) {
            // No thread was started, so nothing else will close the stream.
            closeStream();
        }
        // onSuccess is reported on every close, whether or not the last part was delivered.
        mReadCallback.onSuccess();
    }

    private void closeStream() {
        if (mFileInputStream != null) {
            try {
                mFileInputStream.close();
            } catch (IOException e) {
                Logger.INSTANCE.logException(e);
            }
        }
    }

    @Override
    public void start() {
        changeState(State.Run);
        maybeStartThread();
    }

    private void changeState(State state) {
        try {
            lock.lock();
            this.state = state;
            // Wakes the reader thread if it is waiting in await, so it re-checks the new state.
            condition.signal();
        } finally {
            lock.unlock();
        }
    }

    private boolean isClosed() {
        return state == State.Close;
    }

    private void maybeStartThread() {
        // The thread is created only once; a later start after suspend only switches the state
        // back to Run.
        if (readThread == null) {
            readThread = new LocalFileReaderThread();
            readThread.start();
        }
    }

    private boolean shouldWait() {
        return state == State.Pause;
    }

    @Override
    public void dispose() {

    }

    @Override
    public void suspend() {
        changeState(State.Pause);
    }

    public enum State {
        Run, Pause, Close,
    }

    private class LocalFileReaderThread extends Thread {
        @Override
        public void run() {
            try {
                // The lock is held while the state is checked and released inside await and while
                // a part is read and delivered, so changeState from another thread does not block.
                lock.lock();
                while (!isClosed()) {
                    if (shouldWait()) {
                        // await releases the lock while waiting and reacquires it before the loop
                        // re-checks the state.
                        condition.await();
                    } else {
                        FilePart part;
                        lock.unlock();
                        try {
                            part = readFilePart();
                            mReadCallback.onFilePart(part);
                        } finally {
                            lock.lock();
                        }
                        // Checked after the lock is taken again, so the last part ends the loop
                        // even while the state is still Run.
                        if (part.isLastPart()) {
                            break;
                        }
                    }
                }
            } catch (IOException | InterruptedException e) {
                Logger.INSTANCE.logException(e);
            } finally {
                // Unlocks first; the thread then closes the stream on every exit, normal or
                // exceptional.
                lock.unlock();
                closeStream();
            }
        }
    }

    /**
     * Reads up to 65536 bytes and returns a part holding only the bytes actually read. The end of
     * the stream gives an empty last part.
     */
    private FilePart readFilePart() throws IOException {
        byte[] buffer = new byte[PART_SIZE];
        // A read can return fewer bytes than the buffer: a 100000-byte file gives parts of 65536
        // and 34464 bytes, then an empty last part once read returns -1.
        int read = mFileInputStream.read(buffer);
        if (read == -1) {
            return new FilePart(new byte[0], true);
        }
        return new FilePart(Arrays.copyOf(buffer, read), false);
    }

    private DocumentFile prepareDocumentFileFromPath(String path) {
        // Empty components from a leading, trailing or doubled slash are skipped by the isEmpty
        // check below.
        String[] components = path.split(pathSplitter);
        DocumentFile dds = root;
        for (String component : components) {
            if (!TextUtils.isEmpty(component)) {
                DocumentFile postDirectory = null;
                // Linear scan of the directory; the first child whose name equals the component
                // wins.
                for (DocumentFile documentFile : dds.listFiles()) {
                    String name = documentFile.getName();
                    if (name != null && name.equals(component)) {
                        postDirectory = documentFile;
                        break;
                    }
                }
                // A component that is not found is skipped and the walk continues from the same
                // directory, so for "/a/b.txt" with no "a" under the root, "b.txt" is looked up in
                // the root itself.
                if (postDirectory != null) {
                    dds = postDirectory;
                }
            }
        }
        return dds;
    }
}
