/*
 * Marks the dialog's progress view successful and gives it a ConnectionSettingsApplier as its
 * callback, but only when animate is false. Otherwise notifySuccess does nothing.
 */
package com.server.auditor.ssh.client.fragments.connection

internal class SuccessNotifier(
    private val animate: Boolean,
    private val dialog: NewConnectionFlowDialog,
    private val value1: Boolean,
    private val value2: Boolean
) {
    fun notifySuccess() {
        if (!animate) {
            // The applier gets its flags in this order: value1, then animate (always false on this
            // path), then value2.
            dialog.requireBinding().progress.markSuccess(
                ConnectionSettingsApplier(
                    dialog = dialog,
                    value1 = value1,
                    value2 = animate,
                    value3 = value2
                )
            )
        }
    }
}
