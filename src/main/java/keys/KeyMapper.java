package keys;

import android.view.KeyEvent;

/**
 * Maps a key event of a printable key to the character it types, with the event's shift/caps state.
 */
public final class KeyMapper {
    private KeyMapper() {
    }

    public static char toChar(int keyCode, KeyEvent event) {
        // Ctrl and Alt are applied by the session, so only the other meta bits shape the character.
        int meta = event.getMetaState() & ~(KeyEvent.META_CTRL_MASK | KeyEvent.META_ALT_MASK);
        int unicode = event.getUnicodeChar(meta);
        if (unicode == 0) {
            unicode = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode).getUnicodeChar(meta);
        }
        return (char) unicode;
    }
}
