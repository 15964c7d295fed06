/* A stand-in for the JPush SDK (a vendor SDK that can't be had here): only what the app calls. */
package cn.jpush.android.api;

import android.content.Context;

/**
 * No push service is started and no message
 * arrives.
 */
public class JPushInterface {

    public static void init(Context context) {
    }
}
