package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;
import android.view.WindowManager;

import com.server.auditor.ssh.client.app.AppStorage;

/**
 * Base of the app's activities: keeps the window out of screenshots and the recent-apps preview
 * while screenshot protection is on.
 */
public abstract class TermiusBasicActivity extends InAppMessageRouterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppStorage.getInstance().isSecureScreenEnabled()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
