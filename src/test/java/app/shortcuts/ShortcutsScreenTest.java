/*
 * Drives the shortcuts management screen under Robolectric: the floating button opens the create
 * editor, four key rows are clicked, save stores them, and the test then checks both the stored
 * group and the list's row count. The main looper is idled after each click that changes screens,
 * so queued fragment work has run before any view of the new screen is looked up.
 */
package app.shortcuts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.ManageShortcutsActivity;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.TermiusApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Four keys picked in the create-shortcut editor are saved as one group, which the list shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TermiusApplication.class)
public class ShortcutsScreenTest {

    @Test
    public void createdGroupIsStoredAndListed() {
        ManageShortcutsActivity activity = Robolectric.setupActivity(ManageShortcutsActivity.class);
        activity.findViewById(R.id.material_fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView keys = activity.findViewById(R.id.keys_recycler_view);
        KeysRecyclerAdapter keysAdapter = (KeysRecyclerAdapter) keys.getAdapter();
        // Rows are created and bound by hand instead of through layout, one fresh holder for each
        // position 0 to 3, and clicked in that order; the expected command array follows this
        // click order.
        for (int i = 0; i < 4; i++) {
            KeysRecyclerAdapter.KeyViewHolder holder = keysAdapter.createViewHolder(keys, 0);
            keysAdapter.bindViewHolder(holder, i);
            holder.getKey().performClick();
        }
        activity.findViewById(R.id.save_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertArrayEquals(new String[]{"Esc", "Tab", "Ctrl", "Alt"},
                ServiceLocator.getInstance().getShortcutsTrainDb().getItemList(null).get(0).getCommands());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
