/*
 * Static int access only; each call opens the preferences again through the given context.
 */
package com.valronor.business.sp;

import android.content.Context;

/**
 * Reads and writes values in the SharedPreferences named SPConfig.SP_NAME.
 */
public class SPUtils {

	public static int getInt(Context context, String key, int defValue) {
		return context.getSharedPreferences(SPConfig.SP_NAME, Context.MODE_PRIVATE).getInt(key, defValue);
	}

	public static void setInt(Context context, String key, int value) {
		// apply writes to disk in the background, but a later getInt in the same process already
		// sees the new value.
		context.getSharedPreferences(SPConfig.SP_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
	}
}
