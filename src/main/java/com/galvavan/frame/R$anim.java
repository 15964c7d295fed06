/*
 * Holds int identifiers for animation resources, each a public static final compile-time constant
 * that javac copies into every class that reads it, so a changed value takes effect in callers
 * only after they are recompiled.
 */
package com.galvavan.frame;

public final class R$anim {
		public static final int slide_in_from_right=0x7f050006;
		public static final int slide_out_from_left=0x7f050007;
		public static final int umeng_socialize_fade_in=0x7f050008;
		public static final int umeng_socialize_fade_out=0x7f050009;
		public static final int umeng_socialize_shareboard_animation_in=0x7f05000a;
		public static final int umeng_socialize_shareboard_animation_out=0x7f05000b;
		public static final int umeng_socialize_slide_in_from_bottom=0x7f05000c;
		public static final int umeng_socialize_slide_out_from_bottom=0x7f05000d;
}
