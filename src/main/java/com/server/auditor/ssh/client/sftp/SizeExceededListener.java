/*
 * Handles the buttons of the size confirm dialog. Positive turns the copy into an scp command: the
 * progress dialog is closed and cleared because no in-app transfer follows, the confirm dialog is
 * cancelled, and the command is shown for editing. Negative copies through the app anyway.
 */
package com.server.auditor.ssh.client.sftp;

import android.content.DialogInterface;

class SizeExceededListener implements DialogInterface.OnClickListener {
    private final SizeCheckCallback parent;

    SizeExceededListener(SizeCheckCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                this.parent.transferController.progressDialog.dismiss();
                this.parent.transferController.clearProgressDialog();
                dialog.cancel();
                // The command is built to run on the host dialogHelper reports; when that is null,
                // buildScpCommand uses this pane's host.
                String command = this.parent.transferController.buildScpCommand(this.parent.fragment, this.parent.entries, this.parent.path, this.parent.transferController.dialogHelper.getHostUri());
                this.parent.showScriptEditDialog(command);
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                this.parent.transferController.transferBetweenRemoteHosts(this.parent.fragment, this.parent.entries, this.parent.path, this.parent.monitor);
                break;
        }
    }
}
