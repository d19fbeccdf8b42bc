/*
 * Groups named int constants under the prefixes compat_, fastscroll_, item_touch_helper_ and
 * notification_, with no logic around them. As compile-time constants they are inlined into
 * callers, so edits need a rebuild of every user. The compiler does not reject two fields with the
 * same value. Any uniqueness depends on the literals written here. The class is final and has only
 * static members, so it is used as a namespace rather than instantiated.
 */
package app.resource;

public final class DimenIds {

    public static final int compat_button_inset_horizontal_material = 2131165315;

    public static final int compat_button_inset_vertical_material = 2131165316;

    public static final int compat_button_padding_horizontal_material = 2131165317;

    public static final int compat_button_padding_vertical_material = 2131165318;

    public static final int compat_control_corner_material = 2131165319;

    public static final int compat_notification_large_icon_max_height = 2131165320;

    public static final int compat_notification_large_icon_max_width = 2131165321;

    /**
     * The three fastscroll_ values run consecutively, 2131165475 to 2131165477. The jump from
     * 2131165321 just above shows that the class as a whole has no fixed stride.
     */
    public static final int fastscroll_default_thickness = 2131165475;

    public static final int fastscroll_margin = 2131165476;

    public static final int fastscroll_minimum_range = 2131165477;

    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165535;

    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165536;

    public static final int item_touch_helper_swipe_escape_velocity = 2131165537;

    /**
     * The notification_ entries fill one unbroken run, 2131166155 through 2131166169. That is
     * fifteen values, one per field in name order, ending at notification_top_pad_large_text.
     */
    public static final int notification_action_icon_size = 2131166155;

    public static final int notification_action_text_size = 2131166156;

    public static final int notification_big_circle_margin = 2131166157;

    public static final int notification_content_margin_start = 2131166158;

    public static final int notification_large_icon_height = 2131166159;

    public static final int notification_large_icon_width = 2131166160;

    public static final int notification_main_column_padding_top = 2131166161;

    public static final int notification_media_narrow_margin = 2131166162;

    public static final int notification_right_icon_size = 2131166163;

    public static final int notification_right_side_padding_top = 2131166164;

    public static final int notification_small_icon_background_padding = 2131166165;

    public static final int notification_small_icon_size_as_large = 2131166166;

    public static final int notification_subtext_size = 2131166167;

    public static final int notification_top_pad = 2131166168;

    public static final int notification_top_pad_large_text = 2131166169;
}
