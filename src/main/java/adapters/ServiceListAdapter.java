/*
 * Adapts a list of discovered items to two-line rows, and builds each row from the item's
 * connection. The list is replaced only through setData, which also refreshes the view.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.server.auditor.ssh.client.models.connections.Connection;

import discovery.DiscoveredItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of found local hosts: the name on the first line, the address on the second. Reads the
 * list given to setData directly, so later changes to that list show after a notify.
 */
public class ServiceListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Starts empty, so the list shows no rows until setData is called.
     */
    private List<DiscoveredItem> data = new ArrayList<>();

    public ServiceListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<DiscoveredItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public DiscoveredItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it changes whenever an item before it is added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled in place. Only a first-time row is inflated from the
        // platform's two-line layout.
        View view = convertView != null
                ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        Connection connection = getItem(position).getConnection();
        TextView title = view.findViewById(android.R.id.text1);
        TextView address = view.findViewById(android.R.id.text2);
        title.setText(connection.getAlias() != null ? connection.getAlias() : connection.getHost());
        address.setText(connection.getHost());
        return view;
    }
}
