/*
 * Binds a FileSystemEntry into a directory-listing row and passes its gestures to a
 * PathGestureListener by adapter position. Each gesture hands the listener the same
 * toggleCallback, so the listener decides when the row's selection changes. That callback only
 * calls showSelected, which bindSelection also uses when the adapter rebinds.
 */
package app.holders;

import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;

import app.groups.PathGestureListener;
import app.groups.SelectionToggleCallback;
import filesystem.FileSystemEntry;

/**
 * One row of a directory listing: icon, name and, when wanted, the entry's attributes. A tap opens
 * (or toggles in selection mode), a long press or a tap on the icon selects.
 */
public class SftpItemViewHolder extends RecyclerView.ViewHolder {

    private final ImageView icon;
    private final TextView name;
    private final TextView info;
    /**
     * The duration argument is ignored, so the selection is shown without animation.
     */
    private final SelectionToggleCallback toggleCallback = (selected, duration) -> showSelected(selected);

    public SftpItemViewHolder(RelativeLayout layout, PathGestureListener actionListener) {
        super(layout);
        icon = layout.findViewById(R.id.sftp_item_icon);
        name = layout.findViewById(R.id.sftp_item_name);
        info = layout.findViewById(R.id.sftp_item_info);
        layout.setOnClickListener(view -> {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is
            // detached or its data is pending, so such taps are dropped.
            int position = getAdapterPosition();
            if (position >= 0) {
                actionListener.setOnItemSelectListener(position, toggleCallback);
            }
        });
        layout.setOnLongClickListener(view -> {
            int position = getAdapterPosition();
            // A dropped long press returns false and leaves the event unconsumed.
            return position >= 0 && actionListener.onItemLongPress(position, toggleCallback);
        });
        icon.setOnClickListener(view -> {
            int position = getAdapterPosition();
            if (position >= 0) {
                actionListener.onItemTouchAt(position, null, toggleCallback);
            }
        });
    }

    public void bindSelection(FileSystemEntry entry, boolean selected) {
        showSelected(selected);
    }

    public void bindItem(FileSystemEntry entry, boolean showMoreInfo, boolean animate) {
        name.setText(entry.getName());
        // Symbolic links also get the folder icon, not only directories.
        icon.setImageResource(entry.isDirectory() || entry.isSymbolicLink()
                ? R.drawable.ic_folder_sftp : R.drawable.ic_file);
        // Directories never show a size line, even when showMoreInfo is true.
        boolean showInfo = showMoreInfo && !entry.isDirectory();
        info.setVisibility(showInfo ? View.VISIBLE : View.GONE);
        if (showInfo) {
            info.setText(Formatter.formatShortFileSize(itemView.getContext(), entry.getSize()));
        }
        if (animate) {
            itemView.setAlpha(0f);
            itemView.animate().alpha(1f).start();
        }
    }

    private void showSelected(boolean selected) {
        itemView.setActivated(selected);
        // Both view states are set so that drawables keyed on either one follow the selection, and
        // the icon is dimmed to half opacity.
        itemView.setSelected(selected);
        icon.setAlpha(selected ? 0.5f : 1f);
    }
}
