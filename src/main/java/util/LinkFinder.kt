package util

import session.TerminalSession
import java.util.regex.Pattern

/**
 * Finds the web links (http, https, ftp, www.) shown on a row of a session's screen that cover a
 * column. Rows are 1-based, columns 0-based, as the terminal view reports taps.
 */
class LinkFinder(private val session: TerminalSession) {

    fun findLinks(column: Int, row: Int): ArrayList<String> {
        val links = ArrayList<String>()
        val text = session.getBuffer().getScreenLineText(row - 1)
        val matcher = LINK_PATTERN.matcher(text)
        while (matcher.find()) {
            if (column >= matcher.start() && column < matcher.end()) {
                val link = matcher.group()
                links.add(if (link.startsWith("www.", ignoreCase = true)) "http://$link" else link)
            }
        }
        return links
    }

    companion object {
        private val LINK_PATTERN: Pattern =
            Pattern.compile("(?i)\\b(?:(?:https?|ftp)://|www\\.)[^\\s<>\"'`]+[^\\s<>\"'`.,;:!?)\\]}]")
    }
}
