/* A small replacement of xUtils 2 written for this app (xUtils is served by no registry): only what the app calls. */
package com.lidroid.xutils.util;

import android.util.Log;

/** Logs under the calling class's simple name. */
public class LogUtils {
	public static void e(String content) {
		String caller = new Throwable().getStackTrace()[1].getClassName();
		Log.e(caller.substring(caller.lastIndexOf('.') + 1), content);
	}
}
