/*
 * Returns the host activity's view-model store, so view models fetched through it are scoped to
 * that activity rather than the fragment.
 */
package com.server.auditor.ssh.client.fragments.trials

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
