/*
 * Wraps the private "magic_sp" SharedPreferences file and stores four boolean flags recording
 * whether tips have been seen. Each setter and getter pair shares one key, and a flag that was
 * never set reads as false.
 */
package com.valronor.magicmirror.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
	/**
	 * Cached on first use, so later calls reuse it whatever Context they pass.
	 */
	static SharedPreferences prefs;
	
	static SharedPreferences getPrefs(Context context) {
		if (prefs == null) {
			prefs = context.getSharedPreferences("magic_sp",Context.MODE_PRIVATE);
		}
		return prefs;
	}
	
	/**
	 * 是否已看过拍照提示
	 */
	public static boolean setTipPhoto(Context context,boolean seen) {
		// commit writes synchronously and returns true only when the value was stored.
		return getPrefs(context).edit().putBoolean("",seen).commit();
	}
	/**
	 * 是否已看过拍照提示
	 */
	public static boolean isTipPhoto(Context context) {
		return getPrefs(context).getBoolean("",false);
	}
	
	/**
	 * 是否显示滤镜提示
	 */
	public static boolean setTipFilter(Context context,boolean seen) {
		return getPrefs(context).edit().putBoolean("tip_filter",seen).commit();
	}
	/**
	 * 是否显示滤镜提示
	 */
	public static boolean isTipFilter(Context context) {
		return getPrefs(context).getBoolean("tip_filter",false);
	}
	
	/**
	 * 是否需要显示滑动
	 */
	public static boolean setTipHuadong(Context context,boolean seen) {
		return getPrefs(context).edit().putBoolean("tip_huadong",seen).commit();
	}
	/**
	 * 是否需要显示滑动
	 */
	public static boolean isTipHuadong(Context context) {
		return getPrefs(context).getBoolean("tip_huadong",false);
	}
	
	
	/**
	 * 是否显示录制提示
	 */
	public static boolean setTipRecord(Context context,boolean seen) {
		return getPrefs(context).edit().putBoolean("tip_record",seen).commit();
	}
	/**
	 * 是否显示录制提示
	 */
	public static boolean isTipRecord(Context context) {
		return getPrefs(context).getBoolean("tip_record",false);
	}
	
}
