/*
 * Dispatches lifecycle events to SshNavigationDrawerActivity: on ON_RESUME it calls
 * updateBottomNavigationViewVisibility, and it ignores every other event.
 */
package com.server.auditor.ssh.client.navigation;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SshNavigationDrawerActivity_LifecycleAdapter implements GeneratedAdapter {

    final SshNavigationDrawerActivity activity;

    SshNavigationDrawerActivity_LifecycleAdapter(SshNavigationDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (!onAny) {
            if (event == Lifecycle.Event.ON_RESUME) {
                if (!hasLogger || logger.approveCall("updateBottomNavigationViewVisibility", 1)) {
                    activity.updateBottomNavigationViewVisibility();
                }
            }
        }
    }
}
