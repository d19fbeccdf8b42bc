/*
 * Recycler view holder that keeps an IxteLixExpiredMemberItemBinding, so adapter code can reach
 * that layout's views through the binding. It works the same way as ItemBindingHolder with a
 * different binding type.
 */
package com.server.auditor.ssh.client.navigation;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.IxteLixExpiredMemberItemBinding;

import kotlin.jvm.internal.Intrinsics;

public class SecondaryItemBindingHolder extends RecyclerView.ViewHolder {
    private final IxteLixExpiredMemberItemBinding binding;

    public SecondaryItemBindingHolder(IxteLixExpiredMemberItemBinding ixteLixExpiredMemberItemBinding) {
        // The binding's root view becomes the holder's item view.
        super(ixteLixExpiredMemberItemBinding.getRoot());
        Intrinsics.checkNotNullParameter(ixteLixExpiredMemberItemBinding, "binding");
        this.binding = ixteLixExpiredMemberItemBinding;
    }

    public final IxteLixExpiredMemberItemBinding getBinding() {
        return this.binding;
    }
}
