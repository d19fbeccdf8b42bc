/*
 * Feeds a RecyclerView with ListItem entries and shows each one as either an identity row or a
 * multikey row, both in the same item layout. getItemViewType returns 0 when the item's multikey
 * is null and 1 otherwise, and onCreateViewHolder maps 0 to IdentityViewHolder and any other type
 * to MultiKeyViewHolder. Callers fill the list through getItems. One adapter-wide enabled flag is
 * copied into each holder just before it binds. Neither setItemsEnabled nor a change to the list
 * notifies the view here, so callers must trigger the rebind themselves.
 */
package identity.select;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.groups.PathGestureListener;
import app.holders.ItemViewHolder;
import app.holders.SwivelItemViewHolder;
import app.ui.binding.MultikeyRecyclerItemBinding;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.Identity;

import identity.select.IdentityAndKeyListAdapter.ListItem;

import keymanager.SshMultiKeyItem;

import java.util.ArrayList;
import java.util.Locale;

public final class IdentityListAdapter extends RecyclerView.Adapter<ItemViewHolder<ListItem>> {

    /**
     * getItems returns this list by reference, so changes made outside alter what is shown.
     */
    private final ArrayList<ListItem> items;
    private final PathGestureListener listener;
    private boolean enabled;

    public IdentityListAdapter(PathGestureListener listener) {
        super();
        this.listener = listener;
        this.items = new ArrayList<>();
        this.enabled = true;
        // Stable ids stay off because getItemId below returns the adapter position.
        setHasStableIds(false);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder<ListItem> holder, int position) {
        // The enabled state is set before bind because bind reads it; for example, after
        // setItemsEnabled(false), a row that is bound again is drawn disabled.
        if (holder instanceof IdentityViewHolder) {
            ((IdentityViewHolder) holder).setEnabledState(enabled);
            holder.bind(items.get(position), false);
        } else if (holder instanceof MultiKeyViewHolder) {
            ((MultiKeyViewHolder) holder).setEnabledState(enabled);
            holder.bind(items.get(position), false);
        }
    }

    @NonNull
    @Override
    public ItemViewHolder<ListItem> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MultikeyRecyclerItemBinding binding = MultikeyRecyclerItemBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        if (viewType == 0)
            return new IdentityViewHolder(binding, listener);
        return new MultiKeyViewHolder(binding, listener);
    }

    public ArrayList<ListItem> getItems() {
        return items;
    }

    public void setItemsEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getItemViewType(int position) {
        // An item with both an identity and a multikey is still shown as a multikey row.
        return items.get(position).multikey == null ? 0 : 1;
    }

    /**
     * Gives the gesture listener to SwivelItemViewHolder and fills in only the row content in
     * bindContent.
     */
    public static final class IdentityViewHolder extends SwivelItemViewHolder<ListItem> {

        private final MultikeyRecyclerItemBinding binding;
        private boolean enabled = true;

        public IdentityViewHolder(MultikeyRecyclerItemBinding binding, PathGestureListener interactListener) {
            super(binding.getRoot(), interactListener);
            this.binding = binding;
        }

        @Override
        protected void bindContent(ListItem item, boolean isTouchMode) {
            Identity identity = item.identity;
            // With no identity on the item, the method returns and leaves the views as they are.
            if (identity == null)
                return;
            binding.getRoot().setEnabled(enabled);
            var title = identity.getTitle();
            var footer = identity.getUsername();
            binding.itemIcon.setImageResource(R.drawable.ic_identity_circle);
            binding.title.setTextColor(ContextCompat.getColorStateList(itemView.getContext(),
                    R.color.identity_item_title));
            binding.itemIcon.setEnabled(enabled);
            binding.title.setEnabled(enabled);
            binding.subtitle.setEnabled(enabled);
            // An empty title falls back to the username. The subtitle formats the username
            // together with the identity type in lower case; for example, a type that prints as
            // ABC shows as abc.
            binding.title.setText(TextUtils.isEmpty(title) ? footer : title);
            binding.subtitle.setText(
                    itemView.getContext().getString(R.string.identity_footer,
                            footer,
                            identity.getType().toString().toLowerCase(Locale.ENGLISH)));
        }

        public void setEnabledState(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * Keeps the gesture listener itself and fills in the views only when the item has a multikey.
     */
    public static final class MultiKeyViewHolder extends ItemViewHolder<ListItem> {

        private final MultikeyRecyclerItemBinding binding;
        private final PathGestureListener listener;
        private boolean enabled = true;

        public MultiKeyViewHolder(MultikeyRecyclerItemBinding binding, PathGestureListener interactListener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = interactListener;
        }

        @Override
        public void bind(ListItem item, boolean isTouchMode) {
            SshMultiKeyItem multiKey = item.multikey;
            if (multiKey != null) {
                binding.getRoot().setEnabled(enabled);
                binding.itemIcon.setEnabled(enabled);
                binding.title.setEnabled(enabled);
                binding.subtitle.setEnabled(enabled);
                binding.itemIcon.setImageResource(R.drawable.ic_multikey_oval);
                binding.title.setTextColor(ContextCompat.getColorStateList(itemView.getContext(),
                        R.color.identity_item_title));
                // The multikey name fills the footer format string to form the title, and the
                // subtitle shows the key type.
                String format = itemView.getContext().getString(R.string.ssh_multikey_footer);
                @SuppressWarnings("deprecation")
                String title = String.format(format, multiKey.getName());
                binding.title.setText(title);
                binding.subtitle.setText(multiKey.getType());
            }
            // Each bind sets a new click handler in place of the old one, and it passes the
            // holder's adapter position at the time of the click to the listener's selection call.
            this.itemView.setOnClickListener(view -> {
                int position = getAdapterPosition();
                listener.setOnItemSelectListener(position, (selectionState, itemId) -> {

                });
            });
        }

        public void setEnabledState(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
