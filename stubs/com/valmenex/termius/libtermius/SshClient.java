// Stand-in for the app's native SSH library binding (not in the tree, not on Maven): the work is handed to Apache MINA SSHD.
package com.valmenex.termius.libtermius;

import com.valmenex.termius.libtermius.sftp.Sftp;

import org.apache.sshd.client.auth.keyboard.UserInteraction;
import org.apache.sshd.client.channel.ChannelExec;
import org.apache.sshd.client.channel.ChannelShell;
import org.apache.sshd.client.channel.ClientChannelEvent;
import org.apache.sshd.client.session.ClientSession;
import org.apache.sshd.common.AttributeRepository;
import org.apache.sshd.common.channel.PtyChannelConfiguration;
import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.session.Session;
import org.apache.sshd.common.session.SessionListener;
import org.apache.sshd.common.util.net.SshdSocketAddress;
import org.apache.sshd.core.CoreModuleProperties;
import org.apache.sshd.server.forward.AcceptAllForwardingFilter;
import org.apache.sshd.sftp.client.SftpClientFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.PublicKey;
import java.time.Duration;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One SSH connection. connect() and the channel calls return at once; a worker thread does the work and answers
 * through the options objects. Prompts (host key, passwords, keys) block the worker until the app resolves or
 * cancels the request, or until the client is closed.
 */
public class SshClient {
    public static final int ERROR_CONNECT = 1;
    public static final int ERROR_HOST_KEY = 2;
    public static final int ERROR_AUTH = 3;
    public static final int ERROR_CHANNEL = 4;

    public static final int PORT_FORWARDING_LOCAL = 0;
    public static final int PORT_FORWARDING_REMOTE = 1;
    public static final int PORT_FORWARDING_DYNAMIC = 2;

    private static final int LOG_INFO = 0;
    private static final int LOG_ERROR = 2;
    private static final long TIMEOUT_MS = 30_000;
    private static final AttributeRepository.AttributeKey<SshClient> OWNER = new AttributeRepository.AttributeKey<>();
    private static org.apache.sshd.client.SshClient engine;
    private static org.apache.sshd.client.SshClient keyEngine;

    public interface ISshOptions {
        String getHost();
        int getPort();
        String getUsername();
        String getPrivateKey();
        String getPassphrase();
        String[] getKnownhosts();
        KnownhostAlias getKnownhostAlias();
        ProxyOptions getProxyOptions();
        Map<String, String> getEnvironmentVariables();
        int getKeepaliveInterval();
        int getKeepaliveWantReply();
        boolean autoDisconnect();
        boolean enableLogging();
        void onConnect();
        void onDisconnect();
        void onError(int type, int code, String message);
        void onSessionInfo(SshSessionInfo sessionInfo);
        void onKnownhostsRequest(KnownhostsRequest request);
        void onKeyInteractive(KeyInteractiveRequest request);
        void onKeyboardInteractive(KeyboardInteractiveRequest request);
        void onSignRequest(SignRequest request);
        void onLogMessage(int level, int severity, String message);
        void onDisconnectMessageReceived(int reasonCode, String description, String language);
    }

    public interface IAgentOptions {
        boolean isForwardingEnabled();
        SshAgentStorage getAgentStorage();
    }

    public interface IRemoteTerminal {
        void write(byte[] data);
        void resize(int columns, int rows);
    }

    public interface IShellOptions {
        PtyOptions getPtyOptions();
        IAgentOptions getAgentOptions();
        void onShellOpened(IRemoteTerminal terminal);
        void onShellData(byte[] data, int length);
        void onShellClosed(int exitCode);
    }

    public interface IExecOptions {
        String getCommand();
        /** Called once with the whole standard output of the command; type 0. */
        void onExecData(int type, char[] data);
        void onError(int type, int code, String message);
    }

    public interface ISftpOptions {
        void onSftpReady(Sftp sftp);
        void onError(int type, int code, String message);
    }

    public interface IPortForwardingOptions {
        String getBindAddress();
        int getBindPort();
        String getHost();
        int getPort();
        void onBound(int boundPort);
        void onError(int type, int code, String message);
    }

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "ssh-client");
        t.setDaemon(true);
        return t;
    });
    private volatile ISshOptions options;
    private volatile ClientSession session;
    private volatile boolean closing;
    private volatile boolean disposed;
    private volatile boolean hostKeyRejected;
    private final AtomicBoolean disconnectReported = new AtomicBoolean();
    private boolean keyRequested;
    /** The user canceled a prompt: no further method asks again. */
    private volatile boolean authCanceled;

    public void connect(ISshOptions sshOptions) {
        options = sshOptions;
        closing = false;
        submit(() -> doConnect(sshOptions));
    }

    /** Ends the connection; the options get onDisconnect() if it was open. */
    public void close(int reason) {
        closing = true;
        ClientSession s = session;
        if (s != null) {
            s.close(true);
        }
    }

    public void dispose() {
        disposed = true;
        close(0);
        worker.shutdown();
    }

    public void shell(IShellOptions shellOptions) {
        submit(() -> {
            ClientSession s = session;
            try {
                PtyChannelConfiguration pty = new PtyChannelConfiguration();
                PtyOptions p = shellOptions.getPtyOptions();
                if (p != null) {
                    if (p.getTerminalType() != null) pty.setPtyType(p.getTerminalType());
                    if (p.getColumns() > 0) pty.setPtyColumns(p.getColumns());
                    if (p.getRows() > 0) pty.setPtyLines(p.getRows());
                }
                ChannelShell channel = s.createShellChannel(pty, options.getEnvironmentVariables());
                OutputStream out = new OutputStream() {
                    @Override
                    public void write(int b) {
                        shellOptions.onShellData(new byte[]{(byte) b}, 1);
                    }

                    @Override
                    public void write(byte[] b, int off, int len) {
                        shellOptions.onShellData(Arrays.copyOfRange(b, off, off + len), len);
                    }
                };
                channel.setOut(out);
                channel.setErr(out);
                channel.open().verify(TIMEOUT_MS);
                OutputStream in = channel.getInvertedIn();
                channel.addCloseFutureListener(f -> {
                    Integer status = channel.getExitStatus();
                    shellOptions.onShellClosed(status == null ? -1 : status);
                    if (options.autoDisconnect()) {
                        close(0);
                    }
                });
                shellOptions.onShellOpened(new IRemoteTerminal() {
                    @Override
                    public void write(byte[] data) {
                        try {
                            in.write(data);
                            in.flush();
                        } catch (IOException e) {
                            log(LOG_ERROR, "Shell write failed: " + e.getMessage());
                        }
                    }

                    @Override
                    public void resize(int columns, int rows) {
                        try {
                            channel.sendWindowChange(columns, rows);
                        } catch (IOException e) {
                            log(LOG_ERROR, "Terminal resize failed: " + e.getMessage());
                        }
                    }
                });
            } catch (IOException e) {
                log(LOG_ERROR, "Shell failed: " + e.getMessage());
                options.onError(ERROR_CHANNEL, 0, message(e));
            }
        });
    }

    public void exec(IExecOptions execOptions) {
        submit(() -> {
            ClientSession s = session;
            try (ChannelExec channel = s.createExecChannel(execOptions.getCommand())) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ByteArrayOutputStream err = new ByteArrayOutputStream();
                channel.setOut(out);
                channel.setErr(err);
                channel.open().verify(TIMEOUT_MS);
                channel.waitFor(EnumSet.of(ClientChannelEvent.CLOSED), 0L);
                execOptions.onExecData(0, out.toString(StandardCharsets.UTF_8.name()).toCharArray());
            } catch (IOException e) {
                log(LOG_ERROR, "Exec failed: " + e.getMessage());
                execOptions.onError(ERROR_CHANNEL, 0, message(e));
            }
        });
    }

    public void sftp(ISftpOptions sftpOptions) {
        submit(() -> {
            try {
                sftpOptions.onSftpReady(new Sftp(SftpClientFactory.instance().createSftpClient(session)));
            } catch (IOException e) {
                log(LOG_ERROR, "SFTP failed: " + e.getMessage());
                sftpOptions.onError(ERROR_CHANNEL, 0, message(e));
            }
        });
    }

    public void portForwarding(int ruleType, IPortForwardingOptions pf) {
        submit(() -> {
            ClientSession s = session;
            String bind = pf.getBindAddress();
            try {
                SshdSocketAddress bound;
                if (ruleType == PORT_FORWARDING_REMOTE) {
                    bound = s.startRemotePortForwarding(
                            new SshdSocketAddress(isEmpty(bind) ? "localhost" : bind, pf.getBindPort()),
                            new SshdSocketAddress(pf.getHost(), pf.getPort()));
                } else {
                    SshdSocketAddress local = new SshdSocketAddress(isEmpty(bind) ? "127.0.0.1" : bind, pf.getBindPort());
                    bound = ruleType == PORT_FORWARDING_DYNAMIC
                            ? s.startDynamicPortForwarding(local)
                            : s.startLocalPortForwarding(local, new SshdSocketAddress(pf.getHost(), pf.getPort()));
                }
                log(LOG_INFO, "Port forwarding bound to " + bound);
                pf.onBound(bound.getPort());
            } catch (IOException e) {
                log(LOG_ERROR, "Port forwarding failed: " + e.getMessage());
                pf.onError(ERROR_CHANNEL, 0, message(e));
            }
        });
    }

    private void doConnect(ISshOptions o) {
        if (o.getProxyOptions() != null) {
            // the stand-in has no proxy support: going direct would bypass the proxy the user set
            o.onError(ERROR_CONNECT, 0, "Connecting through a proxy is not supported");
            return;
        }
        ClientSession s;
        try {
            log(LOG_INFO, "Connecting to " + o.getHost() + ":" + o.getPort());
            s = engine(!isEmpty(o.getPrivateKey())).connect(o.getUsername(), o.getHost(), o.getPort(), AttributeRepository.ofKeyValuePair(OWNER, this))
                    .verify(TIMEOUT_MS).getSession();
        } catch (IOException | RuntimeException e) {
            log(LOG_ERROR, "Connection failed: " + e.getMessage());
            o.onError(ERROR_CONNECT, 0, message(e));
            return;
        }
        session = s;
        if (closing) {
            s.close(true);
            return;
        }
        if (o.getKeepaliveInterval() > 0) {
            CoreModuleProperties.HEARTBEAT_INTERVAL.set(s, Duration.ofMillis(o.getKeepaliveInterval()));
        }
        boolean hasKey = !isEmpty(o.getPrivateKey());
        if (hasKey) {
            try {
                for (KeyPair keyPair : Keygen.loadKeyPairs(o.getPrivateKey(), o.getPassphrase())) {
                    s.addPublicKeyIdentity(keyPair);
                }
            } catch (Exception e) {
                log(LOG_ERROR, "The private key could not be read: " + e.getMessage());
            }
        }
        keyRequested = hasKey;
        try {
            s.auth().verify(TIMEOUT_MS * 10);
        } catch (IOException | RuntimeException e) {
            s.close(true);
            log(LOG_ERROR, "Authentication failed: " + e.getMessage());
            o.onError(hostKeyRejected ? ERROR_HOST_KEY : (s.isAuthenticated() ? ERROR_CONNECT : ERROR_AUTH), 0, message(e));
            return;
        }
        log(LOG_INFO, "Authenticated as " + o.getUsername());
        s.addCloseFutureListener(f -> {
            if (!disposed && disconnectReported.compareAndSet(false, true)) {
                o.onDisconnect();
            }
        });
        o.onSessionInfo(new SshSessionInfo(s.getServerVersion()));
        o.onConnect();
    }

    private boolean verifyHostKey(PublicKey key) {
        ISshOptions o = options;
        KnownhostAlias alias = o.getKnownhostAlias();
        String host = alias != null ? alias.getHost() : o.getHost();
        String port = alias != null ? alias.getPort() : String.valueOf(o.getPort());
        String keyType = KeyUtils.getKeyType(key);
        String line = PublicKeyEntry.toString(key);
        int check;
        try {
            check = checkKnownHosts(o.getKnownhosts(), host, port, keyType, line);
        } catch (RuntimeException e) {
            check = KnownhostsRequest.CHECK_FAILURE;
        }
        if (check == KnownhostsRequest.CHECK_MATCH) {
            return true;
        }
        KnownhostsRequest request = new KnownhostsRequest(check, keyType, KeyUtils.getFingerPrint(key), line, alias);
        o.onKnownhostsRequest(request);
        boolean accepted = Boolean.TRUE.equals(await(request.answer));
        hostKeyRejected = !accepted;
        log(accepted ? LOG_INFO : LOG_ERROR, accepted ? "Host key accepted" : "Host key rejected");
        return accepted;
    }

    /** known_hosts lines "host1,[host2]:port keytype base64"; a host entry of another key type does not count. */
    static int checkKnownHosts(String[] entries, String host, String port, String keyType, String keyLine) {
        boolean mismatch = false;
        String bracketed = "[" + host + "]:" + port;
        for (String entry : entries == null ? new String[0] : entries) {
            String[] parts = entry.trim().split("\\s+");
            if (parts.length < 3 || parts[0].startsWith("#") || parts[0].startsWith("@")) continue;
            boolean hostMatches = false;
            for (String name : parts[0].split(",")) {
                if (name.equals(bracketed) || ("22".equals(port) && name.equals(host))) hostMatches = true;
            }
            if (!hostMatches || !parts[1].equals(keyType)) continue;
            if ((parts[1] + " " + parts[2]).equals(keyLine)) return KnownhostsRequest.CHECK_MATCH;
            mismatch = true;
        }
        return mismatch ? KnownhostsRequest.CHECK_MISMATCH : KnownhostsRequest.CHECK_NOTFOUND;
    }

    private String[] askKeyboardInteractive(String name, String instruction, String[] prompts, boolean[] echo) {
        if (prompts == null || prompts.length == 0) {
            return new String[0];
        }
        if (authCanceled) {
            return null;
        }
        SshPrompt[] sshPrompts = new SshPrompt[prompts.length];
        for (int i = 0; i < prompts.length; i++) {
            sshPrompts[i] = new SshPrompt(prompts[i], echo != null && i < echo.length && echo[i]);
        }
        KeyboardInteractiveRequest request = new KeyboardInteractiveRequest(name, instruction, sshPrompts);
        options.onKeyboardInteractive(request);
        String[] answers = await(request.answer);
        if (answers == null) {
            authCanceled = true;
            return null;
        }
        String[] all = Arrays.copyOf(answers, prompts.length);
        for (int i = 0; i < all.length; i++) {
            if (all[i] == null) all[i] = "";
        }
        return all;
    }

    private KeyPair askKey() throws Exception {
        if (keyRequested || authCanceled) {
            return null;
        }
        keyRequested = true;
        KeyInteractiveRequest request = new KeyInteractiveRequest();
        options.onKeyInteractive(request);
        String[] key = await(request.answer);
        if (key == null || isEmpty(key[1])) {
            return null;
        }
        for (KeyPair keyPair : Keygen.loadKeyPairs(key[1], key[2])) {
            return keyPair;
        }
        return null;
    }

    /** Waits for the app's answer; null once the client is closed meanwhile. */
    private <T> T await(CompletableFuture<T> answer) {
        while (true) {
            try {
                return answer.get(1, TimeUnit.SECONDS);
            } catch (TimeoutException e) {
                if (closing || disposed) return null;
            } catch (Exception e) {
                return null;
            }
        }
    }

    private void submit(Runnable task) {
        if (!disposed) {
            worker.execute(task);
        }
    }

    private void log(int severity, String message) {
        ISshOptions o = options;
        if (o != null && o.enableLogging()) {
            o.onLogMessage(0, severity, message);
        }
    }

    private static String message(Exception e) {
        return e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static SshClient owner(Session session) {
        AttributeRepository context = session instanceof ClientSession ? ((ClientSession) session).getConnectionContext() : null;
        return context == null ? null : context.getAttribute(OWNER);
    }

    /**
     * The auth order is read when a session is made, so each order has its engine: a connection
     * with a key of its own tries it first; without one, the user is asked for a key only after
     * passwords.
     */
    private static synchronized org.apache.sshd.client.SshClient engine(boolean keyFirst) {
        if ((keyFirst ? keyEngine : engine) == null) {
            org.apache.sshd.client.SshClient engine = org.apache.sshd.client.SshClient.setUpDefaultClient();
            CoreModuleProperties.PREFERRED_AUTHS.set(engine, keyFirst
                    ? "publickey,keyboard-interactive,password" : "keyboard-interactive,password,publickey");
            engine.setForwardingFilter(AcceptAllForwardingFilter.INSTANCE);
            engine.setServerKeyVerifier((session, address, key) -> {
                SshClient owner = owner(session);
                return owner != null && owner.verifyHostKey(key);
            });
            engine.setUserInteraction(new UserInteraction() {
                @Override
                public String[] interactive(ClientSession session, String name, String instruction, String lang,
                                            String[] prompt, boolean[] echo) {
                    SshClient owner = owner(session);
                    return owner == null ? null : owner.askKeyboardInteractive(name, instruction, prompt, echo);
                }

                @Override
                public String getUpdatedPassword(ClientSession session, String prompt, String lang) {
                    return null;
                }

                @Override
                public String resolveAuthPasswordAttempt(ClientSession session) {
                    SshClient owner = owner(session);
                    String[] answer = owner == null ? null
                            : owner.askKeyboardInteractive("", "", new String[]{"Password: "}, new boolean[]{false});
                    return answer == null ? null : answer[0];
                }

                @Override
                public KeyPair resolveAuthPublicKeyIdentityAttempt(ClientSession session) throws Exception {
                    SshClient owner = owner(session);
                    return owner == null ? null : owner.askKey();
                }
            });
            engine.addSessionListener(new SessionListener() {
                @Override
                public void sessionDisconnect(Session session, int reason, String msg, String language, boolean initiator) {
                    SshClient owner = owner(session);
                    if (owner != null && !initiator && owner.options != null) {
                        owner.options.onDisconnectMessageReceived(reason, msg, language);
                    }
                }
            });
            engine.start();
            if (keyFirst) keyEngine = engine; else SshClient.engine = engine;
        }
        return keyFirst ? keyEngine : engine;
    }
}
