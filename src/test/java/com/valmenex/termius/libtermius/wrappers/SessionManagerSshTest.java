package com.valmenex.termius.libtermius.wrappers;

import static com.valmenex.termius.libtermius.wrappers.ConnectionTestState.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.server.auditor.ssh.client.R;

import com.server.auditor.ssh.client.app.AppComponent2;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.keymanager.KeyGenerator;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.properties.LocalProperties;
import com.server.auditor.ssh.client.models.properties.SerialProperties;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.sftp.fragments.SftpTerminalFragment;
import com.server.auditor.ssh.client.ssh.terminal.TerminalActivity;
import com.valmenex.termius.libtermius.sftp.FilePart;
import com.valmenex.termius.libtermius.sftp.IReadFileCallback;
import com.valmenex.termius.libtermius.sftp.IWriteFileCallback;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSession;
import com.valmenex.termius.libtermius.wrappers.sftp.OnLibTermiusSftpSessionActionListener;

import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.common.session.Session;
import org.apache.sshd.common.util.net.SshdSocketAddress;
import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.server.forward.AcceptAllForwardingFilter;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.valmenex.terminal.sessions.common.base.AbstractTerminalSession;
import com.valmenex.terminal.view.TerminalView;

import app.util.HostListSerializer;
import autocomplete.MoveActionCallback;
import completion.CompletionTable;
import filesystem.FileSystemEntry;
import listeners.SessionConnectListener;
import kotlin.Unit;
import connection.ConnectionType;
import crypto.KeyType;
import session.TerminalSession;
import sorting.SortType;

/**
 * Hosts opened the way the screens open them (TerminalConnectionManager, SessionManager and its
 * helpers) against SSH servers on 127.0.0.1; prompts reach the test where the connection screen
 * would show them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TermiusApplication.class)
public class SessionManagerSshTest {
    /**
     * Its root is the root of every server's SFTP file system, so a test writes and checks remote
     * files directly on disk.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each server startServer made; tearDown stops them all at once, after the sessions are ended.
     */
    private final List<SshServer> servers = new ArrayList<>();
    /**
     * Requests in arrival order, as the pending-actions listener records them; prompted scans this
     * from the test thread while new requests may be added.
     */
    private final List<InfoActivityRequest> prompts = new CopyOnWriteArrayList<>();
    /**
     * One "name->port" entry per forwarding request a server accepted; server threads add to it,
     * so it must take concurrent writes.
     */
    private final List<String> tunnels = new CopyOnWriteArrayList<>();
    /**
     * The host key every server started here presents; trust stores its public key against a
     * server's port, except where a test trusts another key on purpose.
     */
    private KeyPair hostKey;
    /**
     * Public key text the servers accept for key login; while it is null, equals(null) is false,
     * so key login fails in every other test.
     */
    private String userKey;
    private SshServer server;
    /**
     * With a count of 0, await returns true at once and passwords are checked without delay; a
     * test may swap in a count of 1 to hold each password check until it counts down.
     */
    private CountDownLatch authGate = new CountDownLatch(0);

    @Before
    public void setUp() throws Exception {
        // Binding comes first, so sessions started later can find the session storage service;
        // idle then runs the main-looper work that binding queued.
        bindSessionManager();
        idle();
        // Replaces the connection screen: each time a request is pending, the request is recorded
        // so tests can find it by action and answer it. The Kotlin function type needs Unit
        // returned.
        AppComponent2.INSTANCE.getPendingActions().setListener(() -> {
            prompts.add(AppComponent2.INSTANCE.getPendingActions().getRequestStatus().getRequest());
            return Unit.INSTANCE;
        });
        hostKey = KeyUtils.generateKeyPair("ecdsa-sha2-nistp256", 256);
        server = startServer("host1");
        trust(server, hostKey);
    }

    @After
    public void tearDown() throws Exception {
        // Disconnect sessions and reset the singletons before the servers go away, so the next
        // test starts with no session, queue entry or listener left over.
        ConnectionTestState.end();
        for (SshServer s : servers) s.stop(true);
    }

    @Test
    public void passwordSessionsGetOwnIdsRunCommandsAndCloseOnDisconnect() throws Exception {
        // Two connects to the same host must yield two separate sessions, each with its own id.
        int first = start(host(server, secret()));
        int second = start(host(server, secret()));
        assertNotEquals(first, second);
        assertTrue(waitUntil(() -> connected(first) && connected(second)));
        assertTrue(SessionManager.getInstance().getTerminalSessionIds().containsAll(List.of(first, second)));

        // The shell replies "host1:echo hello" once it gets the newline, so the reply proves the
        // write reached the remote shell.
        SessionManager.getInstance().getTerminalSession(first).write("echo hello\n");
        assertTrue(waitUntil(() -> screen(first).contains("host1:echo hello")));

        // Disconnecting one session removes only that one; the id list must then hold just the
        // second.
        SessionManager.getInstance().disconnectTerminalSession(first);
        assertTrue(waitUntil(() -> SessionManager.getInstance().getTerminalSession(first) == null));
        assertEquals(List.of(second), SessionManager.getInstance().getTerminalSessionIds());
    }

    @Test
    public void wrongPasswordIsRefusedAndAsksAgain() throws Exception {
        // The server refuses "wrong", and the app must then ask for the password again through an
        // action_prompt_password request instead of failing.
        int id = start(host(server, new Identity("user", "wrong", null, false)));
        assertTrue(waitUntil(() -> prompted("action_prompt_password") != null));
        assertFalse(connected(id));
        // Declining the prompt through its info receiver must end the connect and drop the
        // session.
        prompted("action_prompt_password").getSshOptions().getInfoReceiver()
                .send(SshOptions.RESULT_CODE_DECLINE_CONNECTION, null);
        assertTrue(waitUntil(() -> SessionManager.getInstance().getTerminalSession(id) == null));
    }

    @Test
    public void changedHostKeyIsReportedWithItsFingerprint() throws Exception {
        // moved presents hostKey, but known hosts get a fresh key for its port, so the app sees a
        // changed key and must ask yes/no.
        SshServer moved = startServer("host2");
        trust(moved, KeyUtils.generateKeyPair("ecdsa-sha2-nistp256", 256));
        int id = start(host(moved, secret()));
        assertTrue(waitUntil(() -> prompted("action_prompt_yes_no") != null));
        SshOptions options = prompted("action_prompt_yes_no").getSshOptions();
        // The fingerprint shown must be that of the key the server actually presents, not the one
        // stored.
        assertEquals(KeyUtils.getFingerPrint(hostKey.getPublic()), options.getHostFingerprint());
        assertFalse(connected(id));
    }

    @Test
    public void generatedKeyWithPassphraseLogsIn() throws Exception {
        // A key made by the app and stored with passphrase "pass"; the first stored key is read
        // back to get its public text.
        assertTrue(new KeyGenerator("laptop", "pass", 0, KeyType.ED25519, 0, true).generate());
        SshKeyDBModel key = ServiceLocator.getInstance().getSshKeyDb().getItemListWhichNotDeleted().get(0);
        // The server accepts only this public key; trimming matches the one-line form
        // PublicKeyEntry.toString gives on the server side.
        userKey = key.getPublicKey().trim();
        // No password in the identity, so login must go through the stored key and its passphrase.
        int id = start(host(server, new Identity("user", null, key, false)));
        assertTrue(waitUntil(() -> connected(id)));
    }

    @Test
    public void snippetRunsOnHost() throws Exception {
        Host host = host(server, secret());
        SnippetItem snippet = new SnippetItem("uptime", "uptime", 1);
        snippet.setExecute(true);
        // The snippet is set to run at connect time; whether it goes through the shell or as an
        // exec command, the server answers "host1:uptime".
        host.getSafeSshProperties().setStartupSnippet(snippet);
        host.getSafeSshProperties().setNeedShowTerminal(false);
        int[] id = new int[1];
        // The callback stores the id; waitUntil reads id[0] on every poll, so it works even if the
        // id arrives after the call returns.
        TerminalConnectionManager.startSnippetTerminalSession(host, sessionId -> id[0] = sessionId, true);
        assertTrue(waitUntil(() -> screen(id[0]).contains("host1:uptime")));
    }

    @Test
    public void sftpListsUploadsAndDownloads() throws Exception {
        // Written under the server's root, so it appears as /remote.txt over SFTP.
        Files.write(tmp.getRoot().toPath().resolve("remote.txt"), "from server".getBytes(StandardCharsets.UTF_8));
        boolean[] ready = new boolean[1];
        // Session id 7 is the handle: sftp() looks the session up by the same number.
        SessionManager.getInstance().connectSftpSession(host(server, secret()), 7,
                new SessionConnectListener() {
                    @Override public void onSessionConnected(AbstractTerminalSession session) { ready[0] = true; }
                    @Override public void onSessionDisconnected(AbstractTerminalSession session) { }
                    @Override public void onSessionConnectFailed(int reason) { }
                });
        assertTrue(waitUntil(() -> ready[0]));

        List<String> names = new CopyOnWriteArrayList<>();
        // The proxy listener passes the listing to the lambda; the names list is concurrent
        // because the callback may run off the test thread.
        sftp().listPath(SortType.Abc_show, new ArrayList<>(), "/", listener(entries -> {
            for (FileSystemEntry e : entries) names.add(e.getName());
        }));
        assertTrue(waitUntil(() -> names.contains("remote.txt")));

        // 100,000 bytes, seeded with 1 so every run uploads the same content.
        byte[] upload = new byte[100_000];
        new java.util.Random(1).nextBytes(upload);
        // The data part, then an empty part with the flag set; onNextPart hands them out in order
        // and returns null once both are gone.
        List<FilePart> parts = new ArrayList<>(List.of(new FilePart(upload, false), new FilePart(new byte[0], true)));
        boolean[] written = new boolean[1];
        // 0644 is an octal literal: owner read and write, everyone else read.
        sftp().getFileWriter("/up.bin", 0644, new IWriteFileCallback() {
            @Override public FilePart onNextPart() { return parts.isEmpty() ? null : parts.remove(0); }
            @Override public void onFilePartDone() { }
            @Override public void onSuccess() { written[0] = true; }
            @Override public void onError(int errorCode) { }
            @Override public void onClose() { }
        }).start();
        assertTrue(waitUntil(() -> written[0]));
        // The upload must land byte for byte under the server's root as up.bin.
        assertArrayEquals(upload, Files.readAllBytes(tmp.getRoot().toPath().resolve("up.bin")));

        ByteArrayOutputStream downloaded = new ByteArrayOutputStream();
        boolean[] read = new boolean[1];
        // Parts may arrive in several calls; each is appended in order to rebuild the file.
        sftp().getFileReader("/remote.txt", new IReadFileCallback() {
            @Override public void onFilePart(FilePart part) { downloaded.write(part.getData(), 0, part.getData().length); }
            @Override public void onSuccess() { read[0] = true; }
            @Override public void onError(int errorCode) { }
            @Override public void onClose() { }
        }).start();
        assertTrue(waitUntil(() -> read[0]));
        assertEquals("from server", downloaded.toString());
    }

    @Test
    public void localPortForwardCarriesBytes() throws Exception {
        // Stands in for the forwarding destination; port 0 lets the OS pick a free port.
        try (ServerSocket target = new ServerSocket(0)) {
            int localPort = freePort();
            Host host = host(server, secret());
            SessionManager.getInstance().connectPFSession(host, new RuleDBModel(0, "Local Rule", "127.0.0.1",
                    localPort, "127.0.0.1", target.getLocalPort(), "web"), 3);
            assertTrue(waitUntil(() -> SessionManager.getInstance().getPFSessionById(3) != null
                    && SessionManager.getInstance().getPFSessionById(3).isConnected()));
            // The app's listener on localPort makes the SSH server open a connection to target,
            // which accept returns.
            try (Socket client = new Socket("127.0.0.1", localPort); Socket peer = target.accept()) {
                client.getOutputStream().write("ping".getBytes(StandardCharsets.UTF_8));
                byte[] got = new byte[4];
                // readNBytes blocks until all 4 bytes have come through the tunnel, or the stream
                // ends.
                assertEquals(4, peer.getInputStream().readNBytes(got, 0, 4));
                assertEquals("ping", new String(got, StandardCharsets.UTF_8));
            }
        }
    }

    @Test
    public void jumpHostChainReachesSecondHost() throws Exception {
        // host2 presents the same hostKey; trusting it for host2's port lets the inner hop pass
        // the host-key check.
        SshServer target = startServer("host2");
        trust(target, hostKey);
        // A stored host "jump" pointing at host1's port, with the user/secret identity stored for
        // it.
        long jumpId = addHost("jump", server.getPort(), "jump");
        // Chain row 42 lists the jump host's id; the inner host below refers to the same 42 in its
        // SSH settings.
        ServiceLocator.getInstance().getChainHostsDb().add(new ChainHostsDBModel(42L,
                HostListSerializer.serialize(new ArrayList<>(List.of(jumpId)))));

        Host host = new Host("127.0.0.1", "inner", new SshProperties(target.getPort(), null, null, "UTF-8",
                secret(), 42L, null));
        int id = start(host);
        assertTrue(waitUntil(() -> connected(id)));
        SessionManager.getInstance().getTerminalSession(id).write("hostname\n");
        // "host2:hostname" shows the shell is host2's, reached through the jump.
        assertTrue(waitUntil(() -> screen(id).contains("host2:hostname")));
        // host1's forwarding filter recorded a tunnel to host2's port, which proves the connection
        // went through host1.
        assertTrue(tunnels.contains("host1->" + target.getPort()));
    }

    @Test
    public void connectFromHostsScreenEndsOnTerminalWithOutputAndHistoryRow() throws Exception {
        AppComponent2.INSTANCE.getPendingActions().clearListener(); // the connection screen answers here
        // The hosts screen; the drain loop below discards activities it started while being built,
        // so the next intent checked is the one openConnection starts.
        SshNavigationDrawerActivity main = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup().get();
        idle();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // Holds the server's password check, so the login cannot finish before the connection
        // screen exists to follow it.
        authGate = new CountDownLatch(1); // the login waits until the connection screen is up
        main.openConnection(host(server, secret()));
        Intent flow = shadowOf(main).getNextStartedActivity();
        assertEquals(NewConnectionFlowActivity.class.getName(), flow.getComponent().getClassName());
        // Building the connection screen from the intent, and only then releasing the gate,
        // follows the order the app goes through.
        Robolectric.buildActivity(NewConnectionFlowActivity.class, flow).setup();
        authGate.countDown();

        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the intent that made it true.
        assertTrue(waitUntil(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(TerminalActivity.class.getName(), started[0].getComponent().getClassName());
        // -1 when the extra is missing; the session id comes from the intent the app built.
        int id = started[0].getIntExtra(TerminalActivity.EXTRA_SESSION_ID, -1);
        TerminalActivity terminal = Robolectric.buildActivity(TerminalActivity.class, started[0]).setup().get();
        terminal.getTerminalView().getTerminalSession().write("echo hi\n");
        assertTrue(waitUntil(() -> screen(id).contains("host1:echo hi")));
        // The connect added a row to the last-connections table with the host's address.
        assertEquals("127.0.0.1", ServiceLocator.getInstance().getLastConnectionDb().getFullItemsList().get(0).getHost());

        // The drawer is opened and closed without animation, so no animation is left pending when
        // the History page is chosen.
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout); // drawer → History: the row, under today
        drawer.openDrawer(GravityCompat.START, false);
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.histories_nav_item));
        drawer.closeDrawer(GravityCompat.START, false);
        idle();
        RecyclerView history = main.getSupportFragmentManager().findFragmentById(R.id.content_frame).requireView()
                .findViewById(R.id.recycler_view);
        // Each poll lays the list out at 1080x1920 by hand; it expects two items: a day header and
        // the host's row.
        assertTrue(waitUntil(() -> { // the grid gets its layout manager once the list has a width
            history.measure(0, 0);
            history.layout(0, 0, 1080, 1920);
            return history.getAdapter().getItemCount() == 2 && history.findViewHolderForAdapterPosition(1) != null;
        }));
        assertEquals(main.getString(R.string.relative_day_today), ((TextView) history.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.header_text)).getText().toString());
        // "local" is the alias host() gives every host it builds.
        assertEquals("local", ((TextView) history.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.header_text))
                .getText().toString());
    }

    /** A host with no user name: the connection screen asks for it, then for the password. */
    @Test
    public void userNameAndPasswordTypedInTheConnectionScreenEndOnTerminal() throws Exception {
        AppComponent2.INSTANCE.getPendingActions().clearListener(); // the connection screen answers here
        // The connection screen answers prompts here; the host has no identity, so it must ask for
        // the user name first and then the password.
        SshNavigationDrawerActivity main = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup().get();
        idle();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        main.openConnection(host(server, null));
        NewConnectionFlowActivity flow = Robolectric.buildActivity(NewConnectionFlowActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        EditText input = flow.findViewById(R.id.input);
        TextView title = flow.findViewById(R.id.title);
        // Each pair is the expected prompt title and the text typed in answer; the loop waits for
        // the input box before each answer.
        for (String[] prompt : new String[][]{{flow.getString(R.string.connection_flow_username), "user"},
                {flow.getString(R.string.connection_flow_password), "secret"}}) {
            assertTrue(waitUntil(() -> input.getVisibility() == View.VISIBLE));
            assertEquals(prompt[0], title.getText().toString());
            input.setText(prompt[1]);
            flow.findViewById(R.id.action_button).performClick();
        }

        Intent[] started = new Intent[1];
        // Both answers accepted: the app must go on to open the terminal screen.
        assertTrue(waitUntil(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(TerminalActivity.class.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void connectionTypePromptMakesTheChosenSettingsWithItsPort() throws Exception {
        // No settings at all, so the app must ask which connection type to use.
        int id = start(new Host("127.0.0.1", "bare", (SshProperties) null));
        assertTrue(waitUntil(() -> prompted("action_prompt_connection_type") != null));
        Bundle choice = new Bundle();
        choice.putString(SshOptions.EXTRA_CONNECTION_TYPE, ConnectionType.telnet.name());
        // Telnet to host1's SSH port: the connect only needs a TCP listener to succeed.
        choice.putInt(SshOptions.EXTRA_CONNECTION_PORT, server.getPort()); // any TCP listener takes a telnet session
        prompted("action_prompt_connection_type").getSshOptions().getInfoReceiver()
                .send(SshOptions.RESULT_CODE_CONNECTION_TYPE_SELECTED, choice);
        assertTrue(waitUntil(() -> connected(id)));
    }

    @Test
    public void localShellRunsCommands() throws Exception {
        int id = start(new Host("localhost", "Local", new LocalProperties()));
        assertTrue(waitUntil(() -> connected(id)));
        // In Java the string is `expr 6 \* 7` followed by CR; the backslash keeps the shell from
        // expanding *, and expr prints 42.
        SessionManager.getInstance().getTerminalSession(id).write("expr 6 \\* 7\r"); // Enter
        assertTrue(waitUntil(() -> screen(id).contains("42")));
    }

    @Test
    public void cursorSavedOnTheLastRowIsRestoredInsideAShrunkScreen() throws Exception {
        int id = start(new Host("localhost", "Local", new LocalProperties()));
        assertTrue(waitUntil(() -> connected(id)));
        // The screen starts at 80 columns by 24 rows, so row 24, column 80 is its last cell.
        TerminalSession session = SessionManager.getInstance().getTerminalSession(id);
        // ESC 7 saves the cursor at the last cell of the 80x24 screen
        session.write("printf 'saved\\033[24;80H\\033%s' 7\r");
        assertTrue(waitUntil(() -> screen(id).contains("saved")));
        // the screen gets smaller, e.g. when the keyboard comes up
        session.resize(12, 40, 0, 0);
        // ESC 8 restores the cursor, then a line is printed
        session.write("printf '\\033%s\\r' 8; echo after\r");
        // "after" showing proves that restoring the cursor and printing again went on with the
        // out-of-range saved position.
        assertTrue(waitUntil(() -> screen(id).contains("after")));
    }

    @Test
    public void resizedScreenSendsItsColumnsAndRowsToTheHost() throws Exception {
        int id = start(host(server, secret()));
        // The first echo reply shows the shell has started, so LineShell.env is set before the
        // resize.
        assertTrue(waitUntil(() -> connected(id)));
        SessionManager.getInstance().getTerminalSession(id).write("echo open\n");
        assertTrue(waitUntil(() -> screen(id).contains("host1:echo open")));
        SessionManager.getInstance().getTerminalSession(id).resize(30, 100, 0, 0);
        assertTrue(waitUntil(() -> "100".equals(LineShell.env.getEnv().get(Environment.ENV_COLUMNS))));
        assertEquals("30", LineShell.env.getEnv().get(Environment.ENV_LINES));
    }

    @Test
    public void terminalScreenTabsOpenRenameAndClose() throws Exception {
        int first = start(new Host("localhost", "one", new LocalProperties()));
        int second = start(new Host("localhost", "two", new LocalProperties()));
        assertTrue(waitUntil(() -> connected(first) && connected(second)));
        // The terminal screen opens on the second session, so its tab must be the selected one of
        // two.
        ActivityController<TerminalActivity> controller = Robolectric.buildActivity(TerminalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TerminalActivity.class)
                        .putExtra(TerminalActivity.EXTRA_SESSION_ID, second)).setup();
        TerminalActivity screen = controller.get();
        idle();
        TabLayout tabs = screen.findViewById(R.id.terminal_tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(1, tabs.getSelectedTabPosition());

        // Menu position 0 of the selected tab (the first one here) clones its session; the app
        // starts the terminal screen again with a new intent.
        tabMenu(screen, tabs, 0); // Clone: the new session comes to the screen in its own tab
        Intent[] opened = new Intent[1];
        assertTrue(waitUntil(() -> (opened[0] = shadowOf(screen).getNextStartedActivity()) != null));
        // Delivering the intent to the running screen adds a third tab and selects it.
        controller.newIntent(opened[0]);
        idle();
        assertEquals(3, tabs.getTabCount());
        assertEquals(2, tabs.getSelectedTabPosition());

        // Position 2 of the new tab's menu; the dialog's text field takes the new title.
        tabMenu(screen, tabs, 2); // Change page title
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.text)).setText("web");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("web", ((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tab_label)).getText().toString());

        // Position 3 closes the clone's tab and session; the first two sessions stay, in order.
        tabMenu(screen, tabs, 3); // Close
        assertTrue(waitUntil(() -> tabs.getTabCount() == 2));
        assertEquals(List.of(first, second), SessionManager.getInstance().getTerminalSessionIds());
    }

    @Test
    public void bellInTheOutputVibratesOnTheTerminalScreen() throws Exception {
        int id = start(new Host("localhost", "one", new LocalProperties()));
        assertTrue(waitUntil(() -> connected(id)));
        // The screen must be open for the bell to act on it.
        Robolectric.buildActivity(TerminalActivity.class, new Intent(RuntimeEnvironment.getApplication(), TerminalActivity.class)
                .putExtra(TerminalActivity.EXTRA_SESSION_ID, id)).setup();
        idle();
        // printf turns \a into BEL; the screen must answer it by starting the vibrator.
        SessionManager.getInstance().getTerminalSession(id).write("printf '\\a'\n");
        android.os.Vibrator vibrator = RuntimeEnvironment.getApplication().getSystemService(android.os.Vibrator.class);
        assertTrue(waitUntil(() -> shadowOf(vibrator).isVibrating()));
    }

    @Test
    public void selectAllCopiesALastLineOfOneCharacter() throws Exception {
        int id = start(new Host("localhost", "one", new LocalProperties()));
        assertTrue(waitUntil(() -> connected(id)));
        TerminalActivity screen = Robolectric.buildActivity(TerminalActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TerminalActivity.class).putExtra(TerminalActivity.EXTRA_SESSION_ID, id)).setup().get();
        idle();
        // The session gets "ab", CR LF, then "x", so x sits alone on its own line.
        SessionManager.getInstance().getTerminalSession(id).write("printf 'ab\\r\\nx'\r");
        // Waits until the screen text begins with the two printed lines.
        assertTrue(waitUntil(() -> screen(id).startsWith("ab\nx\n")));
        TerminalView view = screen.getTerminalView(); // a long press on "ab" starts copy mode
        // A down event at the view's top-left inside the padding, which is the first cell of "ab".
        view.startCopyMode(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.getPaddingLeft(), view.getPaddingTop(), 0));
        view.getTerminalSelectionManager().selectAll();
        StringBuilder copied = new StringBuilder();
        view.getTerminalSelectionManager().copySelectedText(copied);
        // Select all then copy must give both lines, the last one only one character long.
        assertEquals("ab\nx", copied.toString());
    }

    private static void tabMenu(TerminalActivity screen, TabLayout tabs, int item) {
        // Always acts on the selected tab: it clicks that tab's option button, which opens the tab
        // controller's popup menu.
        tabs.getTabAt(tabs.getSelectedTabPosition()).getCustomView().findViewById(R.id.tab_option).performClick();
        // The popup is read from a private field; its items are picked by position.
        ListPopupWindow menu = ReflectionHelpers.getField(screen.getTabController(), "menuPopup");
        // The adapter builds the item view at that position and the click runs its action; idle
        // lets the result reach the screen.
        menu.getListView().getAdapter().getView(item, null, menu.getListView()).performClick();
        idle();
    }

    @Test
    public void snippetRunsFromTheSidePanel() throws Exception {
        SnippetDBModel snippet = new SnippetDBModel("answer", "expr 6 \\* 7");
        // An empty script structure means the snippet has no variables to ask for, so a click runs
        // it at once.
        snippet.setScriptStructure("[]"); // no variables
        ServiceLocator.getInstance().getSnippetDb().add(snippet);
        int id = start(new Host("localhost", "one", new LocalProperties()));
        assertTrue(waitUntil(() -> connected(id)));
        TerminalActivity screen = Robolectric.buildActivity(TerminalActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TerminalActivity.class).putExtra(TerminalActivity.EXTRA_SESSION_ID, id)).setup().get();
        idle();
        screen.findViewById(R.id.open_side_panel).performClick();
        RecyclerView[] list = new RecyclerView[1];
        // The list is searched again on each poll, since the side panel's fragment may not exist
        // yet right after the click.
        assertTrue(waitUntil(() -> (list[0] = screen.findViewById(R.id.side_panel_content).findViewById(R.id.recycler_view)) != null
                && list[0].getChildCount() > 0));
        // Clicking the only row sends the snippet to the session, and its output 42 must appear.
        list[0].getChildAt(0).findViewById(R.id.clickable_layout).performClick();
        assertTrue(waitUntil(() -> screen(id).contains("42")));

        // The panel's other page must swap the content for the SFTP file browser.
        screen.findViewById(R.id.open_sftp_panel).performClick(); // the panel's other page: the file browser
        idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.side_panel_content) instanceof SftpTerminalFragment);
    }

    @Test
    public void typedCommandIsSavedOfferedAsSnippetAndSuggestedAgain() throws Exception {
        // Only built for its side effect: completion's sources are set while it starts.
        Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup(); // sets completion's sources
        int id = start(new Host("localhost", "one", new LocalProperties()));
        assertTrue(waitUntil(() -> connected(id)));
        TerminalActivity screen = Robolectric.buildActivity(TerminalActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TerminalActivity.class).putExtra(TerminalActivity.EXTRA_SESSION_ID, id)).setup().get();
        idle();
        TerminalSession session = SessionManager.getInstance().getTerminalSession(id);
        // Keys typed one by one, the way the keyboard sends them, then Enter; the command must be
        // saved to the completion table.
        for (char c : "echo zebra-42".toCharArray()) session.sendChar(c, false, false);
        session.writeChar('\r');
        assertTrue(waitUntil(() -> ServiceLocator.getInstance().getCompletionDb().getItemCount(null) == 1));
        // After Enter, the screen must offer the typed command as a snippet.
        View addToSnippets = screen.findViewById(R.id.add_to_snippets_bar); // the entered command is offered as a snippet
        assertEquals(View.VISIBLE, addToSnippets.getVisibility());
        addToSnippets.performClick();
        assertEquals("echo zebra-42", ServiceLocator.getInstance().getSnippetDb().getItemListWhichNotDeleted().get(0).getExpression());

        // Typing "ec" must bring up the popup, and the saved command must be among its items, read
        // through private fields.
        session.sendChar('e', false, false);
        session.sendChar('c', false, false);
        idle();
        assertTrue(screen.getCompletionPopup().isShowing());
        CompletionTable table = ReflectionHelpers.getField(screen.getCompletionPopup(), "completionTable");
        List<MoveActionCallback> items = ReflectionHelpers.getField(table, "items");
        assertTrue(items.stream().anyMatch(item -> item.toCharSequence().toString().contains("echo zebra-42")));

        screen.findViewById(R.id.open_side_panel).performClick(); // the saved snippet is listed in the side panel
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(waitUntil(() -> (list[0] = screen.findViewById(R.id.side_panel_content).findViewById(R.id.recycler_view)) != null
                && list[0].getChildCount() > 0));
    }

    @Test
    public void moshStartsMoshServerThenReportsTheMissingNativeClient() throws Exception {
        Host host = host(server, secret());
        // The server answers any command starting with "mosh-server" with one fixed reply line;
        // the connect must still end in an action_failed prompt that mentions mosh, with no
        // session left.
        host.getSafeSshProperties().setUseMosh(true);
        int id = start(host);
        assertTrue(waitUntil(() -> prompted("action_failed") != null));
        assertTrue(prompted("action_failed").getMessage().toLowerCase().contains("mosh"));
        assertEquals(null, SessionManager.getInstance().getTerminalSession(id));
    }

    @Test
    public void serialDeviceWithoutASerialInterfaceReportsTheFailure() throws Exception {
        // A device with no configuration, so there is no serial interface to open; the connect
        // must report failure and leave no session.
        int id = start(new Host("FTDI", new SerialProperties(ConnectionTestState.usbDevice("FTDI", false), 9600, 8, 0, 1, 0)));
        assertTrue(waitUntil(() -> prompted("action_failed") != null));
        assertEquals(null, SessionManager.getInstance().getTerminalSession(id));
    }

    // --- test scaffolding -------------------------------------------------------------------

    private interface EntriesListener {
        /**
         * Gets the entries of one finished listing.
         */
        void onEntries(List<FileSystemEntry> entries);
    }

    /**
     * A dynamic proxy implements the whole listener interface; only onLsRequestFinished is
     * forwarded, with its first argument as the entries, and every other call does nothing and
     * returns null.
     */
    private static OnLibTermiusSftpSessionActionListener listener(EntriesListener onLs) {
        return (OnLibTermiusSftpSessionActionListener) java.lang.reflect.Proxy.newProxyInstance(
                SessionManagerSshTest.class.getClassLoader(),
                new Class<?>[]{OnLibTermiusSftpSessionActionListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onLsRequestFinished")) {
                        //noinspection unchecked
                        onLs.onEntries((List<FileSystemEntry>) args[0]);
                    }
                    return null;
                });
    }

    private FileSystemSession sftp() {
        // 7 is the id sftpListsUploadsAndDownloads connects with.
        return SessionManager.getInstance().getLibTermiusSftpSession(7);
    }

    /**
     * Returns 0 if the callback has not run by the time startTerminalSession returns.
     */
    private static int start(Host host) {
        int[] id = new int[1];
        TerminalConnectionManager.startTerminalSession(host, sessionId -> id[0] = sessionId);
        return id[0];
    }

    private static boolean connected(int id) {
        TerminalSession session = SessionManager.getInstance().getTerminalSession(id);
        // false while no session exists under the id, so it can be polled from the moment of
        // starting.
        return session != null && session.isConnected();
    }

    private static String screen(int id) {
        TerminalSession session = SessionManager.getInstance().getTerminalSession(id);
        // "" while no session exists, so contains checks just stay false until output comes.
        return session == null ? "" : session.getBuffer().getScreenText();
    }

    /**
     * The first recorded request with that action, or null; earlier requests win when an action
     * repeats.
     */
    private InfoActivityRequest prompted(String action) {
        for (InfoActivityRequest request : prompts) {
            if (request.getAction().equals(action)) return request;
        }
        return null;
    }

    private static Identity secret() {
        // The pair every server accepts, without a key.
        return new Identity("user", "secret", null, false);
    }

    private static Host host(SshServer server, Identity identity) {
        // Alias "local", the server's port, UTF-8, the given identity, and no chain.
        return new Host("127.0.0.1", "local", new SshProperties(server.getPort(), null, null, "UTF-8", identity, null, null));
    }

    /**
     * The OS picks a free port, which is then released; the port-forward rule binds it afterwards.
     */
    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * false after 10 s without a countdown, or on interrupt, and the password is then refused.
     */
    private boolean gateOpens() {
        try {
            return authGate.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            return false;
        }
    }

    /** Password or key login, a shell answering each line with name + ":" + line, SFTP, forwarding. */
    private SshServer startServer(String name) throws Exception {
        // Replaces the plain password check set by ConnectionTestState with one that waits on
        // authGate first.
        SshServer started = ConnectionTestState.startServer(hostKey, s -> {
            s.setPasswordAuthenticator((user, password, session) -> gateOpens()
                    && "user".equals(user) && "secret".equals(password));
            // Key login succeeds only for the key set in userKey.
            s.setPublickeyAuthenticator((user, key, session) -> PublicKeyEntry.toString(key).equals(userKey));
            s.setShellFactory(channel -> new LineShell(name));
            // Exec requests get one reply line each; an exec of mosh-server gets the fixed reply,
            // and anything else gets name + ":" + command.
            s.setCommandFactory((channel, command) -> new LineShell(name, command.startsWith("mosh-server")
                    ? "MOSH CONNECT 60001 4NeCCgvZFe2RnPgrcU1PQw" : name + ":" + command));
            s.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
            // Each server's SFTP root is the test's temporary folder.
            s.setFileSystemFactory(new VirtualFileSystemFactory(tmp.getRoot().toPath()));
            // Every forwarding request is accepted and recorded by server name and target port,
            // which is how the jump test sees its hop.
            s.setForwardingFilter(new AcceptAllForwardingFilter() {
                @Override
                protected boolean checkAcceptance(String request, Session session, SshdSocketAddress target) {
                    tunnels.add(name + "->" + target.getPort());
                    return true;
                }
            });
        });
        // Recorded so tearDown stops it.
        servers.add(started);
        return started;
    }

    /**
     * A scripted remote side: an interactive shell that echoes lines with the server's name, or an
     * exec command that prints one fixed reply.
     */
    private static final class LineShell implements Command {
        /** The environment of the last shell (not exec) started, where the host keeps the terminal size. */
        static volatile Environment env;
        private final String name;
        /**
         * Null for a shell; set for an exec command.
         */
        private String reply;
        private InputStream in;
        private OutputStream out;
        private ExitCallback exit;

        LineShell(String name) { this.name = name; }
        /** An exec command: prints its one reply line and exits. */
        LineShell(String name, String reply) { this(name); this.reply = reply; }
        /**
         * SSHD sets the callback and streams before start; the stderr stream goes unused.
         */
        @Override public void setExitCallback(ExitCallback callback) { exit = callback; }
        @Override public void setInputStream(InputStream in) { this.in = in; }
        @Override public void setOutputStream(OutputStream out) { this.out = out; }
        @Override public void setErrorStream(OutputStream err) { }
        @Override public void destroy(ChannelSession channel) { }

        /**
         * start returns at once while a new thread serves the channel.
         */
        @Override
        public void start(ChannelSession channel, Environment env) {
            // Only shells record their environment, so a following exec request cannot overwrite
            // it.
            if (reply == null) LineShell.env = env;
            new Thread(() -> {
                try {
                    // Exec: write the reply with CRLF, flush so the client gets it, then exit with
                    // status 0.
                    if (reply != null) {
                        out.write((reply + "\r\n").getBytes(StandardCharsets.UTF_8));
                        out.flush();
                        exit.onExit(0);
                        return;
                    }
                    StringBuilder line = new StringBuilder();
                    // Reads one byte at a time and takes each byte as one char; CR or LF ends a
                    // line, and an empty line (the LF of a CRLF) sends nothing. "echo hello\n"
                    // gives "host1:echo hello\r\n".
                    for (int c; (c = in.read()) >= 0; ) {
                        if (c != '\n' && c != '\r') {
                            line.append((char) c);
                        } else if (line.length() > 0) {
                            out.write((name + ":" + line + "\r\n").getBytes(StandardCharsets.UTF_8));
                            out.flush();
                            line.setLength(0);
                        }
                    }
                    // End of input (the channel closed) ends the shell with status 0.
                    exit.onExit(0);
                } catch (Exception e) {
                    // A failed read or write ends it with status 1.
                    exit.onExit(1);
                }
            }).start();
        }
    }
}
