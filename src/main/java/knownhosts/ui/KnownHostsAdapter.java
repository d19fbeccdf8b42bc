/*
 * RecyclerView adapter for a list of known hosts, with selection state handled by
 * SelectableAdapter. Each row is a HostItem that pairs a KnownHost with an optional footer line.
 * onBindViewHolder passes the item and its selection flag to KnownHostViewHolder, which shows the
 * host without brackets and hides the footer when it is empty. Stable item ids come from the
 * KnownHost ids, and getPositionForId maps an id back to a row.
 */
package knownhosts.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.groups.PathGestureListener;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.KnownHost;

import app.holders.ItemViewHolder;
import app.holders.SwivelItemViewHolder;

import java.util.List;

import app.sftp.view.SelectableAdapter;

    class KnownHostsAdapter extends SelectableAdapter<ItemViewHolder<KnownHostsAdapter.HostItem>> {

        /**
         * Kept as the caller's own list, not a copy, so changes the caller makes show up here and
         * need the usual adapter notifications.
         */
        private List<HostItem> hosts;
        private PathGestureListener listener;
        /**
         * Defaults to 300 ms; in this class it is only stored and exposed through its getter and
         * setter.
         */
        private long durationMillis = 300L;
        private String subtitle;

        KnownHostsAdapter(List<HostItem> hosts, PathGestureListener listener) {
            this.hosts = hosts;
            this.listener = listener;
        }

        /**
         * Scans linearly and returns the first row whose id matches, or null when no row has that
         * id. If two rows share an id, the later one can never be found.
         */
        @Override
        protected Integer getPositionForId(long itemId) {
            for (int i = 0; i < hosts.size(); i++) {
                if(getItemId(i) == itemId) {
                    return i;
                }
            }
            return null;
        }

        @Override
        public ItemViewHolder<HostItem> onCreateViewHolder(ViewGroup parent, int viewType) {
            // The cast assumes the item layout's root is a ConstraintLayout; a different root view
            // would throw ClassCastException here.
            ConstraintLayout v = (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.new_hosts_recycler_item, parent, false);
            return new KnownHostViewHolder(v, listener);
        }

        public long getDurationMillis() {
            return durationMillis;
        }

        @Override
        public void onBindViewHolder(ItemViewHolder<HostItem> holder, int position) {
            // The selected flag comes from SelectableAdapter's state for this position, so a row
            // redraws correctly after its selection is toggled.
            holder.bind(hosts.get(position), isSelected(position));
        }

        public void setDurationMillis(long durationMillis) {
            this.durationMillis = durationMillis;
        }

        void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        @Override
        public int getItemCount() {
            return hosts.size();
        }

        @Override
        public long getItemId(int position) {
            // Uses the KnownHost's id as the stable id that getPositionForId searches for.
            return hosts.get(position).host.getId();
        }

        /**
         * Touch and gesture handling goes to the PathGestureListener given to the adapter through
         * the SwivelItemViewHolder base; this class only fills the views.
         */
        private static class KnownHostViewHolder extends SwivelItemViewHolder<HostItem> {
            ImageView imageView;
            TextView headerText;
            TextView footerText;

            KnownHostViewHolder(View view, PathGestureListener listener) {
                super(view, listener);
                imageView = view.findViewById(R.id.imageView);
                headerText = view.findViewById(R.id.header_text);
                footerText = view.findViewById(R.id.footer_text);
            }

            @Override
            protected void bindContent(HostItem item, boolean isSelected) {
                String str = item.host.getHost();

                str = str.replace("[", "");
                str = str.replace("]", "");

                headerText.setText(str);
                imageView.setImageResource(R.drawable.ic_known_hosts_oval);
                footerText.setText(item.footerText);
                // A long footer is cut with an ellipsis at its end instead of wrapping.
                footerText.setEllipsize(TextUtils.TruncateAt.END);

                // TextUtils.isEmpty is true for both null and "", so a row without a footer
                // collapses to the header only; the else branch is needed because recycled views
                // may have been hidden earlier.
                if (TextUtils.isEmpty(item.footerText)) {
                    footerText.setVisibility(View.GONE);
                } else {
                    footerText.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Footer text may be null; the view holder hides the footer in that case.
         */
        static class HostItem {
            String footerText;
            KnownHost host;

            HostItem(KnownHost knownHost, String footerText) {
                this.host = knownHost;
                this.footerText = footerText;
            }
        }
    }
