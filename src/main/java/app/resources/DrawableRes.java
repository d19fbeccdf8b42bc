/*
 * Holds 180 int constants, one per drawable name, for other code to use in place of bare numbers.
 * There are no methods and no mutable state, so no call order applies. Each field is a static
 * final int set from a literal, which makes it a compile-time constant that javac copies into
 * every class reading it; a changed value only reaches those classes once they are recompiled.
 * Names are sorted alphabetically and values rise strictly in the same order, so no two fields
 * share a value. The values span 2131230860 to 2131232086 with many unused gaps.
 */
package app.resources;

/**
 * Declared final so it cannot be subclassed, and it has no instance state, so every field is read
 * through the class name. Because each field is a constant expression, it can also serve as a case
 * label in a switch over an int.
 */
public final class DrawableRes {
    /**
     * The fields prefixed abc_ form the longest unbroken run: 79 names from this value up to
     * abc_vector_test at 2131230938, each one above the last. Within this block alone, subtracting
     * 2131230860 gives a field's position in the block; for example, abc_btn_check_material is
     * 2131230863, position 3.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230860;
    public static final int abc_action_bar_item_background_material = 2131230861;
    public static final int abc_btn_borderless_material = 2131230862;
    public static final int abc_btn_check_material = 2131230863;
    public static final int abc_btn_check_material_anim = 2131230864;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230865;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230866;
    public static final int abc_btn_colored_material = 2131230867;
    public static final int abc_btn_default_mtrl_shape = 2131230868;
    public static final int abc_btn_radio_material = 2131230869;
    public static final int abc_btn_radio_material_anim = 2131230870;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230871;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230872;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230873;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230874;
    public static final int abc_cab_background_internal_bg = 2131230875;
    public static final int abc_cab_background_top_material = 2131230876;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230877;
    public static final int abc_control_background_material = 2131230878;
    public static final int abc_dialog_material_background = 2131230879;
    public static final int abc_edit_text_material = 2131230880;
    public static final int abc_ic_ab_back_material = 2131230881;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230882;
    public static final int abc_ic_clear_material = 2131230883;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230884;
    public static final int abc_ic_go_search_api_material = 2131230885;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230886;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230887;
    public static final int abc_ic_menu_overflow_material = 2131230888;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230889;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230890;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230891;
    public static final int abc_ic_search_api_material = 2131230892;
    public static final int abc_ic_voice_search_api_material = 2131230893;
    public static final int abc_item_background_holo_dark = 2131230894;
    public static final int abc_item_background_holo_light = 2131230895;
    public static final int abc_list_divider_material = 2131230896;
    public static final int abc_list_divider_mtrl_alpha = 2131230897;
    public static final int abc_list_focused_holo = 2131230898;
    public static final int abc_list_longpressed_holo = 2131230899;
    public static final int abc_list_pressed_holo_dark = 2131230900;
    public static final int abc_list_pressed_holo_light = 2131230901;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230902;
    public static final int abc_list_selector_background_transition_holo_light = 2131230903;
    public static final int abc_list_selector_disabled_holo_dark = 2131230904;
    public static final int abc_list_selector_disabled_holo_light = 2131230905;
    public static final int abc_list_selector_holo_dark = 2131230906;
    public static final int abc_list_selector_holo_light = 2131230907;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230908;
    public static final int abc_popup_background_mtrl_mult = 2131230909;
    public static final int abc_ratingbar_indicator_material = 2131230910;
    public static final int abc_ratingbar_material = 2131230911;
    public static final int abc_ratingbar_small_material = 2131230912;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230913;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230914;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230915;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230916;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230917;
    public static final int abc_seekbar_thumb_material = 2131230918;
    public static final int abc_seekbar_tick_mark_material = 2131230919;
    public static final int abc_seekbar_track_material = 2131230920;
    public static final int abc_spinner_mtrl_am_alpha = 2131230921;
    public static final int abc_spinner_textfield_background_material = 2131230922;
    public static final int abc_star_black_48dp = 2131230923;
    public static final int abc_star_half_black_48dp = 2131230924;
    public static final int abc_switch_thumb_material = 2131230925;
    public static final int abc_switch_track_mtrl_alpha = 2131230926;
    public static final int abc_tab_indicator_material = 2131230927;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230928;
    public static final int abc_text_cursor_material = 2131230929;
    public static final int abc_text_select_handle_left_mtrl = 2131230930;
    public static final int abc_text_select_handle_middle_mtrl = 2131230931;
    public static final int abc_text_select_handle_right_mtrl = 2131230932;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230933;
    public static final int abc_textfield_default_mtrl_alpha = 2131230934;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230935;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230936;
    public static final int abc_textfield_search_material = 2131230937;
    /**
     * Ends the contiguous block. The next field jumps by 30 to 2131230968, so a scan over the
     * numbers between two known values meets values that no field in this class names.
     */
    public static final int abc_vector_test = 2131230938;
    /**
     * The two avd_ names sit on adjacent values, 2131230968 and 2131230969, with a gap of 25
     * before the next field.
     */
    public static final int avd_hide_password = 2131230968;
    public static final int avd_show_password = 2131230969;
    /**
     * The four btn_checkbox_ names take consecutive values 2131230994 to 2131230997. The
     * btn_radio_ names take another four starting at 2131231010, 13 above this group's end.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230994;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230995;
    public static final int btn_checkbox_unchecked_mtrl = 2131230996;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230997;
    public static final int btn_radio_off_mtrl = 2131231010;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231011;
    public static final int btn_radio_on_mtrl = 2131231012;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231013;
    /**
     * Five design_ names on consecutive values 2131231096 to 2131231100. design_ic_visibility_off
     * follows design_ic_visibility because the longer name sorts after its own prefix.
     */
    public static final int design_fab_background = 2131231096;
    public static final int design_ic_visibility = 2131231097;
    public static final int design_ic_visibility_off = 2131231098;
    public static final int design_password_eye = 2131231099;
    public static final int design_snackbar_background = 2131231100;
    /**
     * The ic_ names are scattered, with gaps such as 2131231276 to 2131231366 (90) and 2131231368
     * to 2131231521 (153). Neighbouring numbers therefore imply nothing about each other, and only
     * the listed values are named here.
     */
    public static final int ic_arrow_back_black_24 = 2131231276;
    public static final int ic_clear_black_24 = 2131231366;
    public static final int ic_clock_black_24dp = 2131231368;
    public static final int ic_keyboard_black_24dp = 2131231521;
    /**
     * The ic_m3_chip_ names occupy 2131231537 to 2131231539 and the ic_mtrl_ names 2131231553 to
     * 2131231556, two short consecutive runs split by a gap of 14.
     */
    public static final int ic_m3_chip_check = 2131231537;
    public static final int ic_m3_chip_checked_circle = 2131231538;
    public static final int ic_m3_chip_close = 2131231539;
    public static final int ic_mtrl_checked_circle = 2131231553;
    public static final int ic_mtrl_chip_checked_black = 2131231554;
    public static final int ic_mtrl_chip_checked_circle = 2131231555;
    public static final int ic_mtrl_chip_close_circle = 2131231556;
    public static final int ic_search_black_24 = 2131231651;
    /**
     * The m3_ names run unbroken for 11 values, 2131231797 to 2131231807.
     */
    public static final int m3_appbar_background = 2131231797;
    public static final int m3_avd_hide_password = 2131231798;
    public static final int m3_avd_show_password = 2131231799;
    public static final int m3_password_eye = 2131231800;
    public static final int m3_popupmenu_background_overlay = 2131231801;
    public static final int m3_radiobutton_ripple = 2131231802;
    public static final int m3_selection_control_ripple = 2131231803;
    public static final int m3_tabs_background = 2131231804;
    public static final int m3_tabs_line_indicator = 2131231805;
    public static final int m3_tabs_rounded_line_indicator = 2131231806;
    public static final int m3_tabs_transparent_background = 2131231807;
    /**
     * The material_ names run unbroken for 10 values, 2131231811 to 2131231820, starting 4 above
     * the last m3_ value.
     */
    public static final int material_cursor_drawable = 2131231811;
    public static final int material_ic_calendar_black_24dp = 2131231812;
    public static final int material_ic_clear_black_24dp = 2131231813;
    public static final int material_ic_edit_black_24dp = 2131231814;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231815;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231816;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231817;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231818;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231819;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231820;
    /**
     * The mtrl_ names form the second-longest unbroken run: 37 values from 2131231838 to
     * 2131231874. For example, mtrl_switch_thumb at 2131231862 is 24 above the run's start.
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131231838;
    public static final int mtrl_checkbox_button = 2131231839;
    public static final int mtrl_checkbox_button_checked_unchecked = 2131231840;
    public static final int mtrl_checkbox_button_icon = 2131231841;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231842;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231843;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231844;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231845;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231846;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231847;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131231848;
    public static final int mtrl_dialog_background = 2131231849;
    public static final int mtrl_dropdown_arrow = 2131231850;
    public static final int mtrl_ic_arrow_drop_down = 2131231851;
    public static final int mtrl_ic_arrow_drop_up = 2131231852;
    public static final int mtrl_ic_cancel = 2131231853;
    public static final int mtrl_ic_check_mark = 2131231854;
    public static final int mtrl_ic_checkbox_checked = 2131231855;
    public static final int mtrl_ic_checkbox_unchecked = 2131231856;
    public static final int mtrl_ic_error = 2131231857;
    public static final int mtrl_ic_indeterminate = 2131231858;
    public static final int mtrl_navigation_bar_item_background = 2131231859;
    public static final int mtrl_popupmenu_background = 2131231860;
    public static final int mtrl_popupmenu_background_overlay = 2131231861;
    /**
     * The ten mtrl_switch_thumb names take consecutive values 2131231862 to 2131231871 in
     * alphabetical order. So mtrl_switch_thumb_checked_pressed (2131231864) comes before
     * mtrl_switch_thumb_pressed (2131231866).
     */
    public static final int mtrl_switch_thumb = 2131231862;
    public static final int mtrl_switch_thumb_checked = 2131231863;
    public static final int mtrl_switch_thumb_checked_pressed = 2131231864;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131231865;
    public static final int mtrl_switch_thumb_pressed = 2131231866;
    public static final int mtrl_switch_thumb_pressed_checked = 2131231867;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231868;
    public static final int mtrl_switch_thumb_unchecked = 2131231869;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131231870;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231871;
    public static final int mtrl_switch_track = 2131231872;
    public static final int mtrl_switch_track_decoration = 2131231873;
    public static final int mtrl_tabs_default_indicator = 2131231874;
    /**
     * Stands alone, 9 above the previous field and 14 below the next.
     */
    public static final int navigation_empty_icon = 2131231883;
    /**
     * The notification_ names start a run of seven consecutive values ending at
     * notification_bg_normal_pressed (2131231903). The values 2131231904, 2131231906 and
     * 2131231907 are skipped, so the names below continue in smaller pieces.
     */
    public static final int notification_action_background = 2131231897;
    public static final int notification_bg = 2131231898;
    public static final int notification_bg_low = 2131231899;
    public static final int notification_bg_low_normal = 2131231900;
    public static final int notification_bg_low_pressed = 2131231901;
    public static final int notification_bg_normal = 2131231902;
    public static final int notification_bg_normal_pressed = 2131231903;
    public static final int notification_icon_background = 2131231905;
    public static final int notification_template_icon_bg = 2131231908;
    public static final int notification_template_icon_low_bg = 2131231909;
    public static final int notification_tile_bg = 2131231910;
    /**
     * Sorts after every notification_ name because the names share notif and then y compares above
     * i. Its value, 2131231911, closes the four-value run that began at 2131231908.
     */
    public static final int notify_panel_notification_icon_bg = 2131231911;
    /**
     * Isolated value, 167 above the previous field and 7 below the next.
     */
    public static final int test_level_drawable = 2131232078;
    /**
     * The two tooltip_frame_ names are the last pair, 2131232085 and 2131232086. The latter is the
     * largest value in the class and still 16251561 below Integer.MAX_VALUE, so every field fits
     * in an int without wrapping.
     */
    public static final int tooltip_frame_dark = 2131232085;
    public static final int tooltip_frame_light = 2131232086;
}
