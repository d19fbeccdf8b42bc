/*
 * Tracks a multi-selection for a RecyclerView adapter by item id rather than by position, so a
 * selection can follow items whose positions change. Subclasses turn stored ids back into
 * positions through getPositionForId. The selectionActive flag is raised when an item is added and
 * lowered when the set becomes empty.
 */
package app.sftp.view;

import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private boolean selectionActive = false;
    /**
     * Keys are item ids cast to int; a key is present only while its item is selected.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();


    protected abstract Integer getPositionForId(long itemId);

    public List<Integer> getSelectedPositions() {
        List<Integer> positions = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            int itemId = selectedItems.keyAt(i);
            Integer position = getPositionForId(itemId);
            // Ids that no longer match any row are skipped, so the result can be shorter than
            // getSelectedCount().
            if (position != null) {
                positions.add(position);
            }
        }
        return positions;
    }

    public boolean isSelected(int position) {
        return getSelectedPositions().contains(position);
    }

    public void toggleSelection(int position) {
        // The long id is narrowed to int for the sparse array key, so ids are only distinct here
        // within the int range.
        int id = (int) getItemId(position);
        if (selectedItems.get(id, false)) {
            selectedItems.delete(id);
        } else {
            selectedItems.put(id, true);
            selectionActive = true;
        }
        if (selectedItems.size() == 0) {
            selectionActive = false;
        }
    }

    public void clearSelections() {
        // Positions are captured before clearing, because after the clear nothing is left to map
        // back to the rows that need rebinding.
        List<Integer> selected = getSelectedPositions();
        selectedItems.clear();
        selectionActive = false;

        if (selected.size() == 0) {
            notifyDataSetChanged();
        } else {
            for (Integer selectedPos : selected) {
                notifyItemChanged(selectedPos);
            }
        }
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    public boolean isSelectionActive() {
        return selectionActive;
    }

    public void activateSelection() {
        selectionActive = true;
    }
}
