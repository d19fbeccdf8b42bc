/*
 * Shows a mixed list of item containers (tips, a create-package entry, packages and tags) in one
 * RecyclerView. Each position's view type comes from its container's getType, and
 * onCreateViewHolder turns types 0 to 3 into the matching holder wired to the shared interaction
 * listener. onBindViewHolder binds a container only when it and the holder form the matching pair.
 * The container list is the caller's own list, so changes made to it show up here once the adapter
 * is notified.
 */
package app.snippet;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.groups.PathGestureListener;
import app.holders.ItemViewHolder;
import app.itemlist.CreatePackageContainer;
import app.itemlist.CreatePackageViewHolder;
import app.itemlist.ItemContainer;
import app.itemlist.PackageItemContainer;
import app.itemlist.PackageViewHolder;
import app.itemlist.TagItemContainer;
import app.itemlist.TagViewHolder;
import app.itemlist.TipItemContainer;
import app.itemlist.TipViewHolder;
import app.sftp.view.SelectableAdapter;
import app.ui.binding.CreatePackageBinding;
import app.ui.binding.PackageItemBinding;
import app.ui.binding.TagItemBinding;
import app.ui.binding.TipItemBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ContainerAdapter extends SelectableAdapter<ItemViewHolder<?>> {

    private final PathGestureListener itemInteractListener;
    /**
     * Stored by reference, not copied; each position indexes into it directly for the count, the
     * type and binding.
     */
    private final ArrayList<ItemContainer> containers;

    public static final Companion Companion;
    public static final int ITEM_SPACING;

    static {
        Companion = new Companion(null);
        ITEM_SPACING = 8;
    }

    public ContainerAdapter(ArrayList<ItemContainer> containerList, PathGestureListener onItemInteractListener) {
        Intrinsics.checkNotNullParameter(containerList, "containerList");
        Intrinsics.checkNotNullParameter(onItemInteractListener, "onItemInteractListener");
        containers = containerList;
        itemInteractListener = onItemInteractListener;
    }

    // Position of the item with the given id, or null if none matches.
    @Override
    protected Integer getPositionForId(long itemId) {
        // Scans positions from 0 and returns the first whose id matches, so the cost grows with
        // the list, and an empty list returns null at once.
        int size = containers.size();
        for (int position = 0; position < size; position++) {
            if (getItemId(position) == itemId) {
                return position;
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder<?> holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object item = containers.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "get(...)");
        ItemContainer container = (ItemContainer) item;
        // A holder and container of unmatched kinds bind nothing; that case cannot arise as long
        // as each container's getType agrees with the holder created for that type.
        if (holder instanceof TipViewHolder && container instanceof TipItemContainer) {
            ((TipViewHolder) holder).bind((TipItemContainer) container, false);
        } else if (holder instanceof CreatePackageViewHolder && container instanceof CreatePackageContainer) {
            ((CreatePackageViewHolder) holder).bind((CreatePackageContainer) container, false);
        } else if (holder instanceof PackageViewHolder && container instanceof PackageItemContainer) {
            ((PackageViewHolder) holder).bind((PackageItemContainer) container, false);
        } else if (holder instanceof TagViewHolder && container instanceof TagItemContainer) {
            ((TagViewHolder) holder).bind((TagItemContainer) container, false);
        }
    }

    @Override
    public ItemViewHolder<?> onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // All four layouts are inflated on every call before the switch; only the binding for
        // viewType ends up in a holder.
        TipItemBinding tipItemBinding = TipItemBinding.inflate(inflater, parent, false);
        Intrinsics.checkNotNullExpressionValue(tipItemBinding, "inflate(...)");

        CreatePackageBinding createPackageBinding = CreatePackageBinding.inflate(inflater, parent, false);
        Intrinsics.checkNotNullExpressionValue(createPackageBinding, "inflate(...)");

        PackageItemBinding packageItemBinding = PackageItemBinding.inflate(inflater, parent, false);
        Intrinsics.checkNotNullExpressionValue(packageItemBinding, "inflate(...)");

        TagItemBinding tagItemBinding = TagItemBinding.inflate(inflater, parent, false);
        Intrinsics.checkNotNullExpressionValue(tagItemBinding, "inflate(...)");

        // Type codes 0 tip, 1 create package, 2 package and 3 tag must line up with what
        // ItemContainer.getType returns and with the checks in onBindViewHolder.
        switch (viewType) {
            case 0:
                return new TipViewHolder(tipItemBinding, itemInteractListener);
            case 1:
                return new CreatePackageViewHolder(createPackageBinding, itemInteractListener);
            case 2:
                return new PackageViewHolder(packageItemBinding, itemInteractListener);
            case 3:
                return new TagViewHolder(tagItemBinding, itemInteractListener);
            default:
                // A container whose getType lies outside 0 to 3 ends here with
                // IllegalArgumentException when its row is first created.
                throw new IllegalArgumentException("Unsupported view type");
        }
    }

    @Override
    public int getItemCount() {
        return containers.size();
    }

    @Override
    public int getItemViewType(int position) {
        return containers.get(position).getType();
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
