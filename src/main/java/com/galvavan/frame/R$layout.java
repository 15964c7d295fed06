/*
 * Holds int identifiers for layout resources that are passed to an inflater or to an activity's
 * setContentView to build a view tree; all values share the 0x7f04 prefix.
 */
package com.galvavan.frame;

public final class R$layout {
		/**
		 * The umeng_bak_ and umeng_socialize_ entries form a single run from 0x7f04004b to
		 * 0x7f04005e, rising by one per line.
		 */
		public static final int umeng_bak_at_list=0x7f04004b;
		public static final int umeng_bak_at_list_item=0x7f04004c;
		public static final int umeng_bak_platform_item_simple=0x7f04004d;
		public static final int umeng_bak_platform_selector_dialog=0x7f04004e;
		public static final int umeng_socialize_at_item=0x7f04004f;
		public static final int umeng_socialize_at_overlay=0x7f040050;
		public static final int umeng_socialize_at_view=0x7f040051;
		public static final int umeng_socialize_base_alert_dialog=0x7f040052;
		public static final int umeng_socialize_base_alert_dialog_button=0x7f040053;
		public static final int umeng_socialize_bind_select_dialog=0x7f040054;
		public static final int umeng_socialize_composer_header=0x7f040055;
		public static final int umeng_socialize_failed_load_page=0x7f040056;
		public static final int umeng_socialize_full_alert_dialog=0x7f040057;
		public static final int umeng_socialize_full_alert_dialog_item=0x7f040058;
		public static final int umeng_socialize_full_curtain=0x7f040059;
		public static final int umeng_socialize_oauth_dialog=0x7f04005a;
		public static final int umeng_socialize_post_share=0x7f04005b;
		public static final int umeng_socialize_shareboard_item=0x7f04005c;
		public static final int umeng_socialize_simple_spinner_item=0x7f04005d;
		/**
		 * umeng_socialize_titile_bar is spelled as shown, and callers must use this exact name.
		 */
		public static final int umeng_socialize_titile_bar=0x7f04005e;
		/**
		 * These two come last but hold the lowest values, 0x7f040021 and 0x7f040022, so line order
		 * does not follow value order.
		 */
		public static final int fragment_auto_login=0x7f040021;
		public static final int fragment_auto_share=0x7f040022;
}
