/*
 * Shows loaded history commands as selectable rows whose command name is bold, with a checkbox
 * visible only while selection is active. updateItems sorts each new list by the order saved under
 * the history sort preference before copying it in. Clicks and long clicks reach the listeners as
 * the holder's current adapter position. Stable ids taken from each item's id let the base class
 * map ids back to positions.
 */
package app.snippets;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.models.SnippetItem;

import app.panel.HistoryClickListener;
import app.panel.HistoryLongClickListener;
import app.snippet.SnippetIdDescComparator;
import app.snippet.SnippetTitleAscComparator;
import app.sftp.view.SelectableAdapter;
import app.sorting2.SortType;
import app.sorting2.SortTypePreference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class SnippetHistoryAdapter extends SelectableAdapter<SnippetViewHolder> {
    private List<SnippetItem> items = new ArrayList<>();

    private SnippetTitleAscComparator nameSorter = new SnippetTitleAscComparator();
    private SnippetIdDescComparator dateSorter = new SnippetIdDescComparator();

    private HistoryClickListener historyListener;
    private HistoryLongClickListener historyLongListener;
    private LayoutInflater inflater;

    SnippetHistoryAdapter(HistoryClickListener historyListener,
                          HistoryLongClickListener historyLongListener) {
        super();
        this.historyListener = historyListener;
        this.historyLongListener = historyLongListener;

        // The stable ids come from getItemId below, and getPositionForId matches against the same
        // ids.
        setHasStableIds(true);
    }

    /**
     * A missing key falls back to the default sort. SortType.valueOf throws
     * IllegalArgumentException if the stored string is not the exact name of a constant.
     */
    private SortType getSortType() {
        String currentSortingType = AppStorage.getInstance().getPreferences().getString(
                "history_sort_type", SortTypePreference.DEFAULT_SORT.name());

        return SortType.valueOf(currentSortingType);
    }

    private void onItemClick(SnippetViewHolder holder, View v) {
        // The position is read at click time. A holder without a valid adapter position reports
        // NO_POSITION, which is ignored just like a missing listener.
        int position = holder.getAdapterPosition();

        if (historyListener == null || position == RecyclerView.NO_POSITION)
            return;

        historyListener.onItemClick(position);
    }

    private boolean onItemLongClick(SnippetViewHolder holder, View v) {
        int position = holder.getAdapterPosition();

        // Returning false leaves the long click unconsumed when there is no listener or no
        // position.
        if (historyLongListener == null || position == RecyclerView.NO_POSITION)
            return false;

        return historyLongListener.onItemLongClick(position);
    }

    @Override
    protected Integer getPositionForId(long id) {
        for (int i = 0; i < items.size(); i++) {
            if (getItemId(i) == id) {
                return i;
            }
        }
        return null;
    }


    @Override
    public void onBindViewHolder(SnippetViewHolder holder, int position) {
        SnippetItem item = items.get(position);
        SpannableString spannableString = new SpannableString(item.getScript());
        // Bolds the first title-length characters of the script, which for titles made by
        // SnippetListLoader is the first word. The title must not be longer than the script, or
        // setSpan throws.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, item.getTitle().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.title.setText(spannableString);
        holder.checkBox.setChecked(isSelected(position));
        if (isSelectionActive()) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
    }

    @Override
    public SnippetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created from the first parent and reused for every later row.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.command_history_item, parent, false);

        final SnippetViewHolder holder = new SnippetViewHolder(view);
        holder.title = (TextView) view.findViewById(R.id.command_title);
        holder.checkBox = (CheckBox) view.findViewById(R.id.command_checkbox);

        view.setOnClickListener(v -> onItemClick(holder, v));

        view.setOnLongClickListener(v -> onItemLongClick(holder, v));

        return holder;
    }

    public void updateItems(List<SnippetItem> items) {
        // The caller's list is sorted in place and then copied, so later changes to that list do
        // not reach the adapter. An unhandled sort type keeps the given order, and no change
        // notification is issued here.
        switch (getSortType()) {
            case ByDate:
                Collections.sort(items, dateSorter);
                break;
            case ByName:
                Collections.sort(items, nameSorter);
                break;
            default:
                break;
        }
        this.items.clear();
        this.items.addAll(items);
    }

    public SnippetItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }
}
