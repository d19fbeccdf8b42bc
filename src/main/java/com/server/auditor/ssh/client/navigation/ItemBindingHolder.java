/*
 * Recycler view holder that keeps the inflated NavigationItemBinding, so adapter code can reach
 * the item's views through it.
 */
package com.server.auditor.ssh.client.navigation;

import androidx.recyclerview.widget.RecyclerView;

import databinding.NavigationItemBinding;

import kotlin.jvm.internal.Intrinsics;

public class ItemBindingHolder extends RecyclerView.ViewHolder {
    private final NavigationItemBinding binding;

    public ItemBindingHolder(NavigationItemBinding navigationItemBinding) {
        // The binding's root view becomes the holder's item view.
        super(navigationItemBinding.getRoot());
        Intrinsics.checkNotNullParameter(navigationItemBinding, "binding");
        this.binding = navigationItemBinding;
    }

    public final NavigationItemBinding getBinding() {
        return this.binding;
    }
}
