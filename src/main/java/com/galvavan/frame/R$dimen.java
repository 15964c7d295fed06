/*
 * Holds three dimension resource ids; 0x7f080000 is followed by 0x7f080006, so the values have a
 * gap and none can be derived from another.
 */
package com.galvavan.frame;

public final class R$dimen {
		public static final int alphabet_size=0x7f080000;
		public static final int umeng_socialize_pad_window_height=0x7f080006;
		public static final int umeng_socialize_pad_window_width=0x7f080007;
}
