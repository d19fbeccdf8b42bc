package com.server.auditor.ssh.client.ssh.terminal

/**
 * Calls clearAddToSnippets on the terminal's snippets interactor and suspends until it returns.
 */
suspend fun TerminalActivity.presentAddToSnippetsStepFour()  {
    val presenter = activateIntoSnippetsTerminalInteractor
    presenter.clearAddToSnippets()
}
