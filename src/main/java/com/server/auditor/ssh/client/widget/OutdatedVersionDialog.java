/*
 * Builds and shows a two-button alert on the given context; only the positive button does work,
 * starting a view intent for the store address that MarketLinks gives.
 */
package com.server.auditor.ssh.client.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.server.auditor.ssh.client.R;

import app.util.MarketLinks;
import logging.Logger;

/**
 * Tells the user that this app version is no longer supported; the update button opens the app's
 * store page.
 */
public final class OutdatedVersionDialog {

    private final Context context;

    public OutdatedVersionDialog(Context context) {
        this.context = context;
    }

    public void show() {
        // The close button's null listener still closes the dialog, as alert dialog buttons do.
        new MaterialAlertDialogBuilder(context)
                .setMessage(R.string.outdated_app_error_message)
                .setPositiveButton(R.string.outdated_app_update_button, (dialog, which) -> openStorePage())
                .setNegativeButton(R.string.close, null)
                .show();
    }

    private void openStorePage() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MarketLinks.getMarketUrl(context)));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can open the address, the failure is only logged and the user sees
            // nothing more.
            Logger.INSTANCE.d(e);
        }
    }
}
