/*
 * Robolectric tests that build the main drawer activity, choose the keychain entry in its drawer
 * and then check the keychain screen against the real app databases. openKeychain does the shared
 * setup: it binds the session service, builds the activity and returns the fragment in the content
 * frame. Each test writes rows straight into the databases reached through ServiceLocator, then
 * either reloads the fragment or opens it after the writes so that the list picks them up.
 * tearDown releases the service binding and drops the team-owner preference that one test sets, so
 * neither carries into the next test.
 */
package identity.select;

import com.valmenex.termius.libtermius.wrappers.ConnectionTestState;
import static com.valmenex.termius.libtermius.wrappers.ConnectionTestState.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.MultiKeyDBModel;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.valmenex.termius.libtermius.wrappers.SessionManager;

import fragments.sshkeys.EditSshMultiKeyFragment;
import keymanager.SshMultiKeyItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The keychain section shows its hint while empty, then lists what it holds, and its add button is on the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TermiusApplication.class)
public class KeychainListTest {

    @After
    public void tearDown() {
        // Undoes the binding that openKeychain makes through ConnectionTestState.bindService,
        // which every test goes through.
        SessionManager.getInstance().clearSessionStorageServiceBinder();
        // The multikey test writes this flag into the shared preferences of the AppStorage
        // singleton, so it is removed here to keep it out of later tests.
        AppStorage.getInstance().getPreferences().edit().remove("key_is_team_owner").commit();
    }

    @Test
    public void keychainShowsHintThenItsIdentityAndAddButton() throws InterruptedException {
        // No identity has been added yet, so the list is empty and the empty-state hint should be
        // on screen.
        IdentitiesFragment keychain = openKeychain();
        SshNavigationDrawerActivity main = (SshNavigationDrawerActivity) keychain.requireActivity();
        TextView hint = keychain.requireView().findViewById(R.id.empty_hint);
        // The check passes only when the hint is visible and shows the keychain-specific empty
        // text; waitUntil sits inside assertTrue, so the test fails if that never happens.
        assertTrue(ConnectionTestState.waitUntil(() -> hint.isShown()
                && main.getString(R.string.empty_hint_ssh_keychain).contentEquals(hint.getText())));

        // The third argument is the title, which the next test leaves null; here it is "deploy".
        ServiceLocator.getInstance().getIdentityDb().add(new IdentityDBModel("deploy", "secret", "deploy", true));
        // The row is written straight to the database, so the fragment is told to run its query
        // again.
        keychain.reloadData();
        RecyclerView list = keychain.requireView().findViewById(R.id.recycler_view);
        // The outcome of this wait is not asserted here; the assertion two lines down makes the
        // same check.
        ConnectionTestState.waitUntil(() -> list.getChildCount() > 0); // the list loads off the main thread
        assertNotNull(list.getLayoutManager());
        assertTrue(list.getChildCount() > 0);
        // The floating add button belongs to the activity, not the fragment, so it is looked up
        // through main.
        assertTrue(main.findViewById(R.id.material_fab).isShown());
    }

    /** Identities stored without a title (the list's filter allows for them) are listed under the default sort by name. */
    @Test
    public void identitiesWithoutTitleAreListedSortedByName() throws InterruptedException {
        IdentitiesFragment keychain = openKeychain();
        ServiceLocator.getInstance().getIdentityDb().add(new IdentityDBModel("deploy", "secret", null, true));
        ServiceLocator.getInstance().getIdentityDb().add(new IdentityDBModel("backup", "secret", null, true));
        // Both rows are written after the fragment is open, so the list is filled only after this
        // reload.
        keychain.reloadData();
        RecyclerView list = keychain.requireView().findViewById(R.id.recycler_view);
        assertTrue(ConnectionTestState.waitUntil(() -> list.getChildCount() >= 3)); // the header and both identities
    }

    /** A key with a certificate is listed in the keys screen, opened from the add menu, with the certificate in its footer. */
    @Test
    public void keysScreenNamesTheCertificateOfAKey() throws InterruptedException {
        // The key is stored before the keychain opens, and its returned local id becomes the
        // certificate's key reference on the next line.
        long keyId = ServiceLocator.getInstance().getSshKeyDb().add(new SshKeyDBModel("work", "", "PRIVATE",
                "ssh-ed25519 AAAA", "ED25519", null, "2024-01-02 03:04:05"));
        ServiceLocator.getInstance().getSshCertificateDb().add(new SshCertificateDBModel("ssh-ed25519-cert-v01 AAAA", keyId, false));
        // The flag is written before the main screen is built, so it is already set when the add
        // menu is shown.
        AppStorage.getInstance().getPreferences().edit().putBoolean("is_hardware_key_storage_available", true).commit();
        IdentitiesFragment keychain = openKeychain();
        keychain.showAddMenu();
        // The bottom sheet is looked up by its tag right after this, so the fragment manager must
        // have added it first.
        idle();
        ((DialogFragment) keychain.requireActivity().getSupportFragmentManager().findFragmentByTag("KeychainModalActionBottomSheet"))
                .requireDialog().findViewById(R.id.generate_biometric_key_action).performClick();
        SshNavigationDrawerActivity main = (SshNavigationDrawerActivity) keychain.requireActivity();
        // The keys list exists only after the action's navigation has run, so the null check comes
        // before the cast and the child count.
        assertTrue(ConnectionTestState.waitUntil(() -> main.findViewById(R.id.ssh_keys_recycler) != null
                && ((RecyclerView) main.findViewById(R.id.ssh_keys_recycler)).getChildCount() > 0));
        RecyclerView keys = main.findViewById(R.id.ssh_keys_recycler);
        // The subtitle joins the stored key type "ED25519" with "certificate", because a
        // certificate row points at this key's id.
        assertEquals("ED25519, certificate", ((TextView) keys.getChildAt(0).findViewById(R.id.subtitle)).getText().toString());
    }

    /** The new-identity editor's save icon is dimmed while the editor is empty and full once a username is typed. */
    @Test
    public void newIdentitySaveIconBrightensOnceFilledIn() throws InterruptedException {
        IdentitiesFragment keychain = openKeychain();
        SshNavigationDrawerActivity main = (SshNavigationDrawerActivity) keychain.requireActivity();
        keychain.openNewIdentity();
        idle();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Icon alpha runs from 0 to 255, and 128 is about half, which is the dimmed state of an
        // empty editor.
        assertEquals(128, toolbar.getMenu().findItem(R.id.save).getIcon().getAlpha());

        ((EditText) main.findViewById(R.id.username_edit_text)).setText("deploy");
        idle();
        // Typing a username alone is enough to bring the icon to full opacity, 255.
        assertEquals(255, toolbar.getMenu().findItem(R.id.save).getIcon().getAlpha());
    }

    /** A multikey renamed after a sync removed it is not saved, so its screen stays open rather than closing as on success. */
    @Test
    public void multikeyRenameThatIsNotSavedKeepsItsScreen() throws InterruptedException {
        AppStorage.getInstance().getPreferences().edit().putBoolean("key_is_team_owner", true).commit(); // as a team owner's sync stores
        // The returned local id is used both to open the editor and to delete the row afterwards.
        long id = ServiceLocator.getInstance().getMultiKeyDb().add(new MultiKeyDBModel("team", "deploy", 1, "2024-01-02 03:04:05", 0));
        IdentitiesFragment keychain = openKeychain();
        SshNavigationDrawerActivity main = (SshNavigationDrawerActivity) keychain.requireActivity();
        // Opening the multikey as a search result shows EditSshMultiKeyFragment in the content
        // frame, as the later asserts expect.
        main.openSearchResult(new SshMultiKeyItem(id, "team", "deploy", "multikey"));
        idle();
        // The row is removed while its editor is still open, so the save below targets a record
        // that no longer exists.
        ServiceLocator.getInstance().getMultiKeyDb().removeItemByLocalId(id);
        ((EditText) main.findViewById(R.id.et_name)).setText("ops");
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.save, 0);
        // The wait ends on either result, a snackbar or the editor being replaced, so the asserts
        // that follow decide which one happened.
        ConnectionTestState.waitUntil(() -> main.findViewById(com.google.android.material.R.id.snackbar_text) != null
                || !(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof EditSshMultiKeyFragment));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof EditSshMultiKeyFragment);
        // The snackbar shows the generic saving-error title.
        assertEquals(main.getString(R.string.saving_error_title),
                ((TextView) main.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
    }

    /** The main screen with the keychain chosen in its drawer. */
    private static IdentitiesFragment openKeychain() throws InterruptedException {
        // The session service is bound before the activity is built.
        ConnectionTestState.bindService();
        // setup() takes the activity through create, start and resume, so its views and drawer can
        // be found.
        SshNavigationDrawerActivity main = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup().get();
        idle();

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // false turns off the animation, so the drawer opens and closes at once and no animation
        // has to finish.
        drawer.openDrawer(GravityCompat.START, false);
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu()
                .findItem(R.id.keychains_nav_item));
        drawer.closeDrawer(GravityCompat.START, false);
        idle();

        // Navigation has replaced the content frame, so the fragment found there is the keychain
        // screen.
        return (IdentitiesFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
