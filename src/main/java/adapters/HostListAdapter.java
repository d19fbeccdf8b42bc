/*
 * Read-only RecyclerView adapter that lists hosts with an OS icon and header text, with the newest
 * insertion at the top. setHosts replaces the contents, addHost prepends one host and clearHosts
 * empties the list. Rows are inflated from the chaining_hosts_list_item layout, and each holder
 * looks up its two views by id once.
 */
package adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.Host;

import icons.HostIcons;

import java.util.ArrayList;
import java.util.List;

public class HostListAdapter extends RecyclerView.Adapter<HostListAdapter.HostViewHolder>  {

    private java.util.List<Host> hosts = new ArrayList<>();
    private Context context;

    public class HostViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView text;
        public HostViewHolder(View hostView) {
            super(hostView);

            icon = hostView.findViewById(R.id.hostImageView);
            text = hostView.findViewById(R.id.hostTextView);
        }
    }

    public HostListAdapter(Context context) {
        this.context = context;
    }

    public void addHost(Host host) {
        // Inserting at index 0 shifts every existing row down by one, so the whole data set is
        // reported as changed rather than a single insertion.
        hosts.add(0,host);
        notifyDataSetChanged();
    }

    public void clearHosts() {
        // The old size is kept so the removal range covers every row that was shown.
        int curSize = hosts.size();
        hosts.clear();
        notifyItemRangeRemoved(0, curSize);
    }

    @Override
    public void onBindViewHolder(HostViewHolder holder, int position) {
        Host host = hosts.get(position);

        // The icon is resolved from the host's OS model type through HostIcons.fromOsModelType on
        // each bind.
        Drawable hostIconDrawable = HostIcons.fromOsModelType(host.getOsModelType()).getDrawable(context);
        holder.icon.setImageDrawable(hostIconDrawable);
        holder.text.setText(host.getHeaderText());
    }

    @Override
    public HostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View hostView = LayoutInflater.from(context).inflate(R.layout.chaining_hosts_list_item,parent,false);

        HostViewHolder viewHolder = new HostViewHolder(hostView);

        return viewHolder;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so an item's id changes when rows shift: after addHost, the
        // host that had id 0 gets id 1.
        return position;
    }

    public void setHosts(List<Host> hosts) {
        // Replaces the contents without notifying the RecyclerView.
        this.hosts.clear();
        this.hosts.addAll(hosts);
    }

    @Override
    public int getItemCount() {
        return hosts.size();
    }
}
