package helpdesk

import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.ShortcutGroup

/**
 * Turns shortcut groups into text: one string a group, its commands joined by spaces.
 */
class ShortcutsConverter {
    companion object {
        fun convertToStrings(groups: List<ShortcutGroup>): List<String> =
            groups.map { it.commands.joinToString(" ") }
    }
}
