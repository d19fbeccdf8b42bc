package nordpol.android;

import android.nfc.Tag;

/**
 * Callback for NFC tag discovery events.
 */
public interface TagDiscoveredListener {
    /**
     * Called when a new NFC tag has been discovered.
     *
     * @param tag The discovered card.
     */
    void onTagDiscovered(Tag tag);
}
