package com.valronor.magicmirror.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtils {

	/**
	 * dp 转 px, rounded to the nearest pixel: 4dp at density 1.5 gives 6.
	 */
	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
