package terminal;

/**
 * Posted when the terminal screen should redraw its bars, e.g. after a side panel page changed.
 */
public class TerminalUpdateEvent {
}
