/*
 * Holds int identifiers for style and theme resources, passed for example to an activity's
 * setTheme or to a dialog constructor that takes a theme id; all values share the 0x7f0b prefix.
 */
package com.galvavan.frame;

public final class R$style {
		/**
		 * The two Theme_ ids are 0x7f0b0004 and 0x7f0b0005, while the umeng_socialize_ styles
		 * below run consecutively from 0x7f0b0010 to 0x7f0b001a.
		 */
		public static final int Theme_UMDefault=0x7f0b0004;
		public static final int Theme_UMDialog=0x7f0b0005;
		public static final int umeng_socialize_action_bar_item_im=0x7f0b0010;
		public static final int umeng_socialize_action_bar_item_tv=0x7f0b0011;
		public static final int umeng_socialize_action_bar_itemlayout=0x7f0b0012;
		public static final int umeng_socialize_dialog_anim_fade=0x7f0b0013;
		public static final int umeng_socialize_dialog_animations=0x7f0b0014;
		public static final int umeng_socialize_divider=0x7f0b0015;
		public static final int umeng_socialize_edit_padding=0x7f0b0016;
		public static final int umeng_socialize_list_item=0x7f0b0017;
		public static final int umeng_socialize_popup_dialog=0x7f0b0018;
		public static final int umeng_socialize_popup_dialog_anim=0x7f0b0019;
		public static final int umeng_socialize_shareboard_animation=0x7f0b001a;
}
