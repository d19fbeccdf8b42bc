/*
 * Base of the list's view holders: bind draws one item of type T and is told whether it is
 * checked.
 */
package app.holders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewHolder<T> extends RecyclerView.ViewHolder {

    public ItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(T item, boolean isItemChecked);
}
