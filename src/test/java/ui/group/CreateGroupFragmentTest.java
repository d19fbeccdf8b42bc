package ui.group;

import com.valmenex.termius.libtermius.wrappers.ConnectionTestState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

import app.groups.BaseGroupListFragment;
import groupconfig.GroupConfigs;

@RunWith(RobolectricTestRunner.class)
@Config(application = TermiusApplication.class)
public class CreateGroupFragmentTest {

    @After
    public void tearDown() {
        ConnectionTestState.end();
    }

    @Test
    public void savedGroupIsStoredInItsParent() throws InterruptedException {
        GroupDBModel parent = new GroupDBModel("prod", null, null, null);
        long parentId = ServiceLocator.getInstance().getGroupDb().add(parent);

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        CreateGroupFragment fragment = CreateGroupFragment.newInstance(parentId);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ((EditText) fragment.requireView().findViewById(R.id.group_name_edit_field)).setText("web");
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        ConnectionTestState.waitUntil(() -> !ServiceLocator.getInstance().getGroupDb().getItemsListByGroupId(parentId).isEmpty());

        assertFalse(activity.isFinishing()); // the editor leaves the back stack, not the screen
        List<GroupDBModel> inParent = ServiceLocator.getInstance().getGroupDb().getItemsListByGroupId(parentId);
        assertEquals(1, inParent.size());
        assertEquals("web", inParent.get(0).getTitle());
    }

    /** A new group from the hosts screen keeps the identity picked in its editor (the picker replaces the editor's view) and is saved with it. */
    @Test
    public void pickedIdentityIsSavedWithTheNewGroup() throws InterruptedException {
        ServiceLocator.getInstance().getIdentityDb().add(new IdentityDBModel("deploy", "secret", "deploy", true));
        ConnectionTestState.bindService();
        SshNavigationDrawerActivity main = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup().get();
        ConnectionTestState.idle();
        FragmentManager screens = main.getSupportFragmentManager();
        ((BaseGroupListFragment) screens.findFragmentById(R.id.content_frame)).onOptionsItemSelected(new RoboMenuItem(R.id.new_group));
        ConnectionTestState.idle();
        CreateGroupFragment editor = (CreateGroupFragment) screens.findFragmentById(R.id.content_frame);
        ((EditText) editor.requireView().findViewById(R.id.group_name_edit_field)).setText("grp");
        editor.requireView().findViewById(R.id.attach_identity_button).performClick();
        ConnectionTestState.idle();

        RecyclerView list = screens.findFragmentById(R.id.content_frame).requireView().findViewById(R.id.recycler_view);
        ConnectionTestState.waitUntil(() -> list.getChildCount() > 0); // the list loads off the main thread
        list.getChildAt(list.getChildCount() - 1).performClick();
        ConnectionTestState.idle();
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        ConnectionTestState.waitUntil(() -> !ServiceLocator.getInstance().getGroupDb().getItemListWhichNotDeleted().isEmpty());

        GroupDBModel saved = ServiceLocator.getInstance().getGroupDb().getItemListWhichNotDeleted().get(0);
        assertEquals("deploy", GroupConfigs.sshOf(saved).getIdentity().getTitle());
    }
}
