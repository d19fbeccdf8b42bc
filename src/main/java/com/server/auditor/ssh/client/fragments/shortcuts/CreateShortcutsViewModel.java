/*
 * Holds a single observable Boolean for the shortcut-creation screen, which starts with no value
 * until something posts to it.
 */
package com.server.auditor.ssh.client.fragments.shortcuts;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class CreateShortcutsViewModel extends ViewModel {
    private MutableLiveData<Boolean> mShortcutsCreate = new MutableLiveData<>();

    public MutableLiveData<Boolean> getShortcutsCreate() {
        return mShortcutsCreate;
    }
}
