package token;

/**
 * Posted when the shortcut groups of the extra keyboard may have changed, so that their users
 * read them again.
 */
public class ShortcutsUpdateEvent {
}
