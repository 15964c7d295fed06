/*
 * Gives int identifiers for drawable resources, passed to Android calls that load images or
 * backgrounds, such as a view's background setter or an image view's resource setter. All
 * seventy-eight values share the 0x7f02 prefix and rise by exactly one per line, running from
 * 0x7f020012 to 0x7f02005f in name order. Because each constant is inlined at compile time, every
 * class that uses one must be rebuilt together with any change here.
 */
package com.galvavan.frame;

public final class R$drawable {
		/**
		 * The plain name and its _normal and _selected variants are three separate ids
		 * (0x7f020012, 0x7f020013, 0x7f020014), so referring to the plain one does not pick the
		 * other two.
		 */
		public static final int umeng_socialize_action_back=0x7f020012;
		public static final int umeng_socialize_action_back_normal=0x7f020013;
		public static final int umeng_socialize_action_back_selected=0x7f020014;
		public static final int umeng_socialize_at_button=0x7f020015;
		public static final int umeng_socialize_at_normal=0x7f020016;
		public static final int umeng_socialize_at_selected=0x7f020017;
		public static final int umeng_socialize_bind_bg=0x7f020018;
		public static final int umeng_socialize_button_blue=0x7f020019;
		public static final int umeng_socialize_button_grey=0x7f02001a;
		public static final int umeng_socialize_button_grey_blue=0x7f02001b;
		public static final int umeng_socialize_button_login=0x7f02001c;
		public static final int umeng_socialize_button_login_normal=0x7f02001d;
		public static final int umeng_socialize_button_login_pressed=0x7f02001e;
		public static final int umeng_socialize_button_red=0x7f02001f;
		public static final int umeng_socialize_button_red_blue=0x7f020020;
		public static final int umeng_socialize_button_white=0x7f020021;
		public static final int umeng_socialize_button_white_blue=0x7f020022;
		public static final int umeng_socialize_default_avatar=0x7f020023;
		/**
		 * The _off and _on pairs sit next to each other with off one lower, e.g. 0x7f020024 and
		 * 0x7f020025; that adjacency holds only for the values listed here, so code that toggles a
		 * state should name both constants rather than add one.
		 */
		public static final int umeng_socialize_douban_off=0x7f020024;
		public static final int umeng_socialize_douban_on=0x7f020025;
		public static final int umeng_socialize_facebook=0x7f020026;
		public static final int umeng_socialize_fetch_image=0x7f020027;
		public static final int umeng_socialize_follow_check=0x7f020028;
		public static final int umeng_socialize_follow_off=0x7f020029;
		public static final int umeng_socialize_follow_on=0x7f02002a;
		public static final int umeng_socialize_google=0x7f02002b;
		public static final int umeng_socialize_light_bar_bg=0x7f02002c;
		public static final int umeng_socialize_light_bar_bg_pad=0x7f02002d;
		public static final int umeng_socialize_location_ic=0x7f02002e;
		public static final int umeng_socialize_location_off=0x7f02002f;
		public static final int umeng_socialize_location_on=0x7f020030;
		public static final int umeng_socialize_nav_bar_bg=0x7f020031;
		public static final int umeng_socialize_nav_bar_bg_pad=0x7f020032;
		/**
		 * umeng_socialize_oauth_check (0x7f020033) is a separate id from its _off and _on variants
		 * that follow it, so the three are not interchangeable.
		 */
		public static final int umeng_socialize_oauth_check=0x7f020033;
		public static final int umeng_socialize_oauth_check_off=0x7f020034;
		public static final int umeng_socialize_oauth_check_on=0x7f020035;
		public static final int umeng_socialize_qq_off=0x7f020036;
		public static final int umeng_socialize_qq_on=0x7f020037;
		public static final int umeng_socialize_qzone_off=0x7f020038;
		public static final int umeng_socialize_qzone_on=0x7f020039;
		public static final int umeng_socialize_refersh=0x7f02003a;
		public static final int umeng_socialize_renren_off=0x7f02003b;
		public static final int umeng_socialize_renren_on=0x7f02003c;
		public static final int umeng_socialize_search_icon=0x7f02003d;
		/**
		 * The two shape ids differ only in their last step, 0x7f02003e and 0x7f02003f, so an error
		 * of one in a hard-coded value would swap black for grey without any failure.
		 */
		public static final int umeng_socialize_shape_solid_black=0x7f02003e;
		public static final int umeng_socialize_shape_solid_grey=0x7f02003f;
		public static final int umeng_socialize_share_music=0x7f020040;
		public static final int umeng_socialize_share_pic=0x7f020041;
		public static final int umeng_socialize_share_to_button=0x7f020042;
		public static final int umeng_socialize_share_transparent_corner=0x7f020043;
		public static final int umeng_socialize_share_video=0x7f020044;
		public static final int umeng_socialize_shareboard_item_background=0x7f020045;
		/**
		 * umeng_socialize_sidebar_selector is a separate id (0x7f020048) from the _normal and
		 * _selected ids above it, so the three are not interchangeable.
		 */
		public static final int umeng_socialize_sidebar_normal=0x7f020046;
		public static final int umeng_socialize_sidebar_selected=0x7f020047;
		public static final int umeng_socialize_sidebar_selector=0x7f020048;
		public static final int umeng_socialize_sina_off=0x7f020049;
		public static final int umeng_socialize_sina_on=0x7f02004a;
		/**
		 * The title button ids come in groups of three: a plain id followed by _normal and
		 * _selected, or _normal and _pressed for the tab ids, for example 0x7f02004b to
		 * 0x7f02004d.
		 */
		public static final int umeng_socialize_title_back_bt=0x7f02004b;
		public static final int umeng_socialize_title_back_bt_normal=0x7f02004c;
		public static final int umeng_socialize_title_back_bt_selected=0x7f02004d;
		public static final int umeng_socialize_title_right_bt=0x7f02004e;
		public static final int umeng_socialize_title_right_bt_normal=0x7f02004f;
		public static final int umeng_socialize_title_right_bt_selected=0x7f020050;
		public static final int umeng_socialize_title_tab_button_left=0x7f020051;
		public static final int umeng_socialize_title_tab_button_right=0x7f020052;
		public static final int umeng_socialize_title_tab_left_normal=0x7f020053;
		public static final int umeng_socialize_title_tab_left_pressed=0x7f020054;
		public static final int umeng_socialize_title_tab_right_normal=0x7f020055;
		public static final int umeng_socialize_title_tab_right_pressed=0x7f020056;
		public static final int umeng_socialize_twitter=0x7f020057;
		public static final int umeng_socialize_tx_off=0x7f020058;
		public static final int umeng_socialize_tx_on=0x7f020059;
		/**
		 * Each name here and its _gray counterpart are one apart, 0x7f02005a and 0x7f02005b.
		 */
		public static final int umeng_socialize_wechat=0x7f02005a;
		public static final int umeng_socialize_wechat_gray=0x7f02005b;
		public static final int umeng_socialize_window_shadow_pad=0x7f02005c;
		public static final int umeng_socialize_wxcircle=0x7f02005d;
		public static final int umeng_socialize_wxcircle_gray=0x7f02005e;
		/**
		 * 0x7f02005f is the highest drawable id in this class.
		 */
		public static final int umeng_socialize_x_button=0x7f02005f;
}
