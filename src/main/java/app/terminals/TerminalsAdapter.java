/*
 * Backs the terminal connection lists with a selectable RecyclerView adapter whose rows wrap
 * active connections. Stable ids come from each connection's id, and the selection base class maps
 * ids back to positions through getPositionForId. The display flags set through the setters are
 * handed to each row holder when it is created.
 */
package app.terminals;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.hostgroup.ConnectionTagFormatter;

import app.groups.PathGestureListener;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.BaseConnection;

import app.holders.ItemViewHolder;

import java.util.List;

import app.sftp.view.SelectableAdapter;

import app.terminal.TerminalSchemes;

class TerminalsAdapter extends SelectableAdapter<ItemViewHolder<TerminalsAdapter.ConnectionItem>> {
    private ConnectionTagFormatter cache;
    private List<ConnectionItem> items;
    private SelectionListener listener;
    private boolean stacked;
    /**
     * The toggle duration, 300 by default, which is returned to callers through getDuration and
     * passed along with each row toggle.
     */
    private long duration = 300;
    private boolean showStatus = true;
    private boolean selectable = false;
    /**
     * Shared by all instances and overwritten by each constructor from the "color_scheme_settings"
     * preference, falling back to the default scheme's name.
     */
    static String colorScheme;

    TerminalsAdapter(List<ConnectionItem> items, SelectionListener listener) {
        this.items = items;
        this.listener = listener;
        colorScheme = AppStorage.getInstance().getPreferences().getString(
                "color_scheme_settings",
                TerminalSchemes.Companion.getDefaultScheme().getName()
        );
        // Stable ids let RecyclerView and the selection logic follow rows by connection id when
        // the list changes.
        setHasStableIds(true);
    }

    @Override
    protected Integer getPositionForId(long id) {
        // Scans every row in order and returns null when no row has the id, for example after its
        // connection was removed from the list.
        Integer result = null;
        for (int i = 0; i < items.size(); i++) {
            if (getItemId(i) == id) {
                result = i;
                break;
            }
        }
        return result;
    }

    @Override
    public ItemViewHolder<ConnectionItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (cache == null) cache = new ConnectionTagFormatter();
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The stacked, showStatus and selectable flags are copied into each holder at creation, so
        // later setter calls affect only holders created afterwards.
        return new TerminalItemHolder(inflater.inflate(R.layout.terminals_recycler_item, parent, false), listener, stacked, showStatus, selectable);
    }

    @Override
    public long getItemId(int position) {
        ConnectionItem item = items.get(position);

        // Rows with no item or no connection fall back to the base class id.
        if (item != null && item.connection != null) {
            return item.connection.getId();
        }

        return super.getItemId(position);
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder<ConnectionItem> viewHolder, int position) {
        viewHolder.bind(items.get(position), isSelected(position));
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one view type: 1 when stacked and 0 otherwise.
        return stacked ? 1 : 0;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setShowStatus(boolean status) {
        this.showStatus = status;
    }

    void setStacked(boolean stacked) {
        this.stacked = stacked;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    static class ConnectionItem {
        ActiveConnection connection;

        ConnectionItem(ActiveConnection connection) {
            this.connection = connection;
        }
    }

    interface SelectionListener extends PathGestureListener {
        void onTerminalSelected(int position);
    }
}
