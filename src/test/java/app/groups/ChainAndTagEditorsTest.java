/*
 * Drives two editors through their real screens under Robolectric. One test opens the entity
 * editor in chain-hosts mode, picks a host from its selection list and reads the chain back from
 * the activity result. The other opens the tag manager inside the main activity, tries an empty
 * tag name and then a real one in its dialog, and checks the stored row. idle() runs after each
 * step so posted work finishes before the next one, and tearDown clears SessionManager's binder
 * between tests.
 */
package app.groups;

import com.valmenex.termius.libtermius.wrappers.ConnectionTestState;
import static com.valmenex.termius.libtermius.wrappers.ConnectionTestState.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.navigation.EntityEditor;
import com.server.auditor.ssh.client.navigation.HostSelection;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.tags.TagManagerFragment;
import navargs.ChainHostsFlowArgs;

/** The chain editor keeps a picked jump host; a tag made with the tag screen's button is stored to be sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TermiusApplication.class)
public class ChainAndTagEditorsTest {

    @Test
    public void pickedJumpHostIsSavedInChain() {
        // add returns the new row's id, which is compared with the chain's first host at the end.
        long jumpId = ServiceLocator.getInstance().getHostsDb().add(new HostDBModel("jump", "10.0.0.1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EntityEditor.class).putExtras(
                new ChainHostsFlowArgs.Builder().setFinishChainHostName("web").setChainingTypeKey("host").build().toBundle());
        EntityEditor editor = Robolectric.buildActivity(EntityEditor.class, intent).setup().get();
        idle();

        editor.findViewById(R.id.select_host_button).performClick();
        idle();
        // The selection screen is the primary navigation fragment of the fragment placed in
        // entity_edit_content, so its list is reached through that fragment's child fragment
        // manager.
        Fragment selection = editor.getSupportFragmentManager().findFragmentById(R.id.entity_edit_content)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView list = findList(selection.requireView());
        int row = 0;
        while (list.getAdapter().getItemViewType(row) != 0) row++;
        ((HostSelection) selection).setOnItemSelectListener(row, (checked, id) -> { });
        idle();
        editor.findViewById(R.id.save_button).performClick();
        idle();

        // The editor must finish with result code 2402 and put the ChainingHost under
        // extraChainKey in its result intent.
        assertEquals(2402, shadowOf(editor).getResultCode());
        ChainingHost chain = shadowOf(editor).getResultIntent().getParcelableExtra("extraChainKey");
        assertEquals(jumpId, chain.getHostList().get(0).getId());
    }

    @Test
    public void newTagIsStoredToBeSent() {
        ConnectionTestState.bindService();
        SshNavigationDrawerActivity main = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup().get();
        idle();
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, new TagManagerFragment()).addToBackStack(null).commit();
        idle();

        main.findViewById(R.id.material_fab).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.editTextDialog);
        // An empty name is tried first. The positive button must then set error_empty_tag_name on
        // the field instead of storing a tag.
        name.setText("");
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals(main.getString(R.string.error_empty_tag_name), name.getError().toString());
        name.setText("prod");
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();

        // Only one tag was created, so the first row that is not deleted is that tag, and it must
        // carry STATUS_UPDATED as its status.
        TagDBModel tag = ServiceLocator.getInstance().getTagDb().getItemListWhichNotDeleted().get(0);
        assertEquals("prod", tag.getTitle());
        assertEquals(SyncableModel.STATUS_UPDATED, tag.getStatus());
    }

    @org.junit.After
    public void tearDown() {
        // SessionManager is reached through getInstance, so the binder it holds would carry over
        // into the next test unless it is cleared here.
        com.valmenex.termius.libtermius.wrappers.SessionManager.getInstance().clearSessionStorageServiceBinder();
    }

    private static RecyclerView findList(android.view.View view) {
        // A depth-first search that returns the first RecyclerView in child order, or null when
        // the tree has none.
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
