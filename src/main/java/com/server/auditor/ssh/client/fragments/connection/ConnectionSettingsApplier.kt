package com.server.auditor.ssh.client.fragments.connection

internal class ConnectionSettingsApplier(
    private val dialog: NewConnectionFlowDialog,
    private val value1: Boolean,
    private val value2: Boolean,
    private val value3: Boolean
) : () -> Unit {
    override fun invoke() {
        // The three flags reach onSuccessAnimationEnd unchanged and in constructor order.
        dialog.presenter.onSuccessAnimationEnd(value1, value2, value3)
    }
}
