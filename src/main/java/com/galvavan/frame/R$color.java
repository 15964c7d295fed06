/*
 * Maps color resource names to int identifiers, which Android's resource APIs take to resolve the
 * actual color; all thirteen values share the 0x7f07 prefix and run one apart in name order.
 */
package com.galvavan.frame;

public final class R$color {
		/**
		 * The run starts at 0x7f070015, not at the prefix's zero offset, so an entry's value
		 * cannot be worked out from its place in this list.
		 */
		public static final int umeng_socialize_color_group=0x7f070015;
		public static final int umeng_socialize_comments_bg=0x7f070016;
		public static final int umeng_socialize_divider=0x7f070017;
		public static final int umeng_socialize_edit_bg=0x7f070018;
		public static final int umeng_socialize_grid_divider_line=0x7f070019;
		public static final int umeng_socialize_list_item_bgcolor=0x7f07001a;
		public static final int umeng_socialize_list_item_textcolor=0x7f07001b;
		public static final int umeng_socialize_text_friends_list=0x7f07001c;
		public static final int umeng_socialize_text_share_content=0x7f07001d;
		public static final int umeng_socialize_text_time=0x7f07001e;
		public static final int umeng_socialize_text_title=0x7f07001f;
		public static final int umeng_socialize_text_ucenter=0x7f070020;
		public static final int umeng_socialize_ucenter_bg=0x7f070021;
}
