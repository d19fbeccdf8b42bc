/*
 * Feeds RecyclerView rows from a SuggestionFilter, which supplies each item, the item count, the
 * last search tokens and whether filtering is on. Each item's hint and header flags choose one of
 * three holders: host rows with an icon, details and a connecting indicator; hint rows; and header
 * rows. Clicks and long clicks on host and hint rows look the item up again by its current adapter
 * position and pass it to the listener, while headers get no listeners. Stable ids are enabled, so
 * getItemId builds each id from connection data, action ids, titles or section titles.
 */
package app.suggestions;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.BaseConnection;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.widget.DashRectangleView;

import app.icons.SuggestionIcon;
import app.search.SuggestionFilter;
import items.SearchItem;
import storage.TerminalConnectionHolder;
import connection.ConnectionType;
import com.google.android.material.color.MaterialColors;

import java.util.List;

public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder> {

    /**
     * The adapter keeps no item list of its own, so every position is read against the filter's
     * current contents.
     */
    private final SuggestionFilter hostsProvider;

    private OnSuggestionActionListener listener;

    public SuggestionAdapter(SuggestionFilter hostsProvider, OnSuggestionActionListener listener) {
        this.hostsProvider = hostsProvider;
        this.listener = listener;
        // With stable ids on, RecyclerView matches rows across data changes by getItemId, so the
        // same item must keep producing the same id.
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(@NonNull SuggestionViewHolder holder, int position) {
        SearchItem searchItem = hostsProvider.getItem(position);
        // The last tokens and the filtering flag are passed through to the item's title and
        // details text.
        holder.bind(searchItem, hostsProvider.getLastTokens(), hostsProvider.isFiltering());
    }

    @NonNull
    @Override
    /**
     * Inflates the view for each view type and sets its click listeners.
     */
    public SuggestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Host rows attach their listeners to the clickable_layout child rather than the whole
        // row; the holder is captured so the position is read at click time, not at creation.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggestion_item,
                    parent, false);
            final HostSuggestionViewHolder holder = new HostSuggestionViewHolder(view);

            holder.itemView.findViewById(R.id.clickable_layout).setOnClickListener(v -> onSuggestionClick(holder,v));
            holder.itemView.findViewById(R.id.clickable_layout).setOnLongClickListener(v -> onSuggestionLongClick(holder,v));

            return holder;
        }
        // Hint rows take clicks and long clicks on the whole row view.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggestion_hint_item,
                    parent, false);
            final HintViewHolder hint = new HintViewHolder(view);

            hint.itemView.setOnClickListener(view1 -> onHintClick(hint,view1));
            hint.itemView.setOnLongClickListener(view1 -> onHintLongClick(hint,view1));

            return hint;
        }
        // Any other type, which from getItemViewType can only be -1, gets a header with no
        // listeners.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggestion_header,
                parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public long getItemId(int position) {

        // Fallback for rows that match no branch below; this value differs on each call.
        long id = System.nanoTime();
        int viewType = getItemViewType(position);
        SearchItem item = hostsProvider.getItem(position);


        if(viewType == 0 && item.getConnection() != null ) {

            // A nonzero connection id is used as it is.
            id = item.getConnection().getId();

            if(id != 0){
                return id;
            }

            StringBuilder idSb = new StringBuilder();
            Connection connection = item.getConnection();

            idSb.append(connection.getHost());
            idSb.append(connection.getAlias());

            if(connection.getType() == ConnectionType.local) {
                idSb.append(connection.getLocalProperties().getLocalPath());
            } else if(connection.getType() == ConnectionType.ssh) {
                idSb.append(ConnectionType.ssh.name());
                idSb.append(connection.getSafeSshProperties().getPortOrDefaultValue());
            } else if(connection.getType() == ConnectionType.telnet) {
                idSb.append(ConnectionType.telnet.name());
                idSb.append(connection.getSafeTelnetProperties().getPortOrDefaultValue());
            }

            // String.hashCode gives an int that is widened to long, so two connections with the
            // same host, alias, type and port get the same id.
            id = idSb.toString().hashCode();
        } else if(viewType == 0 && !TextUtils.isEmpty(item.getActionId())){
            // Host-type rows without a connection but with an action id use the hash of the action
            // id.
            id = item.getActionId().hashCode();
        } else if(viewType == 2){
            id = item.getTitle().hashCode();
        } else if(viewType == -1){
            // Header ids count down from Long.MAX_VALUE by the numeric section title, so distinct
            // titles give distinct ids.
            id = Long.MAX_VALUE - item.getSectionTitle();
        }

        return id;
    }

    // view types: 2 hint, -1 header, 0 host
    @Override
    public int getItemViewType(int position) {
        // The hint flag is checked first, so an item flagged as both hint and header is treated as
        // a hint.
        return hostsProvider.getItem(position).isHint() ? 2 :
                hostsProvider.getItem(position).isHeader() ? -1 :
                        0;
    }

    @Override
    public int getItemCount() {
        return hostsProvider.getCount();
    }

    public interface OnSuggestionActionListener {
        void onItemClicked(SearchItem searchItem);

        /**
         * The return value tells whether the long click was consumed.
         */
        boolean onItemLongClicked(SearchItem searchItem);
    }

    abstract static class SuggestionViewHolder extends RecyclerView.ViewHolder {

        public SuggestionViewHolder(@NonNull View view) {
            super(view);
        }

        public abstract void bind(SearchItem searchItem, String[] shownItems, boolean enableHighlight);
    }

    /**
     * Reuses the header layout's text1 view, but shows the item's title built from the shown
     * tokens instead of a section title.
     */
    private static class HintViewHolder extends HeaderViewHolder {

        HintViewHolder(@NonNull View view) {
            super(view);
        }

        @Override
        public void bind(SearchItem item, String[] shownItems, boolean enableHighlight) {
            titleView.setText(item.getTitle(shownItems));
        }
    }

    private static class HostSuggestionViewHolder extends SuggestionViewHolder {

        TextView headerView;
        TextView footerView;
        ImageView iconView;
        DashRectangleView progressView;

        HostSuggestionViewHolder(@NonNull View view) {
            super(view);
            progressView = (DashRectangleView) view.findViewById(R.id.round_rect_progress);
            iconView = (ImageView) view.findViewById(R.id.icon_image);
            headerView = (TextView) view.findViewById(R.id.header_text);
            footerView = (TextView) view.findViewById(R.id.footer_text);
        }

        @Override
        public void bind(SearchItem searchItem, String[] shownItems, boolean enableHighlight) {
            // Color and enabled state are reset first because holders are recycled, so a row
            // disabled for one item must not stay disabled for the next.
            headerView.setTextColor(MaterialColors.getColor(headerView, android.R.attr.textColorPrimary));
            itemView.setEnabled(true);
            // The local host discovery action is disabled and greyed out while its title is the
            // discovering text.
            if ("Start Bonjour (DNS-SD) search".equals(searchItem.getActionId())
                    && searchItem.getTitle().equals(itemView.getContext().getString(R.string.discovering_local_hosts))) {
                itemView.setEnabled(false);
                headerView.setTextColor(MaterialColors.getColor(headerView, android.R.attr.textColorSecondary));
            }

            headerView.setText(searchItem.getTitle(shownItems));
            final SuggestionIcon hi = searchItem.getIcon();
            CharSequence fSequence = searchItem.getDetails(shownItems, enableHighlight);

            if (hi != null) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(hi.getDrawable(iconView.getContext()));
            } else {
                iconView.setVisibility(View.GONE);
            }
            // TextUtils.isEmpty covers both null and empty details, and either one hides the
            // footer.
            if (TextUtils.isEmpty(fSequence)) {
                footerView.setVisibility(View.GONE);
            } else {
                footerView.setVisibility(View.VISIBLE);
                footerView.setText(fSequence);
            }

            // Hidden by default; only the session scan below can show it.
            progressView.setVisibility(View.INVISIBLE);

            // Only rows whose connection has a host id are compared against the session manager's
            // active terminal connections.
            if(  searchItem.getConnection() != null &&  searchItem.getConnection().getHostId() != null ) {
                List<ActiveConnection> terminalConnections = SessionManager.getInstance().getActiveTerminalConnection();
                for(BaseConnection activeConnection :  terminalConnections) {

                    if (searchItem.getConnection().getHostId().equals(activeConnection.getHostId())) {

                        TerminalConnectionHolder connection = SessionManager.getInstance().getTerminalConnectionHolder((int) activeConnection.getId());
                        // Shows the indeterminate progress when a holder exists for a session on
                        // this host but has no terminal session, or has one that is not connected;
                        // the first such match ends the scan.
                        if( connection != null && (connection.getTerminalSession() == null || connection.getTerminalSession() != null && !connection.getTerminalSession().isConnected())) {
                           progressView.setVisibility(View.VISIBLE);
                           progressView.setIndeterminate(true);
                           break;
                        }
                    }
                }
            }
        }
    }

    private static class HeaderViewHolder extends SuggestionViewHolder {

        TextView titleView;

        public HeaderViewHolder(@NonNull View view) {
            super(view);
            titleView = (TextView) view.findViewById(android.R.id.text1);
        }

        @Override
        public void bind(SearchItem searchItem, String[] shownItems, boolean enableHighlight) {
            // The section title is numeric, so it goes through TextView.setText as a string
            // resource id.
            titleView.setText(searchItem.getSectionTitle());
        }
    }

    private void onSuggestionClick(@NonNull SuggestionViewHolder holder,
                                   View v) {
        // The position is read when the click happens; the NO_POSITION and count checks skip rows
        // that are no longer bound or that lie past a filter that has shrunk.
        int position = holder.getBindingAdapterPosition();
        if (listener != null && position != RecyclerView.NO_POSITION && hostsProvider.getCount() > position) {
            listener.onItemClicked(hostsProvider.getItem(position));
        }
    }

    private boolean onSuggestionLongClick(@NonNull SuggestionViewHolder holder,
                                          View v) {
        int position = holder.getBindingAdapterPosition();
        // Returns false without calling the listener when any check fails, which leaves the long
        // click unconsumed.
        return listener != null && position != RecyclerView.NO_POSITION && hostsProvider.getCount() > position && listener.onItemLongClicked(hostsProvider.getItem(position));
    }

    private void onHintClick(@NonNull HintViewHolder holder,
                             View v) {
        // Uses the same checks as onSuggestionClick, applied to hint rows.
        int position = holder.getBindingAdapterPosition();
        if (listener != null && position != RecyclerView.NO_POSITION && hostsProvider.getCount() > position) {
            listener.onItemClicked(hostsProvider.getItem(position));
        }
    }

    private boolean onHintLongClick(@NonNull HintViewHolder holder,
                                    View v) {
        int position = holder.getBindingAdapterPosition();
        // Returns false without calling the listener when any check fails.
        return listener != null && position != RecyclerView.NO_POSITION && hostsProvider.getCount() > position && listener.onItemLongClicked(hostsProvider.getItem(position));
    }
}
