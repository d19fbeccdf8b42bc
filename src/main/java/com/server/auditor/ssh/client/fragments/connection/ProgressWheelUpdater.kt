/*
 * Shows or hides the spinning progress indicator of the dialog's progress view, as set by the flag
 * given at construction.
 */
package com.server.auditor.ssh.client.fragments.connection

internal class ProgressWheelUpdater(
    private val visible: Boolean,
    private val dialog: NewConnectionFlowDialog
) {
    fun update() {
        if (visible) {
            dialog.requireBinding().progress.showProgress()
        } else {
            dialog.requireBinding().progress.hideProgress()
        }
    }
}
