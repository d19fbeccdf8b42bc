/*
 * Cancels the wrapped dialog and then dismisses it, in that order.
 */
package com.server.auditor.ssh.client.navigation.account

import android.content.DialogInterface

internal class DismissDialogCoroutine(private val dialog: DialogInterface) {

    fun run() = dialog.run {
        cancel()
        dismiss()
    }

}
