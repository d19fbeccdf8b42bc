/*
 * Shows an editable list of hosts in a RecyclerView; each row has the host's header text, an OS
 * icon and a remove button. The owner fills the list with setHosts or empties it with clearItems.
 * A remove click deletes that host, animates the removal and gives the presenter a new
 * ChainingHost built from the hosts that remain. The adapter's own ArrayList is its only state and
 * is shared by binding, counting and removal.
 */
package adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.NewChainingHostsListItemBinding;

import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.presenters.ChainHostEditPresenter;

import icons.HostIcons;

import java.util.ArrayList;

public final class ChainHostAdapter extends RecyclerView.Adapter<ChainHostAdapter.ChainHostViewHolder> {

    private final ArrayList<Host> hosts;
    private final Context context;
    private final ChainHostEditPresenter presenter;

    public ChainHostAdapter(Context context, ChainHostEditPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        this.hosts = new ArrayList<>();
    }

    /**
     * Static bridge from a row's click listener to removeItem; the clicked View is accepted but
     * not used.
     */
    private static final void onRemoveClicked(ChainHostAdapter chainHostAdapter, int position, View view) {
        chainHostAdapter.removeItem(position);
    }

    // Removes the host and passes the remaining chain to the presenter
    private final void removeItem(int position) {
        // The list is changed before notifyItemRemoved so the RecyclerView sees the new count when
        // it animates. Example: with hosts A, B, C and position 1, the list becomes A, C and the
        // presenter gets a chain holding A then C, in that order.
        hosts.remove(position);
        notifyItemRemoved(position);
        ChainingHost chainingHost = new ChainingHost();
        chainingHost.getHostList().addAll(hosts);
        presenter.updateChainingHost(chainingHost);
    }

    public final void clearItems() {
        // The size is read before clearing because notifyItemRangeRemoved needs the old count; an
        // empty list reports a range of zero.
        int size = hosts.size();
        hosts.clear();
        notifyItemRangeRemoved(0, size);
    }

    @Override
    public void onBindViewHolder(ChainHostViewHolder chainHostViewHolder, int position) {
        Host host = hosts.get(position);
        chainHostViewHolder.getBinding().hostTitle.setText(host.getHeaderText());
        HostIcons.Companion provider = HostIcons.Companion;
        HostIcons.HostOsType osModelType = host.getOsModelType();
        Drawable icon = provider.getIcon(osModelType, context);
        chainHostViewHolder.getBinding().hostIcon.setImageDrawable(icon);
        chainHostViewHolder.getBinding().removeHostButton.setOnClickListener(view -> {
            // The position is read when the click happens, not taken from the bind call, because
            // earlier removals shift rows without rebinding them. NO_POSITION is reported while
            // the row is not part of the adapter's data, and such clicks are ignored.
            int adapterPosition = chainHostViewHolder.getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                onRemoveClicked(this, adapterPosition, view);
            }
        });
    }

    @Override
    public ChainHostViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        NewChainingHostsListItemBinding inflate = NewChainingHostsListItemBinding.inflate(from, viewGroup, false);
        return new ChainHostViewHolder(inflate);
    }

    /**
     * Copies the given hosts into the adapter's own list but makes no notify call, so rows already
     * on screen are not refreshed by this method alone.
     */
    public final void setHosts(ArrayList<Host> arrayList) {
        hosts.clear();
        hosts.addAll(arrayList);
    }

    @Override
    public int getItemCount() {
        return hosts.size();
    }

    public static final class ChainHostViewHolder extends RecyclerView.ViewHolder {
        private final NewChainingHostsListItemBinding binding;

        public ChainHostViewHolder(NewChainingHostsListItemBinding newChainingHostsListItemBinding) {
            super(newChainingHostsListItemBinding.getRootView());
            this.binding = newChainingHostsListItemBinding;
        }

        public final NewChainingHostsListItemBinding getBinding() {
            return this.binding;
        }
    }
}
