/*
 * Lists named int constants for code that refers to items by number. The names fall into groups:
 * numbered accessibility_custom_action_ entries, action_ and notification_ entries, tag_ keys, and
 * plain names such as icon, text and title. Every field is a compile-time constant. Callers embed
 * the value, so a change here needs them recompiled. Lookups should go by field name, because
 * values are neither evenly spaced nor sorted throughout.
 */
package app.resource;

public final class IdIds {

    public static final int accessibility_action_clickable_span = 2131361818;

    /**
     * The 32 custom action fields, _0 to _31, take the values 2131361819 through 2131361850 in
     * text order of their suffixes, not numeric order. So _1 is 2131361820, _10 is 2131361821 and
     * _2 is 2131361831. Computing an index n as 2131361819 + n is therefore wrong: n = 2 gives
     * 2131361821, which is _10. Any mapping from an index to a field must list the fields
     * explicitly.
     */
    public static final int accessibility_custom_action_0 = 2131361819;

    public static final int accessibility_custom_action_1 = 2131361820;

    public static final int accessibility_custom_action_10 = 2131361821;

    public static final int accessibility_custom_action_11 = 2131361822;

    public static final int accessibility_custom_action_12 = 2131361823;

    public static final int accessibility_custom_action_13 = 2131361824;

    public static final int accessibility_custom_action_14 = 2131361825;

    public static final int accessibility_custom_action_15 = 2131361826;

    public static final int accessibility_custom_action_16 = 2131361827;

    public static final int accessibility_custom_action_17 = 2131361828;

    public static final int accessibility_custom_action_18 = 2131361829;

    public static final int accessibility_custom_action_19 = 2131361830;

    public static final int accessibility_custom_action_2 = 2131361831;

    public static final int accessibility_custom_action_20 = 2131361832;

    public static final int accessibility_custom_action_21 = 2131361833;

    public static final int accessibility_custom_action_22 = 2131361834;

    public static final int accessibility_custom_action_23 = 2131361835;

    public static final int accessibility_custom_action_24 = 2131361836;

    public static final int accessibility_custom_action_25 = 2131361837;

    public static final int accessibility_custom_action_26 = 2131361838;

    public static final int accessibility_custom_action_27 = 2131361839;

    public static final int accessibility_custom_action_28 = 2131361840;

    public static final int accessibility_custom_action_29 = 2131361841;

    public static final int accessibility_custom_action_3 = 2131361842;

    public static final int accessibility_custom_action_30 = 2131361843;

    public static final int accessibility_custom_action_31 = 2131361844;

    public static final int accessibility_custom_action_4 = 2131361845;

    public static final int accessibility_custom_action_5 = 2131361846;

    public static final int accessibility_custom_action_6 = 2131361847;

    public static final int accessibility_custom_action_7 = 2131361848;

    public static final int accessibility_custom_action_8 = 2131361849;

    public static final int accessibility_custom_action_9 = 2131361850;

    /**
     * The action_ values are spread out: action_container is 2131361902 and action_divider is
     * 2131361922, twenty apart. They cannot be walked as a range.
     */
    public static final int action_container = 2131361902;

    public static final int action_divider = 2131361922;

    public static final int action_image = 2131361945;

    public static final int action_text = 2131362030;

    public static final int actions = 2131362041;

    public static final int async = 2131362147;

    public static final int blocking = 2131362224;

    public static final int chronometer = 2131362368;

    public static final int dialog_button = 2131362590;

    public static final int forever = 2131362929;

    public static final int icon = 2131363090;

    public static final int icon_group = 2131363092;

    public static final int info = 2131363135;

    /**
     * Value order differs from name order here. This field holds 2131363218, which is larger than
     * italic's 2131363213 on the next entry. Code must not assume the list is sorted by value, for
     * example when searching it.
     */
    public static final int item_touch_helper_previous_elevation = 2131363218;

    public static final int italic = 2131363213;

    public static final int line1 = 2131363288;

    public static final int line3 = 2131363290;

    public static final int normal = 2131363522;

    public static final int notification_background = 2131363527;

    public static final int notification_main_column = 2131363530;

    public static final int notification_main_column_container = 2131363531;

    public static final int right_icon = 2131363815;

    public static final int right_side = 2131363817;

    public static final int tag_accessibility_actions = 2131364241;

    public static final int tag_accessibility_clickable_spans = 2131364242;

    public static final int tag_accessibility_heading = 2131364243;

    public static final int tag_accessibility_pane_title = 2131364244;

    public static final int tag_screen_reader_focusable = 2131364253;

    public static final int tag_transition_group = 2131364257;

    public static final int tag_unhandled_key_event_manager = 2131364259;

    public static final int tag_unhandled_key_listeners = 2131364260;

    public static final int text = 2131364332;

    public static final int text2 = 2131364334;

    public static final int time = 2131364382;

    public static final int title = 2131364383;
}
