/*
 * Holds the SharedPreferences file name and the key under which the user id is stored.
 */
package com.valronor.business.sp;

public class SPConfig {
	/** SharedPreferences的名称 */
	public static final String SP_NAME = "magicmirror";

	/** 用户id */
	public static final String USER_ID = "userId";

}
