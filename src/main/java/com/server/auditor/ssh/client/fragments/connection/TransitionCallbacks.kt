/*
 * Lets callers respond to only the two final events of a transition. onEnd runs when the
 * transition finishes, and onCancel runs when it is cancelled. Neither lambda receives the
 * Transition object, so it must capture whatever state it needs.
 */
package com.server.auditor.ssh.client.fragments.connection

/**
 * Adapts two lambdas to the listener; start, pause and resume do nothing.
 */
class TransitionCallbacks(
    private val onEnd: () -> Unit,
    private val onCancel: () -> Unit
) : androidx.transition.Transition.TransitionListener {
    override fun onTransitionStart(transition: androidx.transition.Transition) = Unit

    override fun onTransitionPause(transition: androidx.transition.Transition) = Unit

    override fun onTransitionResume(transition: androidx.transition.Transition) = Unit

    override fun onTransitionCancel(transition: androidx.transition.Transition) = onCancel()

    override fun onTransitionEnd(transition: androidx.transition.Transition) = onEnd()
}
