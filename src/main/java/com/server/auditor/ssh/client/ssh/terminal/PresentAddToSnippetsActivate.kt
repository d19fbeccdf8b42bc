package com.server.auditor.ssh.client.ssh.terminal

/**
 * Tells the terminal's snippets interactor to present the add-to-snippets view.
 */
suspend fun TerminalActivity.presentAddToSnippetsActivate()  {
    val presenter = activateIntoSnippetsTerminalInteractor
    presenter.presentAddToSnippets()
}
