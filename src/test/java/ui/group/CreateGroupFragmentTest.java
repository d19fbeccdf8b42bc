package ui.group;

import com.valmenex.termius.libtermius.wrappers.ConnectionTestState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.database.models.GroupDBModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

/** A group named in the create-group screen inside a parent group is stored there when saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TermiusApplication.class)
public class CreateGroupFragmentTest {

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
}
