/*
 * Exercises the snippets section of the main drawer screen under Robolectric. The helpers mark a
 * Pro account signed in, open the snippets list through the drawer, store a snippet and open its
 * hosts page; the tests then pick hosts, press Run and check the intent for the processing screen,
 * or build that screen from the intent and drive it. Tests that really connect start an SSH server
 * through ConnectionTestState whose shell runs the one line it receives with perl, and poll the
 * looper until the run screen reaches the expected state. The screen and main fields are set by
 * openSnippets, so each test calls it, directly or through openLoadTargets, before touching them.
 */
package app.snippet;

import com.valmenex.termius.libtermius.wrappers.ConnectionTestState;
import static com.valmenex.termius.libtermius.wrappers.ConnectionTestState.idle;
import static com.valmenex.termius.libtermius.wrappers.ConnectionTestState.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.fragments.snippets.CreateSnippet;
import com.server.auditor.ssh.client.fragments.snippets.SnippetProcessingActivity;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;

import app.terminals.TerminalActionsSheet;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.shell.ProcessShellFactory;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The snippets section of a Pro account: a snippet runs on hosts picked on its hosts page, and the add button's sheet opens the snippet editor. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TermiusApplication.class)
public class SnippetsScreenTest {
    /**
     * Kept so a test can send the same activity through pause, stop, start and resume; assigned in
     * openSnippets.
     */
    private ActivityController<SshNavigationDrawerActivity> screen;
    private SshNavigationDrawerActivity main;

    @After
    public void tearDown() {
        // the hosts of a run are remembered for the app's life; each test starts as a fresh app does
        ServiceLocator.getInstance().getHostsDb().getItemList(null).forEach(host -> SnippetRunFragment.forgetPendingHost(host.getIdInDatabase()));
        ConnectionTestState.end();
    }

    @Test
    public void snippetRunsOnTwoPickedHosts() throws Exception {
        // addHost returns the new host's local id as a long, while the intent carries an int list,
        // hence the casts in the set compared below.
        long web = ConnectionTestState.addHost("web", 22, "");
        long db = ConnectionTestState.addHost("db", 22, "");
        RecyclerView hosts = openLoadTargets().requireView().findViewById(R.id.recycler_view);
        // Clicking a row's clickable layout picks that host; with two picked the Run button reads
        // "Run on 2 hosts".
        row(hosts, "web").findViewById(R.id.clickable_layout).performClick();
        row(hosts, "db").findViewById(R.id.clickable_layout).performClick();
        idle();

        Button run = main.findViewById(R.id.run_snippet);
        assertEquals("Run on 2 hosts", run.getText().toString());
        run.performClick();
        // getNextStartedActivity pops the intent the Run click started; the ids are compared as
        // sets, so the check does not depend on their order in the extra.
        Intent processing = shadowOf(main).getNextStartedActivity();
        assertEquals(SnippetProcessingActivity.class.getName(), processing.getComponent().getClassName());
        assertEquals(Set.of((int) web, (int) db), new HashSet<>(processing.getIntegerArrayListExtra("snippet_processing_host_ids_list")));
        // the run screen shows its cancel/done panel under the hosts
        SnippetProcessingActivity running = Robolectric.buildActivity(SnippetProcessingActivity.class, processing).setup().get();
        idle();
        assertTrue(running.findViewById(R.id.buttons_switcher).isShown());
    }

    @Test
    public void aFingerOnRunRunsTheSnippetOnOnePickedHost() throws Exception {
        long web = ConnectionTestState.addHost("web", 22, "");
        ConnectionTestState.addHost("db", 22, "");
        row(openLoadTargets().requireView().findViewById(R.id.recycler_view), "web").findViewById(R.id.clickable_layout).performClick();
        idle();

        // a finger down and up on the middle of the shown Run button
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false when no part of the button is on screen, so this
        // assert also proves the button is visible before it is touched.
        assertTrue(main.findViewById(R.id.run_snippet).getGlobalVisibleRect(shown));
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events share down time 0 and event time 50 and hit the button's centre;
            // dispatching from the decor view lets the window route them by position, so whatever
            // view lies on top at that point gets the touch.
            main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 50, action, shown.exactCenterX(), shown.exactCenterY(), 0));
        }
        idle();
        Intent processing = shadowOf(main).getNextStartedActivity();
        assertEquals(SnippetProcessingActivity.class.getName(), processing.getComponent().getClassName());
        // List.of compares order and size exactly: one picked host gives a one-element list
        // holding the web id.
        assertEquals(List.of((int) web), processing.getIntegerArrayListExtra("snippet_processing_host_ids_list"));
    }

    @Test
    public void backAsksThroughTheCancelSheetDuringARunAndClosesAfterDone() throws Exception {
        // a shell that runs the line it is sent (the script and its " ; exit", ended by Enter's \r) and ends
        try (SshServer server = ConnectionTestState.startTrustedServer(s -> s.setShellFactory(
                new ProcessShellFactory("perl", "perl", "-e", "$/ = \"\\r\"; chomp($_ = <STDIN>); exit system($_) >> 8")))) {
            ConnectionTestState.addHost("web", server.getPort(), "");
            row(openLoadTargets().requireView().findViewById(R.id.recycler_view), "web").findViewById(R.id.clickable_layout).performClick();
            main.findViewById(R.id.execution_switcher).performClick(); // close after run: the run ends when the script has run
            idle();
            main.findViewById(R.id.run_snippet).performClick();
            // The intent started by the Run click is popped and built into the processing screen
            // at once, before back is pressed.
            SnippetProcessingActivity running = Robolectric.buildActivity(SnippetProcessingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

            // While the snippet runs, back must raise the actions sheet and leave the activity
            // running, which the combined assert checks in one step.
            back(running);
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet instanceof TerminalActionsSheet && sheet.isShowing() && !running.isFinishing());
            sheet.findViewById(R.id.third_option).performClick(); // keep watching
            View done = running.findViewById(R.id.done_snippet_execution);
            // At most 100 rounds: each advances the paused looper's clock by 500 ms and then
            // sleeps 100 ms of real time so the SSH threads can progress, about 10 s of wall time
            // and 50 s of looper time in all.
            for (int i = 0; i < 100 && !done.isShown(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(100);
            }
            assertTrue(done.isShown());
            // Once the done panel is shown, back finishes the screen without any sheet.
            back(running);
            assertTrue(running.isFinishing());
        }
    }

    @Test
    public void aPickedHostDeletedBeforeTheRunIsSkippedAndTheNextOneRuns() throws Exception {
        try (SshServer server = ConnectionTestState.startTrustedServer(s -> s.setShellFactory(
                new ProcessShellFactory("perl", "perl", "-e", "$/ = \"\\r\"; chomp($_ = <STDIN>); exit system($_) >> 8")))) {
            // Both hosts use the same server port; gone is picked first, so it is the first host
            // the run screen reaches.
            long gone = ConnectionTestState.addHost("gone", server.getPort(), "");
            ConnectionTestState.addHost("web", server.getPort(), "");
            RecyclerView hosts = openLoadTargets().requireView().findViewById(R.id.recycler_view);
            row(hosts, "gone").findViewById(R.id.clickable_layout).performClick();
            row(hosts, "web").findViewById(R.id.clickable_layout).performClick();
            main.findViewById(R.id.execution_switcher).performClick(); // close after run
            idle();
            main.findViewById(R.id.run_snippet).performClick();
            // the first picked host is deleted (say by a sync) before the run screen starts it
            ServiceLocator.getInstance().getHostsDb().removeItemByLocalId(gone);
            SnippetProcessingActivity running = Robolectric.buildActivity(SnippetProcessingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            TextView status = running.findViewById(R.id.snippet_summary_status);
            // Polled as above until the summary starts with "1 of", then the full text is
            // required: 1 completed out of 2 picked means the deleted host was skipped and the
            // remaining one ran.
            for (int i = 0; i < 100 && !status.getText().toString().startsWith("1 of"); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(100);
            }
            assertEquals("1 of 2 completed", status.getText().toString());
        }
    }

    /** Back from the background while the sessions page was shown, the hosts page shows its close-after-run switch again. */
    @Test
    public void hostsPageKeepsItsSwitchAfterTheAppWasLeftOnTheSessionsPage() throws Exception {
        openLoadTargets();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        // Sends the same activity through stop and back to resume, as leaving the app and
        // returning to it does.
        screen.pause().stop().start().resume();
        idle();
        View closeAfterRun = main.findViewById(R.id.execution_switcher);
        // The null check comes first, so a missing switch fails the assert instead of throwing.
        assertTrue(closeAfterRun != null && closeAfterRun.isShown());
    }

    /**
     * Both halves of a key press are sent; an activity handles back when the key comes up, so a
     * down event alone would not act.
     */
    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Stores the snippet "load" (as the terminal's add-to-snippets stores a typed command) and opens its hosts page from the snippets screen. */
    private SnippetRunFragment openLoadTargets() throws Exception {
        // Stores the snippet titled load with the script uptime; the row lookup below waits until
        // the list shows that title.
        ServiceLocator.getInstance().getSnippetApi().postItem(new SnippetDBModel("load", "uptime"));
        openSnippets();
        // Clicking the snippet's row opens a screen in the content frame whose child fragments
        // include the hosts page, found below by type.
        row(content().requireView().findViewById(R.id.recycler_view), "load").findViewById(R.id.clickable_layout).performClick();
        idle();
        // findFirst().get() throws when no child fragment is a SnippetRunFragment, failing the
        // test at this point.
        return (SnippetRunFragment) content().getChildFragmentManager().getFragments().stream()
                .filter(page -> page instanceof SnippetRunFragment).findFirst().get();
    }

    @Test
    public void addSheetOffersNewSnippetAndNewPackage() throws Exception {
        openSnippets();
        main.findViewById(R.id.material_fab).performClick();
        idle();
        // The add button shows a bottom sheet fragment under this tag; requireView throws if the
        // sheet has no view yet, which the idle above prevents.
        View sheet = main.getSupportFragmentManager().findFragmentByTag("SnippetsModalActionBottomSheet").requireView();
        Button newPackage = sheet.findViewById(R.id.positive_button);
        Button newSnippet = sheet.findViewById(R.id.negative_button);
        assertEquals(main.getString(R.string.snippet_package_creation_title), newPackage.getText().toString());
        assertEquals(main.getString(R.string.snippet_new), newSnippet.getText().toString());

        newSnippet.performClick();
        idle();
        // After the new-snippet choice the content frame holds the snippet editor.
        assertTrue(content() instanceof CreateSnippet);
    }

    @Test
    public void backspaceInsideAVariableBubbleRemovesTheWholeVariable() throws Exception {
        openSnippets();
        main.findViewById(R.id.material_fab).performClick();
        idle();
        main.getSupportFragmentManager().findFragmentByTag("SnippetsModalActionBottomSheet").requireView()
                .findViewById(R.id.negative_button).performClick();
        idle();
        EditText script = content().requireView().findViewById(R.id.snippet_script_edit_text);
        script.setText("ls /tmp");
        // Selection 3 to 7 covers "/tmp", the word after "ls ".
        script.setSelection(3, 7);
        // The variable button wraps the selection in angle brackets: "ls /tmp" becomes "ls
        // </tmp>", a bubble spanning indexes 3 to 9.
        content().requireView().findViewById(R.id.add_snippet_variable_button).performClick();
        assertEquals("ls </tmp>", script.getText().toString());

        script.getText().delete(5, 6); // one character of the bubble, as backspace takes it
        // Deleting the single character at index 5 takes the whole span from 3 to 9, leaving "ls "
        // with its trailing space.
        assertEquals("ls ", script.getText().toString());
    }

    /** A Pro account's main screen, moved to the snippets section through the drawer. */
    private void openSnippets() throws InterruptedException {
        ConnectionTestState.bindService();
        // The login and Pro flags are written to storage before the activity is built, so it
        // starts as a Pro account's main screen.
        AppStorage.getInstance().setLoggedIn(true).setProMode(true);
        screen = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup();
        main = screen.get();
        idle();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer is opened and closed without animation (false), and the item is chosen by
        // calling the activity's listener directly instead of tapping the menu.
        drawer.openDrawer(GravityCompat.START, false);
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.snippets_nav_item));
        drawer.closeDrawer(GravityCompat.START, false);
        idle();
    }

    private Fragment content() {
        // The fragment in the content frame changes as a test navigates, so it is looked up on
        // each call instead of being stored.
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The list's row showing this text, once the list has loaded it. */
    private static View row(RecyclerView list, String text) throws InterruptedException {
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // hand the found row out.
        View[] found = new View[1];
        // The text is the assert message, so a timeout names the row that never appeared;
        // waitUntil repeats the scan until rows for loaded items are attached.
        assertTrue(text, waitUntil(() -> {
            // Only attached children are scanned, so a row scrolled out of the list's view is not
            // found.
            for (int i = 0; i < list.getChildCount() && found[0] == null; i++) {
                if (shows(list.getChildAt(i), text)) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        }));
        return found[0];
    }

    private static boolean shows(View view, String text) {
        // Depth-first search: a TextView matches only when its whole text equals text
        // (contentEquals, so "web" does not match "webserver"), other leaf views never match, and
        // a group matches when any descendant does.
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
