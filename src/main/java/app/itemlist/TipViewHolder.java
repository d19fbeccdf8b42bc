package app.itemlist;

import android.widget.TextView;

import app.groups.PathGestureListener;
import app.holders.ItemViewHolder;
import app.ui.binding.TipItemBinding;

import com.server.auditor.ssh.client.R;

/** Row showing a hint text (e.g. how to create a package); it reacts to no gesture. */
public final class TipViewHolder extends ItemViewHolder<TipItemContainer> {
    private final TextView title;

    public TipViewHolder(TipItemBinding binding, PathGestureListener interactListener) {
        super(binding.getRoot());
        this.title = binding.getRoot().findViewById(R.id.title);
    }

    @Override
    public void bind(TipItemContainer item, boolean isItemChecked) {
        title.setText(item.getTipTitle());
    }
}
