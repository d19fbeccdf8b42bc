/*
 * An int array of two values plus two index constants, 0 and 1, each within that array's bounds.
 */
package nordpol.android;

public final class StyleableResources {
    public static final int[] NfcGuideView;
    public static final int NfcGuideView_nfc_device;
    public static final int NfcGuideView_transaction_item_icon;

    static {
        NfcGuideView_nfc_device = 0;
        NfcGuideView_transaction_item_icon = 1;
        NfcGuideView = new int[]{2130969607, 2130970127};
    }
}
