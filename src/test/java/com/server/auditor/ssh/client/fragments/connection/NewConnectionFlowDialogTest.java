/*
 * Robolectric tests that run the connection flow screen against a real in-process Apache SSHD
 * server started through ConnectionTestState, with cat as the shell. Each test binds the session
 * manager, starts the server, opens NewConnectionFlowActivity and hands a host to
 * TerminalConnectionManager. It then waits with waitUntil for prompts to appear and, finally, for
 * a connected TerminalSession. Answers are typed into the prompt's views and submitted by clicking
 * its button, in the order the flow asks for them. Each test stops its server in finally, and
 * tearDown then ends the shared ConnectionTestState.
 */
package com.server.auditor.ssh.client.fragments.connection;

import static com.valmenex.termius.libtermius.wrappers.ConnectionTestState.waitUntil;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.valmenex.termius.libtermius.wrappers.ConnectionTestState;
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowActivity;
import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.auth.keyboard.InteractiveChallenge;
import org.apache.sshd.server.auth.keyboard.KeyboardInteractiveAuthenticator;
import org.apache.sshd.server.session.ServerSession;
import org.apache.sshd.server.shell.ProcessShellFactory;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import session.TerminalSession;

/** The connection flow screen over a real SSH login that asks a keyboard-interactive question. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TermiusApplication.class)
public class NewConnectionFlowDialogTest {

    /**
     * Runs after every test, pass or fail, and after the test's own finally block has stopped its
     * server.
     */
    @After
    public void tearDown() {
        ConnectionTestState.end();
    }

    @Test
    public void passwordSavedToHostInPromptIsStoredOnHost() throws Exception {
        ConnectionTestState.bindSessionManager();
        SshServer server = ConnectionTestState.startTrustedServer(s -> s.setShellFactory(new ProcessShellFactory("cat", "cat")));
        try {
            // The host is added through the host manager with the server's port and an identity
            // that has a user name but a null password, so the flow has to ask for the password;
            // the returned id is used later to reload the host and check what was saved.
            long hostId = ServiceLocator.getInstance().getHostManager(ServiceLocator.getInstance().getSyncServiceHelperCache())
                    .addHost(new Host("127.0.0.1", "local", new SshProperties(server.getPort(), null, null, "UTF-8",
                            new Identity("user", null, null, false), null, null)), null, List.of());
            Activity activity = Robolectric.buildActivity(NewConnectionFlowActivity.class).setup().get();
            // The host is reloaded through the repository instead of reusing the object built
            // above, so the session starts from the stored row.
            TerminalConnectionManager.enqueueStartTerminalSession(ServiceLocator.getInstance().getHostDBRepository().getHost(hostId));

            // The boolean from waitUntil is asserted, so a prompt that never appears fails here
            // rather than at a later findViewById.
            assertTrue(waitUntil(() -> activity.findViewById(R.id.save_to_host_switch) != null
                    && activity.findViewById(R.id.save_to_host_switch).isShown()));
            ((EditText) activity.findViewById(R.id.input)).setText("secret");
            ((CompoundButton) activity.findViewById(R.id.save_to_host_switch)).setChecked(true);
            activity.findViewById(R.id.action_button).performClick();
            // All the conditions must hold together: a session exists and is connected, and the
            // host read fresh from the repository now has the typed password while keeping its
            // user name.
            assertTrue(waitUntil(() -> {
                List<Integer> ids = SessionManager.getInstance().getTerminalSessionIds();
                TerminalSession session = ids.isEmpty() ? null : SessionManager.getInstance().getTerminalSession(ids.get(0));
                Host host = ServiceLocator.getInstance().getHostDBRepository().getHost(hostId);
                return session != null && session.isConnected()
                        && "secret".equals(host.getSshProperties().getIdentity().getPassword())
                        && "user".equals(host.getSshProperties().getIdentity().getUsername());
            }));
        } finally {
            server.stop(true);
        }
    }

    @Test
    public void answerTypedInInteractiveStepLogsIn() throws Exception {
        ConnectionTestState.bindSessionManager();
        // The server asks one keyboard-interactive question with echo off, and accepts only a
        // response list holding exactly the expected single code.
        KeyboardInteractiveAuthenticator yubiKey = new KeyboardInteractiveAuthenticator() {
            @Override
            public InteractiveChallenge generateChallenge(ServerSession s, String user, String lang, String sub) {
                InteractiveChallenge challenge = new InteractiveChallenge();
                challenge.addPrompt("YubiKey code: ", false);
                return challenge;
            }

            @Override
            public boolean authenticate(ServerSession s, String user, List<String> responses) {
                return List.of("cccc42").equals(responses);
            }
        };
        SshServer server = ConnectionTestState.startTrustedServer(s -> {
            s.setShellFactory(new ProcessShellFactory("cat", "cat"));
            // With no password authenticator, keyboard-interactive is the server's only way in, so
            // the flow must show the interactive field instead of a password prompt.
            s.setPasswordAuthenticator(null); // the code alone logs in
            s.setKeyboardInteractiveAuthenticator(yubiKey);
        });
        try {
            Activity activity = Robolectric.buildActivity(NewConnectionFlowActivity.class).setup().get();
            // A one-element array lets the callback lambda store the session id, since a captured
            // local int cannot be assigned from inside it.
            int[] id = new int[1];
            // Here the host is built in memory and started directly, with a callback that hands
            // back the session id the wait below looks up.
            TerminalConnectionManager.startTerminalSession(new Host("127.0.0.1", "local", new SshProperties(
                    server.getPort(), null, null, "UTF-8", new Identity("user", "", null, false), null, null)), s -> id[0] = s);

            assertTrue(waitUntil(() -> activity.findViewById(R.id.interactive_input_field) != null));
            ((EditText) activity.findViewById(R.id.interactive_input_field)).setText("cccc42");
            activity.findViewById(R.id.submit_button).performClick();
            assertTrue(waitUntil(() -> {
                TerminalSession session = SessionManager.getInstance().getTerminalSession(id[0]);
                return session != null && session.isConnected();
            }));
        } finally {
            SessionManager.getInstance().disconnectAllSessions();
            server.stop(true);
        }
    }

    /** A host with no settings: SSH chosen on the connection-type prompt, then the user name and password typed, logs in. */
    @Test
    public void userNameTypedAfterChoosingSshLogsIn() throws Exception {
        ConnectionTestState.bindSessionManager();
        SshServer server = ConnectionTestState.startTrustedServer(s -> s.setShellFactory(new ProcessShellFactory("cat", "cat")));
        try {
            // The host row is written straight through the hosts DB with no SSH settings, so the
            // flow must ask for the connection type, user name and password.
            long hostId = ServiceLocator.getInstance().getHostsDb().add(new HostDBModel("local", "127.0.0.1"));
            Activity activity = Robolectric.buildActivity(NewConnectionFlowActivity.class).setup().get();
            TerminalConnectionManager.enqueueStartTerminalSession(ServiceLocator.getInstance().getHostDBRepository().getHost(hostId));

            // The first prompt's text is shown in R.id.message and the later ones in R.id.title;
            // the answer typed to the connection-type prompt is the server's port.
            answer(activity, R.string.connection_flow_ssh_or_telnet, R.id.message, String.valueOf(server.getPort()));
            answer(activity, R.string.connection_flow_username, R.id.title, "user");
            answer(activity, R.string.connection_flow_password, R.id.title, "secret");
            assertTrue(waitUntil(() -> {
                List<Integer> ids = SessionManager.getInstance().getTerminalSessionIds();
                return !ids.isEmpty() && SessionManager.getInstance().getTerminalSession(ids.get(0)).isConnected();
            }));
        } finally {
            server.stop(true);
        }
    }

    /** Waits for the prompt whose text (the view shown) is the string, then types the answer and submits it. */
    private static void answer(Activity activity, int prompt, int shownIn, String text) throws InterruptedException {
        // The prompt's string is also the assertion message, so a timeout names the prompt that
        // never showed; contentEquals compares it with the TextView's CharSequence as it is.
        assertTrue(activity.getString(prompt), waitUntil(() -> activity.findViewById(shownIn) != null
                && activity.getString(prompt).contentEquals(((TextView) activity.findViewById(shownIn)).getText())));
        ((EditText) activity.findViewById(R.id.input)).setText(text);
        activity.findViewById(R.id.action_button).performClick();
    }
}
