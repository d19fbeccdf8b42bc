package com.server.auditor.ssh.client.ssh.terminal

/**
 * Events the terminal screen posts on the EventBus.
 */
sealed class TerminalEvents {
    /** The terminal was scrolled; title is the buffer's title. */
    data class Scrolled(val title: String) : TerminalEvents()
}
