/*
 * Returns the host activity's ViewModelStore, so a ViewModel obtained through it is shared with
 * the activity and any fragment that uses the same store.
 */
package com.server.auditor.ssh.client.widget;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore>  {

    final Fragment fragment;

    public ActivityViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelStore invoke() {
        // Looked up on each call, so the fragment must be attached to an activity by then.
        return this.fragment.requireActivity().getViewModelStore();
    }
}
