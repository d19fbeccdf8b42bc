package autocomplete;

/**
 * Posted on the event bus when command autocompletion was switched on for a new session, so the
 * terminal screen shows its suggestions.
 */
public class AutocompleteChangedEvent {
}
