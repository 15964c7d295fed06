/*
 * Holds mipmap image resource ids under the 0x7f03 prefix. The values have gaps, for example qq at
 * 0x7f03003a then share_qq at 0x7f030042, so no entry can be reached by offset from another.
 */
package com.galvavan.frame;

public final class R$mipmap {
		public static final int qq=0x7f03003a;
		public static final int share_qq=0x7f030042;
		public static final int share_qq_weibo=0x7f030043;
		public static final int share_qq_zone=0x7f030044;
		public static final int share_sina_weibo=0x7f030045;
		public static final int share_wechat=0x7f030046;
		public static final int share_wechat_circle=0x7f030047;
		public static final int weibo=0x7f030061;
		public static final int weixin=0x7f030062;
}
