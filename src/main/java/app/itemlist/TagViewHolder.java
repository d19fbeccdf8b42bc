package app.itemlist;

import android.widget.TextView;

import app.groups.PathGestureListener;
import app.holders.ItemViewHolder;
import app.ui.binding.TagItemBinding;

import com.server.auditor.ssh.client.R;

/**
 * Row showing a tag title in the snippets list. A tap passes the row position to the gesture
 * listener, like the package rows.
 */
public final class TagViewHolder extends ItemViewHolder<TagItemContainer> {
    private final TextView title;

    public TagViewHolder(TagItemBinding binding, PathGestureListener interactListener) {
        super(binding.getRoot());
        this.title = binding.getRoot().findViewById(R.id.title);
        binding.getRoot().setOnClickListener(v -> {
            int position = getAbsoluteAdapterPosition();
            if (position >= 0) {
                interactListener.setOnItemSelectListener(position, (isSelected, id) -> { });
            }
        });
    }

    @Override
    public void bind(TagItemContainer item, boolean isItemChecked) {
        title.setText(item.getTagTitle());
    }
}
