/*
 * Host list fragment used only for picking. It drops local-connection hosts from the loaded list,
 * opens groups on tap, and hands a tapped host to a HostChosenListener after normalizing it. Long
 * clicks, long presses and action-mode items all report false, so none of them is handled here.
 * The listener comes from create or setListener and must be set before a host is tapped. The
 * nested interfaces are the callbacks the pickers use for hosts, selections and buckets.
 */
package app.dalvorio;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ActionMode;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.HostBucketWrapper;

import connection.ConnectionType;

import app.groups.BaseGroupListFragment;
import app.groups.GroupContainer;
import app.groups.HostContainer;
import app.groups.ListItem;
import app.groups.SelectionToggleCallback;

import groupconfig.HostNormalizer;

import java.util.Iterator;
import java.util.List;

public class HostListFragment extends BaseGroupListFragment {
    private HostChosenListener listener;

    public static HostListFragment create(HostChosenListener listener) {
        HostListFragment hostListFragment = new HostListFragment();
        hostListFragment.listener = listener;
        return hostListFragment;
    }

    @Override
    protected List<Host> loadHosts() {
        List<Host> hosts = super.loadHosts();
        // Removes in place through the iterator, which avoids ConcurrentModificationException; the
        // list returned by super must therefore be modifiable.
        Iterator<Host> hostIterator = hosts.iterator();
        while (hostIterator.hasNext()) {
            if (hostIterator.next().getType().equals(ConnectionType.local)) {
                hostIterator.remove();
            }
        }
        return hosts;
    }

    @Override
    public void onItemIdsChanged(List<Integer> hostIds) {}

    @Override
    public void onItemClick(int position, SelectionToggleCallback selectionToggleCallback) {
        ListItem item = items.get(position);
        // type 1 is a group item, type 0 a host item
        if (item.getType() == 1) {
            // Tapping a group navigates into it by its database id instead of choosing anything.
            openGroup(((GroupContainer) item).getGroup().getIdInDatabase());
        } else if (item.getType() == 0) {
            lastSelection = null;
            HostContainer sshContainer = (HostContainer) item;
            // Normalizes the host before it reaches the listener; items of any other type fall
            // through both branches and do nothing.
            HostNormalizer.normalize(sshContainer.getHost());
            listener.onHostChosen(sshContainer.getHost());
        }
    }

    @Override
    public boolean onItemLongClick(int position, SelectionToggleCallback selectionToggleCallback) {
        // Returning false here and in onItemLongPress reports the long press as not handled by
        // this fragment.
        return false;
    }

    @Override
    public boolean onItemLongPress(int position, Point point, SelectionToggleCallback selectionToggleCallback) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_host;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    protected boolean isPickerMode() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setListener(HostChosenListener listener) {
        this.listener = listener;
    }

    @Override
    public void reloadList() {
        super.reloadList();
    }

    /**
     * Callback for a final host choice; HostPicker and the chaining picker route it into their own
     * selection handlers.
     */
    public interface HostChosenListener {
        void onHostChosen(Host host);
    }

    public interface HostSelectedListener {
        void onHostSelected(Host host);
    }

    public interface BucketChosenListener {
        void onBucketChosen(HostBucketWrapper bucketWrapper);
    }
}
