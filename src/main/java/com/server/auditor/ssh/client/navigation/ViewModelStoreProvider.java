/*
 * Returns the given activity's ViewModelStore each time it is invoked.
 * TermiusPremiumFeaturesListActivity passes it to ViewModelLazy, so its view model is stored in
 * and reused from that activity's store.
 */
package com.server.auditor.ssh.client.navigation;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final ComponentActivity activity;

    public ViewModelStoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    public final ViewModelStore invoke() {
        // Read when invoked rather than when constructed.
        ViewModelStore viewModelStore = this.activity.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
        return viewModelStore;
    }
}
