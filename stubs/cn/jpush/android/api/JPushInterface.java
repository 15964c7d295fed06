package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush SDK, which can't be had here: no push service is started and no message
 * arrives.
 */
public class JPushInterface {

    public static void init(Context context) {
    }
}
