/*
 * Shows a list of ShortcutGroup rows and lets the user reorder and delete them. A touch on a row's
 * drag handle tells DragStartListener to start a drag; each step of that drag arrives through
 * ItemMover.move, which changes the shared list in place and gives the moved group a new order
 * value. The remove button sends the row's current position to OnRemoveListener and leaves the
 * list alone, so the list change and its notification happen outside this adapter. setItems itself
 * sends no change notification.
 */
package app.shortcuts;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.AdditionalKeyboardHelper;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyTextView;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.ShortcutGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of shortcut groups, each showing its keys, a drag handle and a remove button. The list
 * handed to setItems is kept, not copied. A move gives the moved group an order between its new
 * neighbours.
 */
public class ShortcutsAdapter extends RecyclerView.Adapter<ShortcutsAdapter.GroupViewHolder> implements ItemMover {
    /**
     * Each row has four key views. A group with more than four commands shows only the first four,
     * and keys past the last command stay blank.
     */
    private static final int[] KEY_IDS = {R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4};

    private final DragStartListener dragStartListener;
    private final OnRemoveListener removeListener;
    private List<ShortcutGroup> items = new ArrayList<>();

    ShortcutsAdapter(DragStartListener dragStartListener, OnRemoveListener removeListener) {
        this.dragStartListener = dragStartListener;
        this.removeListener = removeListener;
    }

    void setItems(List<ShortcutGroup> items) {
        this.items = items;
    }

    List<ShortcutGroup> getItems() {
        return items;
    }

    ShortcutGroup getItem(int position) {
        return items.get(position);
    }

    @Override
    public void move(int fromPosition, int toPosition) {
        // Remove, then insert: toPosition indexes the list after the removal, as RecyclerView's
        // move does. For example, [A,B,C] moved 0→2 becomes [B,C,A].
        ShortcutGroup group = items.remove(fromPosition);
        items.add(toPosition, group);
        // A lone group has no neighbour to measure against, so it keeps its order.
        if (items.size() > 1) {
            // At the top the order goes 100 below the next group. For example, next 100 gives 0.
            if (toPosition == 0) {
                group.setOrder(items.get(1).getOrder() - 100D);
            } else if (toPosition == items.size() - 1) {
                // At the bottom the order goes 100 above the previous group. For
                // [B(100),C(200),A], A gets 300.
                group.setOrder(items.get(toPosition - 1).getOrder() + 100D);
            } else {
                // In between, the order is the midpoint of the two neighbours. For example, 100
                // and 200 give 150.
                group.setOrder((items.get(toPosition - 1).getOrder() + items.get(toPosition + 1).getOrder()) / 2);
            }
        }
        // Sent after the list changes, so the view moves the row to match the data at each step of
        // a drag.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shortcut_group_item, parent, false);
        return new GroupViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        String[] commands = items.get(position).getCommands();
        for (int i = 0; i < holder.keys.length; i++) {
            // Holders are reused, so every key is cleared first; otherwise keys left over from a
            // longer group would still show.
            AdditionalKeyboardHelper.INSTANCE.clearKey(holder.keys[i]);
            if (i < commands.length) {
                // i + 1 gives the key's one-based place in the row.
                AdditionalKeyboardHelper.INSTANCE.bindKey("Non Terminal Light", holder.keys[i], commands[i], i + 1);
            }
        }
        // The drag starts on ACTION_DOWN, with no long press. Returning false leaves the touch
        // unconsumed.
        holder.dragHandle.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                dragStartListener.onStartDrag(holder);
            }
            return false;
        });
        holder.removeButton.setOnClickListener(v -> {
            // The position is read at click time because moves shift rows without rebinding, so
            // the bind-time position can be stale. NO_POSITION, for example for a row being
            // removed, is ignored.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                removeListener.onRemove(adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so binds don't search for them
     * again.
     */
    static class GroupViewHolder extends RecyclerView.ViewHolder {
        final KeyTextView[] keys = new KeyTextView[KEY_IDS.length];
        final View dragHandle;
        final View removeButton;

        GroupViewHolder(View itemView) {
            super(itemView);
            for (int i = 0; i < KEY_IDS.length; i++) {
                keys[i] = itemView.findViewById(KEY_IDS[i]);
            }
            dragHandle = itemView.findViewById(R.id.drag_handle);
            removeButton = itemView.findViewById(R.id.remove_button);
        }
    }
}
