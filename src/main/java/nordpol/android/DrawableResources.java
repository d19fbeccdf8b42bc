/*
 * Fixed int constants, one per name. Those given a value at declaration are compile-time constants
 * that other classes copy when compiled; those assigned in the static block are not, so callers
 * read them at run time after class initialization.
 */
package nordpol.android;

public final class DrawableResources {
    public static final int nfc_guide_view_checkmark = 2131231889;
    public static final int nfc_guide_view_cross = 2131231890;
    public static final int nfc_guide_view_hand_holding_card_black;
    public static final int nfc_guide_view_hand_holding_card_ruby;
    public static final int nfc_guide_view_hand_holding_usb_black;
    public static final int nfc_guide_view_hand_holding_usb_black_fidesmo;
    public static final int nfc_guide_view_nexus_five = 2131231895;

    static {
        nfc_guide_view_hand_holding_card_black = 2131231891;
        nfc_guide_view_hand_holding_card_ruby = 2131231892;
        nfc_guide_view_hand_holding_usb_black = 2131231893;
        nfc_guide_view_hand_holding_usb_black_fidesmo = 2131231894;
    }
}
