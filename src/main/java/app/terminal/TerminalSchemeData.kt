package app.terminal

/**
 * A colour scheme as stored in the assets (terminal_schemes/<name>.json): its name, the 16 palette
 * colours ("#RRGGBB", normal 0..7 then bright 8..15), background, foreground, cursor and selection
 * ("#RRGGBBAA") colours.
 */
data class TerminalSchemeData(
    val name: String,
    val colors: List<String>,
    val background: String,
    val foreground: String,
    val cursor: String,
    val selection: String
)
