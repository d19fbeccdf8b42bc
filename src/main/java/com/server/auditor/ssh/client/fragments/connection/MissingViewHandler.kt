/*
 * Used as a callback, asks the dialog to show the stored progress step, but only when the captured
 * view is null.
 */
package com.server.auditor.ssh.client.fragments.connection

import android.view.View

internal class MissingViewHandler(
    private val view: View?,
    private val dialog: NewConnectionFlowDialog,
    private val step: NewConnectionFlowDialog.ProgressStep
) : () -> Unit {
    override fun invoke() {
        if (view == null) {
            dialog.showStep(step)
        }
    }
}
