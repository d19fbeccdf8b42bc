/*
 * Shows a PackageItemContainer as a row with the package label and a footer counting its snippets.
 * Clicks on the clickable layout are reported to the gesture listener by adapter position, with a
 * selection callback that ignores its arguments. Binding reads the label and the snippet count
 * from the wrapped PackageItem.
 */
package app.itemlist;

import android.view.View;

import app.groups.PathGestureListener;
import app.groups.SelectionToggleCallback;
import app.holders.ItemViewHolder;
import app.ui.binding.PackageItemBinding;

import com.server.auditor.ssh.client.R;

import kotlin.jvm.internal.Intrinsics;

public final class PackageViewHolder extends ItemViewHolder<PackageItemContainer> {
    private final PackageItemBinding binding;

    public PackageViewHolder(PackageItemBinding binding, PathGestureListener interactListener) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(interactListener, "interactListener");
        Intrinsics.checkNotNullExpressionValue(binding.getRoot(), "getRoot(...)");
        this.binding = binding;
        this.itemView
                .findViewById(R.id.clickable_layout)
                .setOnClickListener(
                        v -> {
                            PackageViewHolder.onClickEvent(this, interactListener, v);
                        });
    }

    private static final void onClickEvent(
            PackageViewHolder holder, PathGestureListener interactListener, View it) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(interactListener, "$interactListener");
        // A position below zero (NO_POSITION, -1) means the holder has been detached from its row,
        // so the click is not reported.
        int i = holder.getAbsoluteAdapterPosition();
        if (i < 0) return;

        interactListener.setOnItemSelectListener(
                i,
                new SelectionToggleCallback() {
                    @Override
                    public final void onToggle(boolean isSelected, long containerId) {
                        PackageViewHolder.onEmptyAction(isSelected, containerId);
                    }
                });
    }

    /**
     * Ignores both values from the toggle callback.
     */
    private static final void onEmptyAction(boolean $noName_0, long $noName_1) {}

    @Override
    public void bind(PackageItemContainer item, boolean isSelected) {
        Intrinsics.checkNotNullParameter(item, "item");
        boolean canEdit = item.getPackageItem().isShared();
        this.binding.label.setText(item.getPackageItem().getLabel());
        // The snippet count is used twice: first to pick the plural form and then as the format
        // argument. A count of 3 selects the resource's form for 3 and substitutes 3 into it; 0
        // and 1 get whatever forms the locale defines for them.
        String quantityString =
                this.itemView
                        .getContext()
                        .getResources()
                        .getQuantityString(
                                R.plurals.packages_footer_plurals,
                                item.getPackageItem().getSnippetsCount(),
                                new Object[] {
                                    Integer.valueOf(item.getPackageItem().getSnippetsCount())
                                });
        Intrinsics.checkNotNullExpressionValue(quantityString, "getQuantityString(...)");
        this.binding.footerText.setText(quantityString);
    }
}
