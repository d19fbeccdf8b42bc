/*
 * Groups int constants by name. Fields given a value at declaration are compile-time constants
 * copied into referencing classes when those compile, so changing one means recompiling its users.
 * Fields set in the static block are instead loaded from this class at run time.
 */
package nordpol.android;

public final class IdResources {
    public static final int card_black = 2131362302;
    public static final int card_ruby = 2131362306;
    public static final int nfc_guide_view_hand;
    public static final int nfc_guide_view_phone;
    public static final int nfc_guide_view_progress_bar;
    public static final int nfc_guide_view_status_negative;
    public static final int nfc_guide_view_status_positive;
    public static final int nfc_guide_view_transaction_item_icon;
    public static final int usb_black = 2131364486;
    public static final int usb_black_fidesmo = 2131364487;

    static {
        nfc_guide_view_hand = 2131363507;
        nfc_guide_view_phone = 2131363508;
        nfc_guide_view_progress_bar = 2131363509;
        nfc_guide_view_status_negative = 2131363510;
        nfc_guide_view_status_positive = 2131363511;
        nfc_guide_view_transaction_item_icon = 2131363512;
    }
}
