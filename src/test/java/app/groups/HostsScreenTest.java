/*
 * Exercises the main hosts list through its own handlers. setUp starts the navigation drawer
 * activity and takes the BaseGroupListFragment in content_frame. Tests call reloadList so the rows
 * show what they just put in the databases, then drive clicks, long clicks and action-mode items
 * against row indexes found by rowOf. Results that arrive later are polled with waitUntil, and
 * posted work is run with idle(). tearDown ends the connection state and stops any SSH server a
 * test started.
 */
package app.groups;

import com.valmenex.termius.libtermius.wrappers.ConnectionTestState;
import static com.valmenex.termius.libtermius.wrappers.ConnectionTestState.idle;
import static com.valmenex.termius.libtermius.wrappers.ConnectionTestState.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.pincode.PinScreenActivity;
import com.server.auditor.ssh.client.pincode.PinScreenViewModel;
import com.valmenex.termius.libtermius.wrappers.SessionManager;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.shell.InteractiveProcessShellFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import com.server.auditor.ssh.client.keymanager.KeyGenerator;
import crypto.KeyType;
import app.tags.BonjourFragment;
import ui.group.EditGroupFragment;

/** The hosts screen's own actions: a tap connects, hosts move into a group or are deleted, a group is edited. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TermiusApplication.class)
public class HostsScreenTest {
    /**
     * The activity built in setUp. Tests read fragments, views and system services through it.
     */
    private SshNavigationDrawerActivity main;
    /**
     * The list fragment in content_frame when setUp finishes. Some tests check that navigation
     * returns to this very instance.
     */
    private BaseGroupListFragment hosts;
    /**
     * Set only by the connection tests, so tearDown stops it only when it is non-null.
     */
    private SshServer server;

    @Before
    public void setUp() {
        ConnectionTestState.bindService();
        main = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup().get();
        idle();
        // The cast assumes the drawer activity opens on the hosts list. Any other start fragment
        // fails here with a ClassCastException.
        hosts = (BaseGroupListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @After
    public void tearDown() throws Exception {
        ConnectionTestState.end();
        // stop(true) shuts the server down at once instead of waiting for open sessions to close.
        if (server != null) server.stop(true);
    }

    /** With no app lock the hosts screen puts a launcher shortcut up for a host; once a PIN is set it takes them down. */
    @Test
    public void launcherShortcutsOnlyWithoutAnAppLock() {
        ServiceLocator.getInstance().getHostsDb().add(new HostDBModel("web", "10.0.0.5"));
        // A second drawer activity is built after the host exists, so its own setup sees that host
        // when it puts shortcuts up. main was created before the host was added.
        ActivityController<SshNavigationDrawerActivity> screen =
                Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup();
        idle();
        ShortcutManager shortcuts = main.getSystemService(ShortcutManager.class);
        assertEquals(1, shortcuts.getDynamicShortcuts().size());

        PinScreenActivity setPin = Robolectric.buildActivity(PinScreenActivity.class,
                new Intent(main, PinScreenActivity.class).setAction(PinScreenViewModel.ACTION_SET_CODE_4)).setup().get();
        // Presses the 1, 2, 3 and 4 buttons in order, two rounds of four. Posted work runs after
        // every press so each digit is handled before the next one.
        for (int i = 0; i < 2; i++) for (int id : new int[]{R.id.buttonNumPin1, R.id.buttonNumPin2, R.id.buttonNumPin3, R.id.buttonNumPin4}) {
            setPin.findViewById(id).performClick();
            idle();
        }
        // Pausing and resuming makes the screen run its resume work again, now with a PIN set.
        // That is when the shortcuts are expected to be taken down.
        screen.pause().resume();
        idle();
        assertEquals(0, shortcuts.getDynamicShortcuts().size());
    }

    @Test
    public void tapOnHostStartsSshSession() throws Exception {
        // The server runs an interactive shell, so the session can reach the connected state the
        // test waits for.
        server = ConnectionTestState.startTrustedServer(s -> s.setShellFactory(InteractiveProcessShellFactory.INSTANCE));
        ConnectionTestState.addHost("box", server.getPort(), "");
        // a key in the keychain does not make a password host ask for a key
        assertTrue(new KeyGenerator("laptop", "", 0, KeyType.ED25519, 0, true).generate());

        hosts.reloadList();
        // An empty callback is enough here. The click is judged by the sessions it opens.
        hosts.onItemClick(rowOf("box"), (checked, id) -> { });

        assertTrue(waitUntil(() -> SessionManager.getInstance().getTerminalSessionIds().stream().anyMatch(id ->
                SessionManager.getInstance().getTerminalSession(id).isConnected())));
    }

    /** A tap on a host with a second session still opening closes that one and leaves the running one. */
    @Test
    public void tapOnHostWithAnOpeningSessionKeepsItsRunningOne() throws Exception {
        server = ConnectionTestState.startTrustedServer(s -> s.setShellFactory(InteractiveProcessShellFactory.INSTANCE));
        ConnectionTestState.addHost("box", server.getPort(), "");
        hosts.reloadList();
        hosts.onItemClick(rowOf("box"), (checked, id) -> { });
        SessionManager sessions = SessionManager.getInstance();
        assertTrue(waitUntil(() -> sessions.getTerminalSessionIds().stream().anyMatch(id ->
                sessions.getTerminalSession(id) != null && sessions.getTerminalSession(id).isConnected())));
        // With the first connection up, the first listed id is taken as the running session.
        int running = sessions.getTerminalSessionIds().get(0);

        // Reserving a session id for the same host without connecting creates a session that is
        // still opening when the host is tapped again.
        int opening = sessions.allocateNextTerminalSessionId(((HostContainer) hosts.items.get(rowOf("box"))).getHost());
        hosts.onItemClick(rowOf("box"), (checked, id) -> { });
        // The sleep gives the background connection work time to act before idle() runs what it
        // posted to the main thread.
        Thread.sleep(500);
        idle();

        // The opening session must have lost its connection holder, while the running one stays
        // connected.
        assertNull(sessions.getTerminalConnectionHolder(opening));
        assertTrue(sessions.getTerminalSession(running) != null && sessions.getTerminalSession(running).isConnected());
    }

    @Test
    public void selectedHostMovesIntoPickedGroup() throws Exception {
        ServiceLocator locator = ServiceLocator.getInstance();
        // postItem returns the group's local id. It is used both to open the group in the picker
        // and to check the host's new group.
        long groupId = locator.getGroupApi().postItem(new GroupDBModel("web"));
        long hostId = locator.getHostsDb().add(new HostDBModel("box", "10.0.0.9"));
        hosts.reloadList();

        hosts.onItemLongClick(rowOf("box"), (checked, id) -> { });
        // The move_to item replaces the list with a GroupSelectFragment in content_frame.
        hosts.onActionItemClicked(hosts.actionModeHelper.getActionMode(), new RoboMenuItem(R.id.move_to));
        idle();
        GroupSelectFragment picker = (GroupSelectFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        picker.openGroup(groupId);
        // Choosing add inside the opened group is what moves the host. The wait below then checks
        // the host's group, and the list must be back in content_frame afterwards.
        picker.onOptionsItemSelected(new RoboMenuItem(androidx.appcompat.R.id.add));

        assertTrue(waitUntil(() -> {
            Host moved = locator.getHostDBRepository().getHost(hostId);
            return moved.getGroup() != null && moved.getGroup().getIdInDatabase() == groupId;
        }));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof BaseGroupListFragment);
    }

    @Test
    public void selectedHostIsDeletedForSignedOutUser() throws Exception {
        ServiceLocator.getInstance().getHostsDb().add(new HostDBModel("box", "10.0.0.9"));
        hosts.reloadList();

        // No account is signed in during this test, so the delete action takes the signed-out
        // path. The wait covers the list reload, and the next check confirms the host is gone from
        // the database.
        hosts.onItemLongClick(rowOf("box"), (checked, id) -> { });
        hosts.onActionItemClicked(hosts.actionModeHelper.getActionMode(), new RoboMenuItem(R.id.delete));

        assertTrue(waitUntil(() -> hosts.items.stream().noneMatch(item -> item instanceof HostContainer)));
        assertTrue(ServiceLocator.getInstance().getHostsDb().getItemListWhichNotDeleted().isEmpty());
    }

    /** While selecting, a tap on the section header leaves the selection as it was. */
    @Test
    public void tapOnSectionHeaderWhileSelectingKeepsSelection() {
        ServiceLocator.getInstance().getHostsDb().add(new HostDBModel("box", "10.0.0.9"));
        hosts.reloadList();

        hosts.onItemLongClick(rowOf("box"), (checked, id) -> { });
        // Finds the index of the first header row. A plain click on it must not change the single
        // selection made by the long click.
        hosts.onItemClick(hosts.items.indexOf(hosts.items.stream()
                .filter(item -> item instanceof HeaderContainer).findFirst().get()), (checked, id) -> { });

        assertEquals(1, hosts.selectionManager.getSelectedCount());
    }

    /** The port saved in the group editor is shown there again, and kept when only the name changes. */
    @Test
    public void groupEditorSavesSshPortAndStaysInMainScreen() throws Exception {
        ServiceLocator locator = ServiceLocator.getInstance();
        long groupId = locator.getGroupApi().postItem(new GroupDBModel("web"));
        EditGroupFragment editor = editGroup("web");
        EditText title = editor.requireView().findViewById(R.id.group_name_edit_field);

        // Saving with an empty name must leave an error on the name field's layout.
        title.setText("");
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        TextInputLayout titleLayout = editor.requireView().findViewById(R.id.group_name_input_layout);
        assertNotNull(titleLayout.getError());

        title.setText("web servers");
        ((EditText) editor.requireView().findViewById(R.id.ssh_port_edit_text)).setText("2222");
        // Saving a new name and port 2222 must bring the very same hosts fragment back into
        // content_frame without finishing the activity.
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.save));

        assertTrue(waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) == hosts));
        GroupDBModel saved = locator.getGroupDb().getItemByLocalId(groupId);
        assertEquals("web servers", saved.getTitle());
        // The port is stored in a separate SSH config row, found through the group's sshConfigId.
        assertEquals(Integer.valueOf(2222), locator.getSshConfigDb().getItemByLocalId(saved.getSshConfigId()).getPort());
        assertTrue(!main.isFinishing());

        // Reopening the editor must show the saved port, and a rename alone must leave the port at
        // 2222.
        EditGroupFragment again = editGroup("web servers");
        assertEquals("2222", ((EditText) again.requireView().findViewById(R.id.ssh_port_edit_text)).getText().toString());
        ((EditText) again.requireView().findViewById(R.id.group_name_edit_field)).setText("web");
        again.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        assertTrue(waitUntil(() -> "web".equals(locator.getGroupDb().getItemByLocalId(groupId).getTitle())));
        // The config id is read again after the second save, so the check holds whether the config
        // row is reused or replaced.
        Long configId = locator.getGroupDb().getItemByLocalId(groupId).getSshConfigId();
        assertEquals(Integer.valueOf(2222), locator.getSshConfigDb().getItemByLocalId(configId).getPort());
    }

    /**
     * Reloads first so a renamed group is found under its new title. It then long-clicks the group
     * and picks the edit action, which opens EditGroupFragment.
     */
    private EditGroupFragment editGroup(String title) {
        hosts.reloadList();
        hosts.onItemLongClick(rowOf(title), (checked, id) -> { });
        hosts.onActionItemClicked(hosts.actionModeHelper.getActionMode(), new RoboMenuItem(R.id.edit));
        idle();
        return (EditGroupFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void hostEditorRefusesEmptyAddressAndOpensLocalNetworkSearch() {
        // new_host opens the host editor in content_frame. Saving it with no address must set an
        // error on host_edit_layout, and the search button must then open BonjourFragment.
        hosts.onOptionsItemSelected(new RoboMenuItem(R.id.new_host));
        idle();
        main.getSupportFragmentManager().findFragmentById(R.id.content_frame).onOptionsItemSelected(new RoboMenuItem(R.id.save));
        assertNotNull(((TextInputLayout) main.findViewById(R.id.host_edit_layout)).getError());
        main.findViewById(R.id.search_local_hosts_image_button).performClick();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof BonjourFragment);
    }

    private int rowOf(String title) {
        // Returns the first index whose host alias or group title equals the title. && binds
        // tighter than ||, so each title check applies only to its own row type. When no row
        // matches it throws an AssertionError that names the title, which fails the test.
        for (int i = 0; i < hosts.items.size(); i++) {
            ListItem item = hosts.items.get(i);
            if (item instanceof HostContainer && title.equals(((HostContainer) item).getHost().getAlias())
                    || item instanceof GroupContainer && title.equals(((GroupContainer) item).getGroup().getTitle())) {
                return i;
            }
        }
        throw new AssertionError("no row " + title);
    }
}
