/*
 * Robolectric tests for the port-forwarding rules screen, reached through the main activity's
 * drawer. One test starts a real SSH server that accepts every forwarding request, stores a host
 * and a local rule pointing at it, taps the rule's row and waits for SessionManager to report the
 * rule's session as connected. The other test stores two rules and calls the fragment's filter
 * directly. openRulesScreen builds the activity and chooses the rules entry; tearDown ends the
 * connection test state and stops the server if one was started.
 */
package portforwarding.ui;

import com.valmenex.termius.libtermius.wrappers.ConnectionTestState;
import static com.valmenex.termius.libtermius.wrappers.ConnectionTestState.idle;
import static com.valmenex.termius.libtermius.wrappers.ConnectionTestState.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.models.viewitems.PFRuleViewItem;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.valmenex.termius.libtermius.wrappers.SessionManager;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.forward.AcceptAllForwardingFilter;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.List;

/** The port-forwarding section, opened from the drawer, lists a stored rule; a tap on its row starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TermiusApplication.class)
public class PortForwardingRulesScreenTest {
    /**
     * Set only by the test that connects, so tearDown can stop it.
     */
    private SshServer server;

    @After
    public void tearDown() throws Exception {
        ConnectionTestState.end();
        // The search test starts no server, so the field can still be null here.
        if (server != null) server.stop(true);
    }

    @Test
    public void tapOnListedRuleStartsIt() throws Exception {
        ConnectionTestState.bindService();
        // The forwarding filter lets the server accept the port-forward request that starting the
        // rule sends.
        server = ConnectionTestState.startTrustedServer(s -> s.setForwardingFilter(AcceptAllForwardingFilter.INSTANCE));
        // The stored host points at the port the server actually got.
        long hostId = ConnectionTestState.addHost("jump", server.getPort(), "");
        int localPort;
        // Port 0 makes the system pick a free port, and try-with-resources closes the socket
        // straight away so the rule can bind that port.
        try (ServerSocket free = new ServerSocket(0)) {
            localPort = free.getLocalPort();
        }
        long ruleId = ServiceLocator.getInstance().getPfRulesDb().add(
                new RuleDBModel(hostId, "Local Rule", "127.0.0.1", localPort, "127.0.0.1", 80, "web ui"));
        SshNavigationDrawerActivity main = openRulesScreen();

        RecyclerView list = main.getSupportFragmentManager().findFragmentById(R.id.content_frame).requireView().findViewById(R.id.recycler_view);
        assertTrue(waitUntil(() -> list.getChildCount() > 1)); // the section header and the rule
        // Position 0 holds the section header, so the rule is at 1.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertTrue("web ui".contentEquals(((TextView) row.itemView.findViewById(R.id.header_text)).getText()));
        row.itemView.findViewById(R.id.clickable_layout).performClick();

        // The session is null until the tap creates it, so null is checked before isConnected.
        assertTrue(waitUntil(() -> SessionManager.getInstance().getPFSessionById(ruleId) != null
                && SessionManager.getInstance().getPFSessionById(ruleId).isConnected()));
    }

    /** A search typed with a space before its word lists only the rules that the word matches. */
    @Test
    public void searchWithALeadingSpaceListsOnlyMatchingRules() throws Exception {
        ConnectionTestState.bindService();
        // This test never connects, so any port will do for the host.
        long hostId = ConnectionTestState.addHost("jump", 22, "");
        ServiceLocator.getInstance().getPfRulesDb().add(new RuleDBModel(hostId, "Local Rule", "127.0.0.1", 8080, "127.0.0.1", 80, "web ui"));
        ServiceLocator.getInstance().getPfRulesDb().add(new RuleDBModel(hostId, "Local Rule", "127.0.0.1", 5432, "127.0.0.1", 5432, "postgres"));
        SshNavigationDrawerActivity main = openRulesScreen();

        PortForwardingRulesFragment rules = (PortForwardingRulesFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // ruleItems is filled off the main thread, so the filter is called only once both rules
        // are in it.
        assertTrue(waitUntil(() -> rules.ruleItems.size() == 2));
        // The query begins with a space; only the "postgres" rule should be returned.
        List<PFRuleViewItem> found = rules.filterRules(" postgres");
        assertEquals(1, found.size());
        assertEquals("postgres", found.get(0).getLabel());
    }

    /** The main screen with the port forwarding rules chosen in its drawer. */
    private static SshNavigationDrawerActivity openRulesScreen() {
        SshNavigationDrawerActivity main = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup().get();
        idle();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // Selecting the menu item directly does what a tap on the drawer entry would do.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.pf_rules_nav_item));
        drawer.closeDrawer(GravityCompat.START, false);
        idle();
        return main;
    }
}
