/*
 * Holds int identifiers for string resources, which a caller turns into text through the Context
 * or Resources string getters; the text itself is not in this class. All values share the 0x7f0a
 * prefix, and since each is a compile-time constant, renaming or renumbering one means rebuilding
 * every class that uses it.
 */
package com.galvavan.frame;

public final class R$string {
		/**
		 * At 0x7f0a0001, app_name is the lowest id in this class.
		 */
		public static final int app_name=0x7f0a0001;
		/**
		 * The four pull_to_refresh_ labels are consecutive, 0x7f0a0038 through 0x7f0a003b, set
		 * apart from both app_name and the run that follows.
		 */
		public static final int pull_to_refresh_pull_label=0x7f0a0038;
		public static final int pull_to_refresh_refreshing_label=0x7f0a0039;
		public static final int pull_to_refresh_release_label=0x7f0a003a;
		public static final int pull_to_refresh_tap_label=0x7f0a003b;
		/**
		 * From here to the end, the ids rise by one per line from 0x7f0a0055 to 0x7f0a008b, 55
		 * entries in name order.
		 */
		public static final int umeng_example_home_btn_plus=0x7f0a0055;
		public static final int umeng_socialize_back=0x7f0a0056;
		public static final int umeng_socialize_cancel_btn_str=0x7f0a0057;
		public static final int umeng_socialize_comment=0x7f0a0058;
		public static final int umeng_socialize_comment_detail=0x7f0a0059;
		public static final int umeng_socialize_content_hint=0x7f0a005a;
		public static final int umeng_socialize_friends=0x7f0a005b;
		public static final int umeng_socialize_img_des=0x7f0a005c;
		public static final int umeng_socialize_login=0x7f0a005d;
		public static final int umeng_socialize_login_qq=0x7f0a005e;
		/**
		 * The three msg_ ids are consecutive (0x7f0a005f, 0x7f0a0060, 0x7f0a0061) but are still
		 * separate strings, each looked up on its own.
		 */
		public static final int umeng_socialize_msg_hor=0x7f0a005f;
		public static final int umeng_socialize_msg_min=0x7f0a0060;
		public static final int umeng_socialize_msg_sec=0x7f0a0061;
		public static final int umeng_socialize_near_At=0x7f0a0062;
		public static final int umeng_socialize_network_break_alert=0x7f0a0063;
		public static final int umeng_socialize_send=0x7f0a0064;
		public static final int umeng_socialize_send_btn_str=0x7f0a0065;
		public static final int umeng_socialize_share=0x7f0a0066;
		public static final int umeng_socialize_share_content=0x7f0a0067;
		public static final int umeng_socialize_text_add_custom_platform=0x7f0a0068;
		public static final int umeng_socialize_text_authorize=0x7f0a0069;
		public static final int umeng_socialize_text_choose_account=0x7f0a006a;
		public static final int umeng_socialize_text_comment_hint=0x7f0a006b;
		/**
		 * The _key entries are ordinary string ids like the rest, resolved through the same
		 * getters.
		 */
		public static final int umeng_socialize_text_douban_key=0x7f0a006c;
		public static final int umeng_socialize_text_friend_list=0x7f0a006d;
		public static final int umeng_socialize_text_loading_message=0x7f0a006e;
		public static final int umeng_socialize_text_login_fail=0x7f0a006f;
		public static final int umeng_socialize_text_qq_key=0x7f0a0070;
		public static final int umeng_socialize_text_qq_zone_key=0x7f0a0071;
		public static final int umeng_socialize_text_renren_key=0x7f0a0072;
		public static final int umeng_socialize_text_sina_key=0x7f0a0073;
		public static final int umeng_socialize_text_tencent_key=0x7f0a0074;
		/**
		 * The four tencent_ message ids run 0x7f0a0075 to 0x7f0a0078 in alphabetical order, not in
		 * any order of use.
		 */
		public static final int umeng_socialize_text_tencent_no_connection=0x7f0a0075;
		public static final int umeng_socialize_text_tencent_no_install=0x7f0a0076;
		public static final int umeng_socialize_text_tencent_oauth_login_fail=0x7f0a0077;
		public static final int umeng_socialize_text_tencent_version_no_match=0x7f0a0078;
		public static final int umeng_socialize_text_ucenter=0x7f0a0079;
		public static final int umeng_socialize_text_unauthorize=0x7f0a007a;
		public static final int umeng_socialize_text_visitor=0x7f0a007b;
		/**
		 * The waitting_ entries are spelled as shown and must be referenced by exactly these
		 * names; they span 0x7f0a007c to 0x7f0a0085.
		 */
		public static final int umeng_socialize_text_waitting=0x7f0a007c;
		public static final int umeng_socialize_text_waitting_message=0x7f0a007d;
		public static final int umeng_socialize_text_waitting_qq=0x7f0a007e;
		public static final int umeng_socialize_text_waitting_qzone=0x7f0a007f;
		public static final int umeng_socialize_text_waitting_redirect=0x7f0a0080;
		public static final int umeng_socialize_text_waitting_share=0x7f0a0081;
		public static final int umeng_socialize_text_waitting_weixin=0x7f0a0082;
		public static final int umeng_socialize_text_waitting_weixin_circle=0x7f0a0083;
		public static final int umeng_socialize_text_waitting_yixin=0x7f0a0084;
		public static final int umeng_socialize_text_waitting_yixin_circle=0x7f0a0085;
		public static final int umeng_socialize_text_weixin_circle_key=0x7f0a0086;
		public static final int umeng_socialize_text_weixin_key=0x7f0a0087;
		/**
		 * The two tip_ ids (0x7f0a0088, 0x7f0a0089) are followed only by the two ucenter login
		 * title ids, the last being 0x7f0a008b.
		 */
		public static final int umeng_socialize_tip_blacklist=0x7f0a0088;
		public static final int umeng_socialize_tip_loginfailed=0x7f0a0089;
		public static final int umeng_socialize_ucenter_login_title_guide=0x7f0a008a;
		public static final int umeng_socialize_ucenter_login_title_platform=0x7f0a008b;
}
