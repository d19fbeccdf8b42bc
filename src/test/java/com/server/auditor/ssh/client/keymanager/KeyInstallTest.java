/*
 * Robolectric tests of stored SSH keys. One test starts an SSH server through ConnectionTestState
 * that records every exec command and ends each at once with exit 0. It adds a host for that
 * server, generates an ED25519 key, opens the key's export screen, picks the host from the host
 * list and selects export. It then waits for the screen to finish and checks that a recorded
 * command touched authorized_keys with the key's data. The other writes a generated private key to
 * a file and feeds its Uri to the key chooser as a picker result, expecting the same key back.
 * tearDown ends the shared connection state and stops any server.
 */
package com.server.auditor.ssh.client.keymanager;

import com.valmenex.termius.libtermius.wrappers.ConnectionTestState;
import static com.valmenex.termius.libtermius.wrappers.ConnectionTestState.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.command.Command;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.dalvorio.HostListFragment;
import crypto.KeyType;

/** A stored key is installed on a host picked in the key's export screen: the host runs the install command. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TermiusApplication.class)
public class KeyInstallTest {
    /**
     * Held in a field so tearDown can stop it; it stays null in the import test, hence the null
     * check there.
     */
    private SshServer server;

    @After
    public void tearDown() throws Exception {
        ConnectionTestState.end();
        // stop(true) stops the server at once rather than waiting for open sessions.
        if (server != null) server.stop(true);
    }

    @Test
    public void keyIsAppendedToAuthorizedKeysOfPickedHost() throws Exception {
        Application app = ConnectionTestState.bindSessionManager();
        // The server adds commands on its own threads while the test thread reads them, so a
        // copy-on-write list avoids concurrent-modification failures.
        List<String> commands = new CopyOnWriteArrayList<>();
        server = ConnectionTestState.startTrustedServer(s -> s.setCommandFactory((channel, command) -> {
            commands.add(command);
            // The command does no I/O and reports exit code 0 as soon as it starts, so the client
            // sees the install succeed; it relies on the exit callback being set before start.
            return new Command() {
                private org.apache.sshd.server.ExitCallback exit;
                @Override public void setExitCallback(org.apache.sshd.server.ExitCallback callback) { exit = callback; }
                @Override public void setInputStream(java.io.InputStream in) { }
                @Override public void setOutputStream(java.io.OutputStream out) { }
                @Override public void setErrorStream(java.io.OutputStream err) { }
                @Override public void start(org.apache.sshd.server.channel.ChannelSession c, org.apache.sshd.server.Environment env) { exit.onExit(0); }
                @Override public void destroy(org.apache.sshd.server.channel.ChannelSession c) { }
            };
        }));
        ConnectionTestState.addHost("box", server.getPort(), "");
        // generate() returns true on success, and the key is then read back from the database.
        assertTrue(new KeyGenerator("laptop", "", 0, KeyType.ED25519, 0, true).generate());
        SshKeyDBModel key = ServiceLocator.getInstance().getSshKeyDb().getItemListWhichNotDeleted().get(0);

        SshKeyExpActivity screen = Robolectric.buildActivity(SshKeyExpActivity.class,
                new Intent(app, SshKeyExpActivity.class).putExtra("ssh_key_extra", key)).setup().get();
        // Opening the host picker adds the host list fragment; idle() commits it before it is
        // looked up.
        screen.findViewById(R.id.host_picker_root).performClick();
        idle();
        HostListFragment hosts = (HostListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.full_content_frame);
        hosts.onItemClick(1, (checked, id) -> { });
        idle();
        // Selecting export from the menu starts the install on the picked host.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.export));

        // An OpenSSH public key line is "type base64 comment"; element 1 of the split is the
        // base64 key data searched for in the commands.
        String publicKey = key.getPublicKey().trim();
        ConnectionTestState.waitUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
        // The recorded commands form the failure message, so a failing run shows what the server
        // received.
        assertTrue(commands.toString(), commands.stream().anyMatch(c -> c.contains("authorized_keys")
                && c.contains(publicKey.split(" ")[1])));
    }

    @Test
    public void pickedKeyFileIsImported() throws Exception {
        assertTrue(new KeyGenerator("laptop", "", 0, KeyType.ED25519, 0, true).generate());
        SshKeyDBModel generated = ServiceLocator.getInstance().getSshKeyDb().getItemListWhichNotDeleted().get(0);
        java.io.File file = java.io.File.createTempFile("id_ed25519", "");
        // The private key text is written as UTF-8 so the chooser can read it back from the file.
        java.nio.file.Files.write(file.toPath(), generated.getPrivateKey().getBytes(java.nio.charset.StandardCharsets.UTF_8));

        Application app = RuntimeEnvironment.getApplication();
        SshKeyChooserActivity chooser = Robolectric.buildActivity(SshKeyChooserActivity.class,
                new Intent(app, SshKeyChooserActivity.class).setAction(Intent.ACTION_MAIN)).setup().get();
        // On start the chooser launches a picker for a result; that request is taken so it can be
        // answered.
        Intent picker = shadowOf(chooser).getNextStartedActivityForResult().intent;
        // Answers the picker as if the user chose the temp file.
        shadowOf(chooser).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));

        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        SshKeyDBModel imported = shadowOf(chooser).getResultIntent().getParcelableExtra("ssh_key_extra");
        // Both sides are trimmed so differences in trailing whitespace do not fail the comparison.
        assertEquals(generated.getPrivateKey().trim(), imported.getPrivateKey().trim());
    }
}
