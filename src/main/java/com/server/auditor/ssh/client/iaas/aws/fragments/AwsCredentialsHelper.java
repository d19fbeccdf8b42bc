/*
 * Holds two static helpers for stored AWS credentials. One removes four credential entries from
 * the app's key-value storage. The other shows a confirmation dialog whose positive button runs a
 * listener the caller supplies.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.content.Context;
import android.content.DialogInterface;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;

import storage.KeyValueStorage;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class AwsCredentialsHelper {

    public static void clearStoredCredentials() {
        // Uses the application-wide storage instance, so the removal affects every reader of these
        // keys.
        KeyValueStorage storage = AppStorage.getInstance().getKeyValueStorage();
        // Each of the four fixed keys is removed on its own; a key that is absent is simply passed
        // to remove like the others.
        storage.remove("6177735F6163636573735F6B6579");
        storage.remove("6177735F7365637265745F6B6579");
        storage.remove("6177735F73335F6275636B65745F6E616D65");
        storage.remove("6177735F73335F726567696F6E5F6E616D65");
    }

    public static void showForgetCredentialsDialog(final Context context, final DialogInterface.OnClickListener positiveButtonListener) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setTitle(R.string.aws_forget_credentials_title)
                .setMessage(R.string.aws_forget_credentials_message);
                // Cancel only dismisses the dialog; nothing is cleared on this path.
                builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("Forget",positiveButtonListener);
                builder.show();
    }
}
