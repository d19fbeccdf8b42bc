package com.valmenex.termius.libtermius.wrappers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.server.auditor.ssh.client.app.TermiusApplication;
import android.os.Looper;

import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.valmenex.termius.libtermius.PtyOptions;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;

import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.keyprovider.KeyPairProvider;
import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;

import session.TerminalSession;

/** A password SSH host opened as a terminal session: a typed command's output lands in the session's buffer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TermiusApplication.class)
public class TerminalSessionSshTest {

    @Test
    public void passwordLoginRunsCommandInTerminalSession() throws Exception {
        KeyPair hostKey = KeyUtils.generateKeyPair("ecdsa-sha2-nistp256", 256);
        SshServer server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        server.setPort(0);
        server.setKeyPairProvider(KeyPairProvider.wrap(hostKey));
        server.setPasswordAuthenticator((user, password, s) -> "user".equals(user) && "secret".equals(password));
        server.setShellFactory(channel -> new EchoShell());
        server.start();
        try {
            SshProperties properties = new SshProperties(server.getPort(), null, null, "UTF-8",
                    new Identity("user", "secret", null, false), null, null);
            String knownHost = "[127.0.0.1]:" + server.getPort() + " " + PublicKeyEntry.toString(hostKey.getPublic());
            // the host key is already trusted (the app reads this list from its known-hosts table)
            SshOptions options = new SshOptions(new Host("127.0.0.1", "local", properties), null, 1, true) {
                @Override
                public String[] getKnownhosts() {
                    return new String[]{knownHost};
                }
            };
            ShellTransportCreator creator = new ShellTransportCreator(options);
            creator.setPtyOptions(new PtyOptions("xterm-256color", 80, 24));
            TerminalSession session = new TerminalSession(creator.create(), null);
            session.connect();
            for (int i = 0; i < 100 && !session.isConnected(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            assertTrue(session.isConnected());

            session.write("echo hello\n");
            boolean seen = false;
            for (int i = 0; i < 100 && !seen; i++) {
                seen = session.getBuffer().getScreenText().contains("out:echo hello");
                if (!seen) Thread.sleep(100);
            }
            assertTrue(session.getBuffer().getScreenText(), seen);
            session.disconnect();
        } finally {
            server.stop(true);
        }
    }

    /** Shell that answers each line with "out:" + line. */
    private static final class EchoShell implements Command {
        private InputStream in;
        private OutputStream out;
        private ExitCallback exit;

        @Override public void setExitCallback(ExitCallback callback) { exit = callback; }
        @Override public void setInputStream(InputStream in) { this.in = in; }
        @Override public void setOutputStream(OutputStream out) { this.out = out; }
        @Override public void setErrorStream(OutputStream err) { }
        @Override public void destroy(ChannelSession channel) { }

        @Override
        public void start(ChannelSession channel, Environment env) {
            new Thread(() -> {
                try {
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
    }
}
