package com.server.auditor.ssh.client.ssh.terminal

/**
 * Calls activate on the terminal's snippets interactor and suspends until it returns.
 */
suspend fun TerminalActivity.initObserversActivate() {
    val presenter = activateIntoSnippetsTerminalInteractor
    presenter.activate()
}
