package com.valmenex.termius.libtermius;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.valmenex.termius.libtermius.sftp.DirEntry;
import com.valmenex.termius.libtermius.sftp.FilePart;
import com.valmenex.termius.libtermius.sftp.IFileStreamController;
import com.valmenex.termius.libtermius.sftp.IListDirCallback;
import com.valmenex.termius.libtermius.sftp.IReadFileCallback;
import com.valmenex.termius.libtermius.sftp.IWriteFileCallback;
import com.valmenex.termius.libtermius.sftp.Sftp;
import com.valmenex.termius.libtermius.wrappers.options.KeygenOptions;

import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.common.keyprovider.KeyPairProvider;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.server.forward.AcceptAllForwardingFilter;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The binding stand-in against an SSH server on 127.0.0.1, used the way the app's wrappers use it. */
public class SshClientTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<SshServer> servers = new ArrayList<>();
    private final List<SshClient> clients = new ArrayList<>();
    private KeyPair hostKey;
    private PublicKey userKey;

    @Before
    public void setUp() throws Exception {
        hostKey = KeyUtils.generateKeyPair("ecdsa-sha2-nistp256", 256);
    }

    @After
    public void tearDown() throws Exception {
        for (SshClient c : clients) c.dispose();
        for (SshServer s : servers) s.stop(true);
    }

    @Test
    public void passwordLoginRunsCommandInShell() throws Exception {
        SshServer server = startServer(hostKey);
        Options o = connect(server.getPort(), "secret");
        assertEquals("connect", o.events.poll(10, TimeUnit.SECONDS));

        Shell shell = new Shell();
        o.client.shell(shell);
        SshClient.IRemoteTerminal terminal = shell.opened.get(10, TimeUnit.SECONDS);
        terminal.write("echo hello\n".getBytes(StandardCharsets.UTF_8));
        assertTrue(shell.waitFor("out:echo hello"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        SshServer server = startServer(hostKey);
        Options o = connect(server.getPort(), "wrong");
        assertEquals("error " + SshClient.ERROR_AUTH, o.events.poll(20, TimeUnit.SECONDS));
    }

    @Test
    public void disconnectClosesTheSession() throws Exception {
        SshServer server = startServer(hostKey);
        Options o = connect(server.getPort(), "secret");
        assertEquals("connect", o.events.poll(10, TimeUnit.SECONDS));
        assertEquals(1, server.getActiveSessions().size());

        o.client.close(0);
        assertEquals("disconnect", o.events.poll(10, TimeUnit.SECONDS));
        for (int i = 0; i < 50 && !server.getActiveSessions().isEmpty(); i++) Thread.sleep(100);
        assertTrue(server.getActiveSessions().isEmpty());
    }

    @Test
    public void keyGeneratedByKeygenIsAcceptedByTheServer() throws Exception {
        KeygenOptions keygen = new KeygenOptions();
        keygen.setIncludePublicKey(true);
        keygen.setKeyType(KeygenOptions.KEY_TYPE_ED25519);
        SshKey key = Keygen.generateSshKey(keygen);
        assertEquals(SshKey.TYPE_ED25519, key.getType());
        userKey = PublicKeyEntry.parsePublicKeyEntry(key.getPublicKey()).resolvePublicKey(null, null, null);

        SshServer server = startServer(hostKey);
        Options o = new Options(server.getPort(), null);
        o.privateKey = key.getPrivateKey();
        start(o);
        assertEquals("connect", o.events.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void connectByEncryptedKey() throws Exception {
        KeygenOptions keygen = new KeygenOptions();
        keygen.setIncludePublicKey(true);
        keygen.setKeyType(KeygenOptions.KEY_TYPE_ECDSA);
        keygen.setCurve("nistp384");
        SshKey plain = Keygen.generateSshKey(keygen);
        SshKey key = Keygen.resetPrivateKeyPassword(plain.getPrivateKey(), null, "pass phrase");
        assertTrue(Keygen.checkPrivateKeyEncrypted(key.getPrivateKey()));
        assertFalse(Keygen.checkPrivateKeyEncryptedWithPassword(key.getPrivateKey(), "wrong"));
        assertEquals(plain.getPublicKey(), Keygen.generatePublicFromPrivate(key.getPrivateKey(), "pass phrase"));
        userKey = PublicKeyEntry.parsePublicKeyEntry(plain.getPublicKey()).resolvePublicKey(null, null, null);

        SshServer server = startServer(hostKey);
        Options o = new Options(server.getPort(), null);
        o.privateKey = key.getPrivateKey();
        o.passphrase = "pass phrase";
        start(o);
        assertEquals("connect", o.events.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void changedHostKeyIsReportedThroughKnownHosts() throws Exception {
        SshServer server = startServer(hostKey);
        String otherKey = PublicKeyEntry.toString(KeyUtils.generateKeyPair("ecdsa-sha2-nistp256", 256).getPublic());
        Options o = new Options(server.getPort(), "secret");
        o.knownHosts = new String[]{"[127.0.0.1]:" + server.getPort() + " " + otherKey};
        start(o);

        KnownhostsRequest request = o.hostKeys.poll(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals(KnownhostsRequest.CHECK_MISMATCH, request.getCheckResult());
        assertEquals(PublicKeyEntry.toString(hostKey.getPublic()), request.getPublicKey());
        request.cancel();
        assertEquals("error " + SshClient.ERROR_HOST_KEY, o.events.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void execRunsSnippetOnHost() throws Exception {
        SshServer server = startServer(hostKey);
        Options o = connect(server.getPort(), "secret");
        assertEquals("connect", o.events.poll(10, TimeUnit.SECONDS));

        CompletableFuture<String> output = new CompletableFuture<>();
        o.client.exec(new SshClient.IExecOptions() {
            @Override
            public String getCommand() {
                return "echo snippet ran";
            }

            @Override
            public void onExecData(int type, char[] data) {
                output.complete(new String(data));
            }

            @Override
            public void onError(int type, int code, String message) {
                output.completeExceptionally(new AssertionError(message));
            }
        });
        assertEquals("snippet ran\n", output.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void sftpListsUploadsAndDownloads() throws Exception {
        SshServer server = startServer(hostKey);
        Options o = connect(server.getPort(), "secret");
        assertEquals("connect", o.events.poll(10, TimeUnit.SECONDS));
        CompletableFuture<Sftp> ready = new CompletableFuture<>();
        o.client.sftp(new SshClient.ISftpOptions() {
            @Override
            public void onSftpReady(Sftp sftp) {
                ready.complete(sftp);
            }

            @Override
            public void onError(int type, int code, String message) {
                ready.completeExceptionally(new AssertionError(message));
            }
        });
        Sftp sftp = ready.get(10, TimeUnit.SECONDS);

        byte[] bytes = new byte[100_000];
        new Random(1).nextBytes(bytes);
        BlockingQueue<FilePart> parts = new LinkedBlockingQueue<>();
        for (int i = 0; i < bytes.length; i += 40_000) {
            parts.add(new FilePart(java.util.Arrays.copyOfRange(bytes, i, Math.min(bytes.length, i + 40_000)), false));
        }
        parts.add(new FilePart(new byte[0], true));
        CompletableFuture<Boolean> written = new CompletableFuture<>();
        IFileStreamController writer = sftp.getFileWriter("/up.bin", 0644, new IWriteFileCallback() {
            @Override
            public FilePart onNextPart() {
                return parts.poll();
            }

            @Override
            public void onFilePartDone() {
            }

            @Override
            public void onSuccess() {
                written.complete(true);
            }

            @Override
            public void onError(int errorCode) {
                written.completeExceptionally(new AssertionError("write error " + errorCode));
            }

            @Override
            public void onClose() {
            }
        });
        writer.start();
        assertTrue(written.get(10, TimeUnit.SECONDS));
        assertArrayEquals(bytes, Files.readAllBytes(tmp.getRoot().toPath().resolve("up.bin")));

        CompletableFuture<DirEntry[]> listing = new CompletableFuture<>();
        sftp.listDir("/", new IListDirCallback() {
            @Override
            public void onSuccess(DirEntry[] entries) {
                listing.complete(entries);
            }

            @Override
            public void onError(int errorCode) {
                listing.completeExceptionally(new AssertionError("ls error " + errorCode));
            }
        });
        boolean found = false;
        for (DirEntry e : listing.get(10, TimeUnit.SECONDS)) {
            if (e.getName().equals("up.bin")) {
                found = true;
                assertEquals(bytes.length, e.getAttributes().getSize());
            }
        }
        assertTrue(found);

        ByteArrayOutputStream downloaded = new ByteArrayOutputStream();
        CompletableFuture<Boolean> read = new CompletableFuture<>();
        sftp.getFileReader("/up.bin", new IReadFileCallback() {
            @Override
            public void onFilePart(FilePart part) {
                downloaded.write(part.getData(), 0, part.getData().length);
            }

            @Override
            public void onSuccess() {
                read.complete(true);
            }

            @Override
            public void onError(int errorCode) {
                read.completeExceptionally(new AssertionError("read error " + errorCode));
            }

            @Override
            public void onClose() {
            }
        }).start();
        assertTrue(read.get(10, TimeUnit.SECONDS));
        assertArrayEquals(bytes, downloaded.toByteArray());
    }

    @Test
    public void localPortForwardCarriesBytes() throws Exception {
        SshServer server = startServer(hostKey);
        try (ServerSocket echo = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            Thread echoThread = new Thread(() -> {
                try (Socket s = echo.accept()) {
                    InputStream in = s.getInputStream();
                    OutputStream out = s.getOutputStream();
                    byte[] b = new byte[1024];
                    int n;
                    while ((n = in.read(b)) > 0) out.write(b, 0, n);
                } catch (Exception ignored) {
                    // the test ends the connection
                }
            });
            echoThread.start();
            Options o = connect(server.getPort(), "secret");
            assertEquals("connect", o.events.poll(10, TimeUnit.SECONDS));
            int port = forwardLocal(o.client, echo.getLocalPort());

            try (Socket s = new Socket("127.0.0.1", port)) {
                s.getOutputStream().write("ping".getBytes(StandardCharsets.UTF_8));
                byte[] b = new byte[4];
                int got = 0;
                while (got < 4) got += s.getInputStream().read(b, got, 4 - got);
                assertEquals("ping", new String(b, StandardCharsets.UTF_8));
            }
        }
    }

    @Test
    public void jumpHostChainReachesSecondHost() throws Exception {
        SshServer jump = startServer(hostKey);
        KeyPair secondKey = KeyUtils.generateKeyPair("ecdsa-sha2-nistp256", 256);
        SshServer target = startServer(secondKey);
        Options first = connect(jump.getPort(), "secret");
        assertEquals("connect", first.events.poll(10, TimeUnit.SECONDS));
        int port = forwardLocal(first.client, target.getPort());

        // the second hop goes to the forwarded port; its host key is checked under the target's own name
        Options second = new Options(port, "secret");
        second.alias = new KnownhostAlias("127.0.0.1", String.valueOf(target.getPort()));
        second.knownHosts = new String[]{"[127.0.0.1]:" + target.getPort() + " " + PublicKeyEntry.toString(secondKey.getPublic())};
        start(second);
        assertEquals("connect", second.events.poll(10, TimeUnit.SECONDS));
        assertTrue(second.hostKeys.isEmpty());
        assertEquals(2, target.getActiveSessions().size() + jump.getActiveSessions().size());
    }

    private int forwardLocal(SshClient client, int targetPort) throws Exception {
        CompletableFuture<Integer> bound = new CompletableFuture<>();
        client.portForwarding(SshClient.PORT_FORWARDING_LOCAL, new SshClient.IPortForwardingOptions() {
            @Override
            public String getBindAddress() {
                return "127.0.0.1";
            }

            @Override
            public int getBindPort() {
                return 0;
            }

            @Override
            public String getHost() {
                return "127.0.0.1";
            }

            @Override
            public int getPort() {
                return targetPort;
            }

            @Override
            public void onBound(int boundPort) {
                bound.complete(boundPort);
            }

            @Override
            public void onError(int type, int code, String message) {
                bound.completeExceptionally(new AssertionError(message));
            }
        });
        int port = bound.get(10, TimeUnit.SECONDS);
        assertTrue(port > 0);
        return port;
    }

    private Options connect(int port, String password) {
        Options o = new Options(port, password);
        start(o);
        return o;
    }

    private void start(Options o) {
        o.client = new SshClient();
        clients.add(o.client);
        o.client.connect(o);
    }

    private SshServer startServer(KeyPair key) throws Exception {
        SshServer server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        server.setPort(0);
        server.setKeyPairProvider(KeyPairProvider.wrap(key));
        server.setPasswordAuthenticator((user, password, session) -> "user".equals(user) && "secret".equals(password));
        server.setPublickeyAuthenticator((user, key2, session) -> "user".equals(user) && userKey != null && KeyUtils.compareKeys(userKey, key2));
        server.setShellFactory(channel -> new EchoCommand(null));
        server.setCommandFactory((channel, command) -> new EchoCommand(command));
        server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        server.setFileSystemFactory(new VirtualFileSystemFactory(tmp.getRoot().toPath()));
        server.setForwardingFilter(AcceptAllForwardingFilter.INSTANCE);
        server.start();
        servers.add(server);
        return server;
    }

    /** Shell: answers each line with "out:" + line; exec: "echo X" prints X. */
    private static final class EchoCommand implements Command {
        private final String command;
        private InputStream in;
        private OutputStream out;
        private org.apache.sshd.server.ExitCallback exit;

        EchoCommand(String command) {
            this.command = command;
        }

        @Override
        public void setExitCallback(org.apache.sshd.server.ExitCallback callback) {
            exit = callback;
        }

        @Override
        public void setInputStream(InputStream in) {
            this.in = in;
        }

        @Override
        public void setOutputStream(OutputStream out) {
            this.out = out;
        }

        @Override
        public void setErrorStream(OutputStream err) {
        }

        @Override
        public void start(org.apache.sshd.server.channel.ChannelSession channel, org.apache.sshd.server.Environment env) {
            new Thread(() -> {
                try {
                    if (command != null) {
                        out.write((command.replaceFirst("^echo ", "") + "\n").getBytes(StandardCharsets.UTF_8));
                        out.flush();
                        exit.onExit(0);
                        return;
                    }
                    StringBuilder line = new StringBuilder();
                    int c;
                    while ((c = in.read()) >= 0) {
                        if (c == '\n' || c == '\r') {
                            out.write(("out:" + line + "\r\n").getBytes(StandardCharsets.UTF_8));
                            out.flush();
                            line.setLength(0);
                        } else {
                            line.append((char) c);
                        }
                    }
                    exit.onExit(0);
                } catch (Exception e) {
                    exit.onExit(1);
                }
            }).start();
        }

        @Override
        public void destroy(org.apache.sshd.server.channel.ChannelSession channel) {
        }
    }

    private static final class Shell implements SshClient.IShellOptions {
        final CompletableFuture<SshClient.IRemoteTerminal> opened = new CompletableFuture<>();
        final StringBuffer output = new StringBuffer();

        @Override
        public PtyOptions getPtyOptions() {
            return new PtyOptions("xterm-256color", 80, 24);
        }

        @Override
        public SshClient.IAgentOptions getAgentOptions() {
            return null;
        }

        @Override
        public void onShellOpened(SshClient.IRemoteTerminal terminal) {
            opened.complete(terminal);
        }

        @Override
        public void onShellData(byte[] data, int length) {
            output.append(new String(data, 0, length, StandardCharsets.UTF_8));
        }

        @Override
        public void onShellClosed(int exitCode) {
        }

        boolean waitFor(String text) throws InterruptedException {
            for (int i = 0; i < 100 && output.indexOf(text) < 0; i++) Thread.sleep(100);
            return output.indexOf(text) >= 0;
        }
    }

    /** ISshOptions as the app's SshOptions answers: the stored password once, then the user (here: cancel). */
    private static final class Options implements SshClient.ISshOptions {
        final BlockingQueue<String> events = new LinkedBlockingQueue<>();
        final BlockingQueue<KnownhostsRequest> hostKeys = new LinkedBlockingQueue<>();
        final int port;
        String password;
        String privateKey = "";
        String passphrase = "";
        String[] knownHosts = new String[0];
        KnownhostAlias alias;
        SshClient client;

        Options(int port, String password) {
            this.port = port;
            this.password = password;
        }

        @Override public String getHost() { return "127.0.0.1"; }
        @Override public int getPort() { return port; }
        @Override public String getUsername() { return "user"; }
        @Override public String getPrivateKey() { return privateKey; }
        @Override public String getPassphrase() { return passphrase; }
        @Override public String[] getKnownhosts() { return knownHosts; }
        @Override public KnownhostAlias getKnownhostAlias() { return alias; }
        @Override public ProxyOptions getProxyOptions() { return null; }
        @Override public Map<String, String> getEnvironmentVariables() { return null; }
        @Override public int getKeepaliveInterval() { return 0; }
        @Override public int getKeepaliveWantReply() { return 0; }
        @Override public boolean autoDisconnect() { return true; }
        @Override public boolean enableLogging() { return true; }
        @Override public void onConnect() { events.add("connect"); }
        @Override public void onDisconnect() { events.add("disconnect"); }
        @Override public void onError(int type, int code, String message) { events.add("error " + type); }
        @Override public void onSessionInfo(SshSessionInfo sessionInfo) { }
        @Override public void onKeyInteractive(KeyInteractiveRequest request) { request.cancel(); }
        @Override public void onSignRequest(SignRequest request) { request.cancel(); }
        @Override public void onLogMessage(int level, int severity, String message) { }
        @Override public void onDisconnectMessageReceived(int reasonCode, String description, String language) { }

        @Override
        public void onKnownhostsRequest(KnownhostsRequest request) {
            hostKeys.add(request);
            // a new host is trusted here; the test that checks a changed key answers itself
            if (request.getCheckResult() == KnownhostsRequest.CHECK_NOTFOUND) request.resolve();
        }

        @Override
        public void onKeyboardInteractive(KeyboardInteractiveRequest request) {
            if (password != null && !password.isEmpty()) {
                request.resolve(new String[]{password});
                password = "";
            } else {
                request.cancel();
            }
        }
    }
}
