/*
 * Feeds a list of connection history in which each HistoryEntry is either a used-host row or a
 * title header, with an optional loading row after the last entry. The entry's getType picks the
 * view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder binds by
 * position, passing null to the loading row. Stable ids come from the host's remote id, then its
 * local id, or the header title's hash; getPositionForId scans for them to find a position.
 * setLoadingVisible only stores the flag that getItemCount and the loading holder read.
 */
package history;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.groups.PathGestureListener;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.UsedHost;

import app.holders.CheckableItemViewHolder;
import app.holders.ItemViewHolder;

import app.sftp.view.SelectableAdapter;

import connection.ConnectionType;

import icons.HostIcons;

import java.net.URI;
import java.util.Date;
import java.util.List;

import app.util.DateFormatter;
import app.util.NetworkUtils;

public class HistoryAdapter extends SelectableAdapter<ItemViewHolder<HistoryAdapter.HistoryEntry>> {

	/**
	 * These are view type codes that HistoryEntry.getType also returns; the two negative codes
	 * mark the header and loading rows.
	 */
	private static final int VIEW_TYPE_HOST = 1;
	private static final int VIEW_TYPE_HEADER = -1;
	private static final int VIEW_TYPE_LOADING = -2;

	/**
	 * The adapter holds the caller's list by reference and keeps no copy of it.
	 */
	private final List<HistoryEntry> items;
	private final PathGestureListener connectionHelper;
	private boolean loadingVisible;
	private long selectedId;

	public HistoryAdapter(List<HistoryEntry> items, PathGestureListener connectionHelper) {
		this.items = items;
		this.connectionHelper = connectionHelper;
		// This makes the values from getItemId below count as stable row identities.
		setHasStableIds(true);
	}

	@Override
	protected Integer getPositionForId(long id) {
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
	public void onBindViewHolder(ItemViewHolder<HistoryEntry> holder, int position) {
		// A position at or past the list size is the loading row, which binds with a null entry
		// and no selection.
		if (position < items.size()) {
			holder.bind(items.get(position), isSelected(position));
		} else {
			holder.bind(null, false);
		}
	}

	@Override
	public ItemViewHolder<HistoryEntry> onCreateViewHolder(ViewGroup parent, int viewType) {
		ItemViewHolder<HistoryEntry> viewHolder;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// Any other type, in practice VIEW_TYPE_HOST, gets the history row layout and the gesture
		// listener.
		if (viewType == VIEW_TYPE_HEADER) {
			final View view = inflater.inflate(R.layout.header, parent, false);
			viewHolder = new HistoryHeaderViewHolder(view);
		} else if (viewType == VIEW_TYPE_LOADING) {
			final View view = inflater.inflate(R.layout.layout_loading_item, parent, false);
			viewHolder = new LoadingViewHolder(view);
		} else {
			final View view = inflater.inflate(R.layout.history_item, parent, false);
			viewHolder = new HistoryItemViewHolder(view, connectionHelper);
		}

		return viewHolder;
	}

	@Override
	public long getItemId(int position) {
		int type = getItemViewType(position);
		if (type == VIEW_TYPE_HOST) {
			// The remote id is preferred and the local id is the fallback; for example, a host
			// with remote id 7 and local id 3 gets 7.
			if (items.get(position).host.getRemoteId() != null) {
				return items.get(position).host.getRemoteId();
			}
			return items.get(position).host.getId();
		} else if (type == VIEW_TYPE_LOADING) {
			// This is the one fixed id for the trailing loading row.
			return Long.MAX_VALUE;
		} else {
			// Headers use their title's hash, so two headers with the same title share an id.
			return items.get(position).title.hashCode();
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The position just past the list is the loading row, and getItemCount reaches it only
		// while loadingVisible is set.
		if (position == items.size()) {
			return VIEW_TYPE_LOADING;
		}
		return items.get(position).getType();
	}

	public long getSelectedId() {
		return selectedId;
	}

	public boolean isLoadingVisible() {
		return loadingVisible;
	}

	public void setSelectedId(long id) {
		selectedId = id;
	}

	public void setLoadingVisible(boolean visible) {
		loadingVisible = visible;
	}

	@Override
	public int getItemCount() {
		// For example, 5 entries with loading visible give 6 rows, and row 5 is the loading row.
		return items.size() + (loadingVisible ? 1 : 0);
	}

	static class HistoryHeaderViewHolder extends app.holders.HeaderViewHolder<HistoryEntry> {

		HistoryHeaderViewHolder(final View itemView) {
			super(itemView);
		}

		@Override
		public void bind(HistoryEntry entry, final boolean isSelected) {
			// Headers show only the title and ignore the selection flag.
			getHeaderView().setText(entry.title);
		}
	}

	/**
	 * This is the row for a used host, showing its name, OS icon, and the created-at date and
	 * time.
	 */
	private static class HistoryItemViewHolder extends CheckableItemViewHolder<HistoryEntry> {

		TextView dateView;
		TextView timeView;

		HistoryItemViewHolder(final View itemView, PathGestureListener connectionHelper) {
			super(itemView, connectionHelper);
			dateView = (TextView) itemView.findViewById(R.id.text_date);
			timeView = (TextView) itemView.findViewById(R.id.text_time);
		}

		@Override
		protected void bindContent(HistoryEntry entry, boolean selected) {
			UsedHost usedHost = entry.host;
			URI uri = usedHost.getUri();
			// When the host has a URI, the name comes from that URI; otherwise the stored host
			// field is used.
			String host = uri != null ? NetworkUtils.hostFromUri(uri) : usedHost.getHost();
			// A non-empty alias replaces the host name as the heading.
			if (TextUtils.isEmpty(usedHost.getAlias())) {
				getHeaderView().setText(host);
			} else {
				getHeaderView().setText(usedHost.getAlias());
			}
			// Local sessions get the local icon; other sessions get an icon chosen from the host's
			// OS model type.
			if (usedHost.getType() != ConnectionType.local) {
				getIconView().setImageDrawable(HostIcons.fromOsModelType(usedHost.getOsModelType()).getDrawable(getIconView().getContext()));
			} else {
				getIconView().setImageDrawable(HostIcons.LOCAL.getDrawable(getIconView().getContext()));
			}

			// The creation time is parsed once, then shown as a locale date in dateView and a time
			// of day in timeView.
			Date timestamp = DateFormatter.parseDisplayDate(usedHost.getCreatedAt());
			String date = DateFormat.getDateFormat(getIconView().getContext()).format(timestamp);
			String time = DateUtils.formatDateTime(getIconView().getContext(), timestamp.getTime(),
				DateUtils.FORMAT_SHOW_TIME);
			dateView.setText(date);
			timeView.setText(time);
			// The progress view is hidden and the date shown, so the row displays its date rather
			// than a progress indicator.
			getProgressView().setVisibility(View.GONE);
			dateView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * This class is non-static so that bind can read the adapter's loadingVisible flag; the
	 * spinner shows only while that flag is set.
	 */
	private class LoadingViewHolder extends ItemViewHolder<HistoryEntry> {

		View progressBar;

		LoadingViewHolder(View itemView) {
			super(itemView);
			progressBar = itemView.findViewById(R.id.progressBar1);
		}

		@Override
		public void bind(HistoryEntry item, boolean isSelected) {
			if (isLoadingVisible()) {
				progressBar.setVisibility(View.VISIBLE);
			} else {
				progressBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * An entry holds either a header title or a used host, and the constructor used decides what
	 * getType returns.
	 */
	static class HistoryEntry {
		String title;
		UsedHost host;

		HistoryEntry(String title) {
			this.title = title;
		}

		HistoryEntry(UsedHost usedHost) {
			this.host = usedHost;
		}

		/**
		 * A host takes precedence; an entry with no host and an empty title reports the loading
		 * type.
		 */
		public int getType() {
			if (host != null) {
				return VIEW_TYPE_HOST;
			} else if (TextUtils.isEmpty(title)) {
				return VIEW_TYPE_LOADING;
			}
			return VIEW_TYPE_HEADER;
		}

		/**
		 * Two entries are equal when both host and title match, with two nulls counting as a
		 * match.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;

			HistoryEntry that = (HistoryEntry) o;

			if (host != null ? !host.equals(that.host) : that.host != null)
				return false;
			return title != null ? title.equals(that.title) : that.title == null;

		}

		@Override
		public int hashCode() {
			int result = host != null ? host.hashCode() : 0;
			result = 31 * result + (title != null ? title.hashCode() : 0);
			return result;
		}
	}
}
