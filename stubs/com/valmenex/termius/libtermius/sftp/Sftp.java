// Stand-in for the app's native SSH library binding (not in the tree, not on Maven): the work is handed to Apache MINA SSHD.
package com.valmenex.termius.libtermius.sftp;

import org.apache.sshd.sftp.client.SftpClient;
import org.apache.sshd.sftp.client.SftpClientFactory;
import org.apache.sshd.sftp.common.SftpConstants;
import org.apache.sshd.sftp.common.SftpException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.IntConsumer;

/**
 * The SFTP subsystem of one connection. Requests are answered in order on one thread; file readers and writers
 * run on threads and SFTP channels of their own (an SFTP client takes one sender at a time). Error codes are SFTP
 * status codes.
 */
public class Sftp {
    private static final int PART_SIZE = 32768;

    private final SftpClient client;
    private final ExecutorService requests = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "sftp");
        t.setDaemon(true);
        return t;
    });

    public Sftp(SftpClient client) {
        this.client = client;
    }

    public void listDir(String path, IListDirCallback callback) {
        run(() -> {
            List<DirEntry> entries = new ArrayList<>();
            for (SftpClient.DirEntry e : client.readDir(path)) {
                entries.add(new DirEntry(e.getFilename(), e.getLongFilename(), attributes(e.getAttributes())));
            }
            callback.onSuccess(entries.toArray(new DirEntry[0]));
        }, callback::onError);
    }

    public void stat(String path, IStatCallback callback) {
        run(() -> callback.onSuccess(attributes(client.stat(path))), callback::onError);
    }

    public void realPath(String path, IReadLinkCallback callback) {
        run(() -> callback.onSuccess(client.canonicalPath(path)), callback::onError);
    }

    public void makeDir(String path, int permissions, IGeneralCallback callback) {
        run(() -> {
            client.mkdir(path);
            client.setStat(path, new SftpClient.Attributes().perms(permissions));
            callback.onSuccess();
        }, callback::onError);
    }

    public void removeDir(String path, IGeneralCallback callback) {
        run(() -> {
            client.rmdir(path);
            callback.onSuccess();
        }, callback::onError);
    }

    public void removeFile(String path, IGeneralCallback callback) {
        run(() -> {
            client.remove(path);
            callback.onSuccess();
        }, callback::onError);
    }

    public void rename(String from, String to, IGeneralCallback callback) {
        run(() -> {
            client.rename(from, to);
            callback.onSuccess();
        }, callback::onError);
    }

    public void chmod(String path, int permissions, IGeneralCallback callback) {
        run(() -> {
            client.setStat(path, new SftpClient.Attributes().perms(permissions));
            callback.onSuccess();
        }, callback::onError);
    }

    /** Reads the file in parts once start() is called; the last part is empty and flagged last. */
    public IFileStreamController getFileReader(String path, IReadFileCallback callback) {
        return new FileStream() {
            @Override
            void transfer() throws IOException {
                try (SftpClient own = ownClient(); InputStream in = own.read(path, PART_SIZE)) {
                    byte[] buffer = new byte[PART_SIZE];
                    while (awaitRun(0)) {
                        int n = in.read(buffer);
                        if (n < 0) {
                            callback.onFilePart(new FilePart(new byte[0], true));
                            callback.onSuccess();
                            return;
                        }
                        callback.onFilePart(new FilePart(Arrays.copyOf(buffer, n), false));
                    }
                }
            }

            @Override
            void failed(int code) {
                callback.onError(code);
            }

            @Override
            void closed() {
                callback.onClose();
            }
        };
    }

    /** Writes the parts that the callback hands out, from start() until the last part; then sets the permissions. */
    public IFileStreamController getFileWriter(String path, int permissions, IWriteFileCallback callback) {
        return new FileStream() {
            @Override
            void transfer() throws IOException {
                try (SftpClient own = ownClient(); OutputStream out = own.write(path, PART_SIZE, SftpClient.OpenMode.Write,
                        SftpClient.OpenMode.Create, SftpClient.OpenMode.Truncate)) {
                    // a writer suspended by its own callback asks again after a while, so a start() that came
                    // just before that suspend() is not lost
                    while (awaitRun(200)) {
                        FilePart part = callback.onNextPart();
                        if (part == null) {
                            continue;
                        }
                        if (part.getData().length > 0) {
                            out.write(part.getData());
                        }
                        if (part.isLastPart()) {
                            out.close();
                            if (permissions > 0) {
                                own.setStat(path, new SftpClient.Attributes().perms(permissions));
                            }
                            callback.onSuccess();
                            return;
                        }
                        if (part.getData().length > 0) {
                            callback.onFilePartDone();
                        }
                    }
                }
            }

            @Override
            void failed(int code) {
                callback.onError(code);
            }

            @Override
            void closed() {
                callback.onClose();
            }
        };
    }

    private SftpClient ownClient() throws IOException {
        return SftpClientFactory.instance().createSftpClient(client.getClientSession());
    }

    public void dispose() {
        requests.shutdown();
        try {
            client.close();
        } catch (IOException ignored) {
            // the connection is going away anyway
        }
    }

    private interface Request {
        void run() throws IOException;
    }

    private void run(Request request, IntConsumer onError) {
        try {
            requests.execute(() -> {
                try {
                    request.run();
                } catch (Exception e) {
                    onError.accept(code(e));
                }
            });
        } catch (RejectedExecutionException e) {
            onError.accept(SftpConstants.SSH_FX_NO_CONNECTION); // disposed: the request fails as on a closed connection
        }
    }

    static int code(Exception e) {
        return e instanceof SftpException ? ((SftpException) e).getStatus() : SftpConstants.SSH_FX_FAILURE;
    }

    private static FileAttributes attributes(SftpClient.Attributes a) {
        FileTime mtime = a.getModifyTime();
        return new FileAttributes(a.getSize(), a.getPermissions(), mtime == null ? 0 : mtime.to(TimeUnit.SECONDS));
    }

    /** Run / pause / close state of a reader or writer thread; the thread starts on the first start(). */
    private abstract static class FileStream implements IFileStreamController {
        private boolean running;
        private boolean finished;
        private Thread thread;

        abstract void transfer() throws IOException;

        abstract void failed(int code);

        abstract void closed();

        @Override
        public synchronized void start() {
            running = true;
            notifyAll();
            if (thread == null && !finished) {
                thread = new Thread(this::work, "sftp-file");
                thread.setDaemon(true);
                thread.start();
            }
        }

        @Override
        public synchronized void suspend() {
            running = false;
        }

        @Override
        public void close() {
            boolean notStarted;
            synchronized (this) {
                notStarted = thread == null && !finished;
                finished = true;
                notifyAll();
            }
            if (notStarted) {
                closed();
            }
        }

        @Override
        public void dispose() {
            synchronized (this) {
                finished = true;
                notifyAll();
            }
        }

        /** Waits while suspended (at most waitMs when waitMs > 0); false once closed. */
        synchronized boolean awaitRun(long waitMs) {
            try {
                if (!running && !finished) {
                    wait(waitMs);
                    while (waitMs == 0 && !running && !finished) wait();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                finished = true;
            }
            return !finished;
        }

        private void work() {
            try {
                transfer();
            } catch (Exception e) {
                failed(code(e));
            } finally {
                synchronized (this) {
                    finished = true;
                }
                closed();
            }
        }
    }
}
