package com.server.auditor.ssh.client.keymanager;

import com.valmenex.termius.libtermius.wrappers.ConnectionTestState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.valmenex.termius.libtermius.wrappers.SessionStorageService;

import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.keyprovider.KeyPairProvider;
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

import java.security.KeyPair;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.dalvorio.HostListFragment;
import crypto.KeyType;

/** A stored key is installed on a host picked in the key's export screen: the host runs the install command. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TermiusApplication.class)
public class KeyInstallTest {
    private SshServer server;

    @After
    public void tearDown() throws Exception {
        ConnectionTestState.end();
        if (server != null) server.stop(true);
    }

    @Test
    public void keyIsAppendedToAuthorizedKeysOfPickedHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SessionStorageService.class),
                Robolectric.setupService(SessionStorageService.class).onBind(null));
        SessionManager.getInstance().bindService(app);
        List<String> commands = new CopyOnWriteArrayList<>();
        KeyPair hostKey = KeyUtils.generateKeyPair("ecdsa-sha2-nistp256", 256);
        server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        server.setPort(0);
        server.setKeyPairProvider(KeyPairProvider.wrap(hostKey));
        server.setPasswordAuthenticator((user, password, session) -> "secret".equals(password));
        server.setCommandFactory((channel, command) -> {
            commands.add(command);
            return new Command() {
                private org.apache.sshd.server.ExitCallback exit;
                @Override public void setExitCallback(org.apache.sshd.server.ExitCallback callback) { exit = callback; }
                @Override public void setInputStream(java.io.InputStream in) { }
                @Override public void setOutputStream(java.io.OutputStream out) { }
                @Override public void setErrorStream(java.io.OutputStream err) { }
                @Override public void start(org.apache.sshd.server.channel.ChannelSession c, org.apache.sshd.server.Environment env) { exit.onExit(0); }
                @Override public void destroy(org.apache.sshd.server.channel.ChannelSession c) { }
            };
        });
        server.start();
        ServiceLocator locator = ServiceLocator.getInstance();
        locator.getKnownHostsDb().add(new KnownHostsDBModel("[127.0.0.1]:" + server.getPort(),
                PublicKeyEntry.toString(hostKey.getPublic())));
        SshRemoteConfigDBModel config = new SshRemoteConfigDBModel();
        config.setPort(server.getPort());
        long configId = locator.getSshConfigDb().add(config);
        long identityId = locator.getIdentityDb().add(new IdentityDBModel("user", "secret", "", false));
        locator.getSshConfigIdentityDb().add(new SshConfigIdentityDBModel(configId, identityId));
        HostDBModel host = new HostDBModel("box", "127.0.0.1");
        host.setSshConfigId(configId);
        locator.getHostsDb().add(host);
        assertTrue(new KeyGenerator("laptop", "", 0, KeyType.ED25519, 0, true).generate());
        SshKeyDBModel key = locator.getSshKeyDb().getItemListWhichNotDeleted().get(0);

        SshKeyExpActivity screen = Robolectric.buildActivity(SshKeyExpActivity.class,
                new Intent(app, SshKeyExpActivity.class).putExtra("ssh_key_extra", key)).setup().get();
        screen.findViewById(R.id.host_picker_root).performClick();
        idle();
        HostListFragment hosts = (HostListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.full_content_frame);
        hosts.onItemClick(1, (checked, id) -> { });
        idle();
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.export));

        String publicKey = key.getPublicKey().trim();
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            idle();
            Thread.sleep(100);
        }
        assertTrue(screen.isFinishing());
        assertTrue(commands.toString(), commands.stream().anyMatch(c -> c.contains("authorized_keys")
                && c.contains(publicKey.split(" ")[1])));
    }

    @Test
    public void pickedKeyFileIsImported() throws Exception {
        assertTrue(new KeyGenerator("laptop", "", 0, KeyType.ED25519, 0, true).generate());
        SshKeyDBModel generated = ServiceLocator.getInstance().getSshKeyDb().getItemListWhichNotDeleted().get(0);
        java.io.File file = java.io.File.createTempFile("id_ed25519", "");
        java.nio.file.Files.write(file.toPath(), generated.getPrivateKey().getBytes(java.nio.charset.StandardCharsets.UTF_8));

        Application app = RuntimeEnvironment.getApplication();
        SshKeyChooserActivity chooser = Robolectric.buildActivity(SshKeyChooserActivity.class,
                new Intent(app, SshKeyChooserActivity.class).setAction(Intent.ACTION_MAIN)).setup().get();
        Intent picker = shadowOf(chooser).getNextStartedActivityForResult().intent;
        shadowOf(chooser).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));

        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        SshKeyDBModel imported = shadowOf(chooser).getResultIntent().getParcelableExtra("ssh_key_extra");
        assertEquals(generated.getPrivateKey().trim(), imported.getPrivateKey().trim());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
