/*
 * RecyclerView adapter that shows SSH keys from a mutable list, using one row layout for two kinds
 * of holder. Items with a biometric alias get the biometric row and the rest get the
 * certificate-style row; getItemViewType makes this choice and onCreateViewHolder follows it. An
 * adapter-wide enabled flag is copied into each holder just before it binds, so callers change the
 * look with setEnabledState and then ask for a rebind. Stable ids come from each item's key id.
 */
package fragments.sshkeys;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.groups.PathGestureListener;
import app.holders.ItemViewHolder;
import app.holders.SwivelItemViewHolder;
import app.ui.binding.MultikeyRecyclerItemBinding;

import keymanager.SshKeyItem;

import com.server.auditor.ssh.client.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class SshKeyAdapter extends RecyclerView.Adapter<ItemViewHolder<SshKeyItem>> {
    public static final Companion Companion = new Companion(null);
    public static final int maxItems = 8;
    /**
     * Backing list returned as-is by getItems; callers edit it directly and must notify the
     * adapter themselves.
     */
    private final ArrayList<SshKeyItem> items;
    private final PathGestureListener listener;
    /**
     * Applied to holders only at bind time, so changing it alone redraws nothing.
     */
    private boolean enabled;

    public SshKeyAdapter(PathGestureListener pathGestureListener) {
        Intrinsics.checkNotNullParameter(pathGestureListener, "listener");
        this.listener = pathGestureListener;
        this.items = new ArrayList<>();
        this.enabled = true;
        // With stable ids, getItemId must give each key a distinct value for RecyclerView to track
        // rows across changes.
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder<SshKeyItem> holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The holder receives the enabled state before bind, because bindContent reads the
        // holder's own copy of the flag.
        if (holder instanceof CertificateKeyViewHolder) {
            ((CertificateKeyViewHolder) holder).setItemEnabled(this.enabled);
        } else if (holder instanceof BiometricKeyViewHolder) {
            ((BiometricKeyViewHolder) holder).setItemEnabled(this.enabled);
        }
        SshKeyItem item = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "get(...)");
        // Neither holder's bindContent uses its animate argument.
        holder.bind(item, false);
    }

    @NonNull
    @Override
    public ItemViewHolder<SshKeyItem> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        MultikeyRecyclerItemBinding binding = MultikeyRecyclerItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        // View type 0 means a key without a biometric alias, as set in getItemViewType.
        if (viewType == 0) {
            return new CertificateKeyViewHolder(binding, this.listener);
        }
        return new BiometricKeyViewHolder(binding, this.listener);
    }

    @Override
    public int getItemViewType(int index) {
        SshKeyItem item = this.items.get(index);
        Intrinsics.checkNotNullExpressionValue(item, "get(...)");
        // A null biometric alias maps to 0 and any other alias maps to 1.
        return item.getBiometricAlias() == null ? 0 : 1;
    }

    public final ArrayList<SshKeyItem> getItems() {
        return this.items;
    }


    /**
     * Row for keys with a biometric alias: the label as title, the key type in the footer and a
     * biometric icon.
     */
    public static final class BiometricKeyViewHolder extends SwivelItemViewHolder<SshKeyItem> {
        private final MultikeyRecyclerItemBinding binding;
        private boolean enabled;

        public BiometricKeyViewHolder(MultikeyRecyclerItemBinding binding, PathGestureListener interactListener) {
            super(binding.getRoot(), interactListener);
            Intrinsics.checkNotNullParameter(binding, "binding");
            Intrinsics.checkNotNullParameter(interactListener, "interactListener");
            Intrinsics.checkNotNullExpressionValue(binding.getRoot(), "getRoot(...)");
            this.binding = binding;
            this.enabled = true;
        }

        @Override
        protected void bindContent(SshKeyItem item, boolean animate) {
            Intrinsics.checkNotNullParameter(item, "item");
            this.binding.title.setText(item.getLabel());
            View root = this.binding.getRoot();
            String string = root.getContext().getString(R.string.key_footer, item.getKeyType());
            this.binding.subtitle.setText(string);
            this.binding.itemIcon.setImageResource(R.drawable.ic_biometric_key_circle);
            // Root, title, subtitle and icon all follow the adapter's enabled flag, while the
            // title colour is reset to the same resource on each bind.
            this.binding.getRoot().setEnabled(this.enabled);
            this.binding.title.setEnabled(this.enabled);
            this.binding.subtitle.setEnabled(this.enabled);
            this.binding.itemIcon.setEnabled(this.enabled);
            this.binding.title.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.identity_item_title));
        }

        public final void setItemEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * Row for keys without a biometric alias; its footer adds a certificate suffix only for
     * selected items.
     */
    public static final class CertificateKeyViewHolder extends SwivelItemViewHolder<SshKeyItem> {
        private final MultikeyRecyclerItemBinding binding;
        private boolean enabled;

        public CertificateKeyViewHolder(MultikeyRecyclerItemBinding binding, PathGestureListener interactListener) {
            super(binding.getRoot(), interactListener);
            Intrinsics.checkNotNullParameter(binding, "binding");
            Intrinsics.checkNotNullParameter(interactListener, "interactListener");
            Intrinsics.checkNotNullExpressionValue(binding.getRoot(), "getRoot(...)");
            this.binding = binding;
            this.enabled = true;
        }

        @Override
        protected void bindContent(SshKeyItem item, boolean animate) {
            Intrinsics.checkNotNullParameter(item, "item");
            String title = item.getLabel();
            this.binding.title.setText(title);
            String suffix = "";
            // For unselected items the suffix stays empty, so the footer format gets an empty
            // second argument.
            if (item.isSelected()) {
                String string = this.binding.getRoot().getContext().getString(R.string.ssh_key_type_certificate_suffix);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                suffix = string;
            }
            View root = this.binding.getRoot();
            String subtitle = root.getContext().getString(R.string.key_footer_with_certificate, item.getKeyType(), suffix);
            this.binding.subtitle.setText(subtitle);
            this.binding.itemIcon.setImageResource(R.drawable.ic_key_oval);
            this.binding.getRoot().setEnabled(this.enabled);
            this.binding.title.setEnabled(this.enabled);
            this.binding.subtitle.setEnabled(this.enabled);
            this.binding.itemIcon.setEnabled(this.enabled);
            this.binding.title.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.identity_item_title));
        }

        public final void setItemEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        // The key id doubles as the stable row id.
        return this.items.get(position).getKeyId();
    }

    /**
     * Only stored; bound rows pick it up after a notify call causes them to rebind.
     */
    public final void setEnabledState(boolean enable) {
        this.enabled = enable;
    }


    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
