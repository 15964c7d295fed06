/*
 * Holds int identifiers that tie layout views to code through findViewById and similar lookups;
 * all values share the 0x7f09 prefix. Unlike the other resource classes, the values do not follow
 * the order of the lines: header is 0x7f0900f1 while the next line, imageView, is 0x7f090032.
 * Short names such as title, listView and webView are single ids that any layout may reuse, and a
 * lookup over a view tree returns the first match it meets, so a tree holding two views with the
 * same id can yield either one depending on its structure.
 */
package com.galvavan.frame;

public final class R$id {
		/**
		 * 0x7f0900f1 sits among the umeng_socialize_ ids in value even though its name is generic.
		 */
		public static final int header=0x7f0900f1;
		/**
		 * 0x7f090032 is the lowest value in this class.
		 */
		public static final int imageView=0x7f090032;
		public static final int listView=0x7f090061;
		public static final int progress_bar_parent=0x7f0900fb;
		/**
		 * search_text, section and slideBar are 0x7f0900e3, 0x7f0900e1 and 0x7f0900e4, so even
		 * neighbouring lines are out of value order.
		 */
		public static final int search_text=0x7f0900e3;
		public static final int section=0x7f0900e1;
		public static final int slideBar=0x7f0900e4;
		public static final int title=0x7f09004b;
		/**
		 * The alert ids are not in line order: the footer (0x7f0900e8) is one below the button
		 * (0x7f0900e9) although it is listed after it.
		 */
		public static final int umeng_socialize_alert_body=0x7f0900e7;
		public static final int umeng_socialize_alert_button=0x7f0900e9;
		public static final int umeng_socialize_alert_footer=0x7f0900e8;
		public static final int umeng_socialize_avatar_imv=0x7f0900d8;
		public static final int umeng_socialize_bind_cancel=0x7f0900f0;
		public static final int umeng_socialize_bind_douban=0x7f0900ee;
		public static final int umeng_socialize_bind_no_tip=0x7f0900ef;
		public static final int umeng_socialize_bind_qzone=0x7f0900ea;
		public static final int umeng_socialize_bind_renren=0x7f0900ed;
		public static final int umeng_socialize_bind_sina=0x7f0900ec;
		public static final int umeng_socialize_bind_tel=0x7f0900eb;
		/**
		 * Each area id is one above its _title id, e.g. first_area_title 0x7f0900f3 and first_area
		 * 0x7f0900f4.
		 */
		public static final int umeng_socialize_first_area=0x7f0900f4;
		public static final int umeng_socialize_first_area_title=0x7f0900f3;
		public static final int umeng_socialize_follow=0x7f0900f9;
		public static final int umeng_socialize_follow_check=0x7f0900fa;
		public static final int umeng_socialize_follow_layout=0x7f0900ff;
		public static final int umeng_socialize_full_alert_dialog_divider=0x7f0900f7;
		/**
		 * The three dialog item ids are 0x7f0900da for icon, 0x7f0900db for text and 0x7f0900dc
		 * for status, which is not their line order.
		 */
		public static final int umeng_socialize_full_alert_dialog_item_icon=0x7f0900da;
		public static final int umeng_socialize_full_alert_dialog_item_status=0x7f0900dc;
		public static final int umeng_socialize_full_alert_dialog_item_text=0x7f0900db;
		public static final int umeng_socialize_line_serach=0x7f0900e2;
		public static final int umeng_socialize_list_fds=0x7f0900d5;
		public static final int umeng_socialize_list_fds_root=0x7f0900d7;
		public static final int umeng_socialize_list_progress=0x7f0900d6;
		public static final int umeng_socialize_list_recently_fds_root=0x7f0900d4;
		public static final int umeng_socialize_location_ic=0x7f090101;
		public static final int umeng_socialize_location_progressbar=0x7f090102;
		public static final int umeng_socialize_platforms_lv=0x7f0900df;
		public static final int umeng_socialize_platforms_lv_second=0x7f0900e0;
		/**
		 * 0x7f090109 lies between share_word_num (0x7f090108) and shareboard_image (0x7f09010a) in
		 * value, but appears far above them here.
		 */
		public static final int umeng_socialize_post_fetch_image=0x7f090109;
		public static final int umeng_socialize_progress=0x7f0900e5;
		public static final int umeng_socialize_second_area=0x7f0900f6;
		public static final int umeng_socialize_second_area_title=0x7f0900f5;
		public static final int umeng_socialize_share_at=0x7f090103;
		public static final int umeng_socialize_share_bottom_area=0x7f0900fe;
		public static final int umeng_socialize_share_edittext=0x7f090107;
		public static final int umeng_socialize_share_info=0x7f0900de;
		public static final int umeng_socialize_share_location=0x7f090100;
		/**
		 * The preview image ids run previewImg 0x7f090104, remove 0x7f090105, progressbar
		 * 0x7f090106, which differs from their line order.
		 */
		public static final int umeng_socialize_share_previewImg=0x7f090104;
		public static final int umeng_socialize_share_previewImg_progressbar=0x7f090106;
		public static final int umeng_socialize_share_previewImg_remove=0x7f090105;
		public static final int umeng_socialize_share_root=0x7f0900fc;
		public static final int umeng_socialize_share_titlebar=0x7f0900fd;
		public static final int umeng_socialize_share_word_num=0x7f090108;
		/**
		 * umeng_socialize_shareboard_pltform_name is spelled as shown, and any layout or code that
		 * uses this id must refer to it by this exact name.
		 */
		public static final int umeng_socialize_shareboard_image=0x7f09010a;
		public static final int umeng_socialize_shareboard_pltform_name=0x7f09010b;
		public static final int umeng_socialize_spinner_img=0x7f09010c;
		public static final int umeng_socialize_spinner_txt=0x7f09010d;
		public static final int umeng_socialize_switcher=0x7f0900d3;
		public static final int umeng_socialize_text_view=0x7f0900d9;
		public static final int umeng_socialize_tipinfo=0x7f0900e6;
		public static final int umeng_socialize_title=0x7f0900dd;
		/**
		 * The title bar ids run from 0x7f09010e to 0x7f090114, but middle_left and middle_right
		 * (0x7f090111, 0x7f090112) are listed after rightBt (0x7f090113).
		 */
		public static final int umeng_socialize_title_bar_leftBt=0x7f09010e;
		public static final int umeng_socialize_title_bar_middleTv=0x7f09010f;
		public static final int umeng_socialize_title_bar_middle_tab=0x7f090110;
		public static final int umeng_socialize_title_bar_rightBt=0x7f090113;
		/**
		 * 0x7f090114 is the highest value in this class.
		 */
		public static final int umeng_socialize_title_bar_rightBt_progress=0x7f090114;
		public static final int umeng_socialize_title_middle_left=0x7f090111;
		public static final int umeng_socialize_title_middle_right=0x7f090112;
		public static final int umeng_socialize_titlebar=0x7f0900f8;
		public static final int umeng_xp_ScrollView=0x7f0900f2;
		/**
		 * webView, 0x7f0900b8, and title, 0x7f09004b, fall outside the 0x7f0900d3 to 0x7f090114
		 * span that holds the umeng_socialize_ ids.
		 */
		public static final int webView=0x7f0900b8;
}
