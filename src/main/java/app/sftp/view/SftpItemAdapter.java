/*
 * Shows FileSystemEntry rows with name search and id-based selection. items is the list being
 * displayed, and it is the caller's own list, which filtering clears and refills in place.
 * saveItems copies it into allItems, which filterItems and resetFilter read from. Ids are name
 * hash codes, so selections survive filtering through the id-to-position lookup. The
 * "more_info_for_files" setting is followed live through a registered listener.
 */
package app.sftp.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.groups.PathGestureListener;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.KeyValueRepository;

import app.holders.SftpItemViewHolder;

import filesystem.FileSystemEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SftpItemAdapter extends SelectableAdapter<SftpItemViewHolder> {

    private List<FileSystemEntry> items = new ArrayList<>();
    private final List<FileSystemEntry> allItems = new ArrayList<>();
    private PathGestureListener actionListener;

    private KeyValueRepository preferences;
    private boolean showMoreFileInfo;

    /**
     * Held in a field so the same instance is passed to both register and unregister.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener =
            (preferences, key) -> onPreferenceChanged(preferences, key);

    private boolean animateFirst = true;
    private long animationDuration = 300L;


    public SftpItemAdapter(Context context, List<FileSystemEntry> items, PathGestureListener actionListener) {
        this.items = items;
        preferences = AppStorage.getInstance().getKeyValueRepository();

        // The extra file info is shown when the setting has never been stored.
        showMoreFileInfo = preferences.getBoolean("more_info_for_files", true);
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);

        this.actionListener = actionListener;
        setHasStableIds(true);
    }

    private void onPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("more_info_for_files")) {
            showMoreFileInfo = sharedPreferences.getBoolean(key, true);
        }
    }

    @Override
    protected Integer getPositionForId(long itemId) {
        for (int i = 0; i < items.size(); i++) {
            // Linear scan that returns the first row with that id. Names with equal hash codes
            // resolve to the earlier row.
            if (getItemId(i) == itemId) {
                return i;
            }
        }
        return null;
    }

    public void saveItems() {
        allItems.clear();
        allItems.addAll(items);
    }

    public void filterItems(String searchString) {
        // Lower-casing with a fixed English locale keeps matching independent of the device
        // language; for example, "ME" matches "Readme".
        String searchTerm = searchString.toLowerCase(new Locale("en"));
        items.clear();
        ArrayList<FileSystemEntry> listForFill = new ArrayList<>();
        // Reads the snapshot, so without a prior saveItems the list becomes empty.
        for (FileSystemEntry item : allItems) {
            String itemLowerCase = item.getName().toLowerCase(new Locale("en"));
            if (itemLowerCase.contains(searchTerm)) {
                listForFill.add(item);
            }
        }
        items.addAll(listForFill);
        notifyDataSetChanged();
    }

    public void clearInvalidSelections() {
        if (getSelectedCount() > 0) {
            List<Integer> selectedPositions = getSelectedPositions();
            for (int selectedPosition : selectedPositions) {
                if (selectedPosition >= items.size()) {
                    toggleSelection(selectedPosition);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SftpItemViewHolder holder, int position) {
        FileSystemEntry item = items.get(position);

        holder.bindSelection(item, isSelected(position));
        holder.bindItem(
                item,
                showMoreFileInfo,
                animateFirst && position == 0
        );

        // Only the first bind of row 0 gets the animation flag, until setAnimateFirst(true) turns
        // it on again.
        if (animateFirst && position == 0) {
            animateFirst = false;
        }
    }

    @NonNull
    @Override
    public SftpItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        RelativeLayout layout = (RelativeLayout) li.inflate(R.layout.sa_sftp_item, parent, false);
        return new SftpItemViewHolder(layout, actionListener);
    }

    public void resetFilter() {
        items.clear();
        items.addAll(allItems);
        notifyDataSetChanged();
    }

    public FileSystemEntry getItem(int position) {
        return items.get(position);
    }

    /**
     * Must be called when the adapter is discarded, since the repository keeps the listener
     * registered.
     */
    public void unregisterPreferenceListener() {
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
    }


    @Override
    public long getItemId(int position) {
        // Identical names produce identical ids, and ids are stable across filtering because they
        // do not depend on position.
        return items.get(position).getName().hashCode();
    }

    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setAnimateFirst(boolean animateFirst) {
        this.animateFirst = animateFirst;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
