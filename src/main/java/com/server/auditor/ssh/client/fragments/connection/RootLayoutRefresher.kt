/*
 * Used as a callback, gets the dialog's root ConstraintLayout from its binding and calls
 * beginLayoutTransition on it at each call.
 */
package com.server.auditor.ssh.client.fragments.connection

import androidx.constraintlayout.widget.ConstraintLayout

internal class RootLayoutRefresher(
    private val dialog: NewConnectionFlowDialog
) : () -> Unit {

    override fun invoke() {
        val rootLayout: ConstraintLayout = dialog.requireBinding().root
        rootLayout.beginLayoutTransition()
    }
}
