/*
 * Turns one connection-flow progress step into a change on the dialog's progress view. Prompt
 * steps add an icon through addStep, and Connecting marks the view failed. Idle, Failed,
 * Cancelled, Completed, Hidden, Dismissed and BiometricIdle leave the view as it is. Whatever
 * addStep or markFailed returns is passed straight to applyProgressStep, so the dialog gets each
 * change the moment it is made.
 */
package com.server.auditor.ssh.client.fragments.connection

import com.server.auditor.ssh.client.R

/** Shows the icon that belongs to the given step in the progress view, if the step has one. */
internal class ProgressStepUpdater(
    private val step: NewConnectionFlowDialog.ProgressStep,
    private val dialog: NewConnectionFlowDialog
) {
    /**
     * requireBinding is called only in branches that change the view, so steps that make no change
     * work even without a binding. Returning and evaluating to Unit both end update without a
     * change.
     */
    fun update() {
        // KeyPrompt and KeyPassphrasePrompt share the key icon, and Connecting calls markFailed() with
        // no drawable.
        when (step) {
            is NewConnectionFlowDialog.ProgressStep.Idle,
            is NewConnectionFlowDialog.ProgressStep.Failed,
            is NewConnectionFlowDialog.ProgressStep.Cancelled,
            is NewConnectionFlowDialog.ProgressStep.Completed -> return
            is NewConnectionFlowDialog.ProgressStep.Connecting ->
                dialog.applyProgressStep(dialog.requireBinding().progress.markFailed())
            is NewConnectionFlowDialog.ProgressStep.Hidden ->
                Unit
            // Dismissed and BiometricPrompt2 are matched without is, so they are compared by
            // equality with that one value rather than by type.
            NewConnectionFlowDialog.ProgressStep.Dismissed ->
                Unit
            is NewConnectionFlowDialog.ProgressStep.FingerprintPrompt ->
                dialog.applyProgressStep(dialog.requireBinding().progress.addStep(R.drawable.ic_connection_fingerprint))
            is NewConnectionFlowDialog.ProgressStep.InteractivePrompt ->
                dialog.applyProgressStep(dialog.requireBinding().progress.addStep(R.drawable.ic_connection_interactive))
            is NewConnectionFlowDialog.ProgressStep.PasswordPrompt ->
                dialog.applyProgressStep(dialog.requireBinding().progress.addStep(R.drawable.ic_connection_password))
            is NewConnectionFlowDialog.ProgressStep.KeyPrompt ->
                dialog.applyProgressStep(dialog.requireBinding().progress.addStep(R.drawable.ic_connection_key))
            is NewConnectionFlowDialog.ProgressStep.KeyPassphrasePrompt ->
                dialog.applyProgressStep(dialog.requireBinding().progress.addStep(R.drawable.ic_connection_key))
            is NewConnectionFlowDialog.ProgressStep.IdentityPrompt ->
                dialog.applyProgressStep(dialog.requireBinding().progress.addStep(R.drawable.ic_connection_identity))
            is NewConnectionFlowDialog.ProgressStep.SnippetPrompt ->
                dialog.applyProgressStep(dialog.requireBinding().progress.addStep(R.drawable.ic_connection_snippet_icon))
            is NewConnectionFlowDialog.ProgressStep.BiometricIdle ->
                Unit
            NewConnectionFlowDialog.ProgressStep.BiometricPrompt2 ->
                dialog.applyProgressStep(dialog.requireBinding().progress.addStep(R.drawable.ic_approve_biometric))
        }
    }
}
