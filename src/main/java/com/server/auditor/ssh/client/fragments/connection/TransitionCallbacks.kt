package com.server.auditor.ssh.client.fragments.connection

/**
 * Adapts two lambdas to the listener; a, b and c do nothing.
 */
class TransitionCallbacks(
    private val onEnd: () -> Unit,
    private val onCancel: () -> Unit
) : f4.l_2.f_2 {
    override fun a(transition: f4.l_2) = Unit

    override fun b(transition: f4.l_2) = Unit

    override fun c(transition: f4.l_2) = Unit

    override fun d(transition: f4.l_2) = onCancel()

    override fun e(transition: f4.l_2) = onEnd()
}
