package com.server.auditor.ssh.client.fragments.connection

internal class ConnectionSettingsApplier(
    private val dialog: NewConnectionFlowDialog,
    private val value1: Boolean,
    private val value2: Boolean,
    private val value3: Boolean
) : () -> Unit {
    override fun invoke() {
        // The three flags reach d4 unchanged and in constructor order.
        dialog.presenter.d4(value1, value2, value3)
    }
}
