package identity.select;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.valmenex.termius.libtermius.wrappers.SessionStorageService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The keychain section lists what it holds, and its add button is on the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TermiusApplication.class)
public class KeychainListTest {

    @After
    public void tearDown() {
        SessionManager.getInstance().clearSessionStorageServiceBinder();
    }

    @Test
    public void keychainShowsItsIdentityAndAddButton() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SessionStorageService.class),
                Robolectric.setupService(SessionStorageService.class).onBind(null));
        ServiceLocator.getInstance().getIdentityDb().add(new IdentityDBModel("deploy", "secret", "deploy", true));
        SshNavigationDrawerActivity main = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup().get();
        idle();

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu()
                .findItem(R.id.keychains_nav_item));
        drawer.closeDrawer(GravityCompat.START, false);
        idle();

        RecyclerView list = main.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                .requireView().findViewById(R.id.recycler_view);
        for (int i = 0; i < 50 && list.getChildCount() == 0; i++) { // the list loads off the main thread
            Thread.sleep(100);
            idle();
        }
        assertNotNull(list.getLayoutManager());
        assertTrue(list.getChildCount() > 0);
        assertTrue(main.findViewById(R.id.material_fab).isShown());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
