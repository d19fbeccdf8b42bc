package com.server.auditor.ssh.client.ssh.terminal

/**
 * Calls hideAddToSnippets on the terminal's snippets interactor and suspends until it returns.
 */
suspend fun TerminalActivity.presentAddToSnippetsStepThree()  {
    val presenter = activateIntoSnippetsTerminalInteractor
    presenter.hideAddToSnippets()
}
