/*
 * Shows a CreatePackageContainer as a row whose title is the package name. A click on the
 * clickable layout is turned into the row's adapter position and passed to the gesture listener,
 * together with a selection callback that ignores what it receives. bind only copies the name into
 * the title.
 */
package app.itemlist;

import android.view.View;

import app.groups.PathGestureListener;
import app.groups.SelectionToggleCallback;
import app.holders.ItemViewHolder;
import app.ui.binding.CreatePackageBinding;

import com.server.auditor.ssh.client.R;

import kotlin.jvm.internal.Intrinsics;

public final class CreatePackageViewHolder extends ItemViewHolder<CreatePackageContainer> {
    private final CreatePackageBinding binding;

    public CreatePackageViewHolder(CreatePackageBinding binding, PathGestureListener interactListener) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(interactListener, "interactListener");
        Intrinsics.checkNotNullExpressionValue(binding.getRoot(), "getRoot(...)");
        this.binding = binding;
        this.itemView
                .findViewById(R.id.clickable_layout)
                .setOnClickListener(
                        v -> {
                            CreatePackageViewHolder.onClickEvent(this, interactListener, v);
                        });
    }

    /**
     * Runs on each click. A position below zero (RecyclerView's NO_POSITION, -1) means the holder
     * is no longer bound to a row, so the click is dropped rather than reported for a stale
     * position.
     */
    private static final void onClickEvent(
            CreatePackageViewHolder holder, PathGestureListener interactListener, View it) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(interactListener, "$interactListener");
        int i = holder.getAbsoluteAdapterPosition();
        if (i < 0) return;

        interactListener.setOnItemSelectListener(
                i,
                new SelectionToggleCallback() {
                    @Override
                    public final void onToggle(boolean isSelected, long containerId) {
                        CreatePackageViewHolder.onEmptyAction(isSelected, containerId);
                    }
                });
    }

    /**
     * Both values passed to the toggle callback are discarded here.
     */
    private static final void onEmptyAction(boolean $noName_0, long $noName_1) {}

    @Override
    public void bind(CreatePackageContainer item, boolean isSelected) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.binding.title.setText(item.getPackageName());
    }
}
