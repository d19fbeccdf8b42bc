/*
 * Lists invitation rows, each showing an email, a result message and a progress wheel whose look
 * follows the item's progress type. Callers fill and change the list returned by getItems. The
 * adapter reads that list for counts, stable ids and binding.
 */
package app.ixtelix.args;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.InviteMemberProgressItemBinding;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.navigation.PlainViewHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class InviteMemberAdapter extends RecyclerView.Adapter<InviteMemberAdapter.InviteMemberViewHolder> {
    /**
     * Mutated by callers through getItems; after a change they must notify the adapter, since it
     * keeps no other copy.
     */
    private final ArrayList<InviteMemberItem> items;
    private PlainViewHolder lastHolder;
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    public static final int STABLE;

    static {
        STABLE = 8;
    }

    public InviteMemberAdapter() {
        super();
        this.items = new ArrayList<>();
        // Stable ids let RecyclerView match rows across data changes, so each item's itemId must
        // be unique within the list.
        this.setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(InviteMemberViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object item = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "get(...)");
        InviteMemberItem member = (InviteMemberItem)item;
        holder.getBinding().memberEmail.setText((CharSequence)member.getEmail());
        holder.getBinding().resultMessage.setText((CharSequence)member.getMessage());
        // Type 0 shows a spinning blue wheel, 1 a full red wheel and 2 a full green wheel; any
        // other value leaves the wheel untouched.
        switch(member.getProgressType()) {
            case 0:
                // Colors are resolved through the application context, not the holder's, so they
                // follow that context's resources.
                holder.getBinding().progressWheel.setBarColor(ContextCompat.getColor(TermiusApplication.getAppContext(), R.color.palette_blue));
                holder.getBinding().progressWheel.spin();
                break;
            case 1:
                holder.getBinding().progressWheel.setBarColor(ContextCompat.getColor(TermiusApplication.getAppContext(), R.color.palette_red));
                // 1.0F sets the wheel straight to full without animating.
                holder.getBinding().progressWheel.setInstantProgress(1.0F);
                break;
            case 2:
                holder.getBinding().progressWheel.setBarColor(ContextCompat.getColor(TermiusApplication.getAppContext(), R.color.palette_green));
                holder.getBinding().progressWheel.setInstantProgress(1.0F);
        }

    }

    @Override
    public InviteMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        InviteMemberProgressItemBinding binding = InviteMemberProgressItemBinding.inflate(inflater, parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        InviteMemberViewHolder holder = new InviteMemberViewHolder(binding);
        // Keeps a reference to the most recently created holder; the cast is a widening one, since
        // InviteMemberViewHolder extends PlainViewHolder.
        this.lastHolder = (PlainViewHolder)holder;
        return holder;
    }

    public final ArrayList<InviteMemberItem> getItems() {
        return this.items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns the item's own id, which is what setHasStableIds relies on.
        return this.items.get(position).getItemId();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class InviteMemberViewHolder extends PlainViewHolder {
        private final InviteMemberProgressItemBinding binding;

        public InviteMemberViewHolder(InviteMemberProgressItemBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }

        public final InviteMemberProgressItemBinding getBinding() {
            return this.binding;
        }
    }
}
