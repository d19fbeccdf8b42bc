/*
 * Shows OneTimeCode entries in the shared item layout and passes a tapped entry to a Kotlin
 * function callback. The adapter owns the list that getItems returns, plus an enabled flag that is
 * copied into each holder before it binds. Each row uses the label as its title, or the name when
 * the label is empty.
 */
package identity.select;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.holders.ItemViewHolder;
import app.ui.binding.MultikeyRecyclerItemBinding;

import com.server.auditor.ssh.client.R;

import otp.OneTimeCode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class OneTimeCodeAdapter extends RecyclerView.Adapter<OneTimeCodeAdapter.OneTimeCodeViewHolder> {

    private final ArrayList<OneTimeCode> items;
    private final Function1<OneTimeCode, Unit> listener;
    private boolean enabled;

    /**
     * The unchecked cast narrows the wildcard function type, and invoking it with a OneTimeCode
     * stays valid for a function that accepts any supertype.
     */
    public OneTimeCodeAdapter(Function1<? super OneTimeCode, Unit> interactListener) {
        super();
        this.listener = (Function1<OneTimeCode, Unit>) interactListener;
        this.items = new ArrayList<>();
        this.enabled = true;
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(@NonNull OneTimeCodeViewHolder holder, int position) {
        // Sets the enabled state before bind, because bind applies it to every view.
        holder.setEnabledState(enabled);
        holder.bind(items.get(position), false);
    }

    @NonNull
    @Override
    public OneTimeCodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MultikeyRecyclerItemBinding binding = MultikeyRecyclerItemBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new OneTimeCodeViewHolder(binding, listener);
    }

    public ArrayList<OneTimeCode> getItems() {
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
        return position;
    }

    public static final class OneTimeCodeViewHolder extends ItemViewHolder<OneTimeCode> {

        private final MultikeyRecyclerItemBinding binding;
        private final Function1<OneTimeCode, Unit> listener;
        private boolean enabled = true;

        public OneTimeCodeViewHolder(
                MultikeyRecyclerItemBinding binding,
                Function1<? super OneTimeCode, Unit> interactListener
        ) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = (Function1<OneTimeCode, Unit>) interactListener;
        }

        @Override
        public void bind(final OneTimeCode item, boolean selected) {
            binding.getRoot().setEnabled(enabled);
            binding.itemIcon.setEnabled(enabled);
            binding.title.setEnabled(enabled);
            binding.subtitle.setEnabled(enabled);
            binding.itemIcon.setImageResource(R.drawable.ic_one_time_code_oval);
            binding.title.setTextColor(ContextCompat.getColorStateList(itemView.getContext(),
                    R.color.identity_item_title));
            // The label's length is read directly, so getLabel must not return null.
            if (item.getLabel().length() == 0) {
                binding.title.setText(item.getName());
                binding.subtitle.setText("");
                View subtitleView = binding.subtitle;
                subtitleView.setVisibility(View.GONE);
            } else {
                binding.title.setText(item.getLabel());
                binding.subtitle.setText(item.getName());
                View subtitleView = binding.subtitle;
                subtitleView.setVisibility(View.VISIBLE);
            }
            // The handler is set again on each bind, so a tap passes the item currently shown.
            this.itemView.setOnClickListener(view -> {
                listener.invoke(item);
            });
        }

        public void setEnabledState(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
